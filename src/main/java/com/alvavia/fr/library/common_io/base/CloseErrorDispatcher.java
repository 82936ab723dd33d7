/*
 * Visitor that hands one throwable to each ErrorCallback in a ConcurrentSet; Closer.dispatchError
 * uses it.
 */
package com.alvavia.fr.library.common_io.base;

final  class CloseErrorDispatcher implements ConcurrentSet.Visitor {
    private final Throwable throwable;

    private CloseErrorDispatcher(Throwable throwable) {
        this.throwable = throwable;
    }

    public static ConcurrentSet.Visitor of(Throwable throwable) {
        return new CloseErrorDispatcher(throwable);
    }

    @Override
    public void accept(Object o) {
        // The cast assumes the visited set holds only ErrorCallback instances.
        ErrorCallback errorCallback = (ErrorCallback)o;
        errorCallback.onError(throwable);

    }
}
