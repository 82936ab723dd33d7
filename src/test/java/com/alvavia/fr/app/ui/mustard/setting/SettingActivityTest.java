package com.alvavia.fr.app.ui.mustard.setting;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ToggleButton;

import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.devices.DevicePreference;
import com.alvavia.fr.app.cmpts.login.helper.LoginDialogs;
import com.alvavia.fr.app.cmpts.login.helper.SessionManager;
import com.alvavia.fr.app.ui.mustard.BackendStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The settings screen as the home screen opens it for a logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private static ToggleButton fastTransfer() {
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class)).setup().get();
        return screen.tbConnectFTM;
    }

    @After
    public void logout() {
        SessionManager.logout(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theFastTransferToggleKeepsItsStateWhenTheScreenOpensAgain() {
        App app = (App) RuntimeEnvironment.getApplication();
        LoginDialogs.getLoginComponent(app).saveUserInfo(BackendStandIn.SESSION);
        SessionManager.loadSession(app);
        DevicePreference prefs = App.getAppComponent(app).getDeviceManager();
        prefs.setDeviceUniqueId("dev-1");
        prefs.applyChanges();
        ToggleButton toggle = fastTransfer();
        assertFalse(toggle.isChecked());
        toggle.performClick();

        assertTrue(fastTransfer().isChecked());
    }
}
