package com.alvavia.fr.app.ui.mustard.editor;

import permissions.dispatcher.PermissionRequest;

/**
 * Posts the callback's proceed(); it can only be built through create().
 */
final class RequestPermissionRunnable implements Runnable {
    private final PermissionRequest callback;

    private RequestPermissionRunnable(PermissionRequest callback) {
        this.callback = callback;
    }

    static Runnable create(PermissionRequest callback) {
        return new RequestPermissionRunnable(callback);
    }

    @Override
    public void run() {
        callback.proceed();
    }
}
