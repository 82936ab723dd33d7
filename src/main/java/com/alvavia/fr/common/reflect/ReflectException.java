/*
 * Unchecked exception for reflection failures, so callers need not declare it; each constructor
 * passes its message and cause straight to RuntimeException.
 */
package com.alvavia.fr.common.reflect;

/**
 * 自定义的反射异常
 */
public class ReflectException extends RuntimeException {
    private static final long serialVersionUID = -6213149635297151442L;

    public ReflectException(String message) {
        super(message);
    }

    public ReflectException(String message, Throwable cause) {
        super(message, cause);
    }

    public ReflectException() {
    }

    public ReflectException(Throwable cause) {
        super(cause);
    }
}
