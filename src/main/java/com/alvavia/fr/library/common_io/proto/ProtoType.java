/*
 * Lets a class write itself to bytes and refill its own fields from bytes.
 */
package com.alvavia.fr.library.common_io.proto;

import java.io.Serializable;

public interface ProtoType extends Serializable {
    byte[] encode();

    void decode(byte[] data);
}
