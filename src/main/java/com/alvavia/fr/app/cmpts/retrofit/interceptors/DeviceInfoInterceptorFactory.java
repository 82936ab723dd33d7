/*
 * Dagger factory that builds a new DeviceInfoInterceptor on each get(). It reads the
 * DevicePreference from its provider at that moment.
 */
package com.alvavia.fr.app.cmpts.retrofit.interceptors;

import com.alvavia.fr.app.cmpts.devices.DevicePreference;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DeviceInfoInterceptorFactory implements Factory<DeviceInfoInterceptor> {

    private final Provider<DevicePreference> devicePreferenceProvider;

    @Override
    public DeviceInfoInterceptor get() {
        return create();
    }

    public DeviceInfoInterceptorFactory(Provider<DevicePreference> devicePreferenceProvider) {
        this.devicePreferenceProvider = devicePreferenceProvider;
    }

    public DeviceInfoInterceptor create() {
        // Each construction also registers the new interceptor as a listener on the preference
        // store.
        return new DeviceInfoInterceptor(devicePreferenceProvider.get());
    }

    public static DeviceInfoInterceptorFactory create(Provider<DevicePreference> devicePreferenceProvider) {
        return new DeviceInfoInterceptorFactory(devicePreferenceProvider);
    }
}
