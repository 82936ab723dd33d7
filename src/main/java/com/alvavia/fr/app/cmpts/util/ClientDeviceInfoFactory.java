package com.alvavia.fr.app.cmpts.util;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Provides the client's {@link DeviceInfo}.
 */
public final class ClientDeviceInfoFactory implements Factory<DeviceInfo> {
    private final Provider<Context> contextProvider;

    private final Provider<PermissionChecker> permissionCheckerProvider;

    public ClientDeviceInfoFactory(Provider<Context> contextProvider, Provider<PermissionChecker> permissionCheckerProvider) {
        this.contextProvider = contextProvider;
        this.permissionCheckerProvider = permissionCheckerProvider;
    }

    @Override
    public DeviceInfo get() {
        return new DeviceInfo(contextProvider.get(), permissionCheckerProvider.get());
    }

    public static ClientDeviceInfoFactory create(Provider<Context> contextProvider, Provider<PermissionChecker> permissionCheckerProvider) {
        return new ClientDeviceInfoFactory(contextProvider, permissionCheckerProvider);
    }
}
