/*
 * Base class for one download: it resolves the temporary and final files for a LocalActivity
 * record, holds status and byte counts, and turns subclass events into listener callbacks. Every
 * status change and callback runs in a runnable posted to mainHandler, so the listener sees them
 * on that handler's thread in posting order. Subclasses supply doStart, doResume, doCancel,
 * isReady and release, and report back through complete, fail, updateProgress, notifyRetry, pause
 * and setProgressValue.
 */
package com.alvavia.fr.app.cmpts.activitydownload;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;

import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.StorageSettings;
import com.alvavia.fr.app.cmpts.storage.StorageManager;
import com.alvavia.fr.app.cmpts.storage.file.RegularFile;
import com.alvavia.fr.app.cmpts.storage.file.SdCardFile;
import com.alvavia.fr.app.cmpts.storage.file.StorageFile;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.app.cmpts.util.FileUtils;
import com.alvavia.fr.app.ui.mustard.gallery.GalleryUtils;
import com.alvavia.fr.greendao.LocalActivity;
import com.alvavia.fr.greendao.LocalActivityDao;

/**
 * 下载任务基类
 */
public abstract class ActivityDownloadTask {
    private int mediaType;

    private String filePath;

    protected boolean useAlternate = false;

    public ActivityDownloadTask(Context context, LocalActivity info,
                                ActivityDownloadListener listener,
                                Handler mainHandler, boolean useAlternate) {
        downloadInfo = info;
        this.listener = listener;
        this.mainHandler = mainHandler;
        storageManager = App.getAppComponent(context).getStorageManager();
        settings = App.getAppComponent(context).getStorageSettings();
        clientManager = App.getAppComponent(context).getMultiTextClientManager();
        localActivityDao = App.getAppComponent(context).getLocalActivityDao();
        this.useAlternate = useAlternate;
        mediaType = FileUtils.getMediaType(info, useAlternate);
        // The expected size is lowQualityVideoFileSize for the alternate file and fileSize
        // otherwise. The manager's space check reads the same fields.
        totalBytes = useAlternate ? info.getLowQualityVideoFileSize() : info.getFileSize();
        status = TaskDownloadStatus.INIT;
        startTime = SystemClock.elapsedRealtimeNanos();

        // This local filePath is a bare file name used for the SD card lookup; the filePath field
        // stays null until complete.
        String filePath = FileUtils.getMediaFileName(info.getPreviewUrl(),
                FileUtils.getMediaType(info, useAlternate), this.useAlternate);
        // SD card files are used only on API 21 or newer, with external storage selected, an
        // available card, a found target URI and a prepared temp URI; if any step fails, plain
        // files are used, tempFile built with true and targetFile with false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
                !settings.isInternalStorage() && storageManager.isSdCardAvailable()) {
            Uri target = storageManager.findUri(filePath);
            if (target != null) {
                Uri temp = prepareUri("temp_" + filePath);
                if (temp != null) {
                    tempFile = new SdCardFile(context, temp);
                    targetFile = new SdCardFile(context, target);
                    return;
                }
            }
        }
        tempFile = new RegularFile(FileUtils.getMediaPath(info.getPreviewUrl(), mediaType, true));
        targetFile = new RegularFile(FileUtils.getMediaPath(info.getPreviewUrl(), mediaType, false));
    }

    /**
     * Reuses the URI when the temp file already exists and sets fileExists to true; otherwise
     * creates a new URI and sets fileExists to false.
     */
    @TargetApi(21)
    private Uri prepareUri(String fileName) {
        Uri uri = storageManager.findUri(fileName);
        if (FileUtils.fileExists(storageManager.getPath(uri))) {
            fileExists = true;
            return uri;
        } else {
            fileExists = false;
            return storageManager.createUri(fileName);
        }
    }

    /**
     * Clients should never override and instead override doXXX method.
     */
    public final void start() {
        // doStart runs on the handler thread; true marks DOWNLOADING and calls onStarted, false
        // records a generic "Start failed" error and calls onError.
        mainHandler.post(() -> {
            boolean started = doStart();
            if (started) {
                status = TaskDownloadStatus.DOWNLOADING;
                listener.onStarted(this);
            } else {
                status = TaskDownloadStatus.ERROR;
                error = new Exception("Start failed");
                listener.onError(this);
            }
        });
    }

    /**
     * Does nothing when already PAUSED; otherwise doResume runs and pause() posts a second
     * runnable, so PAUSED and onPaused come after any runnables already queued.
     */
    public final void resume() {
        mainHandler.post(() -> {
            if (status != TaskDownloadStatus.PAUSED) {
                doResume();
                pause();
            }
        });
    }

    public final void cancel(boolean deleteFile) {
        // The status becomes CANCELLED after doCancel whatever happened inside it, and onCancelled
        // lets the manager finish the task.
        mainHandler.post(() -> {
            doCancel(deleteFile);
            status = TaskDownloadStatus.CANCELLED;
            listener.onCancelled(this);
        });
    }

    protected final void fail(Throwable t) {
        mainHandler.post(() -> {
            status = TaskDownloadStatus.ERROR;
            error = t;
            listener.onError(this);
        });
    }

    protected final void notifyRetry() {
        mainHandler.post(() -> listener.onRetry(this));
    }

    protected final void complete(String path) {
        // The path is saved to the record (the low-quality cache path for the alternate file, the
        // cache path otherwise) before onSuccess. Listeners can then read it through getFilePath.
        mainHandler.post(() -> {
            status = TaskDownloadStatus.COMPLETE;
            filePath = path;
            if (useAlternate) {
                downloadInfo.setLowQualityVideoCachePath(filePath);
            } else {
                downloadInfo.setCachePath(filePath);
            }
            localActivityDao.insertOrReplace(downloadInfo);
            listener.onSuccess(this);
        });
    }

    protected final void pause() {
        mainHandler.post(() -> {
            status = TaskDownloadStatus.PAUSED;
            listener.onPaused(this);
        });
    }

    protected final void updateProgress(long totalDownloaded) {
        // One update per 200 ms is accepted: with the last accepted update at 1000 ms, one at 1150
        // ms is discarded rather than deferred and one at 1210 ms is accepted, so downloadedBytes
        // can lag the latest value passed in.
        mainHandler.post(() -> {
            if (!canUpdateProgress()) return;

            lastProgressTime = SystemClock.uptimeMillis();
            downloadedBytes = totalDownloaded;
            listener.onProgress(this);
        });
    }

    public final TaskDownloadStatus getStatus() {
        return status;
    }

    protected void setProgressValue(long progress) {
        this.progress = progress;
    }

    /**
     * Creation time in elapsed-realtime nanoseconds; the manager's queue order uses it as a
     * tie-breaker after size.
     */
    long getStartTime() {
        return startTime;
    }

    /**
     * The record's activityId serves as the task id that the manager uses to find and cancel tasks.
     */
    public long getId() {
        return downloadInfo.getActivityId();
    }

    protected final boolean canUpdateProgress() {
        return SystemClock.uptimeMillis() - lastProgressTime >= 200;
    }

    protected final long getDownloadedBytes() {
        return downloadedBytes;
    }

    protected final long getTotalBytes() {
        return totalBytes;
    }

    public int getMediaType() {
        return mediaType;
    }

    public Throwable getError() {
        return error;
    }

    float getProgress() {
        return progress;
    }

    /**
     * 1 for a photo, 2 for a recorded video, 3 for anything else; sent as the file type in
     * statistics.
     */
    int getType() {
        return GalleryUtils.isPhoto(downloadInfo) ? 1
                : (GalleryUtils.isVideoRecord(downloadInfo)) ? 2 : 3;
    }

    String getFilePath() {
        return filePath;
    }

    protected abstract void doCancel(boolean deleteFile);

    protected abstract void doResume();

    protected abstract boolean doStart();

    public abstract boolean isReady();

    public abstract void release();

    protected Handler mainHandler;
    protected FRMultiTextClientManager clientManager;
    /**
     * Set only by prepareUri, so it stays false when plain files are used.
     */
    protected boolean fileExists;
    protected StorageFile tempFile;
    protected StorageFile targetFile;
    protected LocalActivity downloadInfo;

    private ActivityDownloadListener listener;

    private StorageManager storageManager;
    private StorageSettings settings;
    private LocalActivityDao localActivityDao;
    private long lastProgressTime;
    private long downloadedBytes;
    private long totalBytes;

    private long startTime;

    private Throwable error;
    /**
     * Set by subclasses through setProgressValue; the manager uses it for the statistics time and
     * speed.
     */
    private long progress;

    private TaskDownloadStatus status;

    public enum TaskDownloadStatus {
        INIT,
        DOWNLOADING,
        PAUSED,
        ERROR,
        COMPLETE,
        CANCELLED
    }
}
