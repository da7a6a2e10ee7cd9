package com.fenvonix.eblanket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.aliyun.alink.linksdk.channel.mobile.api.MobileConnectState;
import com.belderix.ap25.openanetwork.living_link.LivingLinkAppHelper;
import com.fenvonix.eblanket.activity.MainActivity;
import com.fenvonix.eblanket.activity.SplashActivity;
import com.fenvonix.eblanket.activity.account.InputAccountActivity;
import com.fenvonix.eblanket.fragment.DeviceFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTest {

    @Test
    public void withoutTokenSplashOpensLogin() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(nextActivity(InputAccountActivity.class) != null);
    }

    @Test
    public void splashLeftBeforeItMovesOnOpensNothing() {
        Robolectric.buildActivity(SplashActivity.class).setup().pause().stop().destroy();
        long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > end);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void withStoredTokenSplashRefreshesBindsAndOpensMain() throws Exception {
        MainActivity main = startLoggedIn();
        assertEquals(MobileConnectState.CONNECTED, LivingLinkAppHelper.connectStatus);
        assertTrue(main.getSupportFragmentManager().getFragments().get(0) instanceof DeviceFragment);
    }
}
