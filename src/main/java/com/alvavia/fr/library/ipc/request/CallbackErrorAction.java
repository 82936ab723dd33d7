/*
 * Rx Action1 for error notifications, bound to a service and a callback. It casts the incoming
 * value to Throwable and hands it, with the callback, to the service's onRequestError, so a
 * non-Throwable argument throws ClassCastException.
 */
package com.alvavia.fr.library.ipc.request;

import com.alvavia.fr.library.ipc.ISICallback;

import rx.functions.Action1;

final class CallbackErrorAction implements Action1 {
    private final SIRequestService service;
    private final ISICallback callback;

    private CallbackErrorAction(SIRequestService service, ISICallback callback) {
        this.service = service;
        this.callback = callback;
    }

    public static Action1 create(SIRequestService service, ISICallback callback) {
        return new CallbackErrorAction(service, callback);
    }

    @Override // rx.functions.Action1
    public void call(Object error) {
        this.service.onRequestError(this.callback, (Throwable) error);
    }
}
