package com.alvavia.fr.app.cmpts.storage;

import android.content.Context;

import com.alvavia.fr.app.cmpts.StorageSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StorageManagerFactory implements Factory<StorageManager> {
    private final Provider<Context> contextProvider;

    private final Provider<StorageSettings> settingsProvider;

    public StorageManagerFactory(Provider<Context> contextProvider, Provider<StorageSettings> settingsProvider) {
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public StorageManager get() {
        return new StorageManager(contextProvider.get(), settingsProvider.get());
    }

    public static StorageManagerFactory create(Provider<Context> contextProvider, Provider<StorageSettings> settingsProvider) {
        return new StorageManagerFactory(contextProvider, settingsProvider);
    }
}
