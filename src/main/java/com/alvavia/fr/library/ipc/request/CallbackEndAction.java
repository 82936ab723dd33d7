/*
 * Rx Action0 bound to one callback and session. When run, it passes both to
 * SIRequestService.unlinkCallbackDeath. Instances come only from create, because the constructor
 * is private and the fields are final.
 */
package com.alvavia.fr.library.ipc.request;

import com.alvavia.fr.library.ipc.ISICallback;

import rx.functions.Action0;

final class CallbackEndAction implements Action0 {
    private final ISICallback callback;
    private final SIRequestService.RequestSession session;

    private CallbackEndAction(ISICallback callback, SIRequestService.RequestSession session) {
        this.callback = callback;
        this.session = session;
    }

    public static Action0 create(ISICallback callback, SIRequestService.RequestSession session) {
        return new CallbackEndAction(callback, session);
    }

    @Override // rx.functions.Action0
    public void call() {
        SIRequestService.unlinkCallbackDeath(this.callback, this.session);
    }
}
