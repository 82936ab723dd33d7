package com.alvavia.fr.app.cmpts.transfer.download;

/**
 * type of download: unknown, original, low-resolution, thumbnail.
 */

public class DownloadType {
    /**
     * Codes taken by ChannelDownloader.addTask, where 2 selects the .240p.mp4 path.
     */
    public static int TYPE_UNKNOWN = 0;

    public static int TYPE_LOW_RES = 2;

    public static int TYPE_ORIGINAL = 1;

    public static int TYPE_THUMBNAIL = 3;
}
