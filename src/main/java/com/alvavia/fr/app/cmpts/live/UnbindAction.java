/*
 * Adapts an UnbindCallback to an RxJava Action0, so the doOnSubscribe in unbindAccount calls its
 * onComplete when the unbind request is subscribed.
 */
package com.alvavia.fr.app.cmpts.live;

import rx.functions.Action0;

final class UnbindAction implements Action0 {
    private final LiveLoginHelper.UnbindCallback callback;

    private UnbindAction(LiveLoginHelper.UnbindCallback callback) {
        this.callback = callback;
    }

    static Action0 of(LiveLoginHelper.UnbindCallback callback) {
        return new UnbindAction(callback);
    }

    @Override
    public void call() {
        callback.onComplete();
    }
}
