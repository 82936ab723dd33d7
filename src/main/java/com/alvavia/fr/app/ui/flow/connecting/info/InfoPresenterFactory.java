/*
 * Creates an InfoPresenter and fills its device, toast helper and text client fields through
 * InfoPresenterInjector. Each get() makes a new presenter and reads all three providers once.
 * InfoComponent wraps this factory in DoubleCheck, so one component builds a presenter only once.
 */
package com.alvavia.fr.app.ui.flow.connecting.info;

import com.alvavia.fr.app.cmpts.devices.scan.BluetoothDeviceScanResult;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.common.ToastHelper;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class InfoPresenterFactory implements Factory<InfoPresenter> {
  private final Provider<BluetoothDeviceScanResult> deviceProvider;
  private final Provider<ToastHelper> commonProvider;
  private final Provider<FRMultiTextClientManager> textClientProvider;

  public InfoPresenterFactory(Provider<BluetoothDeviceScanResult> deviceProvider, Provider<ToastHelper> commonProvider, Provider<FRMultiTextClientManager> textClientProvider) {
    this.deviceProvider = deviceProvider;
    this.commonProvider = commonProvider;
    this.textClientProvider = textClientProvider;
  }

  @Override
  public InfoPresenter get() {
    // The fields are set right after construction and before the presenter is returned, so they
    // are in place before onCreated reads device and textClient.
    InfoPresenter instance = new InfoPresenter();
    InfoPresenterInjector.injectDevice(instance, deviceProvider.get());
    InfoPresenterInjector.injectCommon(instance, commonProvider.get());
    InfoPresenterInjector.injectTextClient(instance, textClientProvider.get());
    return instance;
  }

  public static InfoPresenterFactory create(Provider<BluetoothDeviceScanResult> deviceProvider, Provider<ToastHelper> commonProvider, Provider<FRMultiTextClientManager> textClientProvider) {
    return new InfoPresenterFactory(deviceProvider, commonProvider, textClientProvider);
  }
}
