package com.alvavia.fr.app.ui.mustard.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.alvavia.fr.app.ui.mustard.start.searching.StartSearchingFragment;
import com.fendevan.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launch as a phone does it: App from the manifest, then the MAIN/LAUNCHER activity. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Test
    public void launchWithoutSessionReachesDeviceScanWithLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(StartActivity.class.getName(), launch.getComponent().getClassName());

        StartActivity activity = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
        // the session lookup waits a second on a background thread
        Fragment shown = null;
        for (int i = 0; i < 200 && shown == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            shown = activity.getSupportFragmentManager().findFragmentById(R.id.start_child_container);
        }
        assertTrue(String.valueOf(shown), shown instanceof StartSearchingFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.start_devices_login_login).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivSetting).getVisibility());
    }
}
