package com.alvavia.fr.app.cmpts.storage;

import android.content.Context;
import android.content.UriPermission;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.support.v4.provider.DocumentFile;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.alvavia.fr.app.cmpts.StorageSettings;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The removable SD card that the user picked in the system's folder picker. The card's root
 * path and tree Uri are kept in StorageSettings; files go into the app's folder on the card
 * and are reached through documents.
 */
public class StorageManager {

    static final String AUTHORITY = "com.android.externalstorage.documents";
    static final String APP_DIR = "FrontRow";
    private static final String PRIMARY = "primary";

    private final Context context;
    private final StorageSettings settings;

    public StorageManager(Context context, StorageSettings settings) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.settings = settings;
    }

    /**
     * The phone's shared storage is mounted, writable or read-only.
     */
    public boolean isStorageMounted() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
    }

    public boolean isStorageWritable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * A tree Uri of the external storage provider that points at a card's root, not at the
     * phone's own storage.
     */
    public static boolean isValidSdCardUri(Uri treeUri) {
        if (!isSdCardUri(treeUri)) {
            return false;
        }
        List<String> segments = treeUri.getPathSegments();
        return segments.size() == 2 && "tree".equals(segments.get(0)) && segments.get(1).endsWith(":");
    }

    /**
     * A Uri of the external storage provider on a volume other than the phone's own storage.
     */
    public static boolean isSdCardUri(Uri uri) {
        if (uri == null || !AUTHORITY.equals(uri.getAuthority())) {
            return false;
        }
        String docId = documentId(uri);
        return docId != null && docId.indexOf(':') > 0 && !docId.startsWith(PRIMARY + ":");
    }

    /**
     * Copies src into the document dst. Stops, and returns false, when stopped is set during the
     * copy. With deleteSource the source is deleted after a complete copy.
     */
    public static boolean copyToUri(Context context, File src, Uri dst, boolean deleteSource,
                                    AtomicBoolean stopped) {
        byte[] buffer = new byte[64 * 1024];
        try (InputStream in = new FileInputStream(src);
             OutputStream out = context.getContentResolver().openOutputStream(dst, "w")) {
            if (out == null) {
                return false;
            }
            int n;
            while ((n = in.read(buffer)) != -1) {
                if (stopped != null && stopped.get()) {
                    return false;
                }
                out.write(buffer, 0, n);
            }
        } catch (IOException | SecurityException e) {
            timber.log.Timber.e(e, "copy to %s failed", dst);
            return false;
        }
        if (deleteSource && !src.delete()) {
            timber.log.Timber.w("Cannot delete %s", src);
        }
        return true;
    }

    public String getSdCardPath() {
        return settings.getSdCardPath();
    }

    /**
     * A removable volume is mounted.
     */
    public boolean hasSdCard() {
        File[] dirs = context.getExternalFilesDirs(null);
        for (File dir : dirs) {
            if (dir != null && Environment.isExternalStorageRemovable(dir)
                    && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState(dir))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The app still holds write access to the tree the user picked.
     */
    public boolean checkSdCardAccess() {
        Uri treeUri = settings.getSdCardUri();
        if (treeUri == null) {
            return false;
        }
        for (UriPermission permission : context.getContentResolver().getPersistedUriPermissions()) {
            if (permission.getUri().equals(treeUri) && permission.isWritePermission()) {
                return true;
            }
        }
        return false;
    }

    /**
     * A card is mounted, its path is known and the app may write to it.
     */
    public boolean isSdCardAvailable() {
        return !TextUtils.isEmpty(getSdCardPath()) && hasSdCard() && checkSdCardAccess();
    }

    /**
     * Free bytes on the card, 0 when its path is unknown or unreadable.
     */
    public long getAvailableSize() {
        String path = getSdCardPath();
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return 0;
        }
        try {
            return new StatFs(path).getAvailableBytes();
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    /**
     * Where media is stored, for the start-up statistics: "sdcard" when the card is in use and
     * available, else "internal".
     */
    public String getStatisticsData() {
        return !settings.isInternalStorage() && isSdCardAvailable() ? "sdcard" : "internal";
    }

    /**
     * The document of fileName in the app's folder on the card, or null when there is none.
     */
    public Uri findUri(String fileName) {
        DocumentFile dir = appDir(false);
        if (dir == null) {
            return null;
        }
        DocumentFile file = dir.findFile(fileName);
        return file != null ? file.getUri() : null;
    }

    /**
     * Creates fileName in the app's folder on the card; null when the card cannot be written.
     */
    public Uri createUri(String fileName) {
        DocumentFile dir = appDir(true);
        if (dir == null) {
            return null;
        }
        String extension = MimeTypeMap.getFileExtensionFromUrl(fileName);
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        DocumentFile file = dir.createFile(mime != null ? mime : "application/octet-stream", fileName);
        return file != null ? file.getUri() : null;
    }

    /**
     * The file system path of a document on the card, or null for another Uri.
     */
    public String getPath(Uri uri) {
        String root = getSdCardPath();
        if (!isSdCardUri(uri) || TextUtils.isEmpty(root)) {
            return null;
        }
        String docId = documentId(uri);
        String relative = docId.substring(docId.indexOf(':') + 1);
        return relative.isEmpty() ? root : root + File.separator + relative;
    }

    /**
     * Where a cached copy of a media file of the given type lives on the card: the app's hidden
     * cache folder, the type and the url's file name.
     */
    public String getSdCachePath(String url, int type) {
        return getSdCardPath() + File.separator + APP_DIR + File.separator + ".cache"
                + File.separator + type + "_" + Uri.parse(url).getLastPathSegment();
    }

    private DocumentFile appDir(boolean create) {
        Uri treeUri = settings.getSdCardUri();
        if (treeUri == null) {
            return null;
        }
        DocumentFile root = DocumentFile.fromTreeUri(context, treeUri);
        if (root == null || !root.canWrite()) {
            return null;
        }
        DocumentFile dir = root.findFile(APP_DIR);
        if (dir == null && create) {
            dir = root.createDirectory(APP_DIR);
        }
        return dir;
    }

    /**
     * The document id of a document Uri (…/document/ID, …/tree/ID/document/ID) or, for a tree
     * Uri, the tree's id.
     */
    private static String documentId(Uri uri) {
        List<String> segments = uri.getPathSegments();
        if (segments.size() >= 4 && "tree".equals(segments.get(0)) && "document".equals(segments.get(2))) {
            return segments.get(3);
        }
        if (segments.size() >= 2 && ("document".equals(segments.get(0)) || "tree".equals(segments.get(0)))) {
            return segments.get(1);
        }
        return null;
    }
}
