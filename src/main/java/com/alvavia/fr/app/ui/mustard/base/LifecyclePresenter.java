package com.alvavia.fr.app.ui.mustard.base;

/**
 * Adds a start and stop pair. Repeated calls are ignored, so onStart and onStop always alternate.
 */
public abstract class LifecyclePresenter<V extends BaseView> extends BasePresenter<V> {
    private boolean started = false;

    public void start() {
        if (started) {
            return;
        }
        started = true;
        onStart();
    }

    public void stop() {
        if (!started) {
            return;
        }
        started = false;
        onStop();
    }

    public final boolean isStarted() {
        return started;
    }

    /**
     * Called right after start() call
     */
    protected void onStart() {/* this method is empty, default implementation*/}

    /**
     * Called right after stop() call
     */
    protected void onStop() {/* this method is empty, default implementation*/}
}
