/*
 * Assigns each dependency directly into a package-visible field of StartActivity, with one static
 * method per field. There is no other wiring, so each method must run after the activity instance
 * exists and before the activity reads that field.
 */
package com.alvavia.fr.app.ui.mustard.start;

import com.alvavia.fr.app.cmpts.devices.DevicePreference;
import com.alvavia.fr.app.cmpts.devices.scan.DeviceScanManager;
import com.alvavia.fr.app.cmpts.retrofit.DeviceInfo;
import com.alvavia.fr.app.cmpts.util.ReleaseChannelHelper;

public final class StartActivityInjector {
  public static void injectPresenter(StartActivity instance, StartPresenter mStartPresenter) {
    instance.mStartPresenter = mStartPresenter;
  }

  public static void injectDeviceScanManager(
      StartActivity instance, DeviceScanManager mDeviceScanManager) {
    instance.mDeviceScanManager = mDeviceScanManager;
  }

  public static void injectStatisticDeviceInfo(
      StartActivity instance, DeviceInfo mStatisticDeviceInfo) {
    instance.mStatisticDeviceInfo = mStatisticDeviceInfo;
  }

  public static void injectChannelHelper(
      StartActivity instance, ReleaseChannelHelper mChannelHelper) {
    instance.mChannelHelper = mChannelHelper;
  }

  public static void injectDevicePreference(
      StartActivity instance, DevicePreference mDevicePreference) {
    instance.mDevicePreference = mDevicePreference;
  }
}
