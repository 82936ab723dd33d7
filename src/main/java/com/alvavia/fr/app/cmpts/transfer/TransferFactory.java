package com.alvavia.fr.app.cmpts.transfer;

import android.content.Context;

import com.alvavia.fr.greendao.TransferDao;

import dagger.internal.Factory;
import de.greenrobot.event.EventBus;
import javax.inject.Provider;

/**
 * Dagger factory that builds a new TransferTask on every get() or create(). Each call pulls fresh
 * values from the three providers.
 */
public final class TransferFactory implements Factory<TransferTask> {
    private final Provider<TransferDao> transferDao;
    private final Provider<EventBus> eventBus;
    private final Provider<Context> context;

    @Override
    public TransferTask get() {
        return create();
    }

    public TransferFactory(Provider<TransferDao> transferDao, Provider<EventBus> eventBus, Provider<Context> context) {
        this.transferDao = transferDao;
        this.eventBus = eventBus;
        this.context = context;
    }

    public TransferTask create() {
        return new TransferTask(transferDao.get(), eventBus.get(), context.get());
    }

    public static TransferFactory newInstance(Provider<TransferDao> transferDao, Provider<EventBus> eventBus, Provider<Context> context) {
        return new TransferFactory(transferDao, eventBus, context);
    }
}
