/*
 * Supplies a NetworkMonitor to Dagger. Each get() asks the module's createNetworkMonitor for a
 * fresh result, passing the Context that the provider returns at that moment, and nothing is
 * cached here.
 */
package com.alvavia.fr.app;

import android.content.Context;

import com.alvavia.fr.app.cmpts.network.NetworkMonitor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideNetworkMonitorFactory implements Factory<NetworkMonitor> {
    private final App.AppModule appComponent;
    private final Provider<Context> contextProvider;

    public ProvideNetworkMonitorFactory(App.AppModule appComponent, Provider<Context> contextProvider) {
        this.appComponent = appComponent;
        this.contextProvider = contextProvider;
    }

    public NetworkMonitor provideNetworkMonitor() {
        // If the module returns null, this fails with a NullPointerException carrying this
        // message, so callers never receive null.
        return Preconditions.checkNotNull(this.appComponent.createNetworkMonitor(this.contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ProvideNetworkMonitorFactory create(App.AppModule appComponent, Provider<Context> contextProvider) {
        return new ProvideNetworkMonitorFactory(appComponent, contextProvider);
    }

    @Override
    public NetworkMonitor get() {
        return provideNetworkMonitor();
    }
}
