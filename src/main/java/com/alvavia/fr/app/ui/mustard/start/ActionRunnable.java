/*
 * Adapts a PermissionRequest to Runnable: running it calls the request's proceed, so a permission
 * step can be passed wherever a Runnable is expected.
 */
package com.alvavia.fr.app.ui.mustard.start;

import permissions.dispatcher.PermissionRequest;

final class ActionRunnable implements Runnable {
    static Runnable of(final PermissionRequest action) {
        return new ActionRunnable(action);
    }

    private final PermissionRequest action;

    private ActionRunnable(final PermissionRequest action) {
        this.action = action;
    }

    @Override
    public void run() {
        action.proceed();
    }
}
