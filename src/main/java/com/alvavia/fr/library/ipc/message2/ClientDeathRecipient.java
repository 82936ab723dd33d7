/*
 * Forwards a binder death notification to the ClientSession it was built for, so that session can
 * ask its manager to drop it from the session map.
 */
package com.alvavia.fr.library.ipc.message2;

import android.os.IBinder;

final class ClientDeathRecipient implements IBinder.DeathRecipient {

    public static IBinder.DeathRecipient create(ClientSession session) {
        return new ClientDeathRecipient(session);
    }

    private final ClientSession session;

    private ClientDeathRecipient(ClientSession session) {
        this.session = session;
    }

    @Override
    public void binderDied() {
        session.onBinderDied();
    }
}
