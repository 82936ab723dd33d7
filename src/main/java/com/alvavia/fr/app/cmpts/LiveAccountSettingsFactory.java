package com.alvavia.fr.app.cmpts;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LiveAccountSettingsFactory implements Factory<LiveAccountSettings> {
    private final Provider<Context> contextProvider;

    public LiveAccountSettingsFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static LiveAccountSettingsFactory create(Provider<Context> contextProvider) {
        return new LiveAccountSettingsFactory(contextProvider);
    }

    @Override
    public LiveAccountSettings get() {
        return new LiveAccountSettings(contextProvider.get());
    }
}
