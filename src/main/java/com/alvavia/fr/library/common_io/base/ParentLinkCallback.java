/*
 * Callback put on a linked object by link, so that when that object reports an error or closes,
 * its forwarder is taken off the parent's callback set.
 */
package com.alvavia.fr.library.common_io.base;

final class ParentLinkCallback implements ErrorCallback {

    private final ErrorCallback callback;
    private final Lifecycle lifecycle;

    private ParentLinkCallback(Lifecycle lifecycle, ErrorCallback callback) {
        this.lifecycle = lifecycle;
        this.callback = callback;
    }

    public static ErrorCallback of(Lifecycle lifecycle, ErrorCallback callback) {
        return new ParentLinkCallback(lifecycle, callback);
    }

    @Override
    public void onError(Throwable error) {
        // The error is ignored, so after this the parent no longer holds the forwarder and its
        // later close does not reach the already closed object.
        lifecycle.removeCallback(callback);
    }
}
