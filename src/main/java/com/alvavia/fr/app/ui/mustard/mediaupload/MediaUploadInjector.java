/*
 * Static setters that write a media upload manager and a toast helper straight into
 * MediaUploadActivity's package-visible fields, used by the component's inject path.
 */
package com.alvavia.fr.app.ui.mustard.mediaupload;

import com.alvavia.fr.app.cmpts.devices.mediaupload.MediaUploadManager;
import com.alvavia.fr.common.ToastHelper;

public final class MediaUploadInjector {
  public static void injectMediaUploadManager(MediaUploadActivity instance,
      MediaUploadManager mMediaUploadManager) {
    instance.mMediaUploadManager = mMediaUploadManager;
  }

  public static void injectAppToast(MediaUploadActivity instance, ToastHelper mAppToast) {
    instance.mAppToast = mAppToast;
  }
}
