/*
 * Opens a text connection over TCP and wraps the socket's streams in a StreamSocket. Missing or
 * zero address data fails at once with an already failed result. Otherwise a background task
 * creates the socket, registers a cancel handler that closes it, connects with a five-second
 * timeout and completes the returned AsyncResult.
 */
package com.alvavia.fr.app.cmpts.text.ok;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.alvavia.fr.app.cmpts.text.TextClientOptions;
import com.alvavia.fr.library.common_io.base.AsyncResult;
import com.alvavia.fr.library.common_io.base.Result;
import com.alvavia.fr.library.common_io.ok.OkConnection;
import com.alvavia.fr.library.common_io.ok.StreamSocket;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Connects over TCP using the paired record's lastIp as host and its lastTcpTextPort as port.
 */
public class TcpOkSocketFactory implements SocketFactory {

    @Override
    public AsyncResult<OkConnection> createSocket(TextClientOptions options) {

        // Reject a missing or unusable TCP address or port.
        if (options.getPaired() == null
                || TextUtils.isEmpty(options.getPaired().getLastIp())
                || "0.0.0.0".equals(options.getPaired().getLastIp())
                || options.getPaired().getLastTcpTextPort() == null
                || options.getPaired().getLastTcpTextPort() == 0) {

            // The message embeds the paired record's own toString, or null when there is no
            // record.
            String invalidTcpInfoErrorMessage = "invalid tcp info, " + options.getPaired();
            Log.w("TcpOkSocketFactory", invalidTcpInfoErrorMessage);
            return AsyncResult.failed(new Exception(invalidTcpInfoErrorMessage));
        }

        final AsyncResult<OkConnection> result = new AsyncResult<>();

        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                // The socket is created and its cancel handler registered inside the task, so
                // cancelling closes the socket this attempt is using.
                final Socket socket = new Socket();

                result.onCancel(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("TcpOkSocketFactory", "close when cancel. ");
                        try {
                            socket.close();
                        } catch (IOException closeException) {
                            closeException.printStackTrace();
                        }
                    }
                });

                // Connect socket.
                try {
                    // getByName may perform a DNS lookup and connect blocks for up to the 5000 ms
                    // timeout, both on this background thread. Any exception, including an unknown
                    // host or a timeout, fails the result.
                    socket.connect(new InetSocketAddress(
                            InetAddress.getByName(
                                    options.getPaired()
                                            .getLastIp()),
                            options.getPaired()
                                    .getLastTcpTextPort()),
                            5000);

                } catch (Exception connectException) {
                    Log.w("TcpOkSocketFactory", "create: socket failed, " + connectException.getMessage());
                    result.setResult(Result.ofException(connectException));
                    return;
                }

                // A cancelled result is left unset here because the cancel handler has already
                // closed the socket.
                if (result.isCancelled()) {
                    Log.d("TcpOkSocketFactory", "canceled");
                    return;
                }

                if (!socket.isConnected()) {
                    Log.w("TcpOkSocketFactory", "create: socket is not connected.");
                    result.setResult(Result.ofException(new Exception("Connect failed")));
                    return;
                }

                Log.d("TcpOkSocketFactory", "create: socket connected to ip=" + options.getPaired().getLastIp() + ", port=" + options.getPaired().getLastTcpTextPort());

                /*
                 * Wrap the socket streams.
                 */

                try {
                    // Getting either stream can throw IOException, which fails the result instead
                    // of delivering a socket.
                    result.setResult(Result.ofValue(new StreamSocket(
                            socket.getInputStream(),
                            socket.getOutputStream())));

                } catch (IOException e) {

                    Log.w("TcpOkSocketFactory", "create: stream failed " + e.getMessage());
                    result.setResult(Result.ofException(e));
                }
            }
        });

        return result;
    }

    @Override
    public int getVersion() {
        // TextClientManager waits this many seconds for createSocket, so the 5000 ms connect
        // timeout fits inside that wait.
        return 5;
    }
}
