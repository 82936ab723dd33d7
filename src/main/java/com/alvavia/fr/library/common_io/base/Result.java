/*
 * Holder pairing a value with an exception. The factories set exactly one of the two. Use ofVoid,
 * not a null value, for results that succeed with nothing, so that hasValue reports true.
 */
package com.alvavia.fr.library.common_io.base;

public class Result<T> {
    public T value;
    public Exception exception;

    public static <T> Result<T> ofValue(T value) {
        return new Result<T>(value, null);
    }

    public static <T> Result<T> ofException(Exception e) {
        return new Result<T>(null, e);
    }

    public static Result<VoidValue> ofVoidException(Exception e) {
        return new Result<VoidValue>(null, e);
    }

    public static Result<VoidValue> ofVoid() {
        return ofValue(VoidValue.INSTANCE);
    }

    public Result(T value, Exception exception) {
        this.value = value;
        this.exception = exception;
    }

    /**
     * A null value counts as absent even when exception is null.
     */
    public boolean hasValue() {
        return value != null;
    }

    /**
     * Wraps a stored exception in RuntimeException; otherwise returns value, which may be null.
     */
    public T getOrThrow() {
        if (exception != null) {
            throw new RuntimeException(exception);
        } else {
            return value;
        }
    }

    public Exception getException() {
        return exception;
    }

    @Override
    public String toString() {
        return value != null ? "" + value :
                "" + exception.getClass().getSimpleName() + ":" + exception.getMessage();
    }
}
