/*
 * Static setters that write each of DropboxPresenter's four dependency fields directly, with no
 * null check. Calling a setter again overwrites the earlier value. DropboxPresenterFactory.get()
 * and the component's injectStorageFields both call all four right after constructing a presenter.
 */
package com.alvavia.fr.app.ui.mustard.setting.storage;

import com.alvavia.fr.app.cmpts.devices.DevicePreference;
import com.alvavia.fr.app.cmpts.dropbox.DropboxAccountApi;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.common.ToastHelper;

public final class DropboxPresenterMembersInjector {
  public static void injectClientManager(DropboxPresenter instance,
      FRMultiTextClientManager clientManager) {
    instance.clientManager = clientManager;
  }

  public static void injectDeviceSettings(DropboxPresenter instance, DevicePreference deviceSettings) {
    instance.deviceSettings = deviceSettings;
  }

  public static void injectToaster(DropboxPresenter instance, ToastHelper toaster) {
    instance.toaster = toaster;
  }

  public static void injectAccountService(DropboxPresenter instance,
      DropboxAccountApi accountService) {
    instance.accountService = accountService;
  }
}
