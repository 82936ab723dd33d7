package com.alvavia.fr.library.common_io.base;

import rx.functions.Action1;

/**
 * Bridges an error callback to CloseableSubjects.closeOnError for one target. A non-Throwable
 * argument fails the cast with ClassCastException.
 */
final class ErrorHandler implements Action1 {
    private final Closeable2 target;

    private ErrorHandler(Closeable2 target) {
        this.target = target;
    }

    public static Action1 create(Closeable2 target) {
        return new ErrorHandler(target);
    }


    @Override
    public void call(Object o) {
        CloseableSubjects.closeOtherOnError(target, (Throwable) o);
    }
}
