/*
 * Dagger factory that builds a new TransferSession on each get from a Context, TransferManager and
 * EventBus provider, passed in constructor order; create is the same as calling the constructor.
 */
package com.alvavia.fr.app.ui.flow.mirror.download;

import android.content.Context;

import com.alvavia.fr.app.cmpts.transfer.TransferManager;

import javax.inject.Provider;

import dagger.internal.Factory;
import de.greenrobot.event.EventBus;

public final class TransferSessionFactory implements Factory<TransferSession> {

    private final Provider<Context> contextProvider;

    private final Provider<TransferManager> transferManagerProvider;

    private final Provider<EventBus> eventBusProvider;

    public TransferSessionFactory(
            Provider<Context> contextProvider,
            Provider<TransferManager> transferManagerProvider,
            Provider<EventBus> eventBusProvider) {
        this.contextProvider = contextProvider;
        this.transferManagerProvider = transferManagerProvider;
        this.eventBusProvider = eventBusProvider;
    }

    /**
     * Every call makes a new session, so each caller must call setTask and start on its own
     * instance.
     */
    @Override
    public TransferSession get() {
        return new TransferSession(
                contextProvider.get(),
                transferManagerProvider.get(),
                eventBusProvider.get());
    }

    /**
     * Stores the providers without calling them; they are first used in get.
     */
    public static TransferSessionFactory create(
            Provider<Context> contextProvider,
            Provider<TransferManager> transferManagerProvider,
            Provider<EventBus> eventBusProvider) {
        return new TransferSessionFactory(
                contextProvider,
                transferManagerProvider,
                eventBusProvider);
    }
}
