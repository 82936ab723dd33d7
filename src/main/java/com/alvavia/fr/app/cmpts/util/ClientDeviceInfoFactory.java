package com.alvavia.fr.app.cmpts.util;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Provides the client's {@link DeviceInfo}.
 */
public final class ClientDeviceInfoFactory implements Factory<DeviceInfo> {
    private final Provider<Context> contextProvider;

    private final Provider<PermissionChecker> utilProvider;

    public ClientDeviceInfoFactory(Provider<Context> contextProvider, Provider<PermissionChecker> utilProvider) {
        this.contextProvider = contextProvider;
        this.utilProvider = utilProvider;
    }

    @Override
    public DeviceInfo get() {
        return new DeviceInfo(contextProvider.get(), utilProvider.get());
    }

    public static ClientDeviceInfoFactory create(Provider<Context> contextProvider, Provider<PermissionChecker> utilProvider) {
        return new ClientDeviceInfoFactory(contextProvider, utilProvider);
    }
}
