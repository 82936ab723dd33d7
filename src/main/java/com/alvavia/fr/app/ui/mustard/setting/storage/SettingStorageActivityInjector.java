/*
 * Static setters that assign each dependency directly to a field of SettingStorageActivity, one
 * method per field, so those fields are reachable from this package. Each method stores exactly
 * what it receives, without a null check. The methods do not depend on each other, so their call
 * order does not matter.
 */
package com.alvavia.fr.app.ui.mustard.setting.storage;

import com.alvavia.fr.app.cmpts.devices.DeviceFeatureSupport;
import com.alvavia.fr.app.cmpts.devices.DevicePreference;
import com.alvavia.fr.app.cmpts.dropbox.DropboxAccountApi;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.app.ui.mustard.base.lib.DeviceStateManager;
import com.alvavia.fr.common.ToastHelper;
import com.alvavia.fr.app.cmpts.DebugSettings;

public final class SettingStorageActivityInjector {
  public static void injectDevicePrefs(SettingStorageActivity instance,
      DevicePreference mDevicePrefs) {
    instance.mDevicePrefs = mDevicePrefs;
  }

  public static void injectDropboxApi(SettingStorageActivity instance,
      DropboxAccountApi mDropboxApi) {
    instance.mDropboxApi = mDropboxApi;
  }

  public static void injectClientManager(SettingStorageActivity instance,
      FRMultiTextClientManager mClientManager) {
    instance.mClientManager = mClientManager;
  }

  public static void injectAppToast(SettingStorageActivity instance, ToastHelper mAppToast) {
    instance.mAppToast = mAppToast;
  }

  public static void injectDeviceStateManager(SettingStorageActivity instance,
      DeviceStateManager mDeviceStateManager) {
    instance.mDeviceStateManager = mDeviceStateManager;
  }

  /**
   * Receives an already built DropboxPresenter instead of creating one; the caller supplies the
   * instance.
   */
  public static void injectDropboxPresenter(SettingStorageActivity instance,
      DropboxPresenter mDropboxPresenter) {
    instance.mDropboxPresenter = mDropboxPresenter;
  }

  /**
   * The DebugSettings object is stored in a field named mDebugPreference.
   */
  public static void injectDebugPreference(SettingStorageActivity instance,
      DebugSettings mDebugPreference) {
    instance.mDebugPreference = mDebugPreference;
  }

  /**
   * The DeviceFeatureSupport object is stored in a field named mDeviceFeatureController.
   */
  public static void injectDeviceFeatureController(SettingStorageActivity instance,
      DeviceFeatureSupport mDeviceFeatureController) {
    instance.mDeviceFeatureController = mDeviceFeatureController;
  }
}
