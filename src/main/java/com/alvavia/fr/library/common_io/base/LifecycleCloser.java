/*
 * Callback that closes the given lifecycle whenever it is told of an error.
 */
package com.alvavia.fr.library.common_io.base;

final class LifecycleCloser implements ErrorCallback {
    private final Lifecycle lifecycle;

    public static ErrorCallback of(Lifecycle lifecycle) {
        return new LifecycleCloser(lifecycle);
    }

    private LifecycleCloser(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    @Override
    public void onError(Throwable error) {
        // The error itself is ignored, so a CloseException closes the target just as a real
        // failure does.
        lifecycle.close();
    }
}
