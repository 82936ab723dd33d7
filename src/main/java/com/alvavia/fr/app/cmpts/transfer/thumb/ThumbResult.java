package com.alvavia.fr.app.cmpts.transfer.thumb;

/**
 * Id and local file path of one finished Bluetooth thumbnail download.
 */
public class ThumbResult {
    private long id;
    private String path;

    public ThumbResult(long id, String path) {
        this.id = id;
        this.path = path;
    }

    public long getId() {
        return id;
    }

    public String getPath() {
        return path;
    }
}
