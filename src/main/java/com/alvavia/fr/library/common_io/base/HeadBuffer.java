/*
 * Fixed-capacity little-endian buffer that is filled backwards from its end, for prepending. Each
 * put moves offset down by the value's size, writes there, and resets position to offset. The
 * readable window, position to limit, therefore always covers exactly the bytes written. Writes
 * throw RuntimeException when offset is smaller than the value's size.
 */
package com.alvavia.fr.library.common_io.base;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class HeadBuffer {
    private ByteBuffer buffer;
    private int offset;

    public HeadBuffer(int capacity) {
        this(ByteBuffer.allocate(capacity));
    }

    public HeadBuffer(ByteBuffer buffer) {
        this.buffer = buffer;
        // The last byte is never used: offset and limit both start at capacity minus 1. A 102400
        // buffer starts empty at position 102399.
        offset = this.buffer.capacity() - 1;
        ((Buffer) this.buffer).limit(this.buffer.capacity() - 1);
        ((Buffer) this.buffer).position(offset);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
    }

    public HeadBuffer putInt(int v) {
        if (offset < 4) {
            throw new RuntimeException("dont have enough space.");
        }
        // For example, from offset 102399 the int occupies 102395 to 102398.
        offset -= 4;
        ((Buffer) buffer).position(offset);
        buffer.putInt(v);
        ((Buffer) buffer).position(offset);
        return this;
    }

    public HeadBuffer putLong(long v) {
        if (offset < 8) {
            throw new RuntimeException("dont have enough space.");
        }
        offset -= 8;
        ((Buffer) buffer).position(offset);
        buffer.putLong(v);
        ((Buffer) buffer).position(offset);
        return this;
    }

    public HeadBuffer putByte(byte b) {
        if (offset < 1) {
            throw new RuntimeException("dont have enough space.");
        }
        offset -= 1;
        ((Buffer) buffer).position(offset);
        buffer.put(b);
        ((Buffer) buffer).position(offset);
        return this;
    }

    public HeadBuffer putBytes(byte[] bytes) {
        if (offset < bytes.length) {
            throw new RuntimeException("dont have enough space.");
        }
        offset -= bytes.length;
        ((Buffer) buffer).position(offset);
        buffer.put(bytes);
        ((Buffer) buffer).position(offset);
        return this;
    }

    public ByteBuffer getBuffer() {
        return buffer;
    }

    public int getOffset() {
        return offset;
    }
}
