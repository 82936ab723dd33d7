package com.alvavia.fr.app.ui.flow.mirror;

import com.alvavia.fr.app.cmpts.CameraUrlBuilder;
import com.alvavia.fr.app.cmpts.DebugSettings;
import com.alvavia.fr.app.ui.flow.mirror.display.DisplayPresenter;
import com.alvavia.fr.app.ui.flow.mirror.download.DownloadHandler;
import com.alvavia.fr.app.cmpts.transfer.TransferManager;
import com.alvavia.fr.common.services.FRHttpApiService;

import dagger.internal.Factory;
import de.greenrobot.event.EventBus;

import javax.inject.Provider;

/**
 * Dagger factory for MirrorPresenter. It holds only providers and caches nothing, so every get()
 * yields a new presenter.
 */
public final class MirrorPresenterFactory implements Factory<MirrorPresenter> {
    private final Provider<DisplayPresenter> displayPresenterProvider;

    private final Provider<EventBus> eventBusProvider;

    private final Provider<DownloadHandler> downloadPresenterProvider;

    private final Provider<TransferManager> transferPresenterProvider;

    private final Provider<CameraUrlBuilder> sessionProvider;

    private final Provider<FRHttpApiService> apiServiceProvider;

    private final Provider<DebugSettings> scanPresenterProvider;

    public MirrorPresenterFactory(Provider<DisplayPresenter> displayPresenterProvider, Provider<EventBus> eventBusProvider, Provider<DownloadHandler> downloadPresenterProvider, Provider<TransferManager> transferPresenterProvider, Provider<CameraUrlBuilder> sessionProvider, Provider<FRHttpApiService> apiServiceProvider, Provider<DebugSettings> scanPresenterProvider) {
        this.displayPresenterProvider = displayPresenterProvider;
        this.eventBusProvider = eventBusProvider;
        this.downloadPresenterProvider = downloadPresenterProvider;
        this.transferPresenterProvider = transferPresenterProvider;
        this.sessionProvider = sessionProvider;
        this.apiServiceProvider = apiServiceProvider;
        this.scanPresenterProvider = scanPresenterProvider;
    }

    @Override
    public MirrorPresenter get() {
        // Every provider is queried on each call, so whether dependencies are shared is decided by
        // the providers, not here.
        return new MirrorPresenter(displayPresenterProvider.get(), eventBusProvider.get(), downloadPresenterProvider.get(), transferPresenterProvider.get(), sessionProvider.get(), apiServiceProvider.get(), scanPresenterProvider.get());
    }

    /**
     * Static entry point equivalent to calling the constructor.
     */
    public static MirrorPresenterFactory create(Provider<DisplayPresenter> displayPresenterProvider, Provider<EventBus> eventBusProvider, Provider<DownloadHandler> downloadPresenterProvider, Provider<TransferManager> transferPresenterProvider, Provider<CameraUrlBuilder> sessionProvider, Provider<FRHttpApiService> apiServiceProvider, Provider<DebugSettings> scanPresenterProvider) {
        return new MirrorPresenterFactory(displayPresenterProvider, eventBusProvider, downloadPresenterProvider, transferPresenterProvider, sessionProvider, apiServiceProvider, scanPresenterProvider);
    }
}
