/*
 * Opens a text connection over Bluetooth Low Energy by picking a device, starting a GATT
 * connection, and completing an AsyncResult from GATT callbacks. A connect event triggers service
 * discovery. Discovery then looks up the configured service by its UUID or by that UUID's
 * byte-reversed form, and builds a BleSocket from the write and read characteristics. Each
 * discovery failure closes the GATT and completes the result with an exception, and cancelling the
 * result disconnects and closes the GATT.
 */
package com.alvavia.fr.app.cmpts.text.ok;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.devices.scan.BluetoothDeviceScanResult;
import com.alvavia.fr.app.cmpts.text.TextClientOptions;
import com.alvavia.fr.library.common_io.ble.gatt.GattCallbackDispatcher;
import com.alvavia.fr.library.common_io.ble.gatt.GattConnection;
import com.alvavia.fr.library.common_io.base.AsyncResult;
import com.alvavia.fr.library.common_io.base.Result;
import com.alvavia.fr.library.common_io.ok.BleSocket;
import com.alvavia.fr.library.common_io.ok.OkConnection;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

public class BleOkSocketFactory implements SocketFactory {

    protected Context context;
    private UUID serviceUuid;
    private UUID reversedServiceUuid;
    private UUID characteristicUuid;
    private UUID secondaryCharacteristicUuid;

    public BleOkSocketFactory(Context context,
                              UUID serviceUuid,
                              UUID characteristicUuid,
                              UUID secondaryCharacteristicUuid) {
        this.context = context;
        this.serviceUuid = serviceUuid;
        // Computed once so discovery can fall back to it when the device exposes the service UUID
        // with its bytes in reverse order.
        this.reversedServiceUuid = reverseUuid(serviceUuid);
        Log.d("BleOkSocketFactory", "Reversed service UUID: " + this.reversedServiceUuid.toString());
        this.characteristicUuid = characteristicUuid;
        this.secondaryCharacteristicUuid = secondaryCharacteristicUuid;
    }

    private BluetoothDevice getRemoteDevice(String id) {
        Log.d("BleOkSocketFactory", "use getRemoteDevice by getRemoteDevice()");
        return BluetoothAdapter.getDefaultAdapter().getRemoteDevice(id);
    }

    private static void closeGatt(BluetoothGatt gatt) {
        gatt.disconnect();
        gatt.close();
    }

    @Override
    public AsyncResult<OkConnection> createSocket(TextClientOptions options) {
        BluetoothDevice device;
        // A scanned device is used directly and its address is remembered as the last BLE address.
        // Without one, the remembered address is used, or options.getId() as the address when none
        // is stored.
        BluetoothDeviceScanResult scanResult = options.getDevice();
        if (scanResult != null) {
            device = scanResult.device();
            App.getAppComponent(context).getDevicePreference().setLastBleAddress(device.getAddress());
            Log.d("BleOkSocketFactory", "use BluetoothDeviceScanResult device address=" + device.getAddress() + " name=" + device.getName() + " type=" + device.getType() + " boundState=" + device.getBondState());
        } else {
            String address = App.getAppComponent(context).getDevicePreference().getLastBleAddress();
            device = getRemoteDevice(TextUtils.isEmpty(address) ? options.getId() : address);
            Log.d("BleOkSocketFactory", "use getDeviceById " + options.getId() + "  device=" + App.getAppComponent(context).getBluetoothSwitcher().describeDevice(device));
        }

        // The same dispatcher goes to connectGatt and later into the GattConnection handed to the
        // BleSocket, so both share one callback chain.
        GattCallbackDispatcher dispatcher = new GattCallbackDispatcher();
        AsyncResult<OkConnection> result = new AsyncResult<>();
        // Set only once the BleSocket exists. After that, a disconnect skips closing the GATT
        // here, leaving it to the GattConnection the socket holds.
        AtomicBoolean socketCreated = new AtomicBoolean(false);

        dispatcher.addCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                super.onConnectionStateChange(gatt, status, newState);

                switch (newState) {
                    case BluetoothProfile.STATE_CONNECTED: {
                        // Characteristics can only be looked up after discovery, so connecting
                        // alone does not complete the result.
                        gatt.discoverServices();
                        break;
                    }
                    case BluetoothProfile.STATE_DISCONNECTING:
                    case BluetoothProfile.STATE_DISCONNECTED: {
                        if (!socketCreated.get()) {
                            closeGatt(gatt);
                        }
                        result.setResult(Result.ofException(new Exception("ble disconnected")));
                        break;
                    }
                    default: {
                        // not care.
                        break;
                    }
                }
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                super.onServicesDiscovered(gatt, status);

                if (status != BluetoothGatt.GATT_SUCCESS) {
                    closeGatt(gatt);
                    result.setResult(Result.ofException(new Exception("ble discover service failed.")));
                    return;
                }

                // Only logs every discovered service and characteristic UUID; this loop does not
                // affect the result.
                for (BluetoothGattService service : gatt.getServices()) {
                    Log.d("BleOkSocketFactory", "onServicesDiscovered: service-> " + service.getUuid());
                    for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                        Log.d("BleOkSocketFactory", "onServicesDiscovered: chars -> " + characteristic.getUuid());
                    }
                }

                GattConnection connection = new GattConnection(gatt, dispatcher);
                // Tries the configured UUID first, then its reversed form; creation fails only
                // when both are absent.
                BluetoothGattService service= connection.getGatt().getService(serviceUuid);
                if (service == null) {
                    service = connection.getGatt().getService(reversedServiceUuid);
                }
                if (service == null) {
                    closeGatt(gatt);
                    result.setResult(Result.ofException(new Exception("cant get service with " + serviceUuid)));
                    return;
                }

                // The first characteristic UUID is used for writing and the second for reading;
                // both must be present or the GATT is closed.
                BluetoothGattCharacteristic writeCharacteristic = service.getCharacteristic(characteristicUuid);
                BluetoothGattCharacteristic readCharacteristic = service.getCharacteristic(secondaryCharacteristicUuid);

                if (writeCharacteristic == null || readCharacteristic == null) {
                    closeGatt(gatt);
                    result.setResult(Result.ofException(new Exception("cant get BluetoothGattCharacteristic with " + characteristicUuid + ", " + secondaryCharacteristicUuid)));
                    return;
                }

                socketCreated.set(true);
                result.setResult(Result.ofValue(new BleSocket(connection, writeCharacteristic, readCharacteristic)));
                Log.d("BleOkSocketFactory", "OkBleSocket: created");
            }
        });

        Log.d("BleOkSocketFactory", "connectGatt: " + options.getId());
        // autoConnect is false, so this makes a direct connection attempt rather than waiting for
        // the device to become available.
        BluetoothGatt gatt = device.connectGatt(context, false, dispatcher);
        result.onCancel(() -> {
            Log.d("BleOkSocketFactory", "gatt: cancel");
            if (gatt != null) {
                gatt.disconnect();
                gatt.close();
            }
        });

        return result;
    }

    @Override
    public int getVersion() {
        // TextClientManager uses this as the connect wait in seconds, so each attempt waits at
        // most 5000 ms.
        return 5;
    }

    /**
     * Reverses all 16 bytes of the UUID: each 64-bit half is byte-reversed and the halves are
     * swapped, so the original's last byte becomes the result's first.
     */
    public static UUID reverseUuid(UUID uuid) {
        long lsb = uuid.getLeastSignificantBits();
        long msb = uuid.getMostSignificantBits();
        return new UUID(
                Long.reverseBytes(lsb),
                Long.reverseBytes(msb)
        );
    }
}
