package com.alvavia.fr.app.ui.flow.mirror.download;

import com.alvavia.fr.app.cmpts.CameraUrlBuilder;
import com.alvavia.fr.app.cmpts.transfer.TransferManager;
import com.alvavia.fr.greendao.TransferDao;

import javax.inject.Provider;

import dagger.internal.Factory;
import de.greenrobot.event.EventBus;

/**
 * Builds a new DownloadPresenter2 on every get(), with nothing cached. Providers are resolved at
 * get() time, not when the factory is built.
 */
public final class DownloadPresenterFactory implements Factory<DownloadPresenter2> {

    private final Provider<EventBus> eventBusProvider;

    private final Provider<TransferManager> transferManagerProvider;

    private final Provider<TransferDao> transferDaoProvider;

    private final Provider<CameraUrlBuilder> appComponentsProvider;

    public DownloadPresenterFactory(
            Provider<EventBus> eventBusProvider,
            Provider<TransferManager> transferManagerProvider,
            Provider<TransferDao> transferDaoProvider,
            Provider<CameraUrlBuilder> appComponentsProvider) {
        this.eventBusProvider = eventBusProvider;
        this.transferManagerProvider = transferManagerProvider;
        this.transferDaoProvider = transferDaoProvider;
        this.appComponentsProvider = appComponentsProvider;
    }

    @Override
    public DownloadPresenter2 get() {
        // The argument order must match the DownloadPresenter2 constructor: eventBus,
        // transferManager, transferDao, appComponents.
        return new DownloadPresenter2(
                eventBusProvider.get(),
                transferManagerProvider.get(),
                transferDaoProvider.get(),
                appComponentsProvider.get());
    }

    /**
     * Same as calling the constructor, with the same argument order.
     */
    public static DownloadPresenterFactory create(
            Provider<EventBus> eventBusProvider,
            Provider<TransferManager> transferManagerProvider,
            Provider<TransferDao> transferDaoProvider,
            Provider<CameraUrlBuilder> appComponentsProvider) {
        return new DownloadPresenterFactory(
                eventBusProvider,
                transferManagerProvider,
                transferDaoProvider,
                appComponentsProvider);
    }
}
