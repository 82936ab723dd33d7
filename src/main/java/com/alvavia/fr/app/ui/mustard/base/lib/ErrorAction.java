/*
 * Wraps a MustardListener as an RxJava Action1 for error slots: call casts the delivered object to
 * Throwable and forwards it to onError.
 */
package com.alvavia.fr.app.ui.mustard.base.lib;

import rx.functions.Action1;

final class ErrorAction implements Action1 {
    private final DeviceStateManager.MustardListener listener;

    private ErrorAction(DeviceStateManager.MustardListener listener) {
        this.listener = listener;
    }

    static Action1 create(DeviceStateManager.MustardListener listener) {
        return new ErrorAction(listener);
    }

    @Override
    public void call(Object throwable) {
        this.listener.onError((Throwable) throwable);
    }
}
