/*
 * Hands a BlueToothTestActivity its five collaborators by assigning them directly to its fields,
 * with one static method for each dependency. Those fields must therefore stay visible within this
 * package. Nothing here checks for null or runs activity code, so each field holds whatever the
 * caller passed until another call replaces it.
 */
package com.alvavia.fr.app.ui.test;

import com.alvavia.fr.app.cmpts.devices.DevicePreference;
import com.alvavia.fr.app.cmpts.devices.scan.DeviceScanManager;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.app.ui.mustard.base.lib.BluetoothChannelManager;
import com.alvavia.fr.common.ToastHelper;

/**
 * Has only static methods and keeps no state of its own.
 */
public final class BlueToothTestActivityInjector {
  public static void injectClientManager(BlueToothTestActivity blueToothTestActivity,
      FRMultiTextClientManager clientManager) {
    blueToothTestActivity.mClientManager = clientManager;
  }

  public static void injectDevicePrefs(BlueToothTestActivity blueToothTestActivity,
      DevicePreference devicePrefs) {
    blueToothTestActivity.mDevicePrefs = devicePrefs;
  }

  public static void injectAppToast(BlueToothTestActivity blueToothTestActivity,
      ToastHelper appToast) {
    blueToothTestActivity.mAppToast = appToast;
  }

  public static void injectDeviceScanManager(BlueToothTestActivity blueToothTestActivity,
      DeviceScanManager deviceScanManager) {
    blueToothTestActivity.mDeviceScanManager = deviceScanManager;
  }

  public static void injectBluetoothChannelManager(BlueToothTestActivity blueToothTestActivity,
      BluetoothChannelManager bluetoothChannelManager) {
    blueToothTestActivity.bluetoothChannelManager = bluetoothChannelManager;
  }
}
