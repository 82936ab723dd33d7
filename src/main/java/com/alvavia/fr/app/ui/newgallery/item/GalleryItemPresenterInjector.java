package com.alvavia.fr.app.ui.newgallery.item;

import com.alvavia.fr.app.cmpts.activitydownload.ActivityDownloadController;
import com.alvavia.fr.app.cmpts.devices.DeviceFeatureSupport;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.app.cmpts.transfer.thumb.ThumbnailDownloader;
import com.alvavia.fr.app.ui.dialog.ActivityPreference;
import com.alvavia.fr.app.ui.mustard.base.lib.DeviceStateManager;
import com.alvavia.fr.common.ToastHelper;

/**
 * Writes straight into the presenter's package-private fields, so these setters must stay in the
 * same package. No null check happens here; the component checks values before passing them in.
 */
public final class GalleryItemPresenterInjector {
    public static void setThumbnailDownloader(GalleryItemPresenter instance,
                                              ThumbnailDownloader thumbnailDownloader) {
        instance.thumbnailDownloader = thumbnailDownloader;
    }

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

    /**
     * The method name and the field name differ: this sets stateMonitor.
     */
    public static void setBcController(GalleryItemPresenter instance, DeviceStateManager stateMonitor) {
        instance.stateMonitor = stateMonitor;
    }

    public static void setDeviceController(GalleryItemPresenter instance,
                                           DeviceFeatureSupport deviceManager) {
        instance.deviceManager = deviceManager;
    }

    public static void setConnectionHelper(GalleryItemPresenter instance,
                                           ActivityPreference connectionHelper) {
        instance.connectionHelper = connectionHelper;
    }
}
