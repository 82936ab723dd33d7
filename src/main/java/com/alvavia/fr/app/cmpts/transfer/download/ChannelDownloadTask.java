/*
 * Drives a chunked download over the TCP-first client, writing each data message into a
 * RandomAccessFile, and reports start, completion, error and retry to a DownloadListener. The
 * constructor finds or inserts the offset row. start subscribes to the response stream on an io
 * thread, and pause or stop cancel that subscription. The state field is shared between these
 * calls and the Rx callbacks: it blocks a second start while one is running, and it decides
 * whether a stream error reaches the listener. Timing fields feed a bytes-per-millisecond figure
 * stored with setSoFarSizeDone.
 */
package com.alvavia.fr.app.cmpts.transfer.download;

import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.text.TextUtils;
import android.util.Log;

import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.StorageSettings;
import com.alvavia.fr.app.cmpts.storage.StorageManager;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.app.cmpts.util.FileUtils;
import com.alvavia.fr.app.cmpts.util.NullableDefaults;
import com.alvavia.fr.app.ui.mustard.base.lib.SharedPrefsHelper;
import com.alvavia.fr.app.ui.mustard.base.model.CountAndFlag;
import com.alvavia.fr.app.ui.mustard.base.model.DownloadEvent;
import com.alvavia.fr.app.ui.mustard.gallery.GalleryUtils;
import com.alvavia.fr.greendao.LocalActivity;
import com.alvavia.fr.greendao.ChannelDownloadInfo;
import com.alvavia.fr.greendao.ChannelDownloadInfoDao;
import com.alvavia.fr.library.common_io.base.Response;
import com.alvavia.fr.library.common_io.base.ByteData;
import com.alvavia.fr.models.FileDownloadParam;
import com.alvavia.fr.models.LLActivityListItem;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import de.greenrobot.event.EventBus;

import org.apache.log4j.Logger;

import rx.Observable;
import rx.Single;
import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * Resumable download of one DownloadData into its temp path, then a move to its destination. The
 * resume offset lives in a ChannelDownloadInfo row. Low-quality (.240p.mp4) tasks keep it in the
 * lowQualityOffset column, and originals keep it in the offset column.
 */
public class ChannelDownloadTask {

    private FRMultiTextClientManager clientManager;
    private DownloadData task;
    private FileDownloadParam.FileDownloadParamBuilder downloadParam;
    /**
     * A single instance is reused for every emission. Its status holds the first byte of a
     * response or a locally set value (3 for pause-like ends, -1 for the retry case); code is only
     * set on the retry path.
     */
    private TaskStatus status;
    private RandomAccessFile outputFile;
    /**
     * Scratch array reused across chunks and only reallocated when a chunk is larger. For example,
     * a 4096-byte chunk followed by a 1024-byte one reuses the same 4096-byte array.
     */
    private byte[] buffer;
    private Subscription subscription;
    private ChannelDownloadInfo downloadInfo;
    /**
     * One of the DownloadType constants: TYPE_UNKNOWN before the first start, TYPE_ORIGINAL while
     * a subscription is live, TYPE_LOW_RES after pause or the retry response, and TYPE_THUMBNAIL
     * after stop.
     */
    private int state;
    private boolean fileMoved;
    /**
     * activeTime sums the milliseconds of earlier start-to-pause spans, while startTime marks the
     * current span; activeTime plus now minus startTime is the elapsed download time.
     */
    private long activeTime = 0L;
    private long startTime = 0L;
    /**
     * Counts data chunks between database writes of downloadInfo; see the check in start.
     */
    private int saveCounter = 0;
    /**
     * The low-quality debug setting seen at the last start. A change makes start restart from the
     * saved offset even while a download is running.
     */
    private boolean cachedFlag = false;
    /**
     * Chooses which offset column is read and written; it is fixed at construction from the
     * destination path.
     */
    private boolean lowQuality = false;

    //the AtomicBoolean is used for stop thread when progress is moving file
    private volatile AtomicBoolean stopped = new AtomicBoolean(false);

