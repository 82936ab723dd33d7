/*
 * Declares a step that turns the bytes of one buffer into another.
 */
package com.alvavia.fr.library.common_io.base;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * BE CAREFUL: 两个buffer的内存复用情况需要自行注意。
 */
public interface BufferTransform {
    void transform(ByteBuffer src, ByteBuffer dst) throws Exception;

    /**
     * Copies all remaining bytes of src into dst, which needs that much room, and flips dst so it
     * can be read.
     */
    BufferTransform IDENTITY = new BufferTransform() {
        @Override
        public void transform(ByteBuffer src, ByteBuffer dst) {
            dst.put(src);
            ((Buffer) dst).flip();
        }
    };
}
