package com.alvavia.fr.app.ui.mustard.setting;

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
import com.alvavia.fr.app.cmpts.devices.DevicePreference;
import com.alvavia.fr.app.cmpts.devices.RxDeviceHelper;
import com.alvavia.fr.app.cmpts.login.helper.LoginDialogs;
import com.alvavia.fr.app.cmpts.login.helper.SessionManager;
import com.alvavia.fr.app.ui.mustard.BackendStandIn;
import com.fendevan.app.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The settings hub of a logged-in user with a bound camera. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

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
