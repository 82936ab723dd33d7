/*
 * Supplies bytes on demand; EMPTY returns a new zero-length array on each call.
 */
package com.alvavia.fr.library.common_io.base;

public interface ByteProvider {
    ByteProvider EMPTY = new ByteProvider() {
        @Override
        public byte[] bytes() {
            return new byte[0];
        }
    };

    byte[] bytes();
}
