/*
 * Estimates the offset between the local clock and a remote clock over UDP. Call the setters
 * first, then call run once. run binds a socket on the local port and then, until closed, repeats
 * a cycle: wait one second, send a request stamped with the local time, and wait up to three
 * seconds for a reply. Each valid reply yields an offset that is passed to the listener and counts
 * down syncCount. Once the count drops below zero the client closes itself, and onClosed releases
 * the socket.
 */
package com.alvavia.fr.common.timesync;

import android.util.Log;

import com.alvavia.fr.library.common_io.base.Closer;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class TimeSyncClient extends Closer implements Runnable {

    public interface SyncListener {
        void onTimeOffset(long timeOffset);
    }

    private InetSocketAddress serverAddress;
    /**
     * Local port the socket binds to; the server's port comes from serverAddress.
     */
    private int port;
    /**
     * Without setSyncCount the countdown starts at Integer.MAX_VALUE. A count of N closes the
     * client after N+1 accepted replies; for example, 0 closes after the first.
     */
    private int syncCount = Integer.MAX_VALUE;
    private DatagramSocket socket;
    private SyncListener listener;

    public TimeSyncClient() {
    }

    public void setServerAddress(InetSocketAddress serverAddress) {
        this.serverAddress = serverAddress;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setSyncCount(int syncCount) {
        this.syncCount = syncCount;
    }

    public void setListener(SyncListener listener) {
        this.listener = listener;
    }

    public static InetSocketAddress parseAddress(String rawAddress, int port) {
        String[] parts = rawAddress.split("\\.");
        byte[] bytes = new byte[4];
        for (int i = 0; i < 4; i++) {
            int v = Integer.parseInt(parts[i]);
            v &= 0xff;
            bytes[i] = (byte) v;
        }

        try {
            InetAddress address = InetAddress.getByAddress(bytes);
            return new InetSocketAddress(address, port);
        } catch (UnknownHostException e) {
            throw new RuntimeException("Parse ip address failed", e);
        }
    }

    private void sendSyncRequest() {
        ByteBuffer buffer = ByteBuffer.allocate(20);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.put((byte) 0x99);
        long time = System.currentTimeMillis();
        buffer.putLong(time);
        ((Buffer) buffer).flip();
        DatagramPacket packet;
        try {
            packet = new DatagramPacket(buffer.array(), buffer.position(), buffer.limit(), serverAddress);
            socket.send(packet);
        } catch (Exception e) {
            Log.d("TimeSyncClient", "sendSyncRequest: failed, " + e.getMessage());
            closeWithError(e);
        }
    }

    @Override
    public void run() {
        try {
            socket = new DatagramSocket(port);
            // receive blocks for at most 3000 ms, after which a SocketTimeoutException lets the
            // loop send another request.
            socket.setSoTimeout(3000);
        } catch (SocketException e) {
            closeWithError(e);
            return;
        }

        while (!isClosed()) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                // An interrupt does not stop the loop; only isClosed does.
                e.printStackTrace();
            }
            if (isClosed()) {
                break;
            }

            sendSyncRequest();

            // 30 bytes holds the 17-byte reply; a longer datagram is truncated and then rejected
            // by the length check.
            final byte[] bytes = new byte[30];
            DatagramPacket packet = new DatagramPacket(bytes, bytes.length);
            try {
                socket.receive(packet);
                handleReceivedPacket(packet);
            } catch (SocketTimeoutException e) {
                Log.d("TimeSyncClient", "receive: timeout");
            } catch (Exception e) {
                closeWithError(e);
            }
        }
    }

    private void handleReceivedPacket(DatagramPacket packet) {
        ByteBuffer buffer = ByteBuffer.wrap(packet.getData(), 0, packet.getLength());
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        byte header = buffer.get();
        // A valid reply is the header followed by exactly 16 bytes: the echoed send time, then the
        // remote time.
        if (header != (byte) 0x99 || buffer.remaining() != 16) {
            Log.w("TimeSyncClient", "handleReceivedPacket: illegal packet.");
            return;
        }

        long local_time2 = System.currentTimeMillis();
        long local_time1 = buffer.getLong();
        long remote_time = buffer.getLong();
        // half of the round trip is taken as the one-way latency
        long network_time = (local_time2 - local_time1) / 2;
        // Half-trips over 20 ms, which means round trips over 40 ms, are dropped before the
        // listener is called, and dropped replies do not count down syncCount.
        if (network_time > 20) {
            Log.w("TimeSyncClient", "handleReceivedPacket: network_time is too long, skip " + network_time);
            return;
        }

        // Example: sent at 1000, received at 1030, remote 5020 gives network_time 15 and offset
        // 5020 - 1015 = 4005.
        long offset = remote_time - (local_time1 + network_time);
        if (listener != null) {
            listener.onTimeOffset(offset);
        }

        syncCount--;
        if (syncCount < 0) {
            Log.d("TimeSyncClient", "handleReceivedPacket: sync count finished, close client now.");
            // closeWithError(null) is how this client ends normally once the count runs out.
            closeWithError(null);
        }
    }

    @Override
    protected void onClosed() {
        super.onClosed();

        // The null check covers a close that happens before run creates the socket, or after the
        // bind fails.
        if (socket != null) {
            socket.close();
            socket = null;
        }
    }
}
