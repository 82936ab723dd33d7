/*
 * Emitter that holds received bytes while no receiver is set and replays them in arrival order
 * once a receiver is attached.
 */
package com.alvavia.fr.common.emitter;

import android.util.Log;

import com.alvavia.fr.library.common_io.base.ByteData;

public class BufferingEmitter extends HandlerEmitter {
    private final ByteData buffer = new ByteData();

    /**
     * The receiver is read once, before the lock. Bytes already buffered are flushed under the
     * lock ahead of the new data, so order is kept; the new data itself is emitted outside the
     * lock.
     */
    protected void emitOrBuffer(ByteData data) {
        Receiver handler = getHandler();
        synchronized (buffer) {
            // 如果没有设置mDataHandler，则添加到buffer中，下次有设置的时候，就会emit到设置的mDataHandler
            if (handler == null) {
                buffer.add(data);
                Log.w("BufferToWithDataCallbackEmitter", "emitOrBuffer: buffered.");
                // Once more than 10 MiB (10485760 bytes) of buffered data is waiting, this throws
                // instead of growing the buffer further.
                if (buffer.remaining() > 10 * 1024 * 1024) {
                    throw new RuntimeException("Buffer too many.");
                }
                return;
            }
            // 先把已缓存的数据发出去
            if (buffer.hasRemaining()) {
                emit(this, buffer);
            }
        }
        emit(this, data);
    }

    @Override
    public void setHandler(Receiver handler) {
        super.setHandler(handler);
        // Attaching a receiver replays whatever piled up while none was set. Clearing the receiver
        // with null leaves the buffer untouched.
        if (handler != null) {
            synchronized (buffer) {
                if (buffer.hasRemaining()) {
                    emit(this, buffer);
                }
            }
        }
    }
}
