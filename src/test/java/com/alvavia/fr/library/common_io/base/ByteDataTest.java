package com.alvavia.fr.library.common_io.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

/**
 * ByteData as the downloaders read it (an int offset, then the chunk) and as frames build it
 * (headers put in front of a body).
 */
public class ByteDataTest {

    @Test
    public void readsLittleEndianAcrossBuffersThenHandsOverTheRest() {
        ByteData data = new ByteData(ByteBuffer.wrap(new byte[]{0x10, 0x20}), ByteBuffer.wrap(new byte[]{0, 0, 7, 8, 9}));
        assertEquals(7, data.remaining());
        assertEquals(0x2010, data.getInt());
        ByteBuffer rest = data.getAll();
        assertEquals(3, rest.remaining());
        assertEquals(7, rest.get());
        assertFalse(data.hasRemaining());
        ByteData.reclaim(rest);
        try {
            data.getInt();
            throw new AssertionError("read an int from nothing");
        } catch (BufferUnderflowException expected) {
        }
    }

    @Test
    public void headersGoInFrontInReverseOrderAndEncodeKeepsTheBytes() {
        ByteData data = new ByteData();
        data.add(ByteBuffer.wrap(new byte[]{9}));
        data.addFirst((byte) 2);
        data.addFirst(0x01020304);
        byte[] expected = {4, 3, 2, 1, 2, 9};
        assertArrayEquals(expected, data.encode());
        assertArrayEquals(expected, data.encode());
        assertEquals(6, data.remaining());
        assertArrayEquals(new byte[]{4, 3}, data.get(2).encode());
        data.skip(3);
        assertEquals(9, data.get());
    }
}
