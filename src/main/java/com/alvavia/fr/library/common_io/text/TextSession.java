/*
 * Holds the mutable state of one text call: its method and sid, socket type, server id, flags for
 * being active, connected and authenticated, and its Rx subscription.
 */
package com.alvavia.fr.library.common_io.text;

import com.alvavia.fr.library.common_io.ok.OkDataSocketType;

import java.util.concurrent.atomic.AtomicLong;

import rx.Subscription;

public class TextSession {
    private static final AtomicLong sessionCounter = new AtomicLong(0);
    public boolean active = false;
    public boolean authenticated = false;
    public boolean connected = false;
    public long serverId;
    public byte sid;
    public Subscription subscription;
    public TextMethod method;
    public OkDataSocketType socketType;
    /**
     * Taken from a counter shared by all instances, so sessions get 1, 2, 3 and so on in creation
     * order, with no repeats even across threads.
     */
    public long uid = sessionCounter.addAndGet(1);

    public TextSession() {
    }

    @Override
    public String toString() {
        // Reads method.name, so method must be set before this is called.
        return "TextSession: uid=" + this.uid + ", sid=" + ((int) this.sid) + ", name=" + this.method.name + ", socketType=" + this.socketType + ", server_id=" + this.serverId;
    }
}
