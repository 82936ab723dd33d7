/*
 * Writes the two injected values straight into GuideFragment's package-private fields;
 * DaggerGuideComponent calls both setters during inject, the view first.
 */
package com.alvavia.fr.app.ui.mustard.searching.guide;

import com.alvavia.fr.app.cmpts.devices.scan.DeviceScanManager;
import com.alvavia.fr.app.ui.mustard.searching.NoBoundDeviceView;

public final class GuideFragmentInjector {
  public static void setDeviceSearchingView(
      GuideFragment instance, NoBoundDeviceView deviceSearchingView) {
    instance.mDeviceSearchingView = deviceSearchingView;
  }

  public static void setDeviceScanManager(
      GuideFragment instance, DeviceScanManager deviceScanManager) {
    instance.mDeviceScanManager = deviceScanManager;
  }
}
