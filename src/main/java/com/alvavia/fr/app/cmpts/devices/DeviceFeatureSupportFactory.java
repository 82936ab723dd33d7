package com.alvavia.fr.app.cmpts.devices;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceFeatureSupportFactory implements Factory<DeviceFeatureSupport> {
    private final Provider<DevicePreference> devicePreferenceProvider;

    public DeviceFeatureSupportFactory(Provider<DevicePreference> devicePreferenceProvider) {
        this.devicePreferenceProvider = devicePreferenceProvider;
    }

    @Override
    public DeviceFeatureSupport get() {
        return new DeviceFeatureSupport(devicePreferenceProvider.get());
    }

    public static DeviceFeatureSupportFactory create(Provider<DevicePreference> devicePreferenceProvider) {
        return new DeviceFeatureSupportFactory(devicePreferenceProvider);
    }
}