    ChannelDownloadTask(FRMultiTextClientManager clientManager, DownloadData task) {
        this.clientManager = clientManager;
        this.task = task;
        this.downloadParam = new FileDownloadParam.FileDownloadParamBuilder().setPath(this.task.getDownloadPath());
        this.status = new TaskStatus();
        this.state = DownloadType.TYPE_UNKNOWN;
        this.lowQuality = task.getDestPath().contains(".240p.mp4");

        // The row is keyed by task id plus a dbTag read from shared preferences under the device
        // unique id, so rows stored under another tag are not reused. unique() gives null when no
        // row matches.
        downloadInfo = App.getAppComponent()
                .getChannelDownloadInfoDao()
                .queryBuilder()
                .where(ChannelDownloadInfoDao.Properties.taskId.eq(task.getId()))
                .where(ChannelDownloadInfoDao.Properties.dbTag.eq(SharedPrefsHelper.getString(App.getInstance(), App.getAppComponent().getDevicePreference().getDeviceUniqueId())))
                .build().unique();
        // A new row starts both offsets at 0 and is inserted at once, so the later update calls
        // have a row to write.
        if (downloadInfo == null) {
            downloadInfo = new ChannelDownloadInfo();
            downloadInfo.setTaskId(task.getId());
            downloadInfo.setDbTag(SharedPrefsHelper.getString(App.getInstance(), App.getAppComponent().getDevicePreference().getDeviceUniqueId()));
            downloadInfo.setOffset(0);
            downloadInfo.setLowQualityOffset(0);
            App.getAppComponent().getChannelDownloadInfoDao().insertOrReplace(downloadInfo);
        }

        // Seeds the request start from the stored offset, so a task rebuilt after a pause or a
        // restart resumes instead of starting over.
        resetDownloadParam();
        Logger.getLogger("FRChannelDownloadTask")
                .info("new instance of FRChannelDownloadTask : INIT_OFFSET=" + getOffset() + " IS_LOW_QUALITY=" + lowQuality);
    }

    DownloadData getTask() {
        return this.task;
    }

    /**
     * Reads the column picked by lowQuality and narrows it to int; with no row it reports 0.
     */
    private Integer getOffset() {
        return downloadInfo == null ? 0 : (int) (lowQuality ? downloadInfo.getLowQualityOffset() : downloadInfo.getOffset());
    }

    /**
     * Only changes the in-memory row. The database sees the value at the periodic update in start,
     * in pause, or in stop with cleanPartial.
     */
    private void saveOffset(Integer offset) {
        if (downloadInfo == null) {
            return;
        }
        if (lowQuality) {
            downloadInfo.setLowQualityOffset(offset);
        } else {
            downloadInfo.setOffset(offset);
        }
    }

    private class TaskStatus {
        int status;
        int code;

        @Override
        public String toString() {
            return String.format("Status [status: %s, code: %s]", status, code);
        }
    }

    /**
     * Nulls the field only after cancelling an active subscription; an already finished one is
     * left in place.
     */
    private void cancelSubscription() {
        if (subscription != null){
            if (!subscription.isUnsubscribed()) {
                subscription.unsubscribe();
                subscription = null;
            }
        }
    }

