/*
 * Creates SettingPresenter instances from providers. The constructor stores ten providers. Each
 * get() asks every one of them for a value and writes it into a fresh presenter through
 * SettingPresenterMembersInjector. newPresenter is a second entry point: it gives an empty
 * presenter for a caller to fill itself, as DaggerSettingComponent does with values from its
 * parent component rather than these providers.
 */
package com.alvavia.fr.app.ui.mustard.setting;

import com.google.gson.Gson;
import com.alvavia.fr.app.cmpts.DebugSettings;
import com.alvavia.fr.app.cmpts.StorageSettings;
import com.alvavia.fr.app.cmpts.devices.DevicePreference;
import com.alvavia.fr.app.cmpts.devices.info.DeviceApi;
import com.alvavia.fr.app.cmpts.network.NetworkMonitor;
import com.alvavia.fr.app.cmpts.storage.StorageManager;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.common.ToastHelper;
import com.alvavia.fr.greendao.BoundDeviceInfoDao;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Creates {@link SettingPresenter} instances with all their fields injected from providers.
 */
public final class SettingPresenterFactory implements Factory<SettingPresenter> {
  /**
   * The providers are held, not their values, so each presenter receives whatever a provider
   * returns at creation time. None is null-checked; a null provider fails only when
   * createPresenter calls get() on it.
   */
  private Provider<DeviceApi> deviceApiProvider;

  private Provider<DevicePreference> devicePrefsProvider;

  private Provider<FRMultiTextClientManager> textClientManagerProvider;

  private Provider<ToastHelper> toastHelperProvider;

  private Provider<DebugSettings> debugSettingsProvider;

  private Provider<NetworkMonitor> networkMonitorProvider;

  private Provider<StorageSettings> storageSettingsProvider;

  private Provider<StorageManager> storageManagerProvider;

  private Provider<Gson> gsonProvider;

  private Provider<BoundDeviceInfoDao> boundDeviceInfoDaoProvider;

  /**
   * Calls no provider, so constructing the factory resolves nothing.
   */
  public SettingPresenterFactory(
      Provider<DeviceApi> deviceApiProvider,
      Provider<DevicePreference> devicePrefsProvider,
      Provider<FRMultiTextClientManager> textClientManagerProvider,
      Provider<ToastHelper> toastHelperProvider,
      Provider<DebugSettings> debugSettingsProvider,
      Provider<NetworkMonitor> networkMonitorProvider,
      Provider<StorageSettings> storageSettingsProvider,
      Provider<StorageManager> storageManagerProvider,
      Provider<Gson> gsonProvider,
      Provider<BoundDeviceInfoDao> boundDeviceInfoDaoProvider) {
    this.deviceApiProvider = deviceApiProvider;
    this.devicePrefsProvider = devicePrefsProvider;
    this.textClientManagerProvider = textClientManagerProvider;
    this.toastHelperProvider = toastHelperProvider;
    this.debugSettingsProvider = debugSettingsProvider;
    this.networkMonitorProvider = networkMonitorProvider;
    this.storageSettingsProvider = storageSettingsProvider;
    this.storageManagerProvider = storageManagerProvider;
    this.gsonProvider = gsonProvider;
    this.boundDeviceInfoDaoProvider = boundDeviceInfoDaoProvider;
  }

  @Override
  public SettingPresenter get() {
    // Each call builds a separate presenter; no instance is kept.
    return createPresenter();
  }

  /**
   * Calls each provider's get() exactly once per presenter, in the same order as
   * DaggerSettingComponent.injectPresenter. The provider values are passed on without null checks.
   */
  public SettingPresenter createPresenter() {
    // If a provider throws partway through, the half-filled instance is dropped and never
    // returned.
    SettingPresenter instance = new SettingPresenter();
    SettingPresenterMembersInjector.injectDeviceApi(instance, deviceApiProvider.get());
    SettingPresenterMembersInjector.injectDevicePrefs(instance, devicePrefsProvider.get());
    SettingPresenterMembersInjector.injectTextClientManager(instance, textClientManagerProvider.get());
    SettingPresenterMembersInjector.injectToastHelper(instance, toastHelperProvider.get());
    SettingPresenterMembersInjector.injectDebugPreference(instance, debugSettingsProvider.get());
    SettingPresenterMembersInjector.injectNetworkMonitor(instance, networkMonitorProvider.get());
    SettingPresenterMembersInjector.injectAppPreferences(instance, storageSettingsProvider.get());
    SettingPresenterMembersInjector.injectSDCardHelper(instance, storageManagerProvider.get());
    SettingPresenterMembersInjector.injectGson(instance, gsonProvider.get());
    SettingPresenterMembersInjector.injectBoundDeviceInfoDao(instance, boundDeviceInfoDaoProvider.get());
    return instance;
  }

  /**
   * Returns a presenter with no fields set. The caller must inject it before use, as
   * DaggerSettingComponent.createPresenter does.
   */
  public static SettingPresenter newPresenter() {
    // Static and provider-free, so it works without a factory instance.
    return new SettingPresenter();
  }
}
