/*
 * Dagger factory that builds TransferPresenter instances from four providers, one for each
 * constructor argument; the static create method is the same as calling the constructor.
 */
package com.alvavia.fr.app.ui.flow.mirror.download;

import com.alvavia.fr.app.cmpts.CameraUrlBuilder;
import com.alvavia.fr.app.cmpts.transfer.TransferManager;
import com.alvavia.fr.greendao.TransferDao;

import javax.inject.Provider;

import dagger.internal.Factory;
import de.greenrobot.event.EventBus;

/**
 * Builds a new TransferPresenter on every get(), with nothing cached. Providers are resolved at
 * get() time, not when the factory is built.
 */
public final class TransferPresenterFactory implements Factory<TransferPresenter> {

    private final Provider<EventBus> eventBusProvider;

    private final Provider<TransferManager> transferManagerProvider;

    private final Provider<TransferDao> transferDaoProvider;

    private final Provider<CameraUrlBuilder> sessionProvider;

    /**
     * Only stores the providers, so a null provider fails in get, not here.
     */
    public TransferPresenterFactory(
            Provider<EventBus> eventBusProvider,
            Provider<TransferManager> transferManagerProvider,
            Provider<TransferDao> transferDaoProvider,
            Provider<CameraUrlBuilder> sessionProvider) {
        this.eventBusProvider = eventBusProvider;
        this.transferManagerProvider = transferManagerProvider;
        this.transferDaoProvider = transferDaoProvider;
        this.sessionProvider = sessionProvider;
    }

    /**
     * Because each get calls every provider again, whether presenters share an EventBus,
     * TransferManager, DAO or CameraUrlBuilder depends only on what those providers return.
     */
    @Override
    public TransferPresenter get() {
        // The argument order must match the TransferPresenter constructor: eventBus,
        // transferManager, transferDao, session.
        return new TransferPresenter(
                eventBusProvider.get(),
                transferManagerProvider.get(),
                transferDaoProvider.get(),
                sessionProvider.get());
    }

    public static TransferPresenterFactory create(
            Provider<EventBus> eventBusProvider,
            Provider<TransferManager> transferManagerProvider,
            Provider<TransferDao> transferDaoProvider,
            Provider<CameraUrlBuilder> sessionProvider) {
        return new TransferPresenterFactory(
                eventBusProvider,
                transferManagerProvider,
                transferDaoProvider,
                sessionProvider);
    }
}
