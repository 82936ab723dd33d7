package com.alvavia.fr.app.ui.mustard.setting;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ToggleButton;

import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.devices.DevicePreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The settings screen as the home screen opens it. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private static ToggleButton fastTransfer() {
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class)).setup().get();
        return screen.tbConnectFTM;
    }

    @Test
    public void theFastTransferToggleKeepsItsStateWhenTheScreenOpensAgain() {
        DevicePreference prefs = App.getAppComponent(RuntimeEnvironment.getApplication()).getDeviceManager();
        prefs.setDeviceUniqueId("dev-1");
        prefs.applyChanges();
        ToggleButton toggle = fastTransfer();
        assertFalse(toggle.isChecked());
        toggle.performClick();

        assertTrue(fastTransfer().isChecked());
    }
}
