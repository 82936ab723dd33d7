/*
 * Builds the storage paths the app uses under a root folder on external storage, and handles the
 * file work around them: writing, copying, reading, sizing and deleting. Most media paths go
 * through getDeviceCacheDir, which reads the bound device from the app component's device
 * preferences, so they change when another device is bound. Cleanup walks every device folder
 * under the root whose name carries a prefix from getFolderPrefix. Deletion goes together with
 * pausing downloads and clearing the cache manager. Free space comes from StatFs, and cache size
 * from a recursive walk.
 */
package com.alvavia.fr.app.cmpts.util;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;

import com.liulishuo.filedownloader.FileDownloader;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.devices.DevicePreference;
import com.alvavia.fr.app.ui.mustard.gallery.GalleryUtils;
import com.alvavia.fr.greendao.LocalActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okio.ByteString;

public class FileUtils {
    /**
     * Built once at class load from the external storage directory. logDir, noMediaPath and
     * tempDirPath are derived from it at that same moment, so assigning rootDir later leaves them
     * pointing at the old root.
     */
    public static String rootDir = Environment.getExternalStorageDirectory() + File.separator + "FrontRow";
    public static String logDir = rootDir + File.separator + ".log" + File.separator;
    public static String noMediaPath = rootDir + File.separator + ".nomedia";
    public static String tempDirPath = rootDir + File.separator + "temp";

