package com.alvavia.fr.library.ipc.request;

/**
 * A failed request with the code and message that go back to the caller.
 */
public class SIResponseException extends Exception {
    public final int code;
    public final String msg;

    public SIResponseException(int code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }
}
