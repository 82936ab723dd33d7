package com.alvavia.fr.app.cmpts.rx;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.alvavia.fr.app.cmpts.devices.scan.BluetoothDeviceScanResult;
import com.alvavia.fr.app.cmpts.devices.scan.ImmutableBluetoothDeviceScanResult;

import java.util.Locale;

import rx.Observable;
import rx.subscriptions.Subscriptions;

/**
 * Scans for camera devices over BLE with the BluetoothAdapter it is given.
 *
 * A device is recognised by the manufacturer-specific data of its advertisement (AD type 0xFF):
 * after the two bytes of the company id come version, type, status, then the 6 bytes of the
 * device's real Bluetooth address. Advertisements without such data are skipped.
 */
public class BleScanner {
    private static final int AD_TYPE_MANUFACTURER = 0xFF;
    private static final int PAYLOAD_LENGTH = 2 + 3 + 6;

    protected final Context context;
    private final BluetoothAdapter bluetoothAdapter;

    public BleScanner(Context context, BluetoothAdapter bluetoothAdapter) {
        this.context = context;
        this.bluetoothAdapter = bluetoothAdapter;
    }

    /**
     * Emits each advertisement of a device until unsubscribed; unsubscribing stops the scan.
     * Fails at once when the phone has no adapter, when it is off, or when the scan cannot start.
     */
    public Observable<BluetoothDeviceScanResult> scanDevices() {
        return Observable.create(subscriber -> {
            if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
                subscriber.onError(new IllegalStateException("Bluetooth is not enabled"));
                return;
            }
            BluetoothAdapter.LeScanCallback callback = (device, rssi, scanRecord) -> {
                BluetoothDeviceScanResult result = parse(device, rssi, scanRecord);
                if (result != null && !subscriber.isUnsubscribed()) {
                    subscriber.onNext(result);
                }
            };
            subscriber.add(Subscriptions.create(() -> bluetoothAdapter.stopLeScan(callback)));
            if (!bluetoothAdapter.startLeScan(callback)) {
                subscriber.onError(new IllegalStateException("BLE scan failed to start"));
            }
        });
    }

    static BluetoothDeviceScanResult parse(BluetoothDevice device, int rssi, byte[] scanRecord) {
        int i = 0;
        while (scanRecord != null && i + 1 < scanRecord.length) {
            int length = scanRecord[i] & 0xFF;
            if (length == 0 || i + length >= scanRecord.length) {
                break;
            }
            int type = scanRecord[i + 1] & 0xFF;
            if (type == AD_TYPE_MANUFACTURER && length - 1 >= PAYLOAD_LENGTH) {
                int p = i + 2 + 2;
                String name = device.getName();
                return ImmutableBluetoothDeviceScanResult.builder()
                        .version(scanRecord[p])
                        .type(scanRecord[p + 1])
                        .status(scanRecord[p + 2])
                        .realAddress(formatAddress(scanRecord, p + 3))
                        .name(name != null ? name : "")
                        .rssi(rssi)
                        .createTime(System.currentTimeMillis())
                        .device(device)
                        .build();
            }
            i += length + 1;
        }
        return null;
    }

    private static String formatAddress(byte[] data, int offset) {
        StringBuilder sb = new StringBuilder();
        for (int k = 0; k < 6; k++) {
            if (k > 0) {
                sb.append(':');
            }
            sb.append(String.format(Locale.US, "%02X", data[offset + k] & 0xFF));
        }
        return sb.toString();
    }
}
