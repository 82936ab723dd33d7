package com.alvavia.fr.app.cmpts.storage;

/**
 * Posted when the storage path in use changes.
 */
public class StoragePathEvent {
    public final String path;

    public StoragePathEvent(String path) {
        this.path = path;
    }
}
