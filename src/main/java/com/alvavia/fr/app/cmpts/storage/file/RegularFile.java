/*
 * Backs StorageFile with a plain java.io.File at a filesystem path. Channels come from a
 * RandomAccessFile opened read-write, moves use File.renameTo, and close() releases the
 * RandomAccessFile kept from the latest openChannel call.
 */
package com.alvavia.fr.app.cmpts.storage.file;

import android.support.v4.provider.DocumentFile;

import com.alvavia.fr.app.cmpts.util.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;

public class RegularFile extends StorageFile {

    private File file;
    private RandomAccessFile randomFile;

    public RegularFile(String path) {
        this.path = path;
        this.file = new File(path);
        // document is fixed here. It is null when the file was missing at construction and is not
        // refreshed after openChannel creates the file.
        document = file.exists() ? DocumentFile.fromFile(file) : null;
    }

    @Override
    public FileChannel openChannel() throws FileNotFoundException {
        // Mode rw creates a missing file but throws FileNotFoundException when it cannot, for
        // example when the parent directory is absent, so createParentDirs comes first. Each call
        // replaces randomFile, so close() reaches only the latest one.
        randomFile = new RandomAccessFile(file, "rw");
        return randomFile.getChannel();
    }

    @Override
    public boolean exists() {
        return file.exists();
    }

    @Override
    public boolean delete() {
        return FileUtils.deleteRecursively(file);
    }

    @Override
    public boolean moveTo(StorageFile dst) {
        // Only another RegularFile is accepted. renameTo reports a failed move by returning false
        // rather than throwing.
        if (!(dst instanceof RegularFile)) {
            throw new UnsupportedOperationException("Move to different type is not supported now");
        }
        File file = new File(path);
        return file.renameTo(new File(dst.getPath()));
    }

    @Override
    public boolean createParentDirs() {
        File dir = file.getParentFile();
        // A missing parent or one that already exists counts as success; otherwise the result is
        // whatever mkdirs returns.
        if (dir != null && !dir.exists()) {
            return dir.mkdirs();
        }
        return true;
    }

    @Override
    public void close() throws IOException {
        if (randomFile != null) {
            randomFile.close();
        }
    }
}
