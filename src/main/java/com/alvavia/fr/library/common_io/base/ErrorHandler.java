/*
 * Rx action for the error path: it casts its argument to Throwable and passes it, with the target,
 * to CloseableSubjects.closeOtherOnError.
 */
package com.alvavia.fr.library.common_io.base;

import rx.functions.Action1;

final class ErrorHandler implements Action1 {
    private final ObservableCloseable target;

    private ErrorHandler(ObservableCloseable target) {
        this.target = target;
    }

    public static Action1 create(ObservableCloseable target) {
        return new ErrorHandler(target);
    }


    @Override
    public void call(Object o) {
        CloseableSubjects.closeOtherOnError(target, (Throwable) o);
    }
}
