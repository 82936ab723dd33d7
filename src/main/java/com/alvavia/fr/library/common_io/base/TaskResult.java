package com.alvavia.fr.library.common_io.base;

/**
 * The outcome of a task: its value on success, its error on failure.
 */
public class TaskResult<T> {
    public final T value;
    public final Throwable error;

    private TaskResult(T value, Throwable error) {
        this.value = value;
        this.error = error;
    }

    public static <T> TaskResult<T> success(T value) {
        return new TaskResult<>(value, null);
    }

    public static TaskResult<Empty> ok() {
        return success(Empty.INSTANCE);
    }

    public static <T> TaskResult<T> failure(Throwable error) {
        return new TaskResult<>(null, error);
    }

    public boolean isSuccess() {
        return error == null;
    }

    public T getValue() {
        return value;
    }

    /**
     * The same as getValue.
     */
    public T getData() {
        return value;
    }

    public Throwable getError() {
        return error;
    }
}
