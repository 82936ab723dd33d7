package com.alvavia.fr.app.cmpts.storage;

/**
 * Posted when a storage volume is mounted or removed.
 */
public class StorageStateEvent {
}
