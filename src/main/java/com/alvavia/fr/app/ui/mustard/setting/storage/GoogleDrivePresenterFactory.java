/*
 * Supplies GoogleDrivePresenter objects for Dagger. get() creates a presenter with its no-argument
 * constructor, then fills in its text client manager, device preference and toast helper from the
 * three providers through GoogleDrivePresenterMembersInjector.
 */
package com.alvavia.fr.app.ui.mustard.setting.storage;

import com.alvavia.fr.app.cmpts.devices.DevicePreference;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.common.ToastHelper;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class GoogleDrivePresenterFactory implements Factory<GoogleDrivePresenter> {
  private Provider<FRMultiTextClientManager> clientManagerProvider;

  private Provider<DevicePreference> devicePrefsProvider;

  private Provider<ToastHelper> appToastProvider;

  public GoogleDrivePresenterFactory(
      Provider<FRMultiTextClientManager> clientManagerProvider,
      Provider<DevicePreference> devicePrefsProvider,
      Provider<ToastHelper> appToastProvider) {
    this.clientManagerProvider = clientManagerProvider;
    this.devicePrefsProvider = devicePrefsProvider;
    this.appToastProvider = appToastProvider;
  }

  /**
   * Each call creates a new presenter and asks each provider once, in the order client manager,
   * device preference, toast helper.
   */
  @Override
  public GoogleDrivePresenter get() {
    GoogleDrivePresenter instance = new GoogleDrivePresenter();
    GoogleDrivePresenterMembersInjector.injectClientManager(instance, clientManagerProvider.get());
    GoogleDrivePresenterMembersInjector.injectDevicePrefs(instance, devicePrefsProvider.get());
    GoogleDrivePresenterMembersInjector.injectAppToast(instance, appToastProvider.get());
    return instance;
  }

  /**
   * Returns a presenter with none of the three fields injected.
   */
  public static GoogleDrivePresenter newInstance() {
    return new GoogleDrivePresenter();
  }
}
