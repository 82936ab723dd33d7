package com.alvavia.fr.app.cmpts.devices;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The home screen's feature gates: the Sidekick's more-options rule and the live items' builds. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DeviceFeatureGatesTest {

    @Test
    public void gatesFollowDeviceTypeAndBuild() {
        Context context = RuntimeEnvironment.getApplication();
        DevicePreference prefs = DevicePreferenceFactory.create(() -> context, Gson::new).get();
        DeviceFeatureSupport features = DeviceFeatureSupportFactory.create(() -> prefs).get();

        // a Sidekick before build 167 lacks the more-options entry; any other device has it
        prefs.setCurrentDeviceType(3);
        prefs.setFrosVersionCode(166);
        prefs.applyChanges();
        assertFalse(features.isNotSidekickD());
        prefs.setFrosVersionCode(167);
        prefs.applyChanges();
        assertTrue(features.isNotSidekickD());
        prefs.setCurrentDeviceType(1);
        prefs.applyChanges();
        assertTrue(features.isNotSidekickD());

        // Yizhibo and the director come with builds 790 and 918
        prefs.setFrosVersionCode(790);
        prefs.applyChanges();
        assertTrue(features.isYizhiboSupported());
        assertFalse(features.isDirectorSupported());
    }
}
