package com.alvavia.fr.library.common_io.proto;

/**
 * Unchecked, so adapters can throw it from encode and decode without declaring it.
 */
public class NotSupportException extends RuntimeException {
    public NotSupportException(String msg) {
        super(msg);
    }
}
