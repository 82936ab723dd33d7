/*
 * Rx Action1 run for each emitted value, bound to one callback and session. It casts the value to
 * SIResponse and passes all three to SIRequestService.deliverResponse, so a value of another type
 * throws ClassCastException before delivery.
 */
package com.alvavia.fr.library.ipc.request;

import com.alvavia.fr.library.ipc.ISICallback;

import rx.functions.Action1;

final class CallbackResponseAction implements Action1 {
    private final ISICallback callback;
    private final SIRequestService.RequestSession session;

    private CallbackResponseAction(ISICallback callback, SIRequestService.RequestSession session) {
        this.callback = callback;
        this.session = session;
    }

    public static Action1 create(ISICallback callback, SIRequestService.RequestSession session) {
        return new CallbackResponseAction(callback, session);
    }

    @Override // rx.functions.Action1
    public void call(Object response) {
        SIRequestService.deliverResponse(this.callback, this.session, (SIResponse) response);
    }
}
