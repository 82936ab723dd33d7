package com.alvavia.fr.app.cmpts.rx;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

@Module
public class ScanCacheModule {

    @Provides
    @Singleton
    ScanCache provideScanCache(Context context, BluetoothAdapter bluetoothAdapter) {
        return new ScanCache(context, bluetoothAdapter);
    }
}
