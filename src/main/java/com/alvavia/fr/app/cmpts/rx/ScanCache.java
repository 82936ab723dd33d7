package com.alvavia.fr.app.cmpts.rx;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import com.alvavia.fr.app.cmpts.devices.scan.BluetoothDeviceScanResult;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import rx.Observable;

/**
 * A BleScanner that remembers the devices it has found, one entry per real address: a new scan
 * first replays the remembered devices, then the live results. clear() forgets them all.
 */
public class ScanCache extends BleScanner {
    private final Map<String, BluetoothDeviceScanResult> results = new LinkedHashMap<>();

    public ScanCache(Context context, BluetoothAdapter bluetoothAdapter) {
        super(context, bluetoothAdapter);
    }

    @Override
    public Observable<BluetoothDeviceScanResult> scanDevices() {
        return Observable.defer(() -> {
            ArrayList<BluetoothDeviceScanResult> cached;
            synchronized (results) {
                cached = new ArrayList<>(results.values());
            }
            return Observable.from(cached).concatWith(super.scanDevices().doOnNext(result -> {
                synchronized (results) {
                    results.put(result.realAddress(), result);
                }
            }));
        });
    }

    public void clear() {
        synchronized (results) {
            results.clear();
        }
    }
}
