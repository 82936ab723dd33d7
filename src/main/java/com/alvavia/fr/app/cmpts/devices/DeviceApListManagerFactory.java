package com.alvavia.fr.app.cmpts.devices;

import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceApListManagerFactory implements Factory<DeviceApListManager> {
    private final Provider<FRMultiTextClientManager> textClientManagerProvider;

    public DeviceApListManagerFactory(Provider<FRMultiTextClientManager> textClientManagerProvider) {
        this.textClientManagerProvider = textClientManagerProvider;
    }

    @Override
    public DeviceApListManager get() {
        return new DeviceApListManager(textClientManagerProvider.get());
    }

    public static DeviceApListManagerFactory create(Provider<FRMultiTextClientManager> textClientManagerProvider) {
        return new DeviceApListManagerFactory(textClientManagerProvider);
    }
}
