/*
 * Allocates heap byte buffers set to little-endian byte order.
 */
package com.alvavia.fr.library.common_io.base;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ByteBuffers {

    public static  ByteBuffer allocate(int capacity){
        ByteBuffer bb = ByteBuffer.allocate(capacity);
        // A fresh ByteBuffer is big-endian, so multi-byte reads and writes would swap without
        // this.
        bb.order(ByteOrder.LITTLE_ENDIAN);

        return bb;
    }
}
