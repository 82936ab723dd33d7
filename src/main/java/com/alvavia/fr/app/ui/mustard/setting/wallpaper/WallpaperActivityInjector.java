/*
 * Writes injected dependencies straight into two WallpaperActivity fields; the component calls
 * these setters in toast-then-preference order.
 */
package com.alvavia.fr.app.ui.mustard.setting.wallpaper;

public final class WallpaperActivityInjector {
  public static void setAppToast(WallpaperActivity instance, com.alvavia.fr.common.ToastHelper appToast) {
    instance.mAppToast = appToast;
  }

  public static void setDevicePreference(WallpaperActivity instance,
      com.alvavia.fr.app.cmpts.devices.DevicePreference devicePreference) {
    instance.mDevicePreference = devicePreference;
  }
}
