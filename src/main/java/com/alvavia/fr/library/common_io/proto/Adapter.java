/*
 * Declares a two-way conversion between objects and bytes, where the given Type decides how a
 * value is written and read back.
 */
package com.alvavia.fr.library.common_io.proto;

import com.alvavia.fr.library.common_io.base.ProtoException;

import java.lang.reflect.Type;

public interface Adapter {
    byte[] encode(Type type, Object obj) throws Exception;

    Object decode(Type type, byte[] data) throws ProtoException, IllegalAccessException, InstantiationException;
}
