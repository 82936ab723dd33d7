package com.alvavia.fr.library.common_io.base;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A queue of ByteBuffers read as one stream of bytes: reads take bytes from the first buffer
 * (between its position and limit) and drop each buffer once it is used up. Multi-byte values
 * are read in the queue's order.
 */
public class ByteBufferQueue {

    private static final int POOL_SIZE = 16;
    private static final List<ByteBuffer> pool = new ArrayList<>();

    private final ArrayDeque<ByteBuffer> buffers = new ArrayDeque<>();
    private ByteOrder order = ByteOrder.BIG_ENDIAN;

    /**
     * Bytes left to read in all buffers.
     */
    protected int remaining;

    public ByteBufferQueue() {
    }

    public ByteBufferQueue(ByteBuffer... byteBuffers) {
        addAll(byteBuffers);
    }

    public ByteBufferQueue(byte[] body) {
        add(ByteBuffer.wrap(body));
    }

    /**
     * A cleared buffer of at least capacity bytes, from the pool when one fits.
     */
    public static ByteBuffer obtain(int capacity) {
        synchronized (pool) {
            Iterator<ByteBuffer> it = pool.iterator();
            while (it.hasNext()) {
                ByteBuffer buffer = it.next();
                if (buffer.capacity() >= capacity) {
                    it.remove();
                    buffer.clear();
                    buffer.limit(capacity);
                    return buffer;
                }
            }
        }
        return ByteBuffers.allocate(capacity);
    }

    /**
     * Gives a buffer from obtain back to the pool.
     */
    public static void reclaim(ByteBuffer buffer) {
        if (buffer == null || !buffer.hasArray()) {
            return;
        }
        synchronized (pool) {
            for (ByteBuffer pooled : pool) {
                if (pooled == buffer) {
                    return;
                }
            }
            if (pool.size() < POOL_SIZE) {
                pool.add(buffer);
            }
        }
    }

    public ByteBufferQueue order(ByteOrder order) {
        this.order = order;
        return this;
    }

    public ByteBufferQueue addAll(ByteBuffer... byteBuffers) {
        if (byteBuffers != null) {
            for (ByteBuffer buffer : byteBuffers) {
                add(buffer);
            }
        }
        return this;
    }

    public ByteBufferQueue add(ByteBuffer buffer) {
        if (buffer != null && buffer.hasRemaining()) {
            buffers.addLast(buffer);
            remaining += buffer.remaining();
        }
        return this;
    }

    /**
     * Appends the unread bytes of other; other keeps them.
     */
    public ByteBufferQueue add(ByteBufferQueue other) {
        if (other != null && other != this) {
            for (ByteBuffer buffer : other.buffers) {
                add(buffer.duplicate());
            }
        }
        return this;
    }

    protected ByteBuffer peekFirst() {
        return buffers.peekFirst();
    }

    /**
     * Puts buffer in front without counting its bytes; the caller counts what it writes there.
     */
    protected void insertFirstUncounted(ByteBuffer buffer) {
        buffers.addFirst(buffer);
    }

    public int remaining() {
        return remaining;
    }

    public boolean hasRemaining() {
        return remaining > 0;
    }

    private void read(byte[] dst, int offset, int length) {
        if (length > remaining) {
            throw new BufferUnderflowException();
        }
        while (length > 0) {
            ByteBuffer first = buffers.peekFirst();
            int n = Math.min(length, first.remaining());
            if (dst != null) {
                first.get(dst, offset, n);
            } else {
                first.position(first.position() + n);
            }
            offset += n;
            length -= n;
            remaining -= n;
            if (!first.hasRemaining()) {
                buffers.pollFirst();
            }
        }
    }

    public byte get() {
        byte[] b = new byte[1];
        read(b, 0, 1);
        return b[0];
    }

    public int getInt() {
        byte[] b = new byte[4];
        read(b, 0, 4);
        return ByteBuffer.wrap(b).order(order).getInt();
    }

    /**
     * Takes the next byteCount bytes into a new queue.
     */
    public ByteBufferQueue get(int byteCount) {
        byte[] b = new byte[byteCount];
        read(b, 0, byteCount);
        return new ByteBufferQueue(b).order(order);
    }

    /**
     * Moves all unread bytes to the end of target.
     */
    public ByteBufferQueue get(ByteBufferQueue target) {
        if (target == this) {
            return this;
        }
        while (!buffers.isEmpty()) {
            target.add(buffers.pollFirst());
        }
        remaining = 0;
        return this;
    }

    public ByteBufferQueue skip(int byteCount) {
        read(null, 0, byteCount);
        return this;
    }

    /**
     * Takes all unread bytes into one buffer from obtain(), ready to read; give it back with
     * reclaim().
     */
    public ByteBuffer getAll() {
        ByteBuffer out = obtain(remaining);
        out.order(order);
        read(out.array(), out.arrayOffset(), remaining);
        return out;
    }

    /**
     * A copy of all unread bytes; the queue keeps them.
     */
    public byte[] getAllByteArray() {
        byte[] out = new byte[remaining];
        int offset = 0;
        for (ByteBuffer buffer : buffers) {
            int n = buffer.remaining();
            buffer.duplicate().get(out, offset, n);
            offset += n;
        }
        return out;
    }

    /**
     * Drops all buffers.
     */
    public void recycle() {
        buffers.clear();
        remaining = 0;
    }
}
