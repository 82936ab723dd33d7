/*
 * Static setters that assign each of the activity's four package-private dependency fields.
 * DaggerConnectGuestModeComponent calls them during inject, so making those fields private would
 * stop these assignments from compiling.
 */
package com.alvavia.fr.app.ui.mustard.guestmode;

import com.alvavia.fr.app.cmpts.devices.DevicePreference;
import com.alvavia.fr.app.ui.mustard.base.lib.DeviceStateManager;
import com.alvavia.fr.app.ui.mustard.base.lib.WifiObserver;
import com.alvavia.fr.common.ToastHelper;

public final class ConnectGuestModeInjector {
  public static void injectAppToast(ConnectGuestModeActivity target, ToastHelper value) {
    target.mAppToast = value;
  }

  public static void injectWifiObserver(ConnectGuestModeActivity target, WifiObserver value) {
    target.mWifiObserver = value;
  }

  public static void injectDeviceStateManager(ConnectGuestModeActivity target,
      DeviceStateManager value) {
    target.mDeviceStateManager = value;
  }

  public static void injectDevicePreference(ConnectGuestModeActivity target,
      DevicePreference value) {
    target.mDevicePreference = value;
  }
}
