package com.alvavia.fr.app.ui.mustard.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.ToggleButton;

import com.alvavia.fr.app.App;
import com.alvavia.fr.app.ComponentOverrides;
import com.alvavia.fr.app.FakeDevice;
import com.alvavia.fr.app.FreshProcess;
import com.alvavia.fr.app.cmpts.devices.DevicePreference;
import com.alvavia.fr.app.cmpts.devices.RxDeviceHelper;
import com.alvavia.fr.app.cmpts.login.helper.LoginDialogs;
import com.alvavia.fr.app.cmpts.login.helper.SessionManager;
import com.alvavia.fr.app.ui.mustard.BackendStandIn;
import com.alvavia.fr.app.ui.mustard.base.lib.DeviceStateManager;
import com.alvavia.fr.library.common_io.base.Response;
import com.alvavia.fr.models.FrontRowStatus;
import com.alvavia.fr.models.WiFiScanResult;
import com.fendevan.app.R;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import rx.Single;
import rx.subjects.BehaviorSubject;

/** The settings hub of a logged-in user with a bound camera. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /** The real App; the camera link is the test's, and keeps what it is asked. */
    public static class CameraLinkApp extends App {
        static final List<String> deviceCalls = new ArrayList<>();

        @Override
        public AppRootComponent getComponent() {
            return ComponentOverrides.wrap(super.getComponent(), "getMultiTextClientManager",
                    FakeDevice.later(() -> FakeDevice.answering(this, (call, request) -> {
                        deviceCalls.add(call + " " + request);
                        return call.equals("scanWiFi") ? Single.just(Response.success(new WiFiScanResult(new ArrayList<>())))
                                : Single.just(Response.successVoid());
                    })));
        }
    }

    @After
    public void logout() {
        SessionManager.logout(RuntimeEnvironment.getApplication());
    }

    @Test
    public void wifiRowOpensTheWifiListPopup() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LoginDialogs.getLoginPrefs(app).saveUserInfo(BackendStandIn.SESSION);
        SessionManager.loadSession(app);
        try (BackendStandIn backend = new BackendStandIn()) {
            backend.deviceList = BackendStandIn.ONE_DEVICE;
            RxDeviceHelper.fetchBoundDevice(app, 7, "t7").toBlocking().value();
            SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
            activity.findViewById(R.id.rlWifiItem).performClick();
            // the popup is laid out as the frames pass
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            PopupWindow popup = shadowOf(app).getLatestPopupWindow();
            assertTrue(popup.isShowing());
            assertTrue(popup.getContentView().findViewById(R.id.llListView).getHeight() > 0);
        }
    }

    @Test
    @Config(application = CameraLinkApp.class)
    @SuppressWarnings("unchecked")
    public void forgettingTheCamerasNetworkAsksTheCameraToForgetIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FreshProcess.deviceStreams();
        CameraLinkApp.deviceCalls.clear();
        // the camera reports that it is on the network "Home"
        Field status = DeviceStateManager.class.getDeclaredField("frontRowStatusSubject");
        status.setAccessible(true);
        ((BehaviorSubject<FrontRowStatus>) status.get(null)).onNext(new FrontRowStatus.Builder().setBattery(1f)
                .setWifiConnected(true).setWifiOn(true).setWifiSsid("Home").build());
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.findViewById(R.id.rlWifiItem).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.rrWifi).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvBtnOk).performClick();
        for (int i = 0; i < 500 && !CameraLinkApp.deviceCalls.contains("forgetWiFi Home"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("forgetWiFi Home", CameraLinkApp.deviceCalls.get(CameraLinkApp.deviceCalls.size() - 1));
    }

    private static ToggleButton fastTransfer() {
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class)).setup().get();
        return screen.tbConnectFTM;
    }

    @Test
    public void theFastTransferToggleKeepsItsStateWhenTheScreenOpensAgain() {
        Application app = RuntimeEnvironment.getApplication();
        LoginDialogs.getLoginPrefs(app).saveUserInfo(BackendStandIn.SESSION);
        SessionManager.loadSession(app);
        DevicePreference prefs = App.getAppComponent(app).getDevicePreference();
        prefs.setDeviceUniqueId("dev-1");
        prefs.applyChanges();
        ToggleButton toggle = fastTransfer();
        assertFalse(toggle.isChecked());
        Drawable off = toggle.getBackground().getCurrent();
        toggle.performClick();
        // on looks different from off
        assertNotSame(off, toggle.getBackground().getCurrent());

        assertTrue(fastTransfer().isChecked());
    }
}
