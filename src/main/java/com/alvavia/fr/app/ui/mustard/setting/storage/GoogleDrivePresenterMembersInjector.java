/*
 * Static setters that write dependencies straight into GoogleDrivePresenter's fields, which are
 * therefore reachable from this package. GoogleDrivePresenterFactory.get calls all three right
 * after construction.
 */
package com.alvavia.fr.app.ui.mustard.setting.storage;

import com.alvavia.fr.app.cmpts.devices.DevicePreference;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.common.ToastHelper;

public final class GoogleDrivePresenterMembersInjector {
  public static void injectClientManager(GoogleDrivePresenter instance,
      FRMultiTextClientManager textClientManager) {
    instance.textClientManager = textClientManager;
  }

  /**
   * The DevicePreference is stored in a field named deviceManager.
   */
  public static void injectDevicePrefs(GoogleDrivePresenter instance,
      DevicePreference deviceManager) {
    instance.deviceManager = deviceManager;
  }

  public static void injectAppToast(GoogleDrivePresenter instance, ToastHelper toaster) {
    instance.toaster = toaster;
  }
}
