/*
 * Unchecked exception describing a failed login: a numeric code such as ERROR_NETWORK or
 * ERROR_FAIL, the message stored both in the superclass and in a public field, and an optional
 * string resource id for text shown to the user.
 */
package com.alvavia.fr.app.ui.login.bean;

/**
 * Login exception
 */
public class LoginError extends RuntimeException {
    public static final int ERROR_NETWORK = 1;
    public static final int ERROR_FAIL = 2;

    public final int errorCode;

    public final String message;

    /**
     * Stays 0 when the two-argument constructor is used, so callers should treat 0 as no resource
     * given.
     */
    private int mHumanReadableMessageResId = 0;

    public LoginError(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
        this.message = message;
    }

    public LoginError(int errorCode, String message, int humanReadableMessageResId) {
        this(errorCode, message);
        this.mHumanReadableMessageResId = humanReadableMessageResId;
    }

    public int getHumanReadableMessageResId() {
        return mHumanReadableMessageResId;
    }

    @Override
    public String toString() {
        return "error code: " + errorCode + ", message: " + message;
    }
}
