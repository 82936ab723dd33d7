/*
 * Builds SetupSecurityPresenter instances for dependency injection. It holds one Provider per
 * presenter dependency. On each get call it creates a fresh presenter and fills its six fields
 * through SetupSecurityPresenterInjector. Each provider is queried once per get, so whether
 * presenters share a dependency object depends on the providers passed in. The presenter takes no
 * constructor arguments, so this field injection is how it receives its collaborators here.
 */
package com.alvavia.fr.app.ui.flow.security.setup;

import android.content.Context;

import com.alvavia.fr.app.cmpts.devices.scan.BluetoothDeviceScanResult;
import com.alvavia.fr.app.ui.flow.FlowNavigator;
import com.alvavia.fr.app.ui.flow.RxFrMirrorConfigurator;
import com.alvavia.fr.app.ui.flow.security.SecurityScreenMode;
import com.alvavia.fr.common.ToastHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SetupSecurityPresenterFactory implements Factory<SetupSecurityPresenter> {
  /**
   * Providers are stored unresolved; nothing is fetched from them until get is called.
   */
  private final Provider<BluetoothDeviceScanResult> deviceProvider;

  private final Provider<SecurityScreenMode> screenModeProvider;

  private final Provider<Context> contextProvider;

  private final Provider<RxFrMirrorConfigurator> mirrorConfiguratorProvider;

  private final Provider<ToastHelper> toasterProvider;

  private final Provider<FlowNavigator> navigatorProvider;

  public SetupSecurityPresenterFactory(
      Provider<BluetoothDeviceScanResult> deviceProvider,
      Provider<SecurityScreenMode> screenModeProvider,
      Provider<Context> contextProvider,
      Provider<RxFrMirrorConfigurator> mirrorConfiguratorProvider,
      Provider<ToastHelper> toasterProvider,
      Provider<FlowNavigator> navigatorProvider) {
    this.deviceProvider = deviceProvider;
    this.screenModeProvider = screenModeProvider;
    this.contextProvider = contextProvider;
    this.mirrorConfiguratorProvider = mirrorConfiguratorProvider;
    this.toasterProvider = toasterProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public SetupSecurityPresenter get() {
    // Every field is assigned before the instance is returned. The presenter reads these fields
    // only in onCreated and setPasscode, so they are populated by the time those run.
    SetupSecurityPresenter instance = new SetupSecurityPresenter();
    SetupSecurityPresenterInjector.setDevice(instance, deviceProvider.get());
    SetupSecurityPresenterInjector.setScreenMode(instance, screenModeProvider.get());
    SetupSecurityPresenterInjector.setContext(instance, contextProvider.get());
    SetupSecurityPresenterInjector.setMirrorConfigurator(instance, mirrorConfiguratorProvider.get());
    SetupSecurityPresenterInjector.setToaster(instance, toasterProvider.get());
    SetupSecurityPresenterInjector.setNavigator(instance, navigatorProvider.get());
    return instance;
  }

  /**
   * Static entry point that matches the constructor, taking the providers in the same order.
   */
  public static SetupSecurityPresenterFactory create(
      Provider<BluetoothDeviceScanResult> deviceProvider,
      Provider<SecurityScreenMode> screenModeProvider,
      Provider<Context> contextProvider,
      Provider<RxFrMirrorConfigurator> mirrorConfiguratorProvider,
      Provider<ToastHelper> toasterProvider,
      Provider<FlowNavigator> navigatorProvider) {
    return new SetupSecurityPresenterFactory(
        deviceProvider,
        screenModeProvider,
        contextProvider,
        mirrorConfiguratorProvider,
        toasterProvider,
        navigatorProvider);
  }
}
