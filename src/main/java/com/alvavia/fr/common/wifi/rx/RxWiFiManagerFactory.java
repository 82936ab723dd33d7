/*
 * Builds RxWiFiManager instances for Dagger: it creates one with the no-argument constructor, then
 * fills its context and Wi‑Fi wrapper through the injector.
 */
package com.alvavia.fr.common.wifi.rx;

import android.content.Context;

import com.alvavia.fr.common.wifi.WifiManagerWrapper;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class RxWiFiManagerFactory implements Factory<RxWiFiManager> {
    private final Provider<Context> contextProvider;
    private final Provider<WifiManagerWrapper> wifiLayerProvider;

    public RxWiFiManagerFactory(
            Provider<Context> contextProvider, Provider<WifiManagerWrapper> wifiLayerProvider) {
        this.contextProvider = contextProvider;
        this.wifiLayerProvider = wifiLayerProvider;
    }

    @Override
    public RxWiFiManager get() {
        // Each call builds a new instance and pulls fresh values from both providers; any sharing
        // of instances depends on how the providers are scoped.
        RxWiFiManager rxWiFiManager = new RxWiFiManager();
        RxWiFiManagerInjector.setContext(rxWiFiManager, contextProvider.get());
        RxWiFiManagerInjector.setWifiLayer(rxWiFiManager, wifiLayerProvider.get());
        return rxWiFiManager;
    }

    /**
     * Static entry point that does the same as the constructor.
     */
    public static RxWiFiManagerFactory create(
            Provider<Context> contextProvider, Provider<WifiManagerWrapper> wifiLayerProvider) {
        return new RxWiFiManagerFactory(contextProvider, wifiLayerProvider);
    }
}
