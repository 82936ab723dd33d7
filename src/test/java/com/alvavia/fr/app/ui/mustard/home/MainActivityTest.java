package com.alvavia.fr.app.ui.mustard.home;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.alvavia.fr.app.cmpts.devices.RxDeviceHelper;
import com.alvavia.fr.app.cmpts.login.helper.LoginDialogs;
import com.alvavia.fr.app.cmpts.login.helper.SessionManager;
import com.alvavia.fr.app.ui.mustard.BackendStandIn;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The home screen: it stays for a logged-in user whose account still lists the device. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ActivityController<MainActivity> controller;

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        SessionManager.logout(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aLoggedInUserWithABoundDeviceStaysHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the host's part: the downloader's service binds as on a phone
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, FileDownloadService.SeparateProcessService.class),
                Robolectric.buildService(FileDownloadService.SeparateProcessService.class).create().get()
                        .onBind(new Intent()));
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LoginDialogs.getLoginComponent(app).saveUserInfo(BackendStandIn.SESSION);
        SessionManager.loadSession(app);

        try (BackendStandIn backend = new BackendStandIn()) {
            backend.deviceList = BackendStandIn.ONE_DEVICE;
            // the start screen has fetched and stored the account's device
            RxDeviceHelper.fetchBoundDevice(app, 7, "t7").toBlocking().value();
            controller = Robolectric.buildActivity(MainActivity.class).setup();
            for (int i = 0; i < 20; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        MainActivity activity = controller.get();
        assertFalse(activity.isFinishing());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNull(String.valueOf(next), next);
    }
}
