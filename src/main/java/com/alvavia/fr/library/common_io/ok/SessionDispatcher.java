/*
 * A ConcurrentSet visitor that holds one session. accept casts each visited element to
 * SessionListener and calls onSession, so the set must contain only listeners or a
 * ClassCastException follows.
 */
package com.alvavia.fr.library.common_io.ok;

import com.alvavia.fr.library.common_io.base.ConcurrentSet;

/**
 * Hands a parsed session to each listener.
 */
final class SessionDispatcher implements ConcurrentSet.Visitor {
    private final SessionParser.Session session;

    private SessionDispatcher(SessionParser.Session session) {
        this.session = session;
    }

    public static ConcurrentSet.Visitor create(SessionParser.Session session) {
        return new SessionDispatcher(session);
    }

    @Override
    public void accept(Object arg) {
        ((SessionParser.SessionListener) arg).onSession(session);
    }
}
