/*
 * Opens a text connection over classic Bluetooth RFCOMM to a fixed service UUID and wraps the
 * socket's streams in a StreamSocket. The address comes from the options' scanned device, else
 * from the paired record. With neither, or if socket creation throws, it returns an already failed
 * result. The blocking connect runs on AsyncTask's thread pool and completes the returned
 * AsyncResult, and cancelling that result closes the socket.
 */
package com.alvavia.fr.app.cmpts.text.ok;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.AsyncTask;

import com.alvavia.fr.app.cmpts.devices.scan.BluetoothDeviceScanResult;
import com.alvavia.fr.app.cmpts.text.TextClientOptions;
import com.alvavia.fr.greendao.ItemRecord;
import com.alvavia.fr.library.common_io.base.AsyncResult;
import com.alvavia.fr.library.common_io.base.Result;
import com.alvavia.fr.library.common_io.log.Logger;
import com.alvavia.fr.library.common_io.log.LoggerRegistry;
import com.alvavia.fr.library.common_io.log.PrefixedLogger;
import com.alvavia.fr.library.common_io.ok.OkConnection;
import com.alvavia.fr.library.common_io.ok.OkType;
import com.alvavia.fr.library.common_io.ok.StreamSocket;

import java.io.IOException;
import java.util.UUID;

public class BtcOkSocketFactory implements SocketFactory {

    /**
     * BluetoothAdapter.
     */
    private BluetoothAdapter bluetoothAdapter;

    /**
     * RFCOMM service UUID.
     */
    private UUID serviceUuid;

    private Logger logger;

    public BtcOkSocketFactory(BluetoothAdapter bluetoothAdapter, UUID serviceUuid) {
        this.bluetoothAdapter = bluetoothAdapter;
        this.serviceUuid = serviceUuid;
        logger = new PrefixedLogger("<" + OkType.OK_BTC + ">", LoggerRegistry.getInstance().getLogger("ok_text_client", "BCTextOkSocketFactory"));
    }

    @Override
    public int getVersion() {
        // TextClientManager waits this many seconds for createSocket, so at most 5000 ms.
        return 5;
    }

    @Override
    public AsyncResult<OkConnection> createSocket(TextClientOptions options) {
        // An ongoing discovery scan slows RFCOMM connections, so it is stopped before connecting.
        if (bluetoothAdapter.isDiscovering()) {
            logger.warn("cancelDiscovery");
            bluetoothAdapter.cancelDiscovery();
        }

        BluetoothDeviceScanResult btcDevice = options.getDevice();
        ItemRecord pairedDevice = options.getPaired();
        String remoteAddress = null;
        // The scanned device takes priority over the paired record when both are present.
        if (btcDevice != null) {
            remoteAddress = btcDevice.realAddress();
        } else if (pairedDevice != null) {
            //fr  paired realAddress->实际地址
            remoteAddress = pairedDevice.getRealAddress();
        }

        if (remoteAddress == null) {
            logger.warn("Can't get device address.");
            return AsyncResult.failed(new Exception("Cannot get device address"));
        }

        final BluetoothDevice remoteDevice = bluetoothAdapter
                .getRemoteDevice(remoteAddress);

        final BluetoothSocket socket;
        try {
            logger.info("createInsecureRfcommSocketToServiceRecord: " + remoteAddress);
            // The insecure variant connects without requiring an authenticated link.
            socket = remoteDevice.createInsecureRfcommSocketToServiceRecord(
                    serviceUuid);

        } catch (IOException createSocketException) {
            logger.warn("create: failed, createInsecureRfcommSocketToServiceRecord");
            return AsyncResult.failed(createSocketException);
        }

        final AsyncResult<OkConnection> result = new AsyncResult<>();

        // Registered before connect starts, so a cancel during the blocking connect closes the
        // socket and makes connect throw IOException.
        result.onCancel(() -> {
            logger.warn("BCTextOkSocketFactory", "close socket when cancel ");
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        });

        // connect blocks until it succeeds or fails, so it runs off the calling thread.
        AsyncTask.execute(() -> {
            try {
                logger.info("connect: ");
                socket.connect();
            } catch (IOException connectException) {
                /*
                 * Try to close the socket.
                 */
                try {
                    socket.close();
                } catch (IOException closeException) {
                    closeException.printStackTrace();
                }

                logger.warn("BCTextOkSocketFactory", "create: connect failed");
                result.setResult(Result.ofException(connectException));
                return;
            }

            /*
             * Socket established, create OkStreamSocket.
             */

            if (result.isCancelled()) {
                // A cancelled result receives no value; the cancel handler has already closed the
                // socket.
                logger.warn("cancelled, return");
                return;
            }

            if (!socket.isConnected()) {
                logger.warn("BCTextOkSocketFactory", "create: socket is not connected");
                result.setResult(Result.ofException(new Exception("Socket is not connected.")));
                return;
            } else {
                logger.info("BCTextOkSocketFactory", "create: connect success.");
            }

            try {
                // Hands the RFCOMM socket's input and output streams to StreamSocket. Getting
                // either stream may throw IOException, which fails the result instead.
                result.setResult(Result.ofValue(new StreamSocket(
                        socket.getInputStream(),
                        socket.getOutputStream())));
            } catch (IOException createSocketException) {
                logger.warn("BCTextOkSocketFactory", "create: OkStreamSocket failed");
                result.setResult(Result.ofException(createSocketException));
            }
        });

        return result;
    }


}