    /**
     * Synchronized, so two callers cannot both pass the running check and open two subscriptions
     * on the same output file.
     */
    public synchronized void start(final DownloadListener dialog) {

        // The timer restarts only for a first start or a resume after pause. A restart forced by a
        // changed flag while running keeps the old startTime.
        if (state == DownloadType.TYPE_UNKNOWN || state == DownloadType.TYPE_LOW_RES)
            this.startTime = System.currentTimeMillis();

        boolean currentFlag = App.getAppComponent().getDebugSettings().isLowQuality();
        // A changed low-quality setting cancels the live stream and rewinds the request to the
        // saved offset. Otherwise, an already running download makes this call return without
        // doing anything.
        if (currentFlag != cachedFlag) {
            cancelSubscription();
            resetDownloadParam();
        } else if (state == DownloadType.TYPE_ORIGINAL) {
            return;
        }

        // Cleared so that an SD-card copy started by this run is not cut short by an earlier stop.
        stopped.set(false);
        this.state = DownloadType.TYPE_ORIGINAL;
        cachedFlag = currentFlag;
        // The whole chain is subscribed on Schedulers.io(), so chunk writes happen off the main
        // thread.
        subscription = clientManager.getTcpFirstApi()
                .flatMap(service -> service.downloadFile(downloadParam.buildParam()))
                .flatMap(response -> {
                    if (response.isSuccess()) {
                        ByteData byteData = response.data();
                        ByteBuffer buffer = byteData.getAll();
                        if (buffer == null || buffer.remaining() <= 0) {
                            Logger.getLogger("FRChannelDownloadTask").info("Invalid response data");
                            return Observable.error(new Exception("Invalid response data: " + byteData));
                        }

                        // The first byte is the message status: 0 carries data, 1 and 2 close the
                        // file, and any other value passes straight to the subscriber.
                        status.status = buffer.get();

                        // A data message is a 4-byte offset followed by the payload. The offset is
                        // stored before writing, so the saved value is where this chunk begins,
                        // not where it ends.
                        if (status.status == 0) {
                            // get offset
                            saveOffset( buffer.getInt() );
                            try {
                                // Only the first data message after the file was closed opens it
                                // and seeks. Later chunks are written at the file pointer, and
                                // their offsets are used only for the saved value and progress.
                                if (outputFile == null) {
                                    if (!openOutputFile(getOffset())) {
                                        return Observable.error(new Exception("Cannot create output file"));
                                    }
                                    // seek
                                    outputFile.seek(getOffset());
                                }

                                int remaining = buffer.remaining();
                                if (this.buffer == null || this.buffer.length < remaining) {
                                    this.buffer = new byte[remaining];
                                }
                                buffer.get(this.buffer, 0, remaining);
                                outputFile.write(this.buffer, 0, remaining);
                                // Progress is offset plus chunk length over file size. For
                                // example, offset 400000 plus 100000 bytes of a 1000000-byte file
                                // gives soFarSize 500000 and progress 50; a file size of 0 gives
                                // progress 0.
                                task.setSoFarSize(getOffset() + remaining);
                                task.setProgress(task.getFileSize() > 0 ? (int) (task.getSoFarSize() * 100L / task.getFileSize()) : 0);
                                // The row is written when the counter is 5 before the increment,
                                // so it is saved on the 6th chunk and then every 5th chunk (11th,
                                // 16th, and so on). An interrupted run resumes from the last
                                // written offset.
                                if (saveCounter == 5) {
                                    saveCounter = 0;
                                    App.getAppComponent().getChannelDownloadInfoDao().update(downloadInfo);
                                }
                                ++saveCounter;

                            } catch (IOException e) {
                                Logger.getLogger("FRChannelDownloadTask").info("Writting failed");
                                return Observable.error(new Exception("Writting failed", e));
                            }
                        } else if (status.status == 2 || status.status == 1) {
                            // Status 1 or 2 ends writing. Closing here also nulls outputFile, so a
                            // later start reopens the file.
                            closeOutputFile();
                        }

                        ByteData.reclaim(buffer);
                        return Observable.just(status);
                    } else {
                        // A stream end is reported as status 3, which the subscriber treats like a
                        // pause and ignores.
                        if (response.code == Response.RESPONSE_CODE_OBSERVABLE_END) {
                            status.status = 3;
                        } else if (response.code == Response.RESPONSE_CODE_FAIL_UNKNOWN && cachedFlag) {
                            // retry only while the network is available
                            if (!App.getAppComponent().getWifiManagerWrapper().isNetworkAvailable()) {
                                // Without a network the failure becomes a stream error. State is
                                // still TYPE_ORIGINAL at that point, so the error handler reports
                                // it to the listener.
                                return Observable.error(response.exception());
                            }
                            // Setting TYPE_LOW_RES lets a following start proceed, and status -1
                            // with this code makes the subscriber send the retry signal.
                            state = DownloadType.TYPE_LOW_RES;
                            status.status = -1;
                            status.code = response.code;
                        } else {
                            // Any other failure code is treated like a pause, and nothing is
                            // reported.
                            status.status = 3;
                        }
                        return Observable.just(status);
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    if (result.status == 3) {
                        // on Pause
                        return;
                    } else if (result.status == -1 && result.code == Response.RESPONSE_CODE_FAIL_UNKNOWN) {
                        Logger.getLogger("FRChannelDownloadTask").info("Download file, onRetry");
                        dialog.onComplete(this, task);
                        return;
                    } else if(result.status == 0){
                        // Fires for every data chunk, not just the first, so the listener hears
                        // onStart once per chunk.
                        dialog.onStart(this, task);

                    } else {
                        // current download complete, try to move the temp file...
                        Logger.getLogger("FRChannelDownloadTask").info("Download file, Single Complete!");
                        // Reached for status 1, 2 or any value not handled above. If the temp file
                        // is missing, nothing is moved and the listener is not called.
                        File file = new File(task.getTempPath());
                        if (file.exists()) {
                            // The move runs on io and its result is observed on the main thread.
                            // doAfterTerminate runs after both success and error, so the row
                            // delete and onComplete happen even when the move fails.
                            moveAsync(file).observeOn(AndroidSchedulers.mainThread()).doAfterTerminate(new Action0() {
                                @Override
                                public void call() {
                                    // Speed in bytes per millisecond over all active spans. For
                                    // example, a 10000000-byte file over 5000 ms stores 2000.
                                    long costTime = activeTime + System.currentTimeMillis() - startTime;
                                    task.setSoFarSizeDone((long)(((float) task.getFileSize() / costTime)));
                                    // Deleting the row means a later task with the same id and tag
                                    // starts from offset 0.
                                    App.getAppComponent().getChannelDownloadInfoDao().delete(downloadInfo);
                                    dialog.onComplete(ChannelDownloadTask.this, task);
                                }
                            }).subscribe(new SingleSubscriber<Boolean>() {
                                @Override
                                public void onSuccess(Boolean result) {
                                    // Only a successful move updates the activity record.
                                    if (NullableDefaults.unboxOrDefault(result)) {
                                        updateDatabase(task.getId(), task.getDestPath());
                                    }
                                }

                                @Override
                                public void onError(Throwable error) {
                                    Log.e("FRChannelDownloadTask", "moveFileAndUpdateDB error", error);
                                }
                            });
                        }
                    }
                }, throwable -> {
                    // Errors after stop (TYPE_THUMBNAIL), or after pause or a retry
                    // (TYPE_LOW_RES), are dropped without closing the file or calling the
                    // listener.
                    if (state == DownloadType.TYPE_THUMBNAIL || state == DownloadType.TYPE_LOW_RES) {
                        return;
                    }

                    closeOutputFile();
                    long costTime = activeTime + System.currentTimeMillis() - startTime;
                    task.setSoFarSizeDone((long)(((float) task.getFileSize() / costTime)));
                    dialog.onError(this, task);
                    Logger.getLogger("FRChannelDownloadTask").info("Download file, ERROR!!! Message:" + throwable.getMessage());
                });

    }

    /**
     * Marks stopped first, so a copy already running in moveToTarget can observe it. Setting
     * TYPE_THUMBNAIL keeps the stream's error handler silent.
     */
    public void stop(boolean cleanPartial) {
        stopped.set(true);
        state = DownloadType.TYPE_THUMBNAIL;
        long costTime = activeTime + System.currentTimeMillis() - startTime;
        task.setSoFarSizeDone(((long)((float) task.getFileSize() / costTime)));
        cancelSubscription();
        closeOutputFile();

        // With cleanPartial, the temp file is removed and the offset is reset to 0 and persisted,
        // so the next start downloads from the beginning. Without it, the row keeps its last
        // persisted offset.
        if (cleanPartial) {
            File f = new File(task.getTempPath());
            if (f.exists()) {
                if (!f.delete()) {
                    Logger.getLogger("FRChannelDownloadTask").info("Temp file already exists but cannot be removed");
                }
            }
            saveOffset(0);
            App.getAppComponent().getChannelDownloadInfoDao().update(downloadInfo);
        }
    }

    /**
     * Unlike stop, this rewinds the request to the in-memory offset, persists the row and adds the
     * elapsed span to activeTime. The next start resets startTime because state is TYPE_LOW_RES.
     */
    public void pause() {
        state = DownloadType.TYPE_LOW_RES;
        cancelSubscription();
        resetDownloadParam();
        activeTime = activeTime + System.currentTimeMillis() - startTime;
        App.getAppComponent().getChannelDownloadInfoDao().update(downloadInfo);
    }

    /**
     * Nulls the field only after a successful close. A null field is what makes the next data
     * chunk reopen the file and seek.
     */
    private void closeOutputFile() {
        if (outputFile != null) {
            try {
                outputFile.close();
                outputFile = null;
            } catch (IOException e) {
                Logger.getLogger("FRChannelDownloadTask").info("Temp file Close failed");
            }
        }
    }

    /**
     * Runs before each resumed subscription, so the request starts at the saved offset. Closing
     * the file forces the next chunk to reopen it and seek there.
     */
    private void resetDownloadParam() {
        downloadParam.setStart(getOffset());
        closeOutputFile();
    }

    /**
     * Offset 0 means a fresh download: an existing temp file is deleted, or missing parent folders
     * are created. A nonzero offset opens the existing file as it is, and "rw" mode creates the
     * file if it is absent.
     */
    private boolean openOutputFile(int offset) {
        File f = new File(task.getTempPath());
        if (offset == 0) {
            if (f.exists()) {
                if (!f.delete()) {
                    Logger.getLogger("FRChannelDownloadTask").info("Output file already exists and cannot be removed");
                    return false;
                }
            } else {
                if (!f.getParentFile().exists()) {
                    if (!f.getParentFile().mkdirs()) {
                        return false;
                    }
                }
            }
        }

        try {
            outputFile = new RandomAccessFile(f, "rw");
            return true;
        } catch (FileNotFoundException e) {
            Logger.getLogger("FRChannelDownloadTask").info("Cannot create RAF");
        }

        return false;
    }


    /**
     * On Lollipop and later, with external storage chosen, an SD card present and more free space
     * than the file needs, the file is copied to a new document URI and destPath is rewritten to
     * that URI's path. Otherwise, or when no URI can be created, the file is renamed to destPath.
     */
    private boolean moveToTarget( File target) {
        StorageManager manager = App.getAppComponent().getStorageManager();
        StorageSettings settings = App.getAppComponent().getStorageSettings();
        long remainSize = manager.getAvailableSize();
        timber.log.Timber.d("doMoveDownloadedFIle, sdcard remain size: %1$d", remainSize);
        String fileName = FileUtils.getFileName(task.getDestPath());
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (!settings.isInternalStorage() && manager.isSdCardAvailable() && remainSize > target.length()) {
                Uri uri = manager.createUri(fileName);
                if (uri != null) {
                    task.setDestPath(manager.getPath(uri));
                    // Set before the copy, so isMoved reports true for this branch even if the
                    // copy then fails.
                    fileMoved = true;
                    EventBus.getDefault().post(new DownloadEvent(task.getId(), 8, !App.getAppComponent().getDebugSettings().isLowQuality()));
                    // When the copy reports failure, the partly written document is deleted.
                    boolean res = StorageManager.copyToUri(App.getInstance(), target, uri, true, stopped);
                    if (!res) {
                        try {
                            DocumentsContract.deleteDocument(App.getInstance().getContentResolver(), uri);
                        } catch (Exception e) {
                            timber.log.Timber.e("Cannot delete documet");
                        }
                    }
                    return res;
                }
            }
        }

        File dest = new File(task.getDestPath());
        // File.renameTo returns false instead of throwing, for example across file systems, and
        // that false becomes the move result.
        return target.renameTo(dest);
    }

