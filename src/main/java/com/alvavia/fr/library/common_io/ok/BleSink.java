/*
 * Sends bytes over a BLE GATT characteristic, with each writeOnce sending at most 20 bytes. Each
 * chunk is read from the source buffer into a byte array, set as the characteristic's value and
 * written through the connection's gatt. The outcome arrives later on the registered callback,
 * which passes it to AsyncSink through onWriteComplete. The callback is added in the constructor
 * and removed in onClose.
 */
package com.alvavia.fr.library.common_io.ok;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;

import com.alvavia.fr.library.common_io.base.HexFormatter;
import com.alvavia.fr.library.common_io.base.Scheduler;
import com.alvavia.fr.library.common_io.ble.gatt.GattConnection;
import com.alvavia.fr.library.common_io.log.Logger;
import com.alvavia.fr.library.common_io.log.LoggerRegistry;

import okio.Buffer;

public class BleSink extends AsyncSink {

    private static final Logger LOG = LoggerRegistry.getInstance().getLogger("ok_ble", "OkBleSink");

    private BluetoothGattCharacteristic characteristic;
    private GattConnection connection;

    /**
     * Reused only for full 20-byte chunks; shorter chunks need an exact-length array, because
     * setValue sends the whole array.
     */
    private byte[] buffer = new byte[20];

    final BluetoothGattCallback callback = new BluetoothGattCallback() {
        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            // Matching by UUID ignores write acknowledgements for other characteristics on the
            // same connection; only GATT_SUCCESS counts as success.
            if (characteristic.getUuid().equals(BleSink.this.characteristic.getUuid())) {
                onWriteComplete(status == BluetoothGatt.GATT_SUCCESS);
            }
        }
    };

    public BleSink(GattConnection connection, BluetoothGattCharacteristic characteristic, Scheduler executors) {
        super(executors);
        this.characteristic = characteristic;
        this.connection = connection;

        this.connection.addCallback(callback);
    }

    @Override
    protected void onClose() {
        super.onClose();
        this.connection.removeCallback(callback);
    }

    @Override
    protected long writeOnce(Buffer source, long byteCount) {
        try {
            // Every chunk is preceded by a 10 ms pause; an interrupt just ends the pause early.
            Thread.sleep(10);
        } catch (InterruptedException ignore) {
        }

        // BLE单次最多写20字节
        int totalToWrite = (int) Math.min(20, byteCount);
        // For example, 45 bytes go out as chunks of 20, 20 and 5, and the last one uses a new
        // 5-byte array.
        byte[] data = getBuffer(totalToWrite);

        int readLength = 0;

        // Buffer.read may return fewer bytes than asked, so the loop keeps reading. AsyncSink's
        // size check and its byte accounting keep at least totalToWrite bytes in the source.
        while (readLength < totalToWrite) {
            readLength += source.read(data, readLength, totalToWrite - readLength);
            if (LOG.isLoggable(Logger.Level.DEBUG))
                LOG.debug("execWrite: readed=" + readLength + ", toWrite=" + totalToWrite);
        }
        if (LOG.isLoggable(Logger.Level.DEBUG))

            LOG.debug("execWrite: " + HexFormatter.toHexDump(data));

        characteristic.setValue(data);
        // Returning the chunk size does not mark the chunk as sent; AsyncSink counts it only after
        // the callback reports success.
        connection.getGatt().writeCharacteristic(characteristic);

        return totalToWrite;

    }

    private byte[] getBuffer(int bufferLength) {
        // The shared array is returned only for a full 20-byte chunk.
        if (bufferLength == buffer.length) {
            return buffer;
        }
        return new byte[bufferLength];
    }
}
