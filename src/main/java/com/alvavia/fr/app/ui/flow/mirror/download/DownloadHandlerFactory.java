/*
 * Dagger Factory that builds a DownloadHandler from seven Providers, one for each constructor
 * argument. get() calls every provider's get() and passes the results in constructor order, so
 * each call returns a new DownloadHandler. Whether the objects inside are shared depends only on
 * what each provider hands back. create is a static shortcut to the constructor, with the same
 * argument list, for generated component code to call.
 */
package com.alvavia.fr.app.ui.flow.mirror.download;

import android.app.Activity;

import com.alvavia.fr.app.cmpts.CameraUrlBuilder;
import com.alvavia.fr.app.cmpts.transfer.TransferManager;
import com.alvavia.fr.app.ui.flow.mirror.download.single.SingleDownloadController;
import com.alvavia.fr.app.ui.flow.mirror.download.single.SingleSharePresenter;

import javax.inject.Provider;

import dagger.internal.Factory;
import de.greenrobot.event.EventBus;

public final class DownloadHandlerFactory implements Factory<DownloadHandler> {

    /**
     * Each provider is read only inside get(), never in the constructor, so no dependency is
     * created until a handler is requested.
     */
    private final Provider<EventBus> eventBusProvider;
    private final Provider<TransferManager> transferManagerProvider;
    private final Provider<CameraUrlBuilder> configProvider;
    private final Provider<Activity> activityProvider;
    private final Provider<SharePresenter> sharePresenterProvider;
    /**
     * Feeds the SingleDownloadController argument, which DownloadHandler uses for small
     * single-file downloads.
     */
    private final Provider<SingleDownloadController> singleDownloadProvider;
    private final Provider<SingleSharePresenter> singleShareProvider;

    public DownloadHandlerFactory(
            Provider<EventBus> eventBusProvider,
            Provider<TransferManager> transferManagerProvider,
            Provider<CameraUrlBuilder> configProvider,
            Provider<Activity> activityProvider,
            Provider<SharePresenter> sharePresenterProvider,
            Provider<SingleDownloadController> singleDownloadProvider,
            Provider<SingleSharePresenter> singleShareProvider) {
        this.eventBusProvider = eventBusProvider;
        this.transferManagerProvider = transferManagerProvider;
        this.configProvider = configProvider;
        this.activityProvider = activityProvider;
        this.sharePresenterProvider = sharePresenterProvider;
        this.singleDownloadProvider = singleDownloadProvider;
        this.singleShareProvider = singleShareProvider;
    }

    @Override
    public DownloadHandler get() {
        // The argument order must match DownloadHandler's constructor: bus, transfer manager, URL
        // builder, activity, share presenter, single-download controller, single-share presenter.
        return new DownloadHandler(
                eventBusProvider.get(),
                transferManagerProvider.get(),
                configProvider.get(),
                activityProvider.get(),
                sharePresenterProvider.get(),
                singleDownloadProvider.get(),
                singleShareProvider.get()
        );
    }

    public static DownloadHandlerFactory create(
            Provider<EventBus> eventBusProvider,
            Provider<TransferManager> transferManagerProvider,
            Provider<CameraUrlBuilder> configProvider,
            Provider<Activity> activityProvider,
            Provider<SharePresenter> sharePresenterProvider,
            Provider<SingleDownloadController> singleDownloadProvider,
            Provider<SingleSharePresenter> singleShareProvider) {
        return new DownloadHandlerFactory(eventBusProvider, transferManagerProvider, configProvider, activityProvider, sharePresenterProvider, singleDownloadProvider, singleShareProvider);
    }
}