    /**
     * Wraps the blocking move in a Single on the io scheduler, so the copy does not run on the
     * caller's thread.
     */
    private Single<Boolean> moveAsync(File file) {
        return Single.fromCallable(new Callable<Boolean>() {
            @Override public Boolean call() {
                return moveToTarget(file);
            }
        }).subscribeOn(Schedulers.io());
    }


    /**
     * Writes destPath onto the activity record. A .240p.mp4 path goes to the low-quality cache
     * path, unless the record is a photo or video diary. Every other path goes to the cache path.
     * The file is then registered with the gallery and the media scanner. Nothing happens for an
     * empty path, a negative id or a missing record.
     */
    private void updateDatabase(long mId, String destPath) {
        Logger.getLogger("FRChannelDownloadTask").debug(String.format("ActivityDownload>> updateDataBase: %1$d, %2$s, pid: %3$d", mId, destPath, android.os.Process.myPid()));
        if (TextUtils.isEmpty(destPath) || mId < 0) {
            return;
        }

        LocalActivity record = App.getAppComponent().getLocalActivityDao().load(mId);
        if (record == null) {
            return;
        }
        if (GalleryUtils.isPhotoOrVideoDiary(record)) {
            record.setCachePath(destPath);
        } else {
            if (destPath.contains(".240p.mp4")) {
                record.setLowQualityVideoCachePath(destPath);
            } else {
                record.setCachePath(destPath);
            }
        }

        App.getAppComponent().getLocalActivityDao().update(record);
        // Posts a CountAndFlag that carries the activity id narrowed to int.
        EventBus.getDefault().post(new CountAndFlag((int)record.getActivityId()));

        // Only the PHOTO activity type is inserted as an image; every other type is inserted as a
        // video.
        if (record.getActivityType().intValue() == LLActivityListItem.LLActivityType.PHOTO.getValue()) {
            GalleryUtils.insertImage(destPath, App.getInstance());
        } else {
            GalleryUtils.insertVideo(destPath, App.getInstance());
        }

        GalleryUtils.notifyMediaScanner(App.getInstance(), destPath);
        return;
    }

    /**
     * True once moveToTarget took the document-URI branch; it stays false after a plain rename.
     */
    boolean isMoved() {
        return this.fileMoved;
    }
}
