package com.alvavia.fr.app.cmpts.transfer.download;

/**
 * Listens when there is a download queue finishes running
 */

public interface QueueEmptyListener {
    /**
     * ChannelDownloader always passes clear as true and deleteTaskid as -1.
     */
    void onQueueEmpty(boolean clear, long deleteTaskid);
}
