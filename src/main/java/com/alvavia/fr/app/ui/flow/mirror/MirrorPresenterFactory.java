/*
 * Builds a MirrorPresenter from seven providers, one for each constructor argument: display
 * presenter, event bus, download handler, transfer manager, camera session, API service and debug
 * settings. Each get call asks every provider for its current value and passes the values in
 * constructor order. Whether parts are shared between presenters is therefore decided by the
 * providers, not here. The static create method is shorthand for the constructor.
 */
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

public final class MirrorPresenterFactory implements Factory<MirrorPresenter> {
    private final Provider<DisplayPresenter> displayPresenterProvider;

    private final Provider<EventBus> eventBusProvider;

    private final Provider<DownloadHandler> downloadHandlerProvider;

    private final Provider<TransferManager> transferManagerProvider;

    private final Provider<CameraUrlBuilder> sessionProvider;

    private final Provider<FRHttpApiService> apiServiceProvider;

    private final Provider<DebugSettings> debugSettingsProvider;

    /**
     * The providers are only stored here and not called, so nothing is built until get runs.
     */
    public MirrorPresenterFactory(Provider<DisplayPresenter> displayPresenterProvider, Provider<EventBus> eventBusProvider, Provider<DownloadHandler> downloadHandlerProvider, Provider<TransferManager> transferManagerProvider, Provider<CameraUrlBuilder> sessionProvider, Provider<FRHttpApiService> apiServiceProvider, Provider<DebugSettings> debugSettingsProvider) {
        this.displayPresenterProvider = displayPresenterProvider;
        this.eventBusProvider = eventBusProvider;
        this.downloadHandlerProvider = downloadHandlerProvider;
        this.transferManagerProvider = transferManagerProvider;
        this.sessionProvider = sessionProvider;
        this.apiServiceProvider = apiServiceProvider;
        this.debugSettingsProvider = debugSettingsProvider;
    }

    @Override
    public MirrorPresenter get() {
        // The providers are called left to right on every get. Two calls can therefore yield
        // presenters with different dependencies wherever a provider returns new instances, such
        // as an API service backed by createApiService.
        return new MirrorPresenter(displayPresenterProvider.get(), eventBusProvider.get(), downloadHandlerProvider.get(), transferManagerProvider.get(), sessionProvider.get(), apiServiceProvider.get(), debugSettingsProvider.get());
    }

    public static MirrorPresenterFactory create(Provider<DisplayPresenter> displayPresenterProvider, Provider<EventBus> eventBusProvider, Provider<DownloadHandler> downloadHandlerProvider, Provider<TransferManager> transferManagerProvider, Provider<CameraUrlBuilder> sessionProvider, Provider<FRHttpApiService> apiServiceProvider, Provider<DebugSettings> debugSettingsProvider) {
        return new MirrorPresenterFactory(displayPresenterProvider, eventBusProvider, downloadHandlerProvider, transferManagerProvider, sessionProvider, apiServiceProvider, debugSettingsProvider);
    }
}
