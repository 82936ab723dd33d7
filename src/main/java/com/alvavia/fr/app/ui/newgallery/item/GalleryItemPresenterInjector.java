/*
 * Static setters that assign each of the presenter's seven dependencies straight into its fields,
 * so those fields must be reachable from this package. GalleryItemPresenterFactory.get and
 * GalleryItemComponent.injectPresenter both call all seven in the same order, right after creating
 * the presenter with its no-argument constructor. None of the setters checks its argument; the
 * component does its null checks before calling them.
 */
package com.alvavia.fr.app.ui.newgallery.item;

import com.alvavia.fr.app.cmpts.activitydownload.ActivityDownloadController;
import com.alvavia.fr.app.cmpts.devices.DeviceFeatureSupport;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.app.cmpts.transfer.thumb.ThumbnailDownloader;
import com.alvavia.fr.app.ui.dialog.ActivityPreference;
import com.alvavia.fr.app.ui.mustard.base.lib.DeviceStateManager;
import com.alvavia.fr.common.ToastHelper;

public final class GalleryItemPresenterInjector {
    public static void setThumbnailDownloader(GalleryItemPresenter instance,
                                              ThumbnailDownloader thumbnailDownloader) {
        instance.thumbnailDownloader = thumbnailDownloader;
    }

    /**
     * The parameter and the presenter field are both named activityDownloadManager, while the type
     * is ActivityDownloadController.
     */
    public static void setActivityDownloadController(GalleryItemPresenter instance,
                                                     ActivityDownloadController activityDownloadManager) {
        instance.activityDownloadManager = activityDownloadManager;
    }

    public static void setMessageNotifier(GalleryItemPresenter instance, ToastHelper messageNotifier) {
        instance.messageNotifier = messageNotifier;
    }

    public static void setTextClientManager(GalleryItemPresenter instance,
                                            FRMultiTextClientManager textClientManager) {
        instance.textClientManager = textClientManager;
    }

    public static void setStateMonitor(GalleryItemPresenter instance, DeviceStateManager stateMonitor) {
        instance.stateMonitor = stateMonitor;
    }

    public static void setFeatureSupport(GalleryItemPresenter instance,
                                           DeviceFeatureSupport featureSupport) {
        instance.featureSupport = featureSupport;
    }

    public static void setActivityPreference(GalleryItemPresenter instance,
                                           ActivityPreference activityPreference) {
        instance.activityPreference = activityPreference;
    }
}
