package com.alvavia.fr.app.ui.newgallery.item;

import com.alvavia.fr.app.cmpts.activitydownload.ActivityDownloadController;
import com.alvavia.fr.app.cmpts.devices.DeviceFeatureSupport;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.app.cmpts.transfer.thumb.ThumbnailDownloader;
import com.alvavia.fr.app.ui.dialog.ActivityPreference;
import com.alvavia.fr.app.ui.mustard.base.lib.DeviceStateManager;
import com.alvavia.fr.common.ToastHelper;

import dagger.internal.Factory;

/**
 * Provider-based factory for the presenter. The component does not use get(); it calls newInstance
 * and then fills the fields itself with the same setters.
 */
public final class GalleryItemPresenterFactory implements Factory<GalleryItemPresenter> {
    private javax.inject.Provider<ThumbnailDownloader> transferControllerProvider;
    private javax.inject.Provider<ActivityDownloadController> activityDownloadProvider;
    private javax.inject.Provider<ToastHelper> commonControllerProvider;
    private javax.inject.Provider<FRMultiTextClientManager> textClientManagerProvider;
    private javax.inject.Provider<DeviceStateManager> bcControllerProvider;
    private javax.inject.Provider<DeviceFeatureSupport> deviceControllerProvider;
    private javax.inject.Provider<ActivityPreference> appUiControllerProvider;

    public GalleryItemPresenterFactory(javax.inject.Provider<ThumbnailDownloader> transferControllerProvider,
            javax.inject.Provider<ActivityDownloadController> activityDownloadProvider,
            javax.inject.Provider<ToastHelper> commonControllerProvider,
            javax.inject.Provider<FRMultiTextClientManager> textClientManagerProvider,
            javax.inject.Provider<DeviceStateManager> bcControllerProvider,
            javax.inject.Provider<DeviceFeatureSupport> deviceControllerProvider,
            javax.inject.Provider<ActivityPreference> appUiControllerProvider) {
        this.transferControllerProvider = transferControllerProvider;
        this.activityDownloadProvider = activityDownloadProvider;
        this.commonControllerProvider = commonControllerProvider;
        this.textClientManagerProvider = textClientManagerProvider;
        this.bcControllerProvider = bcControllerProvider;
        this.deviceControllerProvider = deviceControllerProvider;
        this.appUiControllerProvider = appUiControllerProvider;
    }

    @Override
    public GalleryItemPresenter get() {
        GalleryItemPresenter instance = new GalleryItemPresenter();
        GalleryItemPresenterInjector.setThumbnailDownloader(instance, transferControllerProvider.get());
        GalleryItemPresenterInjector.setActivityDownloadController(instance, activityDownloadProvider.get());
        GalleryItemPresenterInjector.setMessageNotifier(instance, commonControllerProvider.get());
        GalleryItemPresenterInjector.setTextClientManager(instance, textClientManagerProvider.get());
        GalleryItemPresenterInjector.setBcController(instance, bcControllerProvider.get());
        GalleryItemPresenterInjector.setDeviceController(instance, deviceControllerProvider.get());
        GalleryItemPresenterInjector.setConnectionHelper(instance, appUiControllerProvider.get());
        return instance;
    }

    /**
     * Returns a presenter with every dependency still unset. Callers must run the
     * GalleryItemPresenterInjector setters before use, as the component's injectPresenter does.
     */
    public static GalleryItemPresenter newInstance() {
        return new GalleryItemPresenter();
    }
}
