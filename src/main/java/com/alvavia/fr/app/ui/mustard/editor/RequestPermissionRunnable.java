package com.alvavia.fr.app.ui.mustard.editor;

import a.a.b_2;

/**
 * Posts the callback's a(); it can only be built through create().
 */
final class RequestPermissionRunnable implements Runnable {
    private final b_2 callback;

    private RequestPermissionRunnable(b_2 callback) {
        this.callback = callback;
    }

    static Runnable create(b_2 callback) {
        return new RequestPermissionRunnable(callback);
    }

    @Override
    public void run() {
        callback.a();
    }
}
