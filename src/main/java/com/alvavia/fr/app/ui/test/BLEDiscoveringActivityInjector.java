/*
 * Static helpers that write a scan manager and a toast helper straight into a
 * BLEDiscoveringActivity's fields; each call replaces the earlier value and nothing is checked for
 * null.
 */
package com.alvavia.fr.app.ui.test;

import com.alvavia.fr.app.cmpts.devices.scan.DeviceScanManager;
import com.alvavia.fr.common.ToastHelper;

public final class BLEDiscoveringActivityInjector {
  public static void injectDeviceScanManager(BLEDiscoveringActivity instance,
      DeviceScanManager deviceScanManager) {
    instance.mDeviceScanManager = deviceScanManager;
  }

  public static void injectAppToast(BLEDiscoveringActivity instance, ToastHelper appToast) {
    instance.mAppToast = appToast;
  }
}
