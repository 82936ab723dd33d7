/*
 * Static, stateless setters that each write one SettingPresenter field. SettingPresenterFactory
 * and DaggerSettingComponent both fill a presenter through them, in the same order.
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

/**
 * Field setters for {@link SettingPresenter}; the target is passed as Object.
 */
public final class SettingPresenterMembersInjector {
  /**
   * Each setter casts its Object target, so passing anything other than a SettingPresenter throws
   * ClassCastException. A null value is stored as is.
   */
  public static void injectDeviceApi(Object instance, DeviceApi deviceBinder) {
    ((SettingPresenter) instance).deviceBinder = deviceBinder;
  }

  public static void injectDevicePrefs(Object instance, DevicePreference deviceManager) {
    ((SettingPresenter) instance).deviceManager = deviceManager;
  }

  public static void injectTextClientManager(Object instance, FRMultiTextClientManager apiClient) {
    ((SettingPresenter) instance).apiClient = apiClient;
  }

  public static void injectToastHelper(Object instance, ToastHelper toast) {
    ((SettingPresenter) instance).toast = toast;
  }

  /**
   * DebugSettings is stored in the appSettings field.
   */
  public static void injectDebugPreference(Object instance, DebugSettings appSettings) {
    ((SettingPresenter) instance).appSettings = appSettings;
  }

  public static void injectNetworkMonitor(Object instance, NetworkMonitor networkMonitor) {
    ((SettingPresenter) instance).networkMonitor = networkMonitor;
  }

  /**
   * StorageSettings goes to storageConfig, and next, StorageManager goes to storageUtil.
   */
  public static void injectAppPreferences(Object instance, StorageSettings storageConfig) {
    ((SettingPresenter) instance).storageConfig = storageConfig;
  }

  public static void injectSDCardHelper(Object instance, StorageManager storageUtil) {
    ((SettingPresenter) instance).storageUtil = storageUtil;
  }

  public static void injectGson(Object instance, Gson gson) {
    ((SettingPresenter) instance).gson = gson;
  }

  public static void injectBoundDeviceInfoDao(Object instance, BoundDeviceInfoDao boundDeviceInfoDao) {
    ((SettingPresenter) instance).boundDeviceInfoDao = boundDeviceInfoDao;
  }
}
