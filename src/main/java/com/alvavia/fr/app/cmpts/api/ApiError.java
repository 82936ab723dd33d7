package com.alvavia.fr.app.cmpts.api;

import com.alvavia.fr.app.cmpts.login.model.GenericValue;

import java.io.IOException;

import retrofit2.HttpException;

/**
 * A failed account API call, as the screens show it. The error type tells where it failed:
 * {@link #TYPE_NETWORK} the request did not reach the server, {@link #TYPE_SERVER} the server
 * answered with an HTTP error, {@link #TYPE_RESULT} the server answered with a result code other
 * than success (the code is in {@link #getResultCode()}), {@link #TYPE_UNKNOWN} anything else.
 */
public class ApiError {

    public static final int TYPE_RESULT = -2;
    public static final int TYPE_NETWORK = -1;
    public static final int TYPE_UNKNOWN = -4;
    public static final int TYPE_SERVER = -3;

    private final int errorType;
    private final int resultCode;
    private final String message;

    public ApiError(GenericValue<?> result) {
        errorType = TYPE_RESULT;
        resultCode = result.getCode();
        message = result.getName();
    }

    public ApiError(Throwable error) {
        if (error instanceof HttpException) {
            errorType = TYPE_SERVER;
            resultCode = ((HttpException) error).code();
        } else if (error instanceof IOException) {
            errorType = TYPE_NETWORK;
            resultCode = 0;
        } else {
            errorType = TYPE_UNKNOWN;
            resultCode = 0;
        }
        message = error.getMessage();
    }

    public int getErrorType() {
        return errorType;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getMessage() {
        return message;
    }
}
