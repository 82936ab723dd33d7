package com.alvavia.fr.library.common_io.ok;

import android.bluetooth.BluetoothGattCharacteristic;

import com.alvavia.fr.library.common_io.base.AbstractLifecycle;
import com.alvavia.fr.library.common_io.base.GuardedThread;
import com.alvavia.fr.library.common_io.base.Scheduler;
import com.alvavia.fr.library.common_io.ble.gatt.GattConnection;

import java.io.IOException;

import okio.Sink;
import okio.Source;

public class BleSocket extends AbstractLifecycle implements OkConnection {

    private GattConnection connection;
    private BluetoothGattCharacteristic writeCharacteristic;
    private BluetoothGattCharacteristic readCharacteristic;

    private Scheduler dispatcher;

    private Source source2;
    private Sink sink2;

    public BleSocket(GattConnection connection, BluetoothGattCharacteristic write, BluetoothGattCharacteristic read) {
        this.connection = connection;
        this.writeCharacteristic = write;
        this.readCharacteristic = read;

        dispatcher = new GuardedThread("OkBleSocket@" + System.currentTimeMillis());
        linkChild(dispatcher);

        source2 = new BleSource(connection, this.readCharacteristic);
        sink2 = new BleSink(connection, this.writeCharacteristic, dispatcher);

        connection.addErrorCallback(SocketErrorHandler.create(this));
    }

    @Override
    public Sink sink() {
        return sink2;
    }

    @Override
    public Source source() {
        return source2;
    }

    @Override
    protected void onDisposed() {
        super.onDisposed();

        try {
            if (source2 != null) source2.close();
        } catch (IOException e) {
        }
        try {
            if (sink2 != null) sink2.close();
        } catch (IOException e) {
        }
        if (connection != null) {
            connection.close();
        }
    }
}
