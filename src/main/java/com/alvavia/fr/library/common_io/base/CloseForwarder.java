/*
 * Error callback that passes each error on to a Closer's own callback set through dispatchError.
 */
package com.alvavia.fr.library.common_io.base;

final class CloseForwarder implements ErrorCallback {
    private final Closer closer;

    private CloseForwarder(Closer closer) {
        this.closer = closer;
    }

    public static ErrorCallback of(Closer closer) {
        return new CloseForwarder(closer);
    }

    @Override
    public void onError(Throwable error) {
        // Closer.dispatchError runs no close step, so the Closer itself stays open.
        closer.dispatchError(error);
    }
}
