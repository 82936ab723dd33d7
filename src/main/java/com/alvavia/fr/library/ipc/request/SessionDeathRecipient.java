/*
 * Forwards the death of a request caller's binder to its RequestSession, which unsubscribes that
 * request's pipeline so the service stops producing responses for it.
 */
package com.alvavia.fr.library.ipc.request;

import android.os.IBinder;

final class SessionDeathRecipient implements IBinder.DeathRecipient {

    public static IBinder.DeathRecipient create(SIRequestService.RequestSession session) {
        return new SessionDeathRecipient(session);
    }

    private final SIRequestService.RequestSession session;

    private SessionDeathRecipient(SIRequestService.RequestSession session) {
        this.session = session;
    }

    @Override
        public void binderDied() {
            session.onBinderDied();

    }

}
