/*
 * Adapts a MustardListener to an RxJava Action1: each value delivered to call is cast to
 * ActivityChangeStateBean and passed to onActivityChange, so any other value type fails with
 * ClassCastException.
 */
package com.alvavia.fr.app.ui.mustard.base.lib;

import com.alvavia.fr.app.ui.mustard.base.bean.ActivityChangeStateBean;

import rx.functions.Action1;

final class ActivityChangeAction implements Action1 {
    private final DeviceStateManager.MustardListener listener;

    private ActivityChangeAction(DeviceStateManager.MustardListener listener) {
        this.listener = listener;
    }

    static Action1 create(DeviceStateManager.MustardListener listener) {
        return new ActivityChangeAction(listener);
    }

    @Override
    public void call(Object state) {
        this.listener.onActivityChange((ActivityChangeStateBean) state);
    }
}
