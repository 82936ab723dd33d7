/*
 * Rx action, run when a request subscription is unsubscribed, that tells its RequestV1OnSubscribe
 * to cancel the remote request through the ISICancellable the service returned.
 */
package com.alvavia.fr.library.ipc.request;

import com.alvavia.fr.library.ipc.ISICancellable;

import rx.functions.Action0;

final class CancelAction implements Action0 {

    public static Action0 create(RequestV1OnSubscribe owner, ISICancellable cancellable) {
        return new CancelAction(owner, cancellable);
    }

    private final RequestV1OnSubscribe owner;
    private final ISICancellable cancellable;

    private CancelAction(RequestV1OnSubscribe owner, ISICancellable cancellable) {
        this.owner = owner;
        this.cancellable = cancellable;
    }

    @Override
    public void call() {
        // unsubscribe skips a null cancellable and swallows remote failures, so running this never
        // throws a RemoteException.
        owner.unsubscribe(cancellable);
    }
}
