/*
 * Dagger factory for StorageSettings. Each get() builds a new instance from the Context supplied
 * at that moment, and nothing is cached here.
 */
package com.alvavia.fr.app.cmpts;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StorageSettingsFactory implements Factory<StorageSettings> {
    private final Provider<Context> contextProvider;

    public StorageSettingsFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public StorageSettings provideStorageSettings() {
        return new StorageSettings(contextProvider.get());
    }

    public static StorageSettingsFactory create(Provider<Context> contextProvider) {
        return new StorageSettingsFactory(contextProvider);
    }

    @Override
    public StorageSettings get() {
        return provideStorageSettings();
    }
}
