/*
 * Builds StartPresenter for dagger. Each call to get or create takes a fresh value from every
 * provider, constructs the presenter with three of them, then assigns the StorageSettings through
 * StartPresenterInjector, so each call yields a new instance. newInstance takes the three
 * constructor values directly and does not go through the injector.
 */
package com.alvavia.fr.app.ui.mustard.start;

import com.alvavia.fr.app.cmpts.StorageSettings;
import com.alvavia.fr.app.cmpts.devices.DevicePreference;
import com.alvavia.fr.app.cmpts.storage.StorageManager;
import com.alvavia.fr.common.ToastHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StartPresenterFactory implements Factory<StartPresenter> {
  private Provider<DevicePreference> devicePreferenceProvider;

  private Provider<ToastHelper> commonHelperProvider;

  private Provider<StorageManager> storageProvider;

  private Provider<StorageSettings> statisticsProvider;

  public StartPresenterFactory(Provider<DevicePreference> devicePreferenceProvider,
      Provider<ToastHelper> commonHelperProvider, Provider<StorageManager> storageProvider,
      Provider<StorageSettings> statisticsProvider) {
    this.devicePreferenceProvider = devicePreferenceProvider;
    this.commonHelperProvider = commonHelperProvider;
    this.storageProvider = storageProvider;
    this.statisticsProvider = statisticsProvider;
  }

  @Override
  public StartPresenter get() {
    return create();
  }

  /**
   * The injector runs after construction, so the constructor cannot see statisticsHelper.
   */
  public StartPresenter create() {
    StartPresenter instance =
        new StartPresenter(
            devicePreferenceProvider.get(), commonHelperProvider.get(), storageProvider.get());
    StartPresenterInjector.injectStatisticsHelper(instance, statisticsProvider.get());
    return instance;
  }

  public static StartPresenter newInstance(
      DevicePreference devicePreference, ToastHelper toaster, StorageManager storage) {
    return new StartPresenter(devicePreference, toaster, storage);
  }
}
