/*
 * Rx callback that closes its owner normally when a close signal arrives.
 */
package com.alvavia.fr.library.common_io.base;

final class OnCompleteAction implements rx.functions.Action1 {
    private final CloseableSubjects owner;

    private OnCompleteAction(CloseableSubjects owner) {
        this.owner = owner;
    }

    /**
     * Lambda factory
     */
    public static rx.functions.Action1 of(CloseableSubjects owner) {
        return new OnCompleteAction(owner);
    }

    @Override
    public void call(Object o) {
        // The cast holds because onClose emits only null Void values.
        owner.closeOnComplete((Void) o);
    }
}
