/*
 * Hands conversion to classes that implement ProtoType themselves, letting each object produce its
 * own bytes and parse them back.
 */
package com.alvavia.fr.library.common_io.proto;

import java.lang.reflect.Type;

public class ProtoTypeAdapter implements Adapter {
    public boolean supports(Type type) {
        // Parameterized, array and other non-Class types are rejected here.
        if (!Class.class.isInstance(type)) {
            return false;
        }
        Class cls = (Class) type;
        // getInterfaces lists only interfaces declared directly on this class, so one that gets
        // ProtoType from a superclass or a subinterface is not matched.
        Class[] interfaces = cls.getInterfaces();
        if (interfaces == null || interfaces.length == 0) {
            return false;
        }
        boolean supports = false;
        for (Class anInterface : interfaces) {
            if (anInterface == ProtoType.class) {
                supports = true;
                break;
            }
        }
        return supports;
    }

    @Override
    public byte[] encode(Type type, Object obj) {
        return ((ProtoType) obj).encode();
    }

    @Override
    public Object decode(Type type, byte[] data) throws IllegalAccessException, InstantiationException {
        // The class needs an accessible no-argument constructor; the empty instance is created
        // first and then filled by its own decode.
        ProtoType protoType = (ProtoType) ((Class) type).newInstance();
        protoType.decode(data);
        return protoType;
    }
}
