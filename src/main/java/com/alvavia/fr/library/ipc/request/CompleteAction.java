/*
 * Rx completion action that signals the end of a request to its remote ISICallback through
 * SIRequestService.completeRequest, which logs callback failures rather than throwing.
 */
package com.alvavia.fr.library.ipc.request;

import com.alvavia.fr.library.ipc.ISICallback;

import rx.functions.Action0;

final class CompleteAction implements Action0 {

    public static Action0 create(ISICallback callback) {
        return new CompleteAction(callback);
    }

    private final ISICallback callback;

    private CompleteAction(ISICallback callback) {
        this.callback = callback;
    }

    @Override
    public void call() {
        SIRequestService.completeRequest(callback);
    }
}
