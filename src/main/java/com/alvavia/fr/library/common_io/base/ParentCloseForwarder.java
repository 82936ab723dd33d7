/*
 * Callback put on a parent lifecycle by link, so that the parent's error or close closes the
 * linked object with the same throwable.
 */
package com.alvavia.fr.library.common_io.base;

final class ParentCloseForwarder implements ErrorCallback {
    private final AbstractLifecycle owner;

    private ParentCloseForwarder(AbstractLifecycle abstractLifecycle) {
        this.owner = abstractLifecycle;
    }

    public static ErrorCallback of(AbstractLifecycle abstractLifecycle) {
        return new ParentCloseForwarder(abstractLifecycle);
    }

    @Override
    public void onError(Throwable error) {
        // This goes through closeWithError, so the parent's throwable is reported only if the
        // object was still open.
        owner.onParentClosed(error);
    }
}
