/*
 * Static setters that write the package-private collaborator fields of ConnectingHotspotPresenter,
 * one method per field. They can reach those fields because this class shares the presenter's
 * package. The factory calls all seven on each new instance.
 */
package com.alvavia.fr.app.ui.flow.network.hotspot;

import android.app.Activity;

import com.alvavia.fr.app.cmpts.devices.scan.BluetoothDeviceScanResult;
import com.alvavia.fr.app.ui.flow.FlowNavigator;
import com.alvavia.fr.app.ui.flow.RxFrMirrorConfigurator;
import com.alvavia.fr.common.ToastHelper;
import com.alvavia.fr.common.wifi.WifiManagerWrapper;
import com.alvavia.fr.common.wifi.rx.RxWiFiManager;

public final class ConnectingHotspotPresenterInjector {
  /**
   * Each method is a plain assignment with no null check, so a null argument is stored as it is.
   */
  public static void injectWifiHelper(ConnectingHotspotPresenter instance, WifiManagerWrapper wifiHelper) {
    instance.wifiHelper = wifiHelper;
  }

  public static void injectDevice(ConnectingHotspotPresenter instance, BluetoothDeviceScanResult device) {
    instance.device = device;
  }

  public static void injectActivity(ConnectingHotspotPresenter instance, Activity activity) {
    instance.activity = activity;
  }

  public static void injectToaster(ConnectingHotspotPresenter instance, ToastHelper toaster) {
    instance.toaster = toaster;
  }

  public static void injectFlowNavigator(ConnectingHotspotPresenter instance, FlowNavigator flowNavigator) {
    instance.flowNavigator = flowNavigator;
  }

  public static void injectMirrorConfigurator(ConnectingHotspotPresenter instance,
      RxFrMirrorConfigurator mirrorConfigurator) {
    instance.mirrorConfigurator = mirrorConfigurator;
  }

  public static void injectWifiManager(ConnectingHotspotPresenter instance, RxWiFiManager wifiManager) {
    instance.wifiManager = wifiManager;
  }
}
