/*
 * Builds a ChooseNetworkPresenter from five injected providers, one for each constructor argument.
 * Each get call asks every provider for its value at that moment and passes the values in the
 * constructor's order. Every call therefore yields a new presenter. create is a static shortcut to
 * the constructor with the same arguments.
 */
package com.alvavia.fr.app.ui.flow.network.choose;

import android.app.Activity;
import android.net.ConnectivityManager;

import com.alvavia.fr.app.cmpts.devices.scan.BluetoothDeviceScanResult;
import com.alvavia.fr.common.wifi.WifiManagerWrapper;

public final class ChooseNetworkPresenterFactory implements dagger.internal.Factory<ChooseNetworkPresenter> {
  private final javax.inject.Provider<Activity> activityProvider;

  private final javax.inject.Provider<ConnectivityManager> connectivityManagerProvider;

  private final javax.inject.Provider<WifiManagerWrapper> wifiHelperProvider;

  private final javax.inject.Provider<ChooseNetworkScreen.Mode> modeProvider;

  private final javax.inject.Provider<BluetoothDeviceScanResult> deviceProvider;

  /**
   * Providers are only stored here, so no value is fetched until get runs.
   */
  public ChooseNetworkPresenterFactory(
      javax.inject.Provider<Activity> activityProvider,
      javax.inject.Provider<ConnectivityManager> connectivityManagerProvider,
      javax.inject.Provider<WifiManagerWrapper> wifiHelperProvider,
      javax.inject.Provider<ChooseNetworkScreen.Mode> modeProvider,
      javax.inject.Provider<BluetoothDeviceScanResult> deviceProvider) {
    this.activityProvider = activityProvider;
    this.connectivityManagerProvider = connectivityManagerProvider;
    this.wifiHelperProvider = wifiHelperProvider;
    this.modeProvider = modeProvider;
    this.deviceProvider = deviceProvider;
  }

  @Override
  public ChooseNetworkPresenter get() {
    // Argument order must match the presenter constructor: activity, connectivity manager, Wi-Fi
    // wrapper, mode, then device. Swapping two providers of the same type would not be caught by
    // the compiler.
    return new ChooseNetworkPresenter(
        activityProvider.get(), connectivityManagerProvider.get(), wifiHelperProvider.get(), modeProvider.get(), deviceProvider.get());
  }

  public static ChooseNetworkPresenterFactory create(
      javax.inject.Provider<Activity> activityProvider,
      javax.inject.Provider<ConnectivityManager> connectivityManagerProvider,
      javax.inject.Provider<WifiManagerWrapper> wifiHelperProvider,
      javax.inject.Provider<ChooseNetworkScreen.Mode> modeProvider,
      javax.inject.Provider<BluetoothDeviceScanResult> deviceProvider) {
    return new ChooseNetworkPresenterFactory(
        activityProvider, connectivityManagerProvider, wifiHelperProvider, modeProvider, deviceProvider);
  }
}
