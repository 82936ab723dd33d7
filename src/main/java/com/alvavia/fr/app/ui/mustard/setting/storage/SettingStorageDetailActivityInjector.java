package com.alvavia.fr.app.ui.mustard.setting.storage;

import com.alvavia.fr.common.ToastHelper;

/**
 * Called from DaggerSettingStorageDetailComponent.injectActivity with an already null-checked value.
 */
public final class SettingStorageDetailActivityInjector {
  public static void injectAppToast(SettingStorageDetailActivity instance, ToastHelper mAppToast) {
    instance.mAppToast = mAppToast;
  }
}
