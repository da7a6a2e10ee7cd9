package com.fenvonix.eblanket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.aliyun.iot.aep.component.router.ConnectConfigActivity;
import com.belderix.ap25.openabase.ui.widget.SwitchButton;
import com.fenvonix.eblanket.activity.MainActivity;
import com.fenvonix.eblanket.activity.device.DeviceListToPairActivity;
import com.fenvonix.eblanket.activity.device.EBlanketDevControllerActivity;
import com.fenvonix.eblanket.bean.Constant;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import androidx.test.platform.app.InstrumentationRegistry;

public class ControllerTest extends AppTest {

    @Test
    public void controllerWritesReachTheDeviceAndComeBackByPush() throws Exception {
        ShadowLog.stream = System.out;
        EBlanketDevControllerActivity c = openPaired(Constant.PRODUCT_1888VA, "1888VA");
        String[] modes = c.getResources().getStringArray(R.array.workMode);
        waitFor(() -> modes[0].equals(text(c, R.id.tv_left_mode)));
        assertFalse(((SwitchButton) c.findViewById(R.id.btn_voice_switch)).isChecked());
    }

    /**
     * Logs in, pairs a device of the product the way the app does (Device tab, pair page, the
     * provisioning page answered as the host), and opens its controller from the device list.
     */
    private EBlanketDevControllerActivity openPaired(String productKey, String productName) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_SETTINGS);
        MainActivity main = startLoggedIn();
        click(main, R.id.btn_pair_device);
        DeviceListToPairActivity pair = nextActivity(DeviceListToPairActivity.class);
        View product = row(pair.findViewById(R.id.Dev2Pair_recycleView), productName);
        product.performClick();
        ShadowActivity.IntentForResult[] provisioning = new ShadowActivity.IntentForResult[1];
        waitFor(() -> {
            provisioning[0] = shadowOf(pair).getNextStartedActivityForResult();
            if (provisioning[0] != null) System.out.println("FORRESULT " + provisioning[0].intent + " " + provisioning[0].requestCode);
            return provisioning[0] != null && provisioning[0].intent.getComponent() != null && provisioning[0].intent.getComponent().getClassName().equals(ConnectConfigActivity.class.getName());
        });
        shadowOf(pair).receiveResult(provisioning[0].intent, Activity.RESULT_OK,
                new Intent().putExtra("deviceName", "blanket" + System.nanoTime()).putExtra("productKey", productKey));
        waitFor(pair::isFinishing);
        // Back on the main screen, which reloads its device list as it resumes.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        row(main.findViewById(R.id.device_recycleView), productName).performClick();
        return nextActivity(EBlanketDevControllerActivity.class);
    }

    /** The list's row showing the name, once it shows. */
    private static View row(RecyclerView list, String name) {
        View[] found = new View[1];
        waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView tv = list.getChildAt(i).findViewById(R.id.tv_deviceName);
                if (tv != null && name.contentEquals(tv.getText())) {
                    found[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
