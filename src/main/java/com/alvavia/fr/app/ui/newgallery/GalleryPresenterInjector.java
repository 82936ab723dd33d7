/*
 * Writes dependencies into a GalleryViewerPresenter's fields from outside that class, which works
 * because those fields are reachable within this package. Each setter casts its Object argument to
 * GalleryViewerPresenter, so passing anything else throws ClassCastException. Values are stored as
 * given, null included.
 */
package com.alvavia.fr.app.ui.newgallery;

import com.alvavia.fr.app.cmpts.DebugSettings;
import com.alvavia.fr.app.cmpts.activitydownload.ActivityDownloadController;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.common.ToastHelper;
import com.alvavia.fr.greendao.LocalActivityDao;

public final class GalleryPresenterInjector {
  public static void setLocalActivityDao(Object presenter, LocalActivityDao activityDao) {
    ((GalleryViewerPresenter) presenter).activityDao = (activityDao);
  }

  public static void setTextClientManager(Object presenter, FRMultiTextClientManager clientManager) {
    ((GalleryViewerPresenter) presenter).clientManager = (clientManager);
  }

  public static void setActivityDownloadManager(Object presenter, ActivityDownloadController downloadManager) {
    ((GalleryViewerPresenter) presenter).downloadManager = (downloadManager);
  }

  public static void setDebugPreference(Object presenter, DebugSettings config) {
    ((GalleryViewerPresenter) presenter).config = (config);
  }

  public static void setAppToast(Object presenter, ToastHelper toaster) {
    ((GalleryViewerPresenter) presenter).toaster = (toaster);
  }
}
