/*
 * Carries one encoded video frame (encode time, presentation time, flags and payload) and converts
 * it to and from bytes through ProtoType. decode reads a 16-byte little-endian header of int
 * encodeTimeMs, long presentationTimeUs and int flags, then takes the rest as payload.
 */
package com.alvavia.fr.library.common_io.video;

import com.alvavia.fr.library.common_io.base.ByteData;
import com.alvavia.fr.library.common_io.proto.ProtoType;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class VideoFrame implements ProtoType {
    private int encodeTimeMs; 
    private long presentationTimeUs; // 表示时间
    private int flags;
    private ByteBuffer data;
    /**
     * Not part of the byte form; a decoded frame keeps the default false.
     */
    private boolean isClearBuffer = false;

    public VideoFrame() {
    }

    public VideoFrame(int encodeTimeMs, long presentationTimeUs, int flags, ByteBuffer data) {
        this.encodeTimeMs = encodeTimeMs;
        this.presentationTimeUs = presentationTimeUs;
        this.flags = flags;
        this.data = data;
    }

    public int encodeTimeMs() {
        return this.encodeTimeMs;
    }

    public long presentationTimeUs() {
        return this.presentationTimeUs;
    }

    public int flags() {
        return this.flags;
    }

    public ByteBuffer data() {
        return this.data;
    }

    public boolean isKeyFrame() {
        // Bit 0 of flags marks a key frame: flags 1 or 9 give true, and flags 8 gives false.
        return (flags() & 1) != 0;
    }

    @Override
    public byte[] encode() {
        // Header fields are prepended in reverse so the layout matches decode()
        ByteData byteData = new ByteData();
        byteData.addFirst(flags());
        byteData.addFirst(presentationTimeUs());
        byteData.addFirst(encodeTimeMs());
        byteData.add(data());
        return byteData.getAllByteArray();
    }

    @Override
    public void decode(byte[] data) {
        // Input shorter than 16 bytes throws BufferUnderflowException from one of the header
        // reads.
        ByteBuffer byteBuffer = ByteBuffer.wrap(data);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        this.encodeTimeMs = byteBuffer.getInt();
        this.presentationTimeUs = byteBuffer.getLong();
        this.flags = byteBuffer.getInt();
        // The payload is the wrapping buffer itself, left at position 16 and sharing the input
        // array, so for 116 input bytes data().remaining() is 100.
        this.data = byteBuffer;
    }
    
    public void setClearBuffer(boolean isClear) {
        this.isClearBuffer = isClear;
    }
    
    public boolean isClearBuffer() {
        return this.isClearBuffer;
    }
}
