/*
 * An Okio sink for transports whose writes are confirmed later by a callback. write validates the
 * count, runs writeBytes through the scheduler's executeBlocking, then rethrows any error that was
 * recorded. writeBytes calls the subclass's writeOnce for each chunk and waits on lock until
 * onWriteComplete reports the outcome or the timeout (one second by default) expires. writeResult
 * and lock are shared between the writing thread and the callback thread. close sets closed, so
 * the loop stops before its next chunk.
 */
package com.alvavia.fr.library.common_io.ok;

import com.alvavia.fr.library.common_io.base.Scheduler;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import okio.Buffer;
import okio.Sink;
import okio.Timeout;

/**
 * 目前用于BLE写操作，异步写入，所以写入后需要等待回调，判断是否成功
 */
public abstract class AsyncSink implements Sink {

    private Timeout timeout = new Timeout();
    private Scheduler executor;
    /**
     * Null means a chunk is still awaiting its callback; true or false is the outcome the callback
     * reported.
     */
    private final AtomicReference<Boolean> writeResult = new AtomicReference<Boolean>(false);
    private final Object lock = new Object();

    private boolean closed = false;

    public AsyncSink(Scheduler executors) {
        this.executor = executors;
        timeout().timeout(1, TimeUnit.SECONDS);
    }

    @Override
    public final void write(Buffer source, long byteCount) throws IOException {
        // Throws ArrayIndexOutOfBoundsException when the buffer holds fewer than byteCount bytes
        // or byteCount is negative.
        checkOffsetAndCount(source.size(), 0, byteCount);
        final AtomicLong remaining = new AtomicLong(byteCount);
        final AtomicReference<Exception> error = new AtomicReference<Exception>();
        executor.executeBlocking(WriteTask.create(this, remaining, error, source, byteCount));

        if (error.get() != null) {
            // The cast holds because every error that writeBytes records is an IOException or its
            // subclass OkAsyncWriteTimeoutException.
            throw (IOException) error.get();
        }
    }

    void writeBytes(final AtomicLong remaining, final AtomicReference<Exception> error, final Buffer source, final long byteCount) {
        while (remaining.get() > 0) {
            if (closed) {
                error.set(new IOException("closed"));
                break;
            }
            // Cleared before writeOnce rather than after, so a callback that fires while writeOnce
            // is still running is kept and not overwritten.
            writeResult.set(null);


            long writed = -1;
            try {
                writed = writeOnce(source, remaining.get());
            } catch (IOException e) {
                error.set(e);
                return;
            }

            // Zero means retry at once with the same remaining count and no wait.
            if (writed == 0) {
                continue;
            }

            if (writed == -1) {
                error.set(new IOException("end."));
                break;
            }

            // 等待写回调
            if (writeResult.get() == null) {
                // Waits only if the callback has not already arrived. One second of timeout
                // becomes a 1000 ms wait; if the timeout is set to zero, wait(0) blocks until
                // notified.
                synchronized (lock) {
                    try {
                        lock.wait(TimeUnit.NANOSECONDS.toMillis(timeout.timeoutNanos()));
                    } catch (InterruptedException ignore) {
                    }
                }
            }

            // BLE写失败
            if (writeResult.get() == null) {
                // Still null after the wait means no callback came in time, reported as a distinct
                // exception type so callers can tell a timeout from a rejected write.
                error.set(new OkAsyncWriteTimeoutException("write failed, timeout."));
                break;
            }
            if (!writeResult.get()) {
                // Reports the bytes confirmed before this chunk; for example, byteCount 50 and
                // remaining 30 give "writed 20".
                error.set(new IOException("write failed, writed " + (byteCount - remaining.get())));
                break;
            }
            // remaining drops only after success is confirmed. For example, 50 bytes sent in
            // 20-byte chunks go 50, 30, 10, 0.
            remaining.addAndGet(-writed);
        }
    }

    @Override
    public Timeout timeout() {
        return timeout;
    }

    @Override
    public void flush() {

    }

    @Override
    public final void close() {
        // A repeat close returns early, so onClose runs at most once.
        if (closed) return;
        this.closed = true;
        onClose();
    }

    /**
     * 写一次
     *
     * @param byteCount 剩余待写入的字节数
     * @return 返回实际写入字节数，返回0时重试，返回-1表示结束
     */
    protected abstract long writeOnce(Buffer source, long byteCount) throws IOException;

    protected void onClose() {

    }

    /**
     * The result is set before notify, so the woken writer reads it; if no writer is waiting yet,
     * the stored value is still seen by its check before waiting.
     */
    protected void onWriteComplete(boolean result) {
        writeResult.set(result);
        synchronized (lock) {
            lock.notify();
        }
    }

    public static void checkOffsetAndCount(long arrayLength, long offset, long count) {
        // (offset | count) < 0 is true when either value is negative, because the sign bit
        // survives the OR. For example, size 10, offset 0 and count 12 fail the last test and
        // throw.
        if ((offset | count) < 0 || offset > arrayLength || arrayLength - offset < count) {
            throw new ArrayIndexOutOfBoundsException(String.format("size=%s offset=%s byteCount=%s", arrayLength, offset, count));
        }
    }


}
