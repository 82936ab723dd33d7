/*
 * Writes each collaborator of an RxFrMirrorConfigurator directly into its field, one static method
 * per field, with no null checks. RxFrMirrorConfiguratorFactory calls all six once per instance.
 */
package com.alvavia.fr.app.ui.flow;

import android.content.Context;

import com.alvavia.fr.app.cmpts.devices.scan.BluetoothDeviceScanResult;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.common.wifi.WifiManagerWrapper;
import com.alvavia.fr.greendao.PairedDao;
import com.alvavia.fr.greendao.WiFiDao;

public final class RxFrMirrorConfiguratorInjector {
  public static void setMultiTextClientManager(
      RxFrMirrorConfigurator instance, FRMultiTextClientManager multiTextClientManager) {
    // The setter name and the field name differ: the manager lands in the field clientManager.
    instance.clientManager = multiTextClientManager;
  }

  public static void setDevice(
      RxFrMirrorConfigurator instance, BluetoothDeviceScanResult device) {
    instance.device = device;
  }

  public static void setContext(RxFrMirrorConfigurator instance, Context context) {
    instance.context = context;
  }

  public static void setPairedDao(RxFrMirrorConfigurator instance, PairedDao pairedDao) {
    instance.pairedDao = pairedDao;
  }

  public static void setWifiManager(
      RxFrMirrorConfigurator instance, WifiManagerWrapper wifiManager) {
    // The field is named wifiManager but holds the WifiManagerWrapper, not the platform manager.
    instance.wifiManager = wifiManager;
  }

  public static void setWiFiDao(RxFrMirrorConfigurator instance, WiFiDao wiFiDao) {
    // The field is wifiDao, in lower case, although the setter spells it WiFiDao.
    instance.wifiDao = wiFiDao;
  }
}
