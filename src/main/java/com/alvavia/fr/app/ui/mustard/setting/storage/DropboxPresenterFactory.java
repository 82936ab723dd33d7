/*
 * Produces DropboxPresenter instances in two ways. get() makes a populated instance by taking one
 * value from each of four Providers and writing them through DropboxPresenterMembersInjector.
 * create() makes a bare instance, and the caller must then inject its fields itself.
 */
package com.alvavia.fr.app.ui.mustard.setting.storage;

import com.alvavia.fr.app.cmpts.devices.DevicePreference;
import com.alvavia.fr.app.cmpts.dropbox.DropboxAccountApi;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.common.ToastHelper;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DropboxPresenterFactory implements Factory<DropboxPresenter> {
  private Provider<FRMultiTextClientManager> textClientManagerProvider;

  private Provider<DevicePreference> devicesProvider;

  private Provider<ToastHelper> commonProvider;

  private Provider<DropboxAccountApi> cmptsProvider;

  public DropboxPresenterFactory(
      Provider<FRMultiTextClientManager> textClientManagerProvider,
      Provider<DevicePreference> devicesProvider,
      Provider<ToastHelper> commonProvider,
      Provider<DropboxAccountApi> cmptsProvider) {
    this.textClientManagerProvider = textClientManagerProvider;
    this.devicesProvider = devicesProvider;
    this.commonProvider = commonProvider;
    this.cmptsProvider = cmptsProvider;
  }

  /**
   * Every call constructs a new presenter and asks each provider again. Whether two presenters
   * share dependencies depends on what the providers return.
   */
  @Override
  public DropboxPresenter get() {
    DropboxPresenter instance = new DropboxPresenter();
    DropboxPresenterMembersInjector.injectClientManager(instance, textClientManagerProvider.get());
    DropboxPresenterMembersInjector.injectDeviceSettings(instance, devicesProvider.get());
    DropboxPresenterMembersInjector.injectToaster(instance, commonProvider.get());
    DropboxPresenterMembersInjector.injectAccountService(instance, cmptsProvider.get());
    return instance;
  }

  /**
   * Sets no fields. DaggerSettingStorageComponent follows this with its own injectStorageFields
   * step.
   */
  public static DropboxPresenter create() {
    return new DropboxPresenter();
  }
}
