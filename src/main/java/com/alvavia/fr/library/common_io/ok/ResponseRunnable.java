/*
 * Replays a parsed Session into its listener on the dispatcher thread. The listener checks the
 * session id again and, now on the dispatcher, reads the status code and feeds or completes its
 * subscriber.
 */
package com.alvavia.fr.library.common_io.ok;

final class ResponseRunnable implements Runnable {
    private final SessionParser.SessionListener handler;
    private final SessionParser.Session response;

    private ResponseRunnable(SessionParser.SessionListener handler, SessionParser.Session response) {
        this.handler = handler;
        this.response = response;
    }

    public static Runnable create(SessionParser.SessionListener handler, SessionParser.Session response) {
        return new ResponseRunnable(handler, response);
    }

    @Override
    public void run() {
        handler.onSession(response);
    }
}
