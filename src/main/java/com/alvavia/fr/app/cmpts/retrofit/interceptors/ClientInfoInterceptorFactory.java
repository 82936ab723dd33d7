/*
 * Dagger factory that builds a new ClientInfoInterceptor on each get(), pulling all five
 * dependencies from their providers at that moment. Each instance built this way registers itself
 * as a listener on both preference stores in its constructor.
 */
package com.alvavia.fr.app.cmpts.retrofit.interceptors;

import android.content.Context;

import com.alvavia.fr.app.cmpts.DebugSettings;
import com.alvavia.fr.app.cmpts.devices.DevicePreference;
import com.alvavia.fr.app.cmpts.util.DeviceInfo;
import com.alvavia.fr.app.cmpts.util.ReleaseChannelHelper;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ClientInfoInterceptorFactory implements Factory<ClientInfoInterceptor> {

    private final Provider<Context> contextProvider;
    /**
     * Supplies the DeviceInfo whose values the interceptor reads once, during construction.
     */
    private final Provider<DeviceInfo> clientInfoProvider;
    private final Provider<DevicePreference> devicePreferenceProvider;
    private final Provider<DebugSettings> debugSettingsProvider;
    private final Provider<ReleaseChannelHelper> releaseChannelProvider;

    @Override
    public ClientInfoInterceptor get() {
        return create();
    }

    /**
     * Each provider is kept as given. It is only asked for a value when create() runs, not here.
     */
    public ClientInfoInterceptorFactory(Provider<Context> contextProvider, Provider<DeviceInfo> clientInfoProvider,Provider<DevicePreference> devicePreferenceProvider, Provider<DebugSettings> debugSettingsProvider, Provider<ReleaseChannelHelper> releaseChannelProvider) {
        this.contextProvider = contextProvider;
        this.clientInfoProvider = clientInfoProvider;
        this.devicePreferenceProvider = devicePreferenceProvider;
        this.debugSettingsProvider = debugSettingsProvider;
        this.releaseChannelProvider = releaseChannelProvider;
    }

    /**
     * get() delegates here, so every call constructs a new interceptor. The arguments follow the
     * constructor's order: context, device info, device preference, debug settings, release
     * channel helper.
     */
    public ClientInfoInterceptor create() {
        return new ClientInfoInterceptor(contextProvider.get(), clientInfoProvider.get(), devicePreferenceProvider.get(), debugSettingsProvider.get(), releaseChannelProvider.get());
    }

    public static ClientInfoInterceptorFactory create(Provider<Context> contextProvider, Provider<DeviceInfo> clientInfoProvider,Provider<DevicePreference> devicePreferenceProvider, Provider<DebugSettings> debugSettingsProvider, Provider<ReleaseChannelHelper> releaseChannelProvider) {
        // Static entry point that wraps the five providers in a factory.
        return new ClientInfoInterceptorFactory(contextProvider, clientInfoProvider,devicePreferenceProvider,debugSettingsProvider,releaseChannelProvider);
    }
}
