/*
 * An ErrorCallback adapter that holds one BleSocket; each onError passes the throwable unchanged
 * to that socket's closeWithError.
 */
package com.alvavia.fr.library.common_io.ok;

import com.alvavia.fr.library.common_io.base.ErrorCallback;

/**
 * Closes the socket with the error reported by the connection.
 */
final class SocketErrorHandler implements ErrorCallback {
    private final BleSocket socket;

    private SocketErrorHandler(BleSocket socket) {
        this.socket = socket;
    }

    public static ErrorCallback create(BleSocket socket) {
        return new SocketErrorHandler(socket);
    }

    @Override
    public void onError(Throwable e) {
        socket.closeWithError(e);
    }
}
