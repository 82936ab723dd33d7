/*
 * Common contract for files the storage code writes: a path, an optional DocumentFile, a
 * FileChannel to write through, existence, delete, move and parent-directory checks, and close()
 * for what openChannel acquired.
 */
package com.alvavia.fr.app.cmpts.storage.file;

import android.support.v4.provider.DocumentFile;

import java.io.Closeable;
import java.io.FileNotFoundException;
import java.nio.channels.FileChannel;

public abstract class StorageFile implements Closeable {

    protected String path;

    protected DocumentFile document;

    public final String getPath() {
        return path;
    }

    public abstract FileChannel openChannel() throws FileNotFoundException;

    public abstract boolean moveTo(StorageFile dst);

    public abstract boolean exists();

    public abstract boolean delete();

    public abstract boolean createParentDirs();

}