    /**
     * Returns null when the url or the device folder is empty. Otherwise it takes the text after
     * the last slash, keeps what comes before its first dot and appends prefix, inside the .thumb
     * folder of the device folder. A url ending in /clip.v2.mp4 with prefix .jpg gives clip.jpg.
     */
    public static String getThumbPath(String url, String prefix) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(getDeviceCacheDir())) {
            return null;
        }
        String[] pieces = url.split("/");
        String result = pieces[pieces.length - 1];
        String fileName = result.split("\\.")[0];

        return getDeviceCacheDir() + File.separator + ".thumb" + File.separator + fileName + prefix;
    }

    /**
     * Derives the name the same way as getThumbPath but puts it in the .time folder; only the url
     * is checked for emptiness here.
     */
    public static String getTimePath(String url, String prefix) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String[] pieces = url.split("/");
        String result = pieces[pieces.length - 1];
        String fileName = result.split("\\.")[0];

        return getDeviceCacheDir() + File.separator + ".time" + File.separator + fileName + prefix;
    }

    /**
     * Creates only the device folder itself if it is missing, since mkdir makes no parents. It
     * returns a path named Frame- plus the current time in yyyyMMdd_HHmmss form and .jpg; the file
     * itself is not created.
     */
    public static String createFramePath() {
        String framePath = getDeviceCacheDir();
        File frameFile = new File(framePath);
        if (!frameFile.exists()) {
            frameFile.mkdir();
        }
        return framePath + File.separator + "Frame-" + DateFormat.format("yyyyMMdd_HHmmss", System.currentTimeMillis()) +
                ".jpg";
    }

    /**
     * These .edit paths sit directly under rootDir rather than under a device folder, so every
     * bound device shares the edit, sticker and music files.
     */
    public static String getEditCachePath(String url) {
        return rootDir + File.separator + ".edit" + File.separator + ".cache" + File.separator + url + ".zip";
    }

    public static String getStickerJsonPath() {
        return rootDir + File.separator + ".edit" + File.separator + "sticker.json";
    }

    public static String getStickerZipPath(String url) {
        return rootDir + File.separator + ".edit" + File.separator + "sticker" + File.separator + url +
                ".zip";
    }

    public static String getStickerDirPath(String fileName) {
        return rootDir + File.separator + ".edit" + File.separator + "sticker" + File.separator + fileName +
                File.separator;
    }

    public static String getDefaultStickerPath() {
        return rootDir + File.separator + ".edit" + File.separator + "default_sticker_cache.png";
    }

    public static String getPreviewCachePath() {
        return rootDir + File.separator + ".edit" + File.separator + "preview_cache.jpg";
    }

    public static String getMusicJsonPath() {
        return rootDir + File.separator + ".edit" + File.separator + "music.json";
    }

    public static String getMusicFilePath(String dirName, String filename) {
        return rootDir + File.separator + ".edit" + File.separator + "music" + File.separator + dirName +
                File.separator + filename;
    }

    public static String getMusicZipPath(String name) {

        return rootDir + File.separator + ".edit" + File.separator + "music" + File.separator + name +
                ".zip";
    }

    public static String getMusicDirPath(String name) {
        return rootDir + File.separator + ".edit" + File.separator + "music" + File.separator + name +
                File.separator;
    }

    /**
     * With no bound Bluetooth MAC stored it falls back to UnknownDevice. Otherwise it joins the
     * prefix for the current device type with the last two colon-separated groups of the MAC, so a
     * MAC ending in :12:34 gives the prefix plus 1234. The MAC needs at least two groups.
     */
    private static String getDeviceCacheDir() {

        DevicePreference devicePreference = App.getAppComponent().getDevicePreference();
        if (TextUtils.isEmpty(devicePreference.getBoundDeviceBtMac())) {
            return rootDir + File.separator + "UnknownDevice";
        }
        String boundDeviceBtMac = devicePreference.getBoundDeviceBtMac();
        String[] macPieces = boundDeviceBtMac.split(":");
        int macLen = macPieces.length;
        return rootDir + File.separator + getFolderPrefix(devicePreference.getCurrentDeviceType()) + macPieces[macLen -
                2] + macPieces[macLen - 1];
    }


    /**
     * url is appended as given, without splitting, under .native/.masks of the device folder.
     */
    public static String getMaskPath(String url) {
        return getDeviceCacheDir() + File.separator + ".native" + File.separator + ".masks" + File.separator + url;
    }

    /**
     * Returns null for a null url. isTemp inserts a .temp folder between the device folder and the
     * file name, matching what getTempDirPath(true) returns.
     */
    public static String getMediaPath(String mediaUrl, int type, boolean isTemp) {
        if (mediaUrl == null) {
            return null;
        }
        StringBuilder urlSplit = new StringBuilder();
        urlSplit.append(getDeviceCacheDir()).append(File.separator);
        if (isTemp) {
            urlSplit.append(".temp").append(File.separator);
        }
        urlSplit.append(getMediaFileName(mediaUrl, type, isTemp));
        return urlSplit.toString();
    }

    // type: 1 image, 2 low-res video, 3 video, 4 webp animation
    public static String getMediaFileName(String mediaUrl, int type, boolean isTemp) {
        if (mediaUrl == null) {
            return null;
        }
        String[] urlSplit = mediaUrl.split("/");
        String result = urlSplit[urlSplit.length - 1];
        String resultSuffix = "_source.jpg";
        switch (type) {
            case 1:
                resultSuffix = "_source.jpg";
                break;
            case 2:
                resultSuffix = ".240p.mp4";
                break;
            case 3:
                resultSuffix = ".mp4";
                break;
            case 4:
                resultSuffix = ".webp";
                break;
        }
        return result.split("\\.")[0] + resultSuffix;
    }


    /**
     * Returns 1 for photos, 2 only for a video record viewed as a preview, and 3 for everything
     * else. It never returns 4, so the webp suffix is reached only when a caller passes 4
     * directly.
     */
    public static int getMediaType(LocalActivity localActivity, boolean isPreview) {
        if (GalleryUtils.isPhoto(localActivity)) {
            return 1;
        }
        if (GalleryUtils.isVideoRecord(localActivity) && isPreview) {
            return 2;
        }
        return 3;
    }

    /**
     * Returns the device folder, or its .temp subfolder, with a trailing separator; nothing is
     * created on disk.
     */
    public static String getTempDirPath(boolean isTemp) {
        StringBuilder urlPath = new StringBuilder();
        urlPath.append(getDeviceCacheDir()).append(File.separator);
        if (isTemp) {
            urlPath.append(".temp").append(File.separator);
        }
        return urlPath.toString();
    }

    /**
     * Names the file from the current time to the second inside the device folder; unlike
     * createFramePath it does not create that folder.
     */
    public static String createVideoPath() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String time = format.format(new Date());
        return getDeviceCacheDir() + File.separator + time + ".mp4";
    }

    /**
     * Writes only when no file exists at path; an existing file is left untouched. Missing parent
     * folders are made first. If writing fails after this call created the file, the file is
     * deleted so that a later call is not blocked by the exists check. The stream is closed in
     * every case.
     */
    public static void writeBytesToFile(ByteString IOStream, String path) {
        File f = new File(path);
        File dir = f.getParentFile();
        FileOutputStream fos = null;
        boolean created = false;
        try {
            if (!dir.exists()) {
                dir.mkdirs();
            }
            if (!f.exists()) {
                created = f.createNewFile();
                fos = new FileOutputStream(f);
                IOStream.write(fos);
                fos.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (created) {
                f.delete();
            }
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Failures are only printed; the caller gets no signal.
     */
    public static void ensureLogDir() {
        File logDirFile = new File(logDir);
        try {
            if (!logDirFile.exists()) {
                logDirFile.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Runs at most once per day and clears the temp dirs
    public static void cleanupTempDirs() {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        final String lastCleanupDate = App.getAppComponent().getStorageSettings().getLastCleanupDate();
        if (lastCleanupDate.equals(today)) {
            return;
        }
        FileDownloader.getImpl().pauseAll();
        App.getAppComponent().getCacheManager().clearAll();

        // The date is stored before anything is deleted, so a failed or partial deletion is not
        // retried until the next day.
        App.getAppComponent().getStorageSettings().setLastCleanupDate(today);

        List<File> tempDirs = listTempDirs();
        if (tempDirs == null || tempDirs.isEmpty()) {
            return;
        }
        for (final File tempDir : tempDirs) {
            deleteRecursively(tempDir);
        }
    }

    /**
     * An empty path, or any exception from File, gives false.
     */
    public static boolean fileExists(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        try {
            File f = new File(path);
            return f.exists();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Decodes only the image bounds, so no pixels are loaded. A missing or undecodable file leaves
     * no positive width and height, and the result is false.
     */
    public static boolean isValidImageFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        return options.outHeight > 0 && options.outWidth > 0;
    }

    /**
     * Free space is available blocks times block size. The test is strict: with 4096-byte blocks
     * and 1000 free blocks, a size of exactly 4096000 returns false.
     */
    public static boolean hasEnoughSpace(long fileSize) {
        StatFs fileStats = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize = fileStats.getBlockSizeLong();
        long availableBlocks = fileStats.getAvailableBlocksLong();
        Log.d("FileUtils", "isSDFreeSizeEnough fileSize=" + fileSize + " blockSize=" + blockSize +
                " freeBlocks=" + availableBlocks);
        return fileSize < (availableBlocks * blockSize);
    }

    /**
     * A missing path counts as deleted. Children go first, depth first, because a non-empty folder
     * cannot be deleted. The walk stops at the first failure and returns false, leaving the rest
     * in place. A null listing is treated as having no children.
     */
    public static boolean deleteRecursively(File dir) {
        if (dir.exists() == false) {
            return true;
        }
        if (dir.isFile()) {
            return dir.delete();
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (!deleteRecursively(f))
                    return false;
            }
        }

        return dir.delete();
    }

    /**
     * Only regular files are accepted; a folder or a missing path throws at once. The delete runs
     * on AsyncTask's shared thread pool and its result is not passed back.
     */
    public static void deleteFileAsync(File dir) {
        if (!dir.isFile()) {
            throw new UnsupportedOperationException("Only supports files");
        }
        new DeleteFilesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, dir);
    }

    private static class DeleteFilesTask extends AsyncTask<File, Void, Boolean> {
        @Override
        protected Boolean doInBackground(File... files) {
            // Stops at the first file that cannot be deleted and reports false.
            for (File file : files) {
                if (!file.delete()) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * With ignoreCurrentDevice set, cache folders whose path contains the current device folder
     * are kept. It returns false as soon as one folder fails to delete, and then downloads are not
     * paused. When all devices are cleared, downloads are paused and the cache manager is cleared
     * only after every folder is gone.
     */
    public static boolean deleteMediaCache(boolean ignoreCurrentDevice) {
        org.apache.log4j.Logger.getLogger("FileUtils").debug("deleteMediaCache, exceptCurrentDevice: " + ignoreCurrentDevice);
        List<File> cacheDirs = listMediaCacheDirs();
        if (cacheDirs == null || cacheDirs.isEmpty()) {
            return true;
        }
        String currentDeviceCacheDir = getDeviceCacheDir();
        for (final File dir : cacheDirs) {
            if (ignoreCurrentDevice && !TextUtils.isEmpty(currentDeviceCacheDir) && dir.getAbsolutePath().contains(currentDeviceCacheDir)) {
                continue;
            }
            if (!deleteRecursively(dir)) {
                return false;
            }
        }
        if (!ignoreCurrentDevice) {
            FileDownloader.getImpl().pauseAll();
            App.getAppComponent().getCacheManager().clearAll();
        }
        return true;
    }

    /**
     * Returns null when the root is missing, is not a folder or is empty. For each device folder
     * it adds the .edit, .native, .temp and .thumb subfolders whether or not they exist.
     * deleteRecursively and getFolderSize count missing ones as nothing.
     */
    private static List<File> listMediaCacheDirs() {
        File rootFileDir = new File(rootDir);
        if (rootFileDir.exists() && rootFileDir.isDirectory()) {
            File[] dirs = rootFileDir.listFiles();
            if (dirs == null || dirs.length == 0) {
                return null;
            }
            List<File> cacheDirs = new ArrayList<>();
            for (File dir : dirs) {
                String path = dir.getAbsolutePath();
                if (dir.isDirectory() && isAppFolder(path)) {
                    cacheDirs.add(new File(dir, ".edit"));
                    cacheDirs.add(new File(dir, ".native"));
                    cacheDirs.add(new File(dir, ".temp"));
                    cacheDirs.add(new File(dir, ".thumb"));
                }
            }
            return cacheDirs;
        } else {
            return null;
        }
    }

    /**
     * Matches by substring anywhere in the absolute path, against the three prefixes
     * getFolderPrefix can return.
     */
    private static boolean isAppFolder(String path) {
        return path.contains("FrontRow-") ||
                path.contains("Director-") ||
                path.contains("SideKick-");
    }

    /**
     * Same walk as listMediaCacheDirs, but yields only each device folder's .temp subfolder.
     */
    private static List<File> listTempDirs() {
        File rootFileDir = new File(rootDir);
        if (rootFileDir.exists() && rootFileDir.isDirectory()) {
            File[] dirs = rootFileDir.listFiles();
            if (dirs == null || dirs.length == 0) {
                return null;
            }
            List<File> tempDirs = new ArrayList<>();
            for (File dir : dirs) {
                String path = dir.getAbsolutePath();
                if (dir.isDirectory() && isAppFolder(path)) {
                    tempDirs.add(new File(dir, ".temp"));
                }
            }
            return tempDirs;
        } else {
            return null;
        }
    }

    /**
     * Sums getFolderSize over the four cache subfolders of every device folder; gives 0 when there
     * are none.
     */
    public static long getMediaCacheSize() {
        List<File> mediaCaches = listMediaCacheDirs();
        if (mediaCaches == null || mediaCaches.isEmpty()) {
            return 0;
        }
        long mediaCacheSize = 0;
        for (File dir : mediaCaches) {
            mediaCacheSize += getFolderSize(dir);
        }
        return mediaCacheSize;
    }

    /**
     * Adds file lengths recursively; folder entries add nothing themselves. Any exception,
     * including a null listing for a missing path, is logged and the total reached so far is
     * returned.
     */
    private static long getFolderSize(File dir) {
        long size = 0;
        try {
            File[] subFiles = dir.listFiles();
            for (int i = 0; i < subFiles.length; i++) {
                if (subFiles[i].isDirectory()) {
                    size = size + getFolderSize(subFiles[i]);
                } else {
                    size = size + subFiles[i].length();
                }
            }
        } catch (Exception e) {
            timber.log.Timber.w("Error get folder size: %s", e);
        }
        return size;
    }

    /**
     * Returns -1 for a missing file, so callers can tell it apart from an empty file, which
     * returns 0.
     */
    public static long getFileSize(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            return -1;
        }
        timber.log.Timber.d("getFileSize size=" + file.length());
        return file.length();
    }

    /**
     * Same free-space figure, blocks times block size, that hasEnoughSpace compares against.
     */
    public static long getSdAvailableSize() {
        StatFs fileStats = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize = fileStats.getBlockSizeLong();
        long availableBlocks = fileStats.getAvailableBlocksLong();
        long free = blockSize * availableBlocks;
        timber.log.Timber.d("getSDAvailableSize free=" + free);
        return free;
    }

    /**
     * Leaves an empty file at path. An existing file is deleted and created again; otherwise
     * missing parent folders are made first. Returns false if any step fails or an IOException is
     * thrown.
     */
    public static boolean recreateFile(String path) {
        try {
            File file = new File(path);
            if (file.exists()) {
                return file.delete() && file.createNewFile();
            } else {
                final File parentFile = file.getParentFile();
                final boolean parentExists = parentFile.exists();
                return parentExists ? file.createNewFile() : parentFile.mkdirs() &&
                        file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns a file-scheme Uri built straight from the path.
     */
    public static Uri getFileUri(Context appContext, String filePath) {
        File file = new File(filePath);
        return Uri.fromFile(file);
    }

    /**
     * With bCheck set, an existing file is kept and true is returned without copying. Otherwise
     * the parent folders and an empty file are created, then the asset resUrl is copied in 1 KB
     * chunks. It returns true only once the whole copy is written and flushed, and both streams
     * are closed either way.
     */
    public static boolean saveAssetToPath(Context appContext, String resUrl, String localPath, boolean bCheck) {
        boolean bRet = false;
        File file = new File(localPath);
        if (file.exists() && bCheck == true) {
            return true;
        }
        if (file.getParentFile().exists() == false) {
            file.getParentFile().mkdirs();
        }

        try {
            file.createNewFile();
        } catch (IOException e) {
            timber.log.Timber.d(e, "saveMaskToPath create new file error");
            e.printStackTrace();
            return bRet;
        }

        timber.log.Timber.d("saveAssetsToSDCard path=" + localPath);

        InputStream is = null;
        FileOutputStream fos = null;
        try {
            int byteRead = 0;
            is = appContext.getAssets().open(resUrl);

            fos = new FileOutputStream(file);

            byte[] buffer = new byte[1024];
            while ((byteRead = is.read(buffer)) != -1) {
                fos.write(buffer, 0, byteRead);
            }
            fos.flush();
            bRet = true;
            timber.log.Timber.d("saveMaskToPath success");
        } catch (IOException e) {
            e.printStackTrace();
            timber.log.Timber.e(e, "saveMaskToPath error");
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bRet;
    }

    /**
     * Throws for an empty path; returns true if the folder already exists or was just made.
     */
    public static boolean ensureDirExists(String dir) {
        if (TextUtils.isEmpty(dir)) {
            throw new IllegalArgumentException("Path should not be empty");
        }
        File dirFile = new File(dir);
        return dirFile.exists() || dirFile.mkdirs();
    }

    /**
     * Overwrites dst. Try-with-resources closes both streams even when a read or write throws, and
     * the IOException reaches the caller.
     */
    public static void copyFile(final File src, final File dst) throws IOException {
        try (InputStream inputStream = new FileInputStream(src); OutputStream outputStream = new FileOutputStream(dst)) {
            byte[] buffer = new byte[1024];
            int length;
            while ((length = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, length);
            }
        }
    }

    /**
     * Returns everything after the last separator, or the whole path when it has none. A path
     * ending in a separator gives an empty string.
     */
    public static String getFileName(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        int lastIndexSeparator = filePath.lastIndexOf(File.separator);
        if (lastIndexSeparator >= 0) {
            return filePath.substring(lastIndexSeparator + 1);
        }
        return filePath;
    }

    /**
     * Picks the unit from the base-1024 logarithm. For 1536 bytes, log10(1536)/log10(1024) is
     * about 1.06, truncated to 1, so the result is 1.5 kB. Zero or negative sizes give plain 0.
     */
    public static String formatFileSize(long bytes) {
        if (bytes <= 0)
            return "0";
        final String[] units = new String[]{"B", "kB", "MB", "GB", "TB"};
        int digitGroups = (int) (Math.log10(bytes) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(bytes / Math.pow(1024, digitGroups)) + " " +
                units[digitGroups];

    }

    /**
     * Types 2 and 3 get their own prefixes and every other value gets the default one. isAppFolder
     * recognises the same three prefixes.
     */
    public static String getFolderPrefix(int deviceType) {
        switch (deviceType) {
            case 2:
                return "Director-";
            case 3:
                return "SideKick-";
            default:
                return "FrontRow-";
        }
    }

    /**
     * Writes the text to the file, replacing what was there; missing parent folders are made.
     */
    public static void writeStringToFile(File file, String data, Charset charset) throws IOException {
        // getParentFile is null for a bare file name; in that case no folder is made.
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(data.getBytes(charset));
            out.flush();
        } finally {
            out.close();
        }
    }

    /**
     * The whole file is gathered in memory before decoding, so a multi-byte character split across
     * two 8 KB reads still decodes correctly. The stream is closed even if reading fails.
     */
    public static String readFileToString(File file, Charset charset) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int n;
            while ((n = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, n);
            }
            return new String(buffer.toByteArray(), charset);
        } finally {
            in.close();
        }
    }

    /**
     * Copies an asset to the given path. An existing file is kept unless overwrite is set.
     * Returns whether the file is there afterwards.
     */
    public static boolean copyAssetFile(Context context, String assetPath, String destPath, boolean overwrite) {
        File dest = new File(destPath);
        if (dest.exists() && !overwrite) {
            return true;
        }
        File dir = dest.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getAssets().open(assetPath);
            out = new FileOutputStream(dest);
            byte[] chunk = new byte[8192];
            int n;
            while ((n = in.read(chunk)) != -1) {
                out.write(chunk, 0, n);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            // A failed copy removes the destination, so no partial file is left to pass the exists
            // check on the next call.
            dest.delete();
            return false;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
