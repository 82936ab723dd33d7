/*
 * Dagger factory that builds a DebugSettings from the Context provider. Each get() constructs a
 * new instance and nothing is cached here, so every instance opens the same "debug" store name.
 */
package com.alvavia.fr.app.cmpts;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DebugSettingsFactory implements Factory<DebugSettings> {
    private final Provider<Context> contextProvider;

    public DebugSettingsFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public DebugSettings provideDebugSettings() {
        return new DebugSettings(contextProvider.get());
    }

    public static DebugSettingsFactory create(Provider<Context> contextProvider) {
        return new DebugSettingsFactory(contextProvider);
    }

    @Override
    public DebugSettings get() {
        return provideDebugSettings();
    }
}
