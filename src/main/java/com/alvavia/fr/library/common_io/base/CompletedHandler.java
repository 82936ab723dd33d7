/*
 * Rx action that casts its argument to Void and passes it, with the target, to
 * CloseableSubjects.closeOtherOnComplete.
 */
package com.alvavia.fr.library.common_io.base;

import rx.functions.Action1;

final class CompletedHandler implements Action1 {
    private final ObservableCloseable target;

    private CompletedHandler(ObservableCloseable target) {
        this.target = target;
    }

    public static Action1 create(ObservableCloseable target) {
        return new CompletedHandler(target);
    }


    @Override
    public void call(Object o) {
        CloseableSubjects.closeOtherOnComplete(target, (Void) o);
    }
}
