/*
 * Assigns the gallery viewer activity's presenter, device state manager, debug settings and toast
 * helper from outside the class. Only injectPresenter casts: its Object argument must be a
 * GalleryViewerPresenter, or a ClassCastException is thrown.
 */
package com.alvavia.fr.app.ui.newgallery;

import com.alvavia.fr.app.cmpts.DebugSettings;
import com.alvavia.fr.app.ui.mustard.base.lib.DeviceStateManager;
import com.alvavia.fr.common.ToastHelper;

public final class GalleryViewerInjector {
  public static void injectPresenter(GalleryViewerActivity instance, Object presenter) {
    instance.mPresenter = (GalleryViewerPresenter) presenter;
  }

  public static void injectDeviceStateManager(GalleryViewerActivity instance, DeviceStateManager deviceStateManager) {
    instance.mDeviceStateManager = (deviceStateManager);
  }

  public static void injectDebugPreference(GalleryViewerActivity instance, DebugSettings debugPreference) {
    instance.mDebugPreference = (debugPreference);
  }

  public static void injectAppToast(GalleryViewerActivity instance, ToastHelper appToast) {
    instance.mAppToast = (appToast);
  }
}
