/*
 * Tracks a one-shot operation that ends either through finish or through cancel, and implements
 * the async library's Cancellable interface. finish marks it done, posts the DoneCallback to the
 * main thread and runs onFinish; cancel runs onFinish and then marks it cancelled. post reaches
 * the main-thread handler only while neither flag is set, and postIfActive posts a result and
 * finishes in one step.
 */
package com.alvavia.fr.common;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class CancelableTask implements com.koushikdutta.async.future.Cancellable {

    /**
     * Shared by every instance; the done callback and posted runnables run on the main thread.
     */
    protected static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Measured from construction, so the logged duration includes any time before work begins.
     */
    private long startTime = System.currentTimeMillis();
    private boolean finished = false;
    private boolean cancelled = false;
    private Runnable pendingTask = null;

    protected void finish() {
        // After cancel, finish returns here, so the done callback is not posted.
        if (cancelled) {
            Log.w("Cancelable", "done: already canceled.");
            return;
        }
        // A second finish returns early, so the callback is posted at most once.
        if (finished) return;
        finished = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onDone();
            }
        });
        onFinish();
        Log.d(getClass().getSimpleName(), "done: " + (System.currentTimeMillis() - startTime) + "ms");
    }

    protected void onFinish() {
        cancelPending();
    }

    @Override
    public boolean isDone() {
        return finished;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public boolean cancel() {
        if (finished) {
            Log.w("Cancelable", "cancel: already finished.");
            return false;
        }
        // onFinish runs before the cancelled flag is set, so an overriding onFinish still sees
        // isCancelled() as false.
        onFinish();
        return (cancelled = true);
    }

    protected boolean isActive() {
        return !isCancelled() && !isDone();
    }

    /**
     * Subclasses can override this to add conditions for postIfActive; here it equals isActive.
     */
    protected boolean isRunnable() {
        return isActive();
    }

    protected boolean post(Runnable runnable) {
        if (isActive()) {
            mainHandler.post(runnable);
            return true;
        }
        return false;
    }

    // Posts the runnable and marks the task as finished when it is still active
    protected boolean postIfActive(Runnable runnable) {
        if (isRunnable()) {
            if (post(runnable)) {
                // finish runs after posting, so the runnable is already queued when the task turns
                // done.
                finish();
                cancelPending();
                return true;
            }
        }
        return false;
    }

    protected static void requireNotNull(Object object) {
        if (object == null)
            throw new RuntimeException("Can't be null");
    }

    private DoneCallback listener;

    private void cancelPending() {
        if (pendingTask != null) {
            mainHandler.removeCallbacks(pendingTask);
            pendingTask = null;
        }
    }

    public void start() {

    }

    public static interface DoneCallback {
        void onDone();
    }
}
