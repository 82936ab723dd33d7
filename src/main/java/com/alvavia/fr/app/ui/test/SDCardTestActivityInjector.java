/*
 * Static helpers that write a toast helper and a storage manager into an SDCardTestActivity's
 * fields; the storage manager lands in mSDCardHelper.
 */
package com.alvavia.fr.app.ui.test;

import com.alvavia.fr.app.cmpts.storage.StorageManager;
import com.alvavia.fr.common.ToastHelper;

public final class SDCardTestActivityInjector {
  public static void injectAppToast(SDCardTestActivity instance, ToastHelper appToast) {
    instance.mAppToast = appToast;
  }

  public static void injectSDCardHelper(SDCardTestActivity instance,
      StorageManager storageManager) {
    instance.mSDCardHelper = storageManager;
  }
}
