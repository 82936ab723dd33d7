package com.alvavia.fr.app.ui.mustard.base.model;

/**
 * Posted when a thumbnail or preview of an activity has been fetched from the device. status and
 * type are 1 when the file was written.
 */
public class ActivityThumbDownloadedEvent {

    public long activityId;

    public long id;

    public String path;

    public String thumbnailPath;

    public int status;

    public int type;

    public ActivityThumbDownloadedEvent() {
    }

    /**
     * One id, path and code as the downloader posts them; each fills both of its fields.
     */
    public ActivityThumbDownloadedEvent(long id, String path, int type) {
        this.activityId = id;
        this.id = id;
        this.path = path;
        this.thumbnailPath = path;
        this.status = type;
        this.type = type;
    }
}
