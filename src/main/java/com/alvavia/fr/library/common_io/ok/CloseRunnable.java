/*
 * Wraps the client's closeResources in a Runnable; onDisposed queues it on the dispatcher so the
 * streams are closed on that thread.
 */
package com.alvavia.fr.library.common_io.ok;

final class CloseRunnable implements Runnable {
    private final OkTextClient client;

    private CloseRunnable(OkTextClient client) {
        this.client = client;
    }

    public static Runnable create(OkTextClient client) {
        return new CloseRunnable(client);
    }

    @Override
    public void run() {
        client.closeResources();
    }
}
