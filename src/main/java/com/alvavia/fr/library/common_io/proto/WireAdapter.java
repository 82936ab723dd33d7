/*
 * Converts Wire-generated protobuf messages with the ProtoAdapter Wire provides for each message
 * class. A type qualifies only when it is a plain Class whose generic superclass is a
 * parameterization of Message. Both encode and decode look up the adapter through getAdapter on
 * every call, which throws NotSupportException for other types.
 */
package com.alvavia.fr.library.common_io.proto;

import com.alvavia.fr.library.common_io.base.ProtoException;
import com.alvavia.fr.library.common_io.base.Response;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class WireAdapter implements Adapter {
    public boolean supports(Type type) {
        return isMessageType(type);
    }

    private static boolean isMessageType(Type type) {
        if (!Class.class.isInstance(type)) {
            return false;
        }
        Class pbType = (Class) type;
        // Only the immediate superclass is checked, so a class that extends a subclass of Message
        // is not treated as a message.
        if (pbType.getGenericSuperclass() instanceof ParameterizedType) {
            return ((ParameterizedType) pbType.getGenericSuperclass()).getRawType() == Message.class;
        }
        return false;
    }

    ProtoAdapter getAdapter(Type type) {
        if (isMessageType(type)) {
            // Wire returns the adapter belonging to this message class.
            return ProtoAdapter.get((Class) type);
        }
        throw new NotSupportException("type " + type + " is not instance of Message");
    }

    @Override
    public byte[] encode(Type type, Object obj) {
        return getAdapter(type).encode(obj);
    }

    @Override
    public Object decode(Type type, byte[] data) throws ProtoException {
        try {
            return getAdapter(type).decode(data);
        } catch (IOException e) {
            // Malformed bytes fail as the protocol's decode failure, code -3.
            throw new ProtoException(Response.RESPONSE_CODE_FAIL_DECODE_PARAM, "decode " + type + " failed", e);
        }
    }
}
