package com.alvavia.fr.app.cmpts.retrofit;

/**
 * The server answered, but with a result code other than success.
 */
public class RetrofitResponException extends Exception {

    private final int code;

    public RetrofitResponException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
