/*
 * Closes once and reports at most one error, to a single end callback. closeWithError reports the
 * error first and then closes, so it is delivered before the callbacks are cleared. close clears
 * the callback set, drops the end callback and then runs onClosed. The errorReported flag is spent
 * by the first report even when no end callback is set, so any error reported later is dropped.
 */
package com.alvavia.fr.library.common_io.base;

import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

@Deprecated
public class Closer implements UncheckedCloseable {
    public boolean isClosed() {
        return closed.get();
    }

    private AtomicBoolean closed = new AtomicBoolean(false);

    protected void reportError(Throwable error) {
        // The first report wins: once this flag is set, any later error is ignored, even if the
        // earlier report found no end callback.
        if (errorReported.compareAndSet(false, true)) {
            if (getEndCallback() != null) {
                getEndCallback().onError(error);
            }
        }
    }

    private AtomicBoolean errorReported = new AtomicBoolean(false);

    private ConcurrentSet<ErrorCallback> callbacks = new ConcurrentSet<>();

    public void setEndCallback(ErrorCallback errorCallback) {
        // Once the end callback is this object's own closeHandler, setting any other non-null
        // callback throws; null is always accepted, and close() relies on that.
        if (errorCallback != null && endCallback == closeHandler) {
            throw new RuntimeException("already addEndCallback");
        }

        this.endCallback = errorCallback;
    }

    public final ErrorCallback getEndCallback() {
        return endCallback;
    }

    ErrorCallback endCallback;
    private ErrorCallback closeHandler = CloseForwarder.of(this);

    @Override
    public final void close() {
        if (closed.compareAndSet(false, true)) {

            clearCallbacks();
            // Dropping the end callback means an error reported after close reaches no one.
            setEndCallback(null);
            onClosed();
        }
    }

    protected void onClosed() {
        Log.d(getClass().getSimpleName(), "onClosed: ");
    }

    public void closeWithError(Throwable throwable) {
        reportError(throwable);
        close();
    }



    void dispatchError(Throwable throwable) {
        // Sends the error to every callback in the set; it does not use the end callback.
        callbacks.forEach(CloseErrorDispatcher.of(throwable));
    }

    public void clearCallbacks() {
        callbacks.clear();
    }
}
