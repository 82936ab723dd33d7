/*
 * Static setters write each dependency straight into the package-private fields of
 * ModifyDeviceNameActivity; DaggerModifyDeviceNameComponent.injectActivity calls all three in turn
 * with values already checked for null.
 */
package com.alvavia.fr.app.ui.mustard.setting.devicename;

import com.alvavia.fr.app.cmpts.devices.DevicePreference;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.common.ToastHelper;

public final class ModifyDeviceNameInjector {
    public static void injectAppToast(ModifyDeviceNameActivity instance, ToastHelper appToast) {
        instance.mAppToast = appToast;
    }

    public static void injectDevicePrefs(ModifyDeviceNameActivity instance, DevicePreference devicePrefs) {
        instance.mDevicePrefs = devicePrefs;
    }

    public static void injectTextClientManager(ModifyDeviceNameActivity instance, FRMultiTextClientManager textClientManager) {
        instance.mTextClientManager = textClientManager;
    }
}
