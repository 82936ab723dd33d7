/*
 * Builds gallery item presenters from seven providers, one for each dependency. get creates a
 * presenter with the no-argument constructor and fills each field through
 * GalleryItemPresenterInjector in a fixed order. newInstance creates a bare presenter with nothing
 * injected; GalleryItemComponent uses it and then sets the same seven fields itself from the root
 * component. When a dependency is added or removed, both paths must change together.
 */
package com.alvavia.fr.app.ui.newgallery.item;

import com.alvavia.fr.app.cmpts.activitydownload.ActivityDownloadController;
import com.alvavia.fr.app.cmpts.devices.DeviceFeatureSupport;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.app.cmpts.transfer.thumb.ThumbnailDownloader;
import com.alvavia.fr.app.ui.dialog.ActivityPreference;
import com.alvavia.fr.app.ui.mustard.base.lib.DeviceStateManager;
import com.alvavia.fr.common.ToastHelper;

import dagger.internal.Factory;

public final class GalleryItemPresenterFactory implements Factory<GalleryItemPresenter> {
    private javax.inject.Provider<ThumbnailDownloader> thumbnailDownloaderProvider;
    private javax.inject.Provider<ActivityDownloadController> activityDownloadProvider;
    private javax.inject.Provider<ToastHelper> toastHelperProvider;
    private javax.inject.Provider<FRMultiTextClientManager> textClientManagerProvider;
    private javax.inject.Provider<DeviceStateManager> stateMonitorProvider;
    private javax.inject.Provider<DeviceFeatureSupport> featureSupportProvider;
    private javax.inject.Provider<ActivityPreference> activityPreferenceProvider;

    /**
     * Only stores the providers and calls none of them; a null provider shows up only as a
     * NullPointerException the first time get uses it.
     */
    public GalleryItemPresenterFactory(javax.inject.Provider<ThumbnailDownloader> thumbnailDownloaderProvider,
            javax.inject.Provider<ActivityDownloadController> activityDownloadProvider,
            javax.inject.Provider<ToastHelper> toastHelperProvider,
            javax.inject.Provider<FRMultiTextClientManager> textClientManagerProvider,
            javax.inject.Provider<DeviceStateManager> stateMonitorProvider,
            javax.inject.Provider<DeviceFeatureSupport> featureSupportProvider,
            javax.inject.Provider<ActivityPreference> activityPreferenceProvider) {
        this.thumbnailDownloaderProvider = thumbnailDownloaderProvider;
        this.activityDownloadProvider = activityDownloadProvider;
        this.toastHelperProvider = toastHelperProvider;
        this.textClientManagerProvider = textClientManagerProvider;
        this.stateMonitorProvider = stateMonitorProvider;
        this.featureSupportProvider = featureSupportProvider;
        this.activityPreferenceProvider = activityPreferenceProvider;
    }

    @Override
    public GalleryItemPresenter get() {
        // Every provider is queried on each call, so whether two presenters share a dependency
        // instance depends on the provider, not on this factory.
        GalleryItemPresenter instance = new GalleryItemPresenter();
        GalleryItemPresenterInjector.setThumbnailDownloader(instance, thumbnailDownloaderProvider.get());
        GalleryItemPresenterInjector.setActivityDownloadController(instance, activityDownloadProvider.get());
        GalleryItemPresenterInjector.setMessageNotifier(instance, toastHelperProvider.get());
        GalleryItemPresenterInjector.setTextClientManager(instance, textClientManagerProvider.get());
        GalleryItemPresenterInjector.setStateMonitor(instance, stateMonitorProvider.get());
        GalleryItemPresenterInjector.setFeatureSupport(instance, featureSupportProvider.get());
        GalleryItemPresenterInjector.setActivityPreference(instance, activityPreferenceProvider.get());
        return instance;
    }

    /**
     * Static and needs no providers; whoever calls it must fill the presenter's fields before
     * using it.
     */
    public static GalleryItemPresenter newInstance() {
        return new GalleryItemPresenter();
    }
}
