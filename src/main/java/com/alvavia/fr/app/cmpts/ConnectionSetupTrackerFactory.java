package com.alvavia.fr.app.cmpts;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConnectionSetupTrackerFactory implements Factory<ConnectionSetupTracker> {
    private final Provider<Context> contextProvider;

    public ConnectionSetupTrackerFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static ConnectionSetupTrackerFactory create(Provider<Context> contextProvider) {
        return new ConnectionSetupTrackerFactory(contextProvider);
    }

    @Override
    public ConnectionSetupTracker get() {
        return new ConnectionSetupTracker(contextProvider.get());
    }
}
