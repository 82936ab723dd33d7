/*
 * Frees one session id in the client's usedSessionIds; the error callback queues it on the
 * dispatcher, the thread that handles that set.
 */
package com.alvavia.fr.library.common_io.ok;

final class RemoveSessionRunnable implements Runnable {
    private final OkTextClient client;
    private final byte sessionId;

    private RemoveSessionRunnable(OkTextClient client, byte sessionId) {
        this.client = client;
        this.sessionId = sessionId;
    }

    public static Runnable create(OkTextClient client, byte sessionId) {
        return new RemoveSessionRunnable(client, sessionId);
    }

    @Override
    public void run() {
        client.usedSessionIds.remove(sessionId);
    }
}
