/*
 * Rx error callback that closes its owner with the received Throwable.
 */
package com.alvavia.fr.library.common_io.base;

final class OnErrorAction implements rx.functions.Action1 {
    private final CloseableSubjects owner;

    private OnErrorAction(CloseableSubjects owner) {
        this.owner = owner;
    }

    /**
     * Lambda factory
     */
    public static rx.functions.Action1 of(CloseableSubjects owner) {
        return new OnErrorAction(owner);
    }

    @Override
    public void call(Object o) {
        owner.closeOnError((Throwable) o);
    }
}
