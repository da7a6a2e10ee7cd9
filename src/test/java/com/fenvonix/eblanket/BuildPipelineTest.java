/*
 * Checks that the build output reaches Robolectric: the app name resolves from R, and the splash
 * layout inflates from the resource apk into the support ConstraintLayout carrying its own id.
 */
package com.fenvonix.eblanket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The build's resources reach Robolectric: R, the resource apk and the AARs' views. */
@RunWith(RobolectricTestRunner.class)
public class BuildPipelineTest {

    @Test
    public void appStringResolvesAndSupportLayoutInflates() {
        assertEquals("E-Blanket", RuntimeEnvironment.getApplication().getString(R.string.app_name));
        View splash = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.activity_splash, null);
        // The root's class shows that the support library's view came in from its AAR.
        assertTrue(splash instanceof ConstraintLayout);
        assertEquals(R.id.splash, splash.getId());
    }
}
