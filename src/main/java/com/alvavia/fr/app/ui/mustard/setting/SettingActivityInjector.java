/*
 * Holds no state. Each static setter assigns one SettingActivity field from its argument and
 * returns, so the order of calls is set entirely by the caller.
 */
package com.alvavia.fr.app.ui.mustard.setting;

import com.alvavia.fr.app.cmpts.DebugSettings;
import com.alvavia.fr.app.cmpts.StorageSettings;
import com.alvavia.fr.app.cmpts.devices.DeviceFeatureSupport;
import com.alvavia.fr.app.cmpts.devices.DevicePreference;
import com.alvavia.fr.app.cmpts.network.NetworkMonitor;
import com.alvavia.fr.app.cmpts.storage.StorageManager;
import com.alvavia.fr.app.ui.mustard.base.lib.DeviceStateManager;
import com.alvavia.fr.common.ToastHelper;

/**
 * Field setters for {@link SettingActivity}.
 */
public final class SettingActivityInjector {
  /**
   * These setters write the activity's fields directly without null checks.
   * DaggerSettingComponent.injectSettingActivity checks the values before passing them.
   */
  public static void injectDevicePrefs(SettingActivity activity, DevicePreference mDevicePrefs) {
    activity.mDevicePrefs = mDevicePrefs;
  }

  public static void injectPresenter(SettingActivity activity, Object o) {
    // Takes Object and casts it, so anything other than a SettingPresenter fails with
    // ClassCastException at injection time. Null passes the cast and is stored.
    activity.mPresenter = (SettingPresenter) o;
  }

  public static void injectNetworkMonitor(SettingActivity activity, NetworkMonitor mNetworkManager) {
    // NetworkMonitor goes into the activity's mNetworkManager field.
    activity.mNetworkManager = mNetworkManager;
  }

  public static void injectToastHelper(SettingActivity activity, ToastHelper mAppToast) {
    activity.mAppToast = mAppToast;
  }

  public static void injectDeviceStateManager(SettingActivity activity,
      DeviceStateManager deviceStateManager) {
    activity.deviceStateManager = deviceStateManager;
  }

  public static void injectDeviceFeatureController(SettingActivity activity,
      DeviceFeatureSupport mDeviceFeatureController) {
    activity.mDeviceFeatureController = mDeviceFeatureController;
  }

  public static void injectDebugPreference(SettingActivity activity, DebugSettings mDebugPreference) {
    activity.mDebugPreference = mDebugPreference;
  }

  public static void injectSDCardHelper(SettingActivity activity, StorageManager mSDCardHelper) {
    // StorageManager goes into mSDCardHelper, and below, StorageSettings goes into
    // mAppPreferences.
    activity.mSDCardHelper = mSDCardHelper;
  }

  public static void injectAppPreferences(SettingActivity activity, StorageSettings mAppPreferences) {
    activity.mAppPreferences = mAppPreferences;
  }
}
