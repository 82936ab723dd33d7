package com.alvavia.fr.app.ui.mustard.editor;

import permissions.dispatcher.PermissionRequest;

/**
 * Posts the callback's cancel(); it can only be built through create().
 */
final class DenyPermissionRunnable implements Runnable {
    private final PermissionRequest callback;

    private DenyPermissionRunnable(PermissionRequest callback) {
        this.callback = callback;
    }

    static Runnable create(PermissionRequest callback) {
        return new DenyPermissionRunnable(callback);
    }

    @Override
    public void run() {
        callback.cancel();
    }
}
