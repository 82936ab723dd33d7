/*
 * Builds CheckSecurityPresenter instances from five providers. get constructs the presenter with
 * its no-argument constructor and then sets each field through CheckSecurityPresenterInjector.
 * Every get call yields a new presenter and asks each provider once, so the scanned device and
 * mode are read again from the screen's arguments each time. create is a static shortcut to the
 * constructor with the same provider order.
 */
package com.alvavia.fr.app.ui.flow.security.check;

import com.alvavia.fr.app.cmpts.devices.scan.BluetoothDeviceScanResult;
import com.alvavia.fr.app.ui.flow.FlowNavigator;
import com.alvavia.fr.app.ui.flow.RxFrMirrorConfigurator;
import com.alvavia.fr.app.ui.flow.security.SecurityScreenMode;
import com.alvavia.fr.common.ToastHelper;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CheckSecurityPresenter_Factory implements Factory<CheckSecurityPresenter> {
  private final Provider<BluetoothDeviceScanResult> scanDeviceProvider;

  private final Provider<SecurityScreenMode> modeProvider;

  private final Provider<RxFrMirrorConfigurator> mirrorConfiguratorProvider;

  private final Provider<ToastHelper> messengerProvider;

  private final Provider<FlowNavigator> navigatorProvider;

  public CheckSecurityPresenter_Factory(
      Provider<BluetoothDeviceScanResult> scanDeviceProvider,
      Provider<SecurityScreenMode> modeProvider,
      Provider<RxFrMirrorConfigurator> mirrorConfiguratorProvider,
      Provider<ToastHelper> messengerProvider,
      Provider<FlowNavigator> navigatorProvider) {
    this.scanDeviceProvider = scanDeviceProvider;
    this.modeProvider = modeProvider;
    this.mirrorConfiguratorProvider = mirrorConfiguratorProvider;
    this.messengerProvider = messengerProvider;
    this.navigatorProvider = navigatorProvider;
  }

  /**
   * Each call returns a new presenter. Its fields are only set after construction, so the
   * constructor itself can't rely on any of them.
   */
  @Override
  public CheckSecurityPresenter get() {
    CheckSecurityPresenter instance = new CheckSecurityPresenter();
    // The scanned device and mode providers throw when the screen's value is null, so a failure
    // here stops the presenter before it is returned.
    CheckSecurityPresenterInjector.setScanDevice(instance, scanDeviceProvider.get());
    CheckSecurityPresenterInjector.setMode(instance, modeProvider.get());
    CheckSecurityPresenterInjector.setMirrorConfigurator(
        instance, mirrorConfiguratorProvider.get());
    CheckSecurityPresenterInjector.setMessenger(instance, messengerProvider.get());
    CheckSecurityPresenterInjector.setNavigator(instance, navigatorProvider.get());
    return instance;
  }

  /**
   * The argument order must match the constructor: device, mode, configurator, messenger,
   * navigator.
   */
  public static CheckSecurityPresenter_Factory create(
      Provider<BluetoothDeviceScanResult> scanDeviceProvider,
      Provider<SecurityScreenMode> modeProvider,
      Provider<RxFrMirrorConfigurator> mirrorConfiguratorProvider,
      Provider<ToastHelper> messengerProvider,
      Provider<FlowNavigator> navigatorProvider) {
    return new CheckSecurityPresenter_Factory(
        scanDeviceProvider,
        modeProvider,
        mirrorConfiguratorProvider,
        messengerProvider,
        navigatorProvider);
  }
}
