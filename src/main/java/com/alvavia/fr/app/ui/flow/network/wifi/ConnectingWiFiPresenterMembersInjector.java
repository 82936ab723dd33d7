/*
 * Static setters that write each injected dependency straight into a ConnectingWiFiPresenter
 * field. They can do so because those fields are package-private and this class is in the same
 * package. The presenter factory calls all seven on a new instance.
 */
package com.alvavia.fr.app.ui.flow.network.wifi;

import android.content.Context;

import com.alvavia.fr.app.cmpts.devices.scan.BluetoothDeviceScanResult;
import com.alvavia.fr.app.ui.flow.FlowNavigator;
import com.alvavia.fr.app.ui.flow.RxFrMirrorConfigurator;
import com.alvavia.fr.common.wifi.WifiManagerWrapper;
import com.alvavia.fr.greendao.PairedDao;
import com.alvavia.fr.greendao.WiFiDao;

public final class ConnectingWiFiPresenterMembersInjector {
  /**
   * Each setter stores whatever value it is given, with no null check and no copy.
   */
  public static void injectWifiHelper(ConnectingWiFiPresenter instance, WifiManagerWrapper wifiHelper) {
    instance.wifiHelper = wifiHelper;
  }

  public static void injectDevice(ConnectingWiFiPresenter instance, BluetoothDeviceScanResult device) {
    instance.device = device;
  }

  public static void injectWiFiDao(ConnectingWiFiPresenter instance, WiFiDao wiFiDao) {
    instance.wiFiDao = wiFiDao;
  }

  public static void injectContext(ConnectingWiFiPresenter instance, Context context) {
    instance.context = context;
  }

  public static void injectPairedDao(ConnectingWiFiPresenter instance, PairedDao pairedDao) {
    instance.pairedDao = pairedDao;
  }

  public static void injectMirrorConfigurator(ConnectingWiFiPresenter instance, RxFrMirrorConfigurator mirrorConfigurator) {
    instance.mirrorConfigurator = mirrorConfigurator;
  }

  public static void injectNavigator(ConnectingWiFiPresenter instance, FlowNavigator navigator) {
    instance.navigator = navigator;
  }
}
