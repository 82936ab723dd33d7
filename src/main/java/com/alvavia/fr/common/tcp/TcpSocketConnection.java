/*
 * Runs a TCP socket as a two-way connection. run reads on the thread that calls it and passes each
 * chunk on through emitOrBuffer. write queues outbound ByteData, which a dedicated HandlerThread
 * drains to the socket. The streams are opened only inside run, so writes made earlier wait in the
 * queue until run schedules the first drain. Closing shuts the streams, the socket and the write
 * thread, and drops any queued data.
 */
package com.alvavia.fr.common.tcp;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.alvavia.fr.common.connection.Connection;
import com.alvavia.fr.common.emitter.BufferingEmitter;
import com.alvavia.fr.common.handler.DataSink;
import com.alvavia.fr.library.common_io.base.ByteData;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class TcpSocketConnection extends BufferingEmitter implements DataSink, Connection, Runnable {
    private Socket socket;
    private InputStream input;
    private OutputStream output;
    private BlockingQueue<ByteData> queue;
    /**
     * True while a drain runs on the write thread. scheduleWrite skips posting while it is set,
     * and the drain reposts itself if items remain afterwards.
     */
    private volatile boolean writing;
    private long lastCheckIn;
    private Handler writeHandler;
    private HandlerThread thread;

    /**
     * The write thread starts at construction. run must still be called to open the streams; it
     * then blocks in its read loop until the connection closes.
     */
    public TcpSocketConnection(Socket socket) {
        this.socket = socket;
        this.queue = new LinkedBlockingQueue<>();
        thread = new HandlerThread("TcpSocket");
        thread.start();
        writeHandler = new Handler(thread.getLooper());
    }

    @Override
    public void run() {
        try {
            input = socket.getInputStream();
            output = socket.getOutputStream();
        } catch (Exception e) {
            Log.e("TcpSocket", "run: getStream failed.");
            closeWithError(e);
            return;
        }

        // Drains anything written before the streams existed.
        scheduleWrite();

        while (!isClosed()) {
            ByteBuffer buffer = ByteData.obtain(8192);
            // Position 0, limit equal to capacity and nothing remaining together mean a
            // zero-capacity buffer, which cannot hold a read.
            if (buffer.position() == 0 && buffer.capacity() == buffer.limit() && buffer.remaining() == 0) {
                Log.d("TcpSocket", "Not Empty ByteBuffer: ");
                closeWithError(new Exception("Not Empty ByteBuffer"));
                break;
            }
            int read = 0;
            try {
                read = input.read(buffer.array());  // 阻塞，直到读到数据
            } catch (IOException e) {
                // A read that fails after close is expected, because onClosed shuts the stream, so
                // only failures while the connection is open are reported.
                if (!isClosed()) {
                    Log.e("TcpSocket", "read failed: ", e);
                    closeWithError(new Exception("read failed.", e));
                }
                return;
            }
            if (read < 0){ // -1意味着读到末尾,一般是被对端主动关闭了
                Log.d("TcpSocket", "Read to the end: ");
                closeWithError(new Exception("Read to the end."));
                break;
            }

            // If close happened during the blocking read, the buffer goes back to the pool.
            if (isClosed()) {
                ByteData.reclaim(buffer);
                break;
            }

            // The read filled the array from index 0, so position 0 and limit read frame exactly
            // those bytes. For example, reading 300 bytes gives a 300-byte view.
            buffer.position(0);
            buffer.limit(read);
            ByteData bd = new ByteData(buffer);
            emitOrBuffer(bd);
        }
    }

    @Override
    public void write(final ByteData b) {
        if (isClosed()){
            return;
        }
        try {
            // The bytes are queued and then a drain is scheduled. The drain runs on the write
            // thread, so write never blocks on the socket.
            queue.add(b);
            scheduleWrite();
        }catch (Exception e) {
            closeWithError(e);
        }
    }

    private void scheduleWrite() {
        if (output == null) {
            return;
        }
        if (writing) {
            return;
        }
        writeHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isClosed()) {
                    return;
                }
                try {
                    writing = true;
                    drainQueue();
                } finally {
                    writing = false;
                }
                // The field is read once because onClosed may null it. Items added while the drain
                // was finishing get another pass.
                BlockingQueue<ByteData> q = queue;
                if (q != null && !q.isEmpty() && !isClosed()) {
                    scheduleWrite();
                }
            }
        });
    }

    private void checkInWrite(){
        long now = System.currentTimeMillis();
        if(now - lastCheckIn > 1000){
            lastCheckIn = now;
            Log.d("TcpSocket", "write.checkIn: ");
        }
    }

    private void drainQueue() {
        // Each ByteData is written whole, and the stream is flushed once after the queue empties.
        // A failed write or flush closes the connection and leaves the rest of the queue
        // unwritten.
        if (isClosed() || queue == null || output == null) {
            return;
        }
        while (true) {
            ByteData b = queue.poll();
            if (b == null) {
                break;
            }

            try {
                if (output == null) {
                    return;
                }
                output.write(b.getAllByteArray());
                checkInWrite();
            } catch (IOException e) {
                Log.e("TcpSocket", "write: failed" + e.getMessage());
                closeWithError(e);
                return;
            }
        }
        try {
            if (output != null) {
                output.flush();
            }
        } catch (IOException e) {
            Log.e("TcpSocket", "flush: failed" + e.getMessage());
            closeWithError(e);
        }
    }

    @Override
    protected void onClosed() {
        // super clears the receiver, so any data read after this point is buffered rather than
        // emitted.
        super.onClosed();
        Log.d("Test", "TcpSocket.close: " );
        // Closing the socket's input stream closes the socket, which ends a blocked read in run;
        // run then sees isClosed and returns quietly.
        if (input != null) {
            try {
                input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            input = null;
        }

        if (output != null) {
            try {
                output.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            output = null;
        }

        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            socket = null;
        }

        // Quitting the looper discards write tasks that have not run yet. The queue is then
        // cleared and nulled, so a drain already under way stops at its next check.
        if (thread != null) {
            thread.quit();
            thread = null;
            writeHandler = null;
        }

        if (queue != null) {
            queue.clear();
        }
        queue = null;
    }

}
