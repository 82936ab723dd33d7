/*
 * Hands the client's parser thread to parseBlock, which blocks in SessionParser.readFrames while
 * incoming frames are read.
 */
package com.alvavia.fr.library.common_io.ok;

final class ParseBlockRunnable implements Runnable {
    private final OkTextClient client;

    private ParseBlockRunnable(OkTextClient client) {
        this.client = client;
    }

    public static Runnable create(OkTextClient client) {
        return new ParseBlockRunnable(client);
    }

    @Override
    public void run() {
        client.parseBlock();
    }
}
