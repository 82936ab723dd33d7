package com.alvavia.fr.library.common_io.base;

/**
 * Visitor that hands one throwable to each ErrorCallback in a ConcurrentSet;
 * AbstractLifecycle.reportError uses it for both errors and CloseException.
 */
final  class ErrorDispatcher implements ConcurrentSet.Visitor {
    private final Throwable throwable;

    private ErrorDispatcher(Throwable throwable) {
        this.throwable = throwable;
    }

    public static ConcurrentSet.Visitor of(Throwable throwable) {
        return new ErrorDispatcher(throwable);
    }

    @Override
    public void accept(Object o) {
        // The cast assumes the visited set holds only ErrorCallback instances.
        ErrorCallback errorCallback = (ErrorCallback) o;
        errorCallback.onError(throwable);

    }
}
