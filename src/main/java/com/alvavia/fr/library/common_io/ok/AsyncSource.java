/*
 * An Okio source fed by pushes. receive appends incoming data to an internal buffer under that
 * buffer's monitor and wakes a waiting reader. read copies out whatever is buffered, up to
 * byteCount, without first waiting for data, so it can return 0. When timeoutMillis is positive,
 * read then waits on lock for up to that long before returning.
 */
package com.alvavia.fr.library.common_io.ok;

import com.alvavia.fr.library.common_io.log.Logger;
import com.alvavia.fr.library.common_io.log.LoggerRegistry;

import okio.Buffer;
import okio.Source;
import okio.Timeout;

/**
 * 处理异步读IO
 */
public class AsyncSource implements Source {

    private static final Logger LOG = LoggerRegistry.getInstance().getLogger("simple_ipc", "OkAsyncSource");

    private final Buffer buffer = new Buffer();
    private final Object lock = new Object();

    private Timeout timeout = new Timeout();
    /**
     * Zero or a negative value turns off the wait after a read.
     */
    private long timeoutMillis = -1;

    private boolean closed = false;

    public void setTimeout(long timeout) {
        this.timeoutMillis = timeout;
    }

    protected void receive(Buffer data) {
        synchronized (buffer) {
            buffer.write(data, data.size());
        }

        synchronized (lock) {
            lock.notify();
        }
    }

    @Override
    public long read(Buffer sink, long byteCount) {

        if (byteCount < 0) {
            throw new IllegalArgumentException("byteCount < 0: " + byteCount);
        }

        if (byteCount == 0) {
            return 0;
        }

        // Returns -1 once closed, which Okio treats as end of stream.
        if (closed) {
            LOG.warn("read: closed");
            return -1;
        }

        long readed = 0;

        synchronized (buffer) {
            // Takes whatever is available, up to the amount requested; for example, 5 buffered
            // bytes and a request of 8 gives 5, and an empty buffer gives 0.
            readed = (int) Math.min(buffer.size(), byteCount);
            sink.write(buffer, readed);
        }

        // The wait comes after the copy, so it throttles the next call; a receive cuts the wait
        // short through notify.
        if (timeoutMillis > 0) {
            synchronized (lock) {
                try {
                    lock.wait(timeoutMillis);
                } catch (InterruptedException ignore) {
                }
            }
        }


        return readed;
    }

    @Override
    public Timeout timeout() {
        return timeout;
    }

    @Override
    public final void close() {
        if (closed) return;
        this.closed = true;
        onClose();
    }

    protected void onClose() {

    }


}
