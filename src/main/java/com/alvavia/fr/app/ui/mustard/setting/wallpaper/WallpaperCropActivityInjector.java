/*
 * Static setters that write dependencies directly into WallpaperCropActivity's fields, so those
 * fields must be visible within this package. Each call overwrites whatever the field held before.
 */
package com.alvavia.fr.app.ui.mustard.setting.wallpaper;

import com.alvavia.fr.app.cmpts.devices.DevicePreference;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.common.ToastHelper;

public final class WallpaperCropActivityInjector {
    public static void setAppToast(WallpaperCropActivity instance, ToastHelper appToast) {
        instance.mAppToast = appToast;
    }

    public static void setTextClientManager(WallpaperCropActivity instance,
                                            FRMultiTextClientManager textClientManager) {
        instance.mTextClientManager = textClientManager;
    }

    public static void setDevicePreference(WallpaperCropActivity instance, DevicePreference devicePreference) {
        instance.mDevicePreference = devicePreference;
    }
}
