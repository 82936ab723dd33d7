/*
 * Static helpers that each write one field of OneDeviceFragment. The component's injectFields
 * calls them with values from the parent, and they assign whatever they receive, so the fields
 * must be reachable from this package.
 */
package com.alvavia.fr.app.ui.mustard.searching.onedevice;

import com.alvavia.fr.app.cmpts.devices.scan.DeviceScanManager;
import com.alvavia.fr.app.ui.mustard.searching.NoBoundDeviceView;
import com.alvavia.fr.common.ToastHelper;

public final class OneDeviceFragmentInjector {
  public static void injectDeviceSearchingView(OneDeviceFragment instance,
      NoBoundDeviceView mDeviceSearchingView) {
    instance.mDeviceSearchingView = mDeviceSearchingView;
  }

  public static void injectDeviceScanManager(OneDeviceFragment instance, DeviceScanManager mDeviceScanManager) {
    instance.mDeviceScanManager = mDeviceScanManager;
  }

  public static void injectAppToast(OneDeviceFragment instance, ToastHelper mAppToast) {
    instance.mAppToast = mAppToast;
  }
}
