/*
 * Turns a GATT connection into an OkConnection. Reads come from a BleSource on the read
 * characteristic, and writes go through a BleSink on the write characteristic, whose write loops
 * run on a dedicated GuardedThread. Connection errors are routed to closeWithError through
 * SocketErrorHandler. Disposal closes the source, then the sink, then the connection.
 */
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

    private Source source;
    private Sink sink;

    public BleSocket(GattConnection connection, BluetoothGattCharacteristic write, BluetoothGattCharacteristic read) {
        this.connection = connection;
        this.writeCharacteristic = write;
        this.readCharacteristic = read;

        // The creation time in milliseconds makes the thread name differ between sockets.
        dispatcher = new GuardedThread("OkBleSocket@" + System.currentTimeMillis());
        linkChild(dispatcher);

        source = new BleSource(connection, this.readCharacteristic);
        // The sink uses this socket's own thread as its scheduler, so all of this socket's writes
        // run on one thread.
        sink = new BleSink(connection, this.writeCharacteristic, dispatcher);

        connection.addErrorCallback(SocketErrorHandler.create(this));
    }

    @Override
    public Sink sink() {
        return sink;
    }

    @Override
    public Source source() {
        return source;
    }

    /**
     * Each close has its own try, so a failure closing the source still lets the sink and
     * connection close; the exceptions are discarded.
     */
    @Override
    protected void onDisposed() {
        super.onDisposed();

        try {
            if (source != null) source.close();
        } catch (IOException e) {
        }
        try {
            if (sink != null) sink.close();
        } catch (IOException e) {
        }
        if (connection != null) {
            connection.close();
        }
    }
}
