/*
 * Creates a new RxFrMirrorConfigurator on every get. It uses the no-argument constructor and then
 * fills six fields through RxFrMirrorConfiguratorInjector, each from its own provider. The object
 * is complete only once get returns. Each provider is queried once per get, so the device bound to
 * a configurator is whatever the scan-result provider yields at that moment.
 */
package com.alvavia.fr.app.ui.flow;

import android.content.Context;

import com.alvavia.fr.app.cmpts.devices.scan.BluetoothDeviceScanResult;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.common.wifi.WifiManagerWrapper;
import com.alvavia.fr.greendao.PairedDao;
import com.alvavia.fr.greendao.WiFiDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RxFrMirrorConfiguratorFactory implements Factory<RxFrMirrorConfigurator> {
  private final Provider<FRMultiTextClientManager> multiTextClientManagerProvider;

  /**
   * Decides which device each configurator targets; it is read anew on each get rather than at
   * construction.
   */
  private final Provider<BluetoothDeviceScanResult> deviceScanResultProvider;

  private final Provider<Context> contextProvider;

  private final Provider<PairedDao> pairedDaoProvider;

  private final Provider<WifiManagerWrapper> wifiManagerProvider;

  private final Provider<WiFiDao> wifiDaoProvider;

  public RxFrMirrorConfiguratorFactory(
      Provider<FRMultiTextClientManager> multiTextClientManagerProvider,
      Provider<BluetoothDeviceScanResult> deviceScanResultProvider,
      Provider<Context> contextProvider,
      Provider<PairedDao> pairedDaoProvider,
      Provider<WifiManagerWrapper> wifiManagerProvider,
      Provider<WiFiDao> wifiDaoProvider) {  
    this.multiTextClientManagerProvider = multiTextClientManagerProvider;
    this.deviceScanResultProvider = deviceScanResultProvider;
    this.contextProvider = contextProvider;
    this.pairedDaoProvider = pairedDaoProvider;
    this.wifiManagerProvider = wifiManagerProvider;
    this.wifiDaoProvider = wifiDaoProvider;
  }

  @Override
  public RxFrMirrorConfigurator get() {  
    // The constructor runs before any field is assigned, so code in it would see all six
    // collaborators as null.
    RxFrMirrorConfigurator instance = new RxFrMirrorConfigurator();
    RxFrMirrorConfiguratorInjector.setMultiTextClientManager(instance, multiTextClientManagerProvider.get());
    // The scan result is stored in the configurator's device field.
    RxFrMirrorConfiguratorInjector.setDevice(instance, deviceScanResultProvider.get());
    RxFrMirrorConfiguratorInjector.setContext(instance, contextProvider.get());
    RxFrMirrorConfiguratorInjector.setPairedDao(instance, pairedDaoProvider.get());
    RxFrMirrorConfiguratorInjector.setWifiManager(instance, wifiManagerProvider.get());
    RxFrMirrorConfiguratorInjector.setWiFiDao(instance, wifiDaoProvider.get());
    // Collaborators are stored without null checks, so a provider that returns null leaves that
    // field null.
    return instance;
  }

  /**
   * Equivalent to the constructor. All six provider types differ, so passing two arguments in
   * swapped order fails to compile.
   */
  public static RxFrMirrorConfiguratorFactory create(
      Provider<FRMultiTextClientManager> multiTextClientManagerProvider,
      Provider<BluetoothDeviceScanResult> deviceScanResultProvider,
      Provider<Context> contextProvider,
      Provider<PairedDao> pairedDaoProvider,
      Provider<WifiManagerWrapper> wifiManagerProvider,
      Provider<WiFiDao> wifiDaoProvider) {  
    return new RxFrMirrorConfiguratorFactory(
        multiTextClientManagerProvider,
        deviceScanResultProvider,
        contextProvider,
        pairedDaoProvider,
        wifiManagerProvider,
        wifiDaoProvider);
  }
}
