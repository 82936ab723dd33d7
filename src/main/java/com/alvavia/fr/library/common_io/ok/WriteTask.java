/*
 * A Runnable that captures the arguments of one AsyncSink.write call and passes them to writeBytes
 * when run. remaining and error are the same objects that write holds, so progress and any failure
 * recorded on the scheduler thread are read by write through those shared atomics.
 */
package com.alvavia.fr.library.common_io.ok;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import okio.Buffer;

/**
 * Runs the sink's write loop on the scheduler.
 */
final class WriteTask implements Runnable {
    private final AsyncSink sink;
    private final AtomicLong remaining;
    private final AtomicReference error;
    private final Buffer source;
    private final long byteCount;

    private WriteTask(AsyncSink sink, AtomicLong remaining, AtomicReference error, Buffer source, long byteCount) {
        this.sink = sink;
        this.remaining = remaining;
        this.error = error;
        this.source = source;
        this.byteCount = byteCount;
    }

    public static Runnable create(AsyncSink sink, AtomicLong remaining, AtomicReference error, Buffer source, long byteCount) {
        return new WriteTask(sink, remaining, error, source, byteCount);
    }

    @Override
    public void run() {
        sink.writeBytes(remaining, error, source, byteCount);
    }
}
