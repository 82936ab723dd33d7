package com.alvavia.fr.app.cmpts;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SyncTagStoreFactory implements Factory<SyncTagStore> {
    private final Provider<Context> contextProvider;

    public SyncTagStoreFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static SyncTagStoreFactory create(Provider<Context> contextProvider) {
        return new SyncTagStoreFactory(contextProvider);
    }

    @Override
    public SyncTagStore get() {
        return new SyncTagStore(contextProvider.get());
    }
}
