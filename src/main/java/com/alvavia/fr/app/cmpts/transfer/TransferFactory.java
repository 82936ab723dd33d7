/*
 * Builds TransferTask objects for the dependency injection graph. Each call to get() or create()
 * takes a TransferDao, an EventBus and a Context from the three providers and passes them, in that
 * order, to the TransferTask constructor. Whether those objects are shared between tasks is up to
 * the providers, not this factory. newInstance is a static shortcut for the constructor.
 */
package com.alvavia.fr.app.cmpts.transfer;

import android.content.Context;

import com.alvavia.fr.greendao.TransferDao;

import dagger.internal.Factory;
import de.greenrobot.event.EventBus;
import javax.inject.Provider;

public final class TransferFactory implements Factory<TransferTask> {
    private final Provider<TransferDao> transferDaoProvider;
    private final Provider<EventBus> eventBusProvider;
    private final Provider<Context> contextProvider;

    /**
     * Delegates to create(), so both entry points build a task the same way and neither caches
     * one.
     */
    @Override
    public TransferTask get() {
        return create();
    }

    public TransferFactory(Provider<TransferDao> transferDaoProvider, Provider<EventBus> eventBusProvider, Provider<Context> contextProvider) {
        this.transferDaoProvider = transferDaoProvider;
        this.eventBusProvider = eventBusProvider;
        this.contextProvider = contextProvider;
    }

    public TransferTask create() {
        return new TransferTask(transferDaoProvider.get(), eventBusProvider.get(), contextProvider.get());
    }

    public static TransferFactory newInstance(Provider<TransferDao> transferDaoProvider, Provider<EventBus> eventBusProvider, Provider<Context> contextProvider) {
        return new TransferFactory(transferDaoProvider, eventBusProvider, contextProvider);
    }
}
