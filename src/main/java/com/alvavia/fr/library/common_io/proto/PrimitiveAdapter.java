package com.alvavia.fr.library.common_io.proto;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

public class PrimitiveAdapter implements Adapter {
    /**
     * Must match the types encode and decode handle. GenericAdapter caches this adapter for any
     * type accepted here, so a mismatch fails every later call with NotSupportException.
     */
    public boolean supports(Type type) {
        return type == int.class || type == Integer.class
                || type == long.class || type == Long.class
                || type == String.class
                || type == Boolean.class || type == boolean.class
                || type == Void.class
                || (type instanceof GenericArrayType && ((GenericArrayType) type).getGenericComponentType() == byte.class)
                || type == byte[].class
                || type == ByteBuffer.class;
    }

    @Override
    public byte[] encode(Type type, Object obj) {
        byte[] bytes;
        // Null encodes to an empty array for every type. Decode maps it back to null for Integer,
        // Long, Boolean and Void; an int, long or boolean throws on zero bytes.
        if (obj == null) {
            return new byte[0];
        }
        if (type == int.class || type == Integer.class) {
            ByteBuffer buffer = ByteBuffer.allocate(4);
            // Little-endian, so 1 encodes as 01 00 00 00. Decode must use the same order.
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            buffer.putInt(((Integer) obj).intValue());
            bytes = buffer.array();
        } else if (type == long.class || type == Long.class) {
            ByteBuffer buffer = ByteBuffer.allocate(8);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            buffer.putLong(((Long) obj).longValue());
            bytes = buffer.array();
        } else if (type == String.class) {
            bytes = ((String) obj).getBytes(Charset.forName("utf-8"));
        } else if (type == Boolean.class || type == Boolean.TYPE) {
            // true is written as 0, false as 255
            bytes = new byte[]{(byte) (((Boolean) obj).booleanValue() ? 0 : 255)};
        } else if (type == Void.class) {
            bytes = new byte[0];
        } else if ((type instanceof GenericArrayType) && ((GenericArrayType) type).getGenericComponentType() == Byte.TYPE) {
            // Returned as is, not copied, so later writes to the caller's array show in the
            // result.
            bytes = (byte[]) obj;
        } else if (type == byte[].class) {
            bytes = (byte[]) obj;
        } else if (type == ByteBuffer.class) {
            ByteBuffer buffer = (ByteBuffer) obj;
            // A heap buffer whose remaining bytes are its whole backing array gives that array
            // without a copy.
            // Otherwise only the remaining bytes are copied, and the buffer's position moves to
            // its limit.
            if (buffer.hasArray() && buffer.arrayOffset() == 0 && buffer.remaining() == buffer.array().length) {
                bytes = buffer.array();
            } else {
                bytes = new byte[buffer.remaining()];
                buffer.get(bytes);
            }
        } else {
            throw new NotSupportException("not support " + type);
        }
        return bytes;
    }

    @Override
    public Object decode(Type type, byte[] data) {
        if (data.length == 0 && (type == Integer.class || type == Long.class || type == Boolean.class)) {
            return null;
        }
        if (type == int.class || type == Integer.class) {
            ByteBuffer buffer = ByteBuffer.wrap(data);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            return Integer.valueOf(buffer.getInt());
        } else if (type == long.class || type == Long.class) {
            ByteBuffer buffer = ByteBuffer.wrap(data);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            return Long.valueOf(buffer.getLong());
        } else if (type == String.class) {
            return new String(data, Charset.forName("utf-8"));
        } else {
            if (type == Boolean.class || type == Boolean.TYPE) {
                // Only 0 reads as true, matching encode. Any other byte reads as false, and empty
                // data throws for boolean.
                return Boolean.valueOf(data[0] == 0);
            } else if (type == Void.class) {
                return null;
            } else {
                if ((type instanceof GenericArrayType) && ((GenericArrayType) type).getGenericComponentType() == Byte.TYPE) {
                    return data;
                } else if (type == byte[].class) {
                    return data;
                } else {
                    if (type == ByteBuffer.class) {
                        // Wraps data without copying, with position 0 and limit at its length.
                        return ByteBuffer.wrap(data);
                    }
                    throw new NotSupportException("not support " + type);
                }
            }
        }
    }
}
