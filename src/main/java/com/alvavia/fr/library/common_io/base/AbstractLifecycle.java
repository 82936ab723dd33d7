/*
 * Gives an object a one-shot close that notifies its registered error callbacks and then a
 * one-shot dispose hook, and lets objects be wired together so that closing or failing one closes
 * the others. close and closeWithError share the closed flag, so only the first of them to run
 * reports its throwable; any later call only reaches the dispose step. link ties this object to a
 * parent's closure, and linkChild ties a child both ways.
 */
package com.alvavia.fr.library.common_io.base;

import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AbstractLifecycle implements Lifecycle {
    /**
     * Set before callbacks are dispatched, so a callback that calls back into close or
     * closeWithError does not report a second error.
     */
    private AtomicBoolean closed = new AtomicBoolean();

    /**
     * 是否已主动清理
     */
    private AtomicBoolean disposed = new AtomicBoolean();

    private ConcurrentSet<ErrorCallback> callbacks = new ConcurrentSet<>();


    @Override
    public final void close() {
        if (closed.compareAndSet(false, true)) {
            reportError(new CloseException());
            clearCallbacks();
        }

        // Kept separate from closed so that closeWithError, which has already set closed, still
        // reaches onDisposed through its call to close().
        if (disposed.compareAndSet(false, true)) {
            onDisposed();
        }
    }

    public void closeWithError(Throwable throwable) {
        if (closed.compareAndSet(false, true)) {
            reportError(throwable);
            clearCallbacks();
        }

        // Here closed is already true, so close() reports nothing more and only runs the dispose
        // step.
        close();
    }

    protected void onDisposed() {
    }

    public boolean isDisposed() {
        return disposed.get();
    }

    @Override
    public void addCallback(ErrorCallback errorCallback) {
        callbacks.add(errorCallback);
    }

    @Override
    public void removeCallback(ErrorCallback errorCallback) {
        callbacks.remove(errorCallback);
    }

    private void clearCallbacks() {
        callbacks.clear();
    }

    private void reportError(Throwable throwable) {
        // A CloseException marks an ordinary close, so only real errors are logged.
        if (!(throwable instanceof CloseException)) {

            Log.w(getClass().getSimpleName(), "report: " + throwable.getClass().getSimpleName() + (throwable.getMessage() != null ?  ", " + throwable.getMessage() : ""));
        }

        callbacks.forEach(ErrorDispatcher.of(throwable));
    }

    /**
     * The parent's error closes this object, and this object's own close removes that forwarder
     * from the parent again.
     */
    protected void link(Lifecycle lifecycle) {
        ErrorCallback parentCloseCallback = ParentCloseForwarder.of(this);
        lifecycle.addCallback(parentCloseCallback);

        ErrorCallback selfCallback = ParentLinkCallback.of(lifecycle, parentCloseCallback);
        addCallback(selfCallback);
    }

    void onParentClosed(Throwable throwable) {
        Log.d(getClass().getSimpleName(), "parent: closed.");
        closeWithError(throwable);
    }



    /**
     * A child's error or close closes this object, and this object's close or error closes the
     * child.
     */
    protected void linkChild(Lifecycle child) {
        child.addCallback(FailureForwarder.of(this));

        addCallback(LifecycleCloser.of(child));
    }

    void propagateError(Throwable throwable) {
        closeWithError(throwable);
    }

}
