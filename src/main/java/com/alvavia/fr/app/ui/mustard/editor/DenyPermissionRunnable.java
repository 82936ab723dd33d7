package com.alvavia.fr.app.ui.mustard.editor;

import a.a.b_2;

/**
 * Posts the callback's b(); it can only be built through create().
 */
final class DenyPermissionRunnable implements Runnable {
    private final b_2 callback;

    private DenyPermissionRunnable(b_2 callback) {
        this.callback = callback;
    }

    static Runnable create(b_2 callback) {
        return new DenyPermissionRunnable(callback);
    }

    @Override
    public void run() {
        callback.b();
    }
}
