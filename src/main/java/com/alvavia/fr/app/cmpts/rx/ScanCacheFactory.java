package com.alvavia.fr.app.cmpts.rx;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ScanCacheFactory implements Factory<ScanCache> {
    private final ScanCacheModule module;

    private final Provider<Context> contextProvider;

    private final Provider<BluetoothAdapter> bluetoothAdapterProvider;

    public ScanCacheFactory(ScanCacheModule module,
                            Provider<Context> contextProvider,
                            Provider<BluetoothAdapter> bluetoothAdapterProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.bluetoothAdapterProvider = bluetoothAdapterProvider;
    }

    @Override
    public ScanCache get() {
        return Preconditions.checkNotNull(
                module.provideScanCache(contextProvider.get(), bluetoothAdapterProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ScanCacheFactory create(ScanCacheModule module,
                                          Provider<Context> contextProvider,
                                          Provider<BluetoothAdapter> bluetoothAdapterProvider) {
        return new ScanCacheFactory(module, contextProvider, bluetoothAdapterProvider);
    }
}
