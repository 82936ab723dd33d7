/*
 * Writes injected objects straight into the activity's mPresenter and mDeviceScanManager fields,
 * which must therefore be visible within this package; neither setter checks for null.
 */
package com.alvavia.fr.app.ui.mustard.searching;

import com.alvavia.fr.app.cmpts.devices.scan.DeviceScanManager;

public final class DeviceSearchingActivityInjector {

  public static void setPresenter(DeviceSearchingActivity instance, NoBoundDevicePresenter presenter) {
    instance.mPresenter = presenter;
  }

  public static void setDeviceScanManager(DeviceSearchingActivity instance, DeviceScanManager deviceScanManager) {
    instance.mDeviceScanManager = deviceScanManager;
  }
}
