/*
 * Server-side lifecycle holding a buffered source and sink, a priority queue of pending items and
 * a map of active TextSessions keyed by session byte. Disposal clears the queue, closes both
 * streams while ignoring errors, and unsubscribes and drops every session.
 */
package com.alvavia.fr.library.common_io.ok;

import com.alvavia.fr.library.common_io.base.AbstractLifecycle;
import com.alvavia.fr.library.common_io.log.Logger;
import com.alvavia.fr.library.common_io.log.LoggerRegistry;
import com.alvavia.fr.library.common_io.text.TextSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicLong;

import okio.BufferedSink;
import okio.BufferedSource;

public class OkTextServer extends AbstractLifecycle {
    private static final Logger logger = LoggerRegistry.getInstance().getLogger("ok_text", "OkTextServer");
    private static AtomicLong idSequence = new AtomicLong(0);

    private BufferedSink sink;
    private BufferedSource source;
    private PriorityBlockingQueue<Object> pendingQueue = new PriorityBlockingQueue<>();
    private HashMap<Byte, TextSession> subscriptions = new HashMap<>();

    /**
     * Unsubscribes from a copy of the values, so the loop never iterates the live map, then clears
     * the map; the lock on subscriptions covers both steps.
     */
    public void unsubscribeAllMessageSubscriptions() {
        logger.warn("unsubscribeAllMessageSubscriptions: ");
        synchronized (subscriptions) {
            ArrayList<TextSession> subscriptionsList = new ArrayList<>(subscriptions.values());
            for (TextSession subscription : subscriptionsList) {
                subscription.subscription.unsubscribe();
            }
            subscriptions.clear();
        }
    }

    @Override
    protected void onDisposed() {
        // Base disposal runs first, before the queue is cleared and the streams are closed.
        super.onDisposed();
        synchronized (pendingQueue) {
            pendingQueue.clear();
        }
        try {
            if (source != null) {
                source.close();
            }
        } catch (Exception e) {
            // Ignore
        }

        try {
            if (sink != null) {
                sink.close();
            }
        } catch (Exception e) {
            // Ignore
        }

        // Sessions are dropped last, after both streams are closed.
        unsubscribeAllMessageSubscriptions();
    }
}
