package com.alvavia.fr.library.common_io.ok;

/**
 * Frees a session id on the dispatcher thread, so the id set is not changed from the error
 * callback's thread.
 */
final class RemoveSessionRunnable implements Runnable {
    private final OkTextClient handler;
    private final byte sessionId;

    private RemoveSessionRunnable(OkTextClient handler, byte sessionId) {
        this.handler = handler;
        this.sessionId = sessionId;
    }

    public static Runnable create(OkTextClient handler, byte sessionId) {
        return new RemoveSessionRunnable(handler, sessionId);
    }

    @Override
    public void run() {
        handler.usedSessionIds.remove(sessionId);
    }
}
