package com.alvavia.fr.library.common_io.ble.gatt;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothProfile;

import com.alvavia.fr.library.common_io.base.AbstractLifecycle;
import com.alvavia.fr.library.common_io.base.ErrorCallback;

/**
 * A connected BluetoothGatt and the dispatcher of its callbacks. A disconnect ends it with an
 * error; close ends it and disconnects.
 */
public class GattConnection extends AbstractLifecycle {

    private final BluetoothGatt gatt;
    private final GattCallbackDispatcher dispatcher;

    private final BluetoothGattCallback stateCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                closeWithError(new Exception("ble disconnected"));
            }
        }
    };

    public GattConnection(BluetoothGatt gatt, GattCallbackDispatcher dispatcher) {
        this.gatt = gatt;
        this.dispatcher = dispatcher;
        dispatcher.addCallback(stateCallback);
    }

    public BluetoothGatt getGatt() {
        return gatt;
    }

    public void addCallback(BluetoothGattCallback callback) {
        dispatcher.addCallback(callback);
    }

    public void removeCallback(BluetoothGattCallback callback) {
        dispatcher.removeCallback(callback);
    }

    public void addErrorCallback(ErrorCallback errorCallback) {
        addCallback(errorCallback);
    }

    @Override
    protected void onDisposed() {
        dispatcher.removeCallback(stateCallback);
        gatt.disconnect();
        gatt.close();
    }
}
