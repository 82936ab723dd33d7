/*
 * Feeds an AsyncSource from BLE notifications. The constructor registers a GATT callback and
 * enables notification on the read characteristic. Each change on that characteristic is copied
 * into a new Buffer and handed to receive. Close removes the callback and turns notification off.
 */
package com.alvavia.fr.library.common_io.ok;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;

import com.alvavia.fr.library.common_io.ble.gatt.GattConnection;
import com.alvavia.fr.library.common_io.log.Logger;
import com.alvavia.fr.library.common_io.log.LoggerRegistry;

import okio.Buffer;

/**
 * 从BLE中读数据
 * 读到数据后，会调用super父类receive来处理，放入缓冲区
 */
public class BleSource extends AsyncSource {

    private static final Logger LOG = LoggerRegistry.getInstance().getLogger("ok_ble", "OkBleSource");

    private BluetoothGattCharacteristic characteristic;
    private GattConnection connection;

    private final BluetoothGattCallback callback = new BluetoothGattCallback() {
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);

            // Notifications for other characteristics on the shared connection are logged and
            // dropped.
            if (!characteristic.getUuid().equals(BleSource.this.characteristic.getUuid())) {
                LOG.warn("read: wrong uuid " + BleSource.this.characteristic.getUuid() + "!=" + characteristic.getUuid());
                return;
            }

            // A fresh Buffer is used because receive moves all of its bytes into the source's
            // buffer.
            Buffer data = new Buffer();
            data.write(characteristic.getValue());

            receive(data);
        }
    };

    public BleSource(GattConnection connection, BluetoothGattCharacteristic characteristic) {
        this.connection = connection;
        this.characteristic = characteristic;
        this.connection.addCallback(callback);

        // The callback is registered before notifications are enabled, so an early notification
        // has somewhere to go.
        connection.getGatt().setCharacteristicNotification(characteristic, true);
        // Each read then waits up to 10 ms after copying, or less if a notification arrives.
        setTimeout(10);
    }

    @Override
    protected void onClose() {
        super.onClose();
        connection.removeCallback(callback);
        connection.getGatt().setCharacteristicNotification(characteristic, false);
    }


}
