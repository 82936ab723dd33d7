/*
 * Byte queue that reads and writes little-endian and can prepend values cheaply. Appends go
 * through ByteBufferQueue; prepends write backwards into a HeadBuffer that sits as the first
 * buffer of the queue. Because that buffer is inserted uncounted, each addFirst adds its own byte
 * count to remaining. encode and decode let the queue act as a ProtoType: encode returns every
 * queued byte, and decode appends the bytes it is given.
 */
package com.alvavia.fr.library.common_io.base;

import com.alvavia.fr.library.common_io.proto.ProtoType;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 这个类是存放byte对象的容器。
 */
public class ByteData extends ByteBufferQueue implements ProtoType {

    public ByteData() {
        order(ByteOrder.LITTLE_ENDIAN);
    }

    public ByteData(ByteBuffer... byteBuffers) {
        super(byteBuffers);
        order(ByteOrder.LITTLE_ENDIAN);
    }

    public ByteData(byte[] body) {
        super(body);
        order(ByteOrder.LITTLE_ENDIAN);
    }

    public ByteData(ByteData data) {
        this();
        order(ByteOrder.LITTLE_ENDIAN);
        add(data);
    }

    @Override
    public ByteData order(ByteOrder order) {
        super.order(order);
        return this;
    }

    @Override
    public ByteData addAll(ByteBuffer... byteBuffers) {
        super.addAll(byteBuffers);
        return this;
    }

    public ByteData addAllByteData(ByteData... byteDatas) {
        for (ByteData byteData : byteDatas) {
            byteData.get(this);
        }
        return this;
    }

    @Override
    public ByteData skip(int byteCount) {
        super.skip(byteCount);
        return this;
    }

    @Override
    public ByteData get(int byteCount) {
        // Copies the taken bytes into a new array-backed ByteData, so the result does not share
        // the parent's buffers.
        return new ByteData(super.get(byteCount).getAllByteArray());
    }

    public ByteData add(ByteData data) {
        super.add(data);
        return this;
    }

    @Override
    public ByteData add(ByteBuffer buffer) {
        super.add(buffer);
        return this;
    }

    private HeadBuffer mHead;
    static int HEAD_MIN_ALLOCATE_SIZE = 1024 * 100;

    /**
     * Reuses the current head only while it is still the queue's first buffer and its offset is
     * strictly greater than len. Otherwise it allocates a fresh 102400-byte head. For example, two
     * addFirst(int) calls share one head: offset 102399 becomes 102395, then 102391.
     */
    HeadBuffer prepareHead(int len) {
        if (mHead != null && mHead.getBuffer() == peekFirst() && mHead.getOffset() > len) {
            return mHead;
        }

        mHead = new HeadBuffer(HEAD_MIN_ALLOCATE_SIZE);
        // Inserting uncounted leaves remaining unchanged, because the new head holds no readable
        // bytes yet.
        insertFirstUncounted(mHead.getBuffer());
        return mHead;
    }

    public ByteData addFirst(int value) {
        prepareHead(4).putInt(value);
        // Counts the prepended bytes by hand, since the head buffer was not counted when it was
        // inserted.
        remaining += 4;
        return this;
    }

    public ByteData addFirst(long value) {
        prepareHead(8).putLong(value);
        remaining += 8;
        return this;
    }

    public ByteData addFirst(byte[] value) {
        prepareHead(value.length).putBytes(value);
        remaining += value.length;
        return this;
    }

    public ByteData addFirst(byte b) {
        prepareHead(1).putByte(b);
        remaining += 1;
        return this;
    }

    @Override
    public byte[] encode() {
        return getAllByteArray();
    }

    @Override
    public void decode(byte[] data) {
        // ByteBuffer.wrap shares the caller's array, so later changes to that array show through.
        add(ByteBuffer.wrap(data));
    }
}
