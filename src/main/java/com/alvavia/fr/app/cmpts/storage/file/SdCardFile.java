/*
 * Backs StorageFile with a document reached through a content Uri and the ContentResolver.
 * openChannel opens a read-write file descriptor for the Uri and wraps it in a FileOutputStream.
 * Each descriptor and stream it hands out stays listed until close() releases them. path is
 * whatever the storage manager maps the Uri to, and renames go through DocumentsContract.
 */
package com.alvavia.fr.app.cmpts.storage.file;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.support.v4.provider.DocumentFile;
import android.util.Log;

import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.util.FileUtils;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SdCardFile extends StorageFile {

    private ContentResolver resolver;
    /**
     * One entry is added per successful openChannel call, and close() empties both lists.
     */
    private List<ParcelFileDescriptor> descriptors = new CopyOnWriteArrayList<>();
    private List<FileOutputStream> streams = new CopyOnWriteArrayList<>();

    public SdCardFile(Context context, Uri uri) {
        this.resolver = context.getContentResolver();
        // fromSingleUri wraps exactly this Uri, so exists and delete act on that single document.
        this.document = DocumentFile.fromSingleUri(context, uri);
        this.path = App.getAppComponent(context).getStorageManager().getPath(uri);
    }

    @Override
    public FileChannel openChannel() throws FileNotFoundException {
        // openFileDescriptor throws FileNotFoundException when the Uri cannot be opened. Null is
        // returned when the document does not exist or no descriptor comes back. The channel comes
        // from an output stream, so reading from it throws NonReadableChannelException.
        ParcelFileDescriptor descriptor = resolver.openFileDescriptor(document.getUri(), "rw");
        if (exists() && descriptor != null) {
            descriptors.add(descriptor);
            FileOutputStream output = new FileOutputStream(descriptor.getFileDescriptor());
            streams.add(output);
            return output.getChannel();
        }
        return null;
    }

    @Override
    public boolean exists() {
        return document.exists();
    }

    @Override
    public boolean delete() {
        return document.delete();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean moveTo(StorageFile dst) {
        // Only SdCardFile targets are accepted. renameDocument is given just the name
        // FileUtils.getFileName takes from dst's path, so the document keeps its current parent. A
        // null result or a FileNotFoundException yields false. renameDocument exists from API 21
        // on.
        if (!(dst instanceof SdCardFile)) {
            throw new UnsupportedOperationException("Move to different type is not supported now");
        }
        try {
            return DocumentsContract.renameDocument(resolver, document.getUri(), FileUtils.getFileName(dst.getPath())) != null;
        } catch (FileNotFoundException e) {
            Log.e("SDCardLocalFile", "Error move to: " + dst, e);
            return false;
        }
    }

    @Override
    public void close() {
        try {
            // close file descriptor
            for (ParcelFileDescriptor descriptor : descriptors) {
                // The copy-on-write list iterates over a snapshot, so removing entries inside the
                // loop is allowed. If a close throws, the loop stops, the remaining descriptors
                // and the stream list stay as they are, and only a warning is logged.
                descriptor.close();
                descriptors.remove(descriptor);
            }
            // clear output streams
            streams.clear();
        } catch (Exception e) {
            Log.w("SDCardLocalFile", "Fail to release resources");
        }
    }

    @Override
    public boolean createParentDirs() {
        // Creates nothing and reports success for every document.
        return true;
    }
}
