/*
 * Builds a fully wired ConnectingHotspotPresenter. Each get() makes a new instance and fills its
 * seven collaborator fields from the matching providers through
 * ConnectingHotspotPresenterInjector. The presenter is constructed empty, so every one of these
 * writes has to happen before its onCreated runs, which reads the device and starts a chain that
 * uses the rest. create is a static shortcut for the constructor taking the same providers.
 */
package com.alvavia.fr.app.ui.flow.network.hotspot;

import android.app.Activity;

import com.alvavia.fr.app.cmpts.devices.scan.BluetoothDeviceScanResult;
import com.alvavia.fr.app.ui.flow.FlowNavigator;
import com.alvavia.fr.app.ui.flow.RxFrMirrorConfigurator;
import com.alvavia.fr.common.ToastHelper;
import com.alvavia.fr.common.wifi.WifiManagerWrapper;
import com.alvavia.fr.common.wifi.rx.RxWiFiManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ConnectingHotspotPresenterFactory implements Factory<ConnectingHotspotPresenter> {
  /**
   * There is one provider per presenter field, and each is asked for a value on every get().
   * Whether a presenter receives a shared or a fresh object therefore depends on how that provider
   * is scoped.
   */
  private final Provider<WifiManagerWrapper> wifiHelperProvider;

  private final Provider<BluetoothDeviceScanResult> scanDeviceProvider;

  private final Provider<Activity> activityProvider;

  private final Provider<ToastHelper> toasterProvider;

  private final Provider<FlowNavigator> flowNavigatorProvider;

  private final Provider<RxFrMirrorConfigurator> mirrorConfiguratorProvider;

  private final Provider<RxWiFiManager> wifiManagerProvider;

  public ConnectingHotspotPresenterFactory(
      Provider<WifiManagerWrapper> wifiHelperProvider,
      Provider<BluetoothDeviceScanResult> scanDeviceProvider,
      Provider<Activity> activityProvider,
      Provider<ToastHelper> toasterProvider,
      Provider<FlowNavigator> flowNavigatorProvider,
      Provider<RxFrMirrorConfigurator> mirrorConfiguratorProvider,
      Provider<RxWiFiManager> wifiManagerProvider) {
    this.wifiHelperProvider = wifiHelperProvider;
    this.scanDeviceProvider = scanDeviceProvider;
    this.activityProvider = activityProvider;
    this.toasterProvider = toasterProvider;
    this.flowNavigatorProvider = flowNavigatorProvider;
    this.mirrorConfiguratorProvider = mirrorConfiguratorProvider;
    this.wifiManagerProvider = wifiManagerProvider;
  }

  @Override
  public ConnectingHotspotPresenter get() {
    // The instance stays incomplete until every inject call below has run; any field left out
    // would stay null when the chain first uses it.
    ConnectingHotspotPresenter instance = new ConnectingHotspotPresenter();
    // Each provider is queried once per call. The order of these writes has no effect, since each
    // call sets only one field.
    ConnectingHotspotPresenterInjector.injectWifiHelper(instance, wifiHelperProvider.get());
    ConnectingHotspotPresenterInjector.injectDevice(instance, scanDeviceProvider.get());
    ConnectingHotspotPresenterInjector.injectActivity(instance, activityProvider.get());
    ConnectingHotspotPresenterInjector.injectToaster(instance, toasterProvider.get());
    ConnectingHotspotPresenterInjector.injectFlowNavigator(instance, flowNavigatorProvider.get());
    ConnectingHotspotPresenterInjector.injectMirrorConfigurator(
        instance, mirrorConfiguratorProvider.get());
    ConnectingHotspotPresenterInjector.injectWifiManager(instance, wifiManagerProvider.get());
    return instance;
  }

  /**
   * Equivalent to calling the constructor with the same seven providers in the same order.
   */
  public static ConnectingHotspotPresenterFactory create(
      Provider<WifiManagerWrapper> wifiHelperProvider,
      Provider<BluetoothDeviceScanResult> scanDeviceProvider,
      Provider<Activity> activityProvider,
      Provider<ToastHelper> toasterProvider,
      Provider<FlowNavigator> flowNavigatorProvider,
      Provider<RxFrMirrorConfigurator> mirrorConfiguratorProvider,
      Provider<RxWiFiManager> wifiManagerProvider) {
    return new ConnectingHotspotPresenterFactory(
        wifiHelperProvider,
        scanDeviceProvider,
        activityProvider,
        toasterProvider,
        flowNavigatorProvider,
        mirrorConfiguratorProvider,
        wifiManagerProvider);
  }
}
