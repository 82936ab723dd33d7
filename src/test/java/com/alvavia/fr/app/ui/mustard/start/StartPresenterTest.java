package com.alvavia.fr.app.ui.mustard.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.devices.DevicePreference;
import com.alvavia.fr.app.cmpts.login.helper.LoginDialogs;
import com.alvavia.fr.app.cmpts.login.helper.SessionManager;
import com.alvavia.fr.app.ui.mustard.BackendStandIn;
import com.alvavia.fr.app.ui.mustard.home.MainActivity;
import com.alvavia.fr.app.ui.mustard.searching.DeviceSearchingActivity;
import com.alvavia.fr.app.ui.mustard.start.searching.StartSearchingFragment;
import com.fendevan.app.R;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The launch with a stored login: the account's device list on the backend (the host the app's
 * resources name, localhost:8080) decides where the start screen goes.
 */
@RunWith(RobolectricTestRunner.class)
public class StartPresenterTest {

    private static final List<ActivityController<StartActivity>> LAUNCHED = new ArrayList<>();
    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        backend = new BackendStandIn();
    }

    @After
    public void stopBackend() {
        backend.close();
        // the start screens leave the app-wide event bus
        for (ActivityController<StartActivity> launched : LAUNCHED) {
            launched.destroy();
        }
        LAUNCHED.clear();
    }

    private static StartActivity launchLoggedIn() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LoginDialogs.getLoginPrefs(app).saveUserInfo(BackendStandIn.SESSION);
        SessionManager.loadSession(app);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class, launch).setup();
        LAUNCHED.add(controller);
        return controller.get();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Where the launched screen went when it finished. */
    private static String next(StartActivity activity) throws InterruptedException {
        waitFor(activity::isFinishing);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void sessionGoesHomeWhenTheAccountHasADeviceAndToDeviceSearchWhenNot() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DevicePreference prefs = App.getAppComponent(app).getDevicePreference();

        backend.deviceList = BackendStandIn.ONE_DEVICE;
        StartActivity bound = launchLoggedIn();
        assertEquals(MainActivity.class.getName(), next(bound));
        assertTrue(bound.isFinishing());
        assertEquals("dev-1", prefs.getDeviceUniqueId());

        // the server no longer lists a device: the stored binding is dropped
        backend.deviceList = BackendStandIn.NO_DEVICE;
        StartActivity unbound = launchLoggedIn();
        assertEquals(DeviceSearchingActivity.class.getName(), next(unbound));
        assertTrue(unbound.isFinishing());
        assertFalse(prefs.isBound());

        // a backend that answers with an error leaves the stored binding to decide
        prefs.setDeviceUniqueId("dev-1");
        prefs.applyChanges();
        backend.deviceList = "{\"code\":0,\"msg\":\"busy\"}";
        assertEquals(MainActivity.class.getName(), next(launchLoggedIn()));
    }

    @Test
    public void expiredLoginLogsOutAndStaysOnTheScan() throws Exception {
        backend.deviceList = BackendStandIn.LOGIN_EXPIRED;
        StartActivity activity = launchLoggedIn();
        waitFor(() -> activity.getSupportFragmentManager()
                .findFragmentById(R.id.start_child_container) instanceof StartSearchingFragment);
        assertTrue(activity.getSupportFragmentManager()
                .findFragmentById(R.id.start_child_container) instanceof StartSearchingFragment);
        assertFalse(activity.isFinishing());
        assertNull(SessionManager.getCurrentSession());
        assertFalse(SessionManager.isLoggedIn());
    }
}
