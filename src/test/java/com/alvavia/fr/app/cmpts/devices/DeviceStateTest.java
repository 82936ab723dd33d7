package com.alvavia.fr.app.cmpts.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alvavia.fr.greendao.ItemRecord;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The bound-device store and the feature rules read from it, wired as the app component does. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DeviceStateTest {
    private DevicePreference prefs;
    private DeviceFeatureSupport features;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        prefs = DevicePreferenceFactory.create(() -> context, Gson::new).get();
        features = DeviceFeatureSupportFactory.create(() -> prefs).get();
    }

    @Test
    public void bindingStoresTheDeviceUntilCleared() {
        assertFalse(prefs.isBound());
        prefs.setDeviceUniqueId("dev-1");
        // staged only: nothing is stored before applyChanges
        assertFalse(prefs.isBound());
        prefs.applyChanges();
        assertTrue(prefs.isBound());

        ItemRecord record = new ItemRecord();
        record.setRealAddress("Camera");
        prefs.setPairedDevice(record);
        prefs.applyChanges();
        assertEquals("Camera", prefs.getPairedDevice().getRealAddress());
        assertEquals("Camera", prefs.getDeviceName());

        prefs.clear();
        prefs.applyChanges();
        assertFalse(prefs.isBound());
        assertNull(prefs.getPairedDevice());
        assertNull(prefs.getDeviceName());
        assertNotNull(prefs.getPairedDeviceOrNew());
    }

    @Test
    public void fastTransferChoiceIsKeptPerDevice() {
        assertTrue(prefs.isFtmwUnset("a"));
        prefs.setFtmwEnabled("a", false);
        prefs.setFtmwEnabled("b", true);
        prefs.setDeviceUniqueId("a");
        prefs.applyChanges();
        assertFalse(prefs.isFtmwUnset("a"));
        assertFalse(prefs.isFtmwEnabled("a"));
        assertTrue(prefs.isFtmwEnabled("b"));

        prefs.clearFtmwFlags();
        prefs.applyChanges();
        assertTrue(prefs.isFtmwUnset("a"));
        assertTrue(prefs.isFtmwUnset("b"));
        assertEquals("a", prefs.getDeviceUniqueId());
    }

    @Test
    public void shopifyInfoCountsAsChangedOnlyWhenAValueDiffers() {
        assertTrue(prefs.isShopifyInfoChanged("shop", "app", "key"));
        prefs.setShopifyInfo("shop", "app", "key");
        prefs.applyChanges();
        assertFalse(prefs.isShopifyInfoChanged("shop", "app", "key"));
        assertTrue(prefs.isShopifyInfoChanged("shop", "app", "other"));
    }

    @Test
    public void featuresFollowDeviceTypeAndBuild() {
        // nothing stored: build 0, no Sidekick
        assertFalse(features.supportsBuild616());
        assertTrue(features.isNotSidekick());

        prefs.setCurrentDeviceType(3);
        prefs.setFrosVersionCode(690);
        prefs.applyChanges();
        assertTrue(features.isSidekick());
        assertTrue(features.supportsBuild690());
        assertFalse(features.supportsBuild744());
        // a Sidekick needs build 167 only, any other device 1031
        assertTrue(features.supportsBuild167OrFr1031B());
        prefs.setCurrentDeviceType(1);
        prefs.applyChanges();
        assertFalse(features.supportsBuild167OrFr1031B());

        // a null value from the device drops the stored one
        prefs.setFrosVersionCode(null);
        prefs.setCurrentDeviceType(null);
        prefs.applyChanges();
        assertEquals(0, prefs.getFrosVersionCode());
        assertFalse(features.isSidekick());
    }
}
