/*
 * Callback that a child lifecycle holds, so that any error the child reports, a plain close
 * included, closes the owning lifecycle with that throwable.
 */
package com.alvavia.fr.library.common_io.base;

final class FailureForwarder implements ErrorCallback {
    private final AbstractLifecycle owner;

    private FailureForwarder(AbstractLifecycle abstractLifecycle) {
        this.owner = abstractLifecycle;
    }

    public static ErrorCallback of(AbstractLifecycle abstractLifecycle) {
        return new FailureForwarder(abstractLifecycle);
    }

    @Override
    public void onError(Throwable error) {
        // This goes to closeWithError, so it reports only if the owner was still open.
        owner.propagateError(error);
    }
}
