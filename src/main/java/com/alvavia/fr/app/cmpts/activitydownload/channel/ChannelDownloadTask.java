/*
 * Downloads an activity file as a stream of chunks from a service obtained through clientManager.
 * It writes each chunk into a temp file from a stored offset and moves the file to the target when
 * the stream reports completion. A ChannelDownloadInfo row, found by activity id and session tag,
 * keeps separate offsets for the regular and alternate qualities. The constructor reuses that row
 * only when the temp file exists. doStart builds the request from the offset, reads each
 * response's status byte, and writes status-0 chunks. It maps every other response to a status
 * value, and the subscriber acts on that value by ignoring it, retrying through start, updating
 * progress or finishing. doResume and doCancel stop the stream, and release restarts it from the
 * saved offset.
 */
package com.alvavia.fr.app.cmpts.activitydownload.channel;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.alvavia.fr.app.cmpts.login.helper.SessionManager;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.activitydownload.ActivityDownloadListener;
import com.alvavia.fr.app.cmpts.activitydownload.ActivityDownloadTask;
import com.alvavia.fr.app.ui.mustard.base.lib.SharedPrefsHelper;
import com.alvavia.fr.app.ui.mustard.gallery.GalleryUtils;
import com.alvavia.fr.greendao.LocalActivity;
import com.alvavia.fr.greendao.ChannelDownloadInfo;
import com.alvavia.fr.greendao.ChannelDownloadInfoDao;
import com.alvavia.fr.library.common_io.base.Response;
import com.alvavia.fr.library.common_io.base.ByteData;
import com.alvavia.fr.models.FileDownloadParam;
import com.alvavia.fr.app.cmpts.transfer.task.DownloadStatus;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.List;

import org.apache.log4j.Logger;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;
import timber.log.Timber;

public class ChannelDownloadTask extends ActivityDownloadTask {

    private static final String TAG = "ChannelDownloadTask";
    /**
     * Counts written chunks between row saves.
     */
    private int writeCounter;
    /**
     * Opened on the first chunk after each close; closeFileOutputStream sets it to null, so the
     * next chunk reopens it and positions it again.
     */
    private FileChannel outputChannel;
    private FileDownloadParam.FileDownloadParamBuilder downloadParam;
    private ChannelDownloadInfoDao infoDao;
    /**
     * The persisted row that holds both quality offsets; it is saved periodically, on resume and
     * on cancel.
     */
    private ChannelDownloadInfo cachedInfo;
    private Subscription subscription;
    /**
     * The offset of the last chunk plus its length; reported as progress.
     */
    private long writtenBytes;
    /**
     * A single status object, reused for every emission of the stream.
     */
    private DownloadStatus transferState;
    /**
     * Time spent downloading, added to on each doResume; used with startTimeMillis to compute
     * average speed on failure.
     */
    private long elapsedMillis;
    private long startTimeMillis;
    /**
     * The debug low-quality flag seen at the last doStart; a change triggers a restart from the
     * recomputed offset.
     */
    private boolean lastLowQuality = false;

    public ChannelDownloadTask(Context context,
                               final LocalActivity localActivity,
                               final ActivityDownloadListener listener,
                               final Handler domainEventHandler,
                               final ChannelDownloadInfoDao infoDao,
                               final boolean useAlternate) {
        super(context, localActivity, listener, domainEventHandler, useAlternate);
        this.infoDao = infoDao;
        downloadParam = new FileDownloadParam.FileDownloadParamBuilder()
                .setPath(GalleryUtils.getPlayUrl(localActivity, useAlternate));
        transferState = new DownloadStatus();

        //create or restore download task info
        List<ChannelDownloadInfo> infoList = infoDao.queryBuilder()
                .where(ChannelDownloadInfoDao.Properties.taskId.eq(localActivity.getActivityId()))
                .where(ChannelDownloadInfoDao.Properties.dbTag.eq(SharedPrefsHelper.getString(App.getInstance(), SessionManager.getSession().uniqueId())))
                .build().list();

        cachedInfo = infoList.isEmpty() ? null : infoList.get(0);
        // The cached row is reused only when it exists and the temp file is present; otherwise the
        // download starts again from offset 0.
        if (cachedInfo == null || !this.fileExists) {
            Timber.d("Cannot find cached info or temp file not exists, create a new one");
            cachedInfo = new ChannelDownloadInfo();
            cachedInfo.setTaskId(localActivity.getActivityId());
            cachedInfo.setDbTag(SharedPrefsHelper.getString(App.getInstance(), SessionManager.getSession().uniqueId()));
            cachedInfo.setOffset(0);
            cachedInfo.setLowQualityOffset(0);
            // The new row is inserted before the old ones are deleted, and its generated key
            // becomes its id.
            long inserted = infoDao.insertOrReplace(cachedInfo);
            cachedInfo.setId(inserted);
            if (!infoList.isEmpty()) {
                //remove the old records
                infoDao.deleteInTx(infoList);
            }
        } else {
            Timber.d("Load cached task, offset: %1$d", cachedInfo.getOffset());
        }

        // Sets the request start from the offset of the chosen quality, which is 0 for a new row.
        updateStartPosition();

        Logger.getLogger(TAG).info("new instance of ActivityChannelDownloadTask : INIT_OFFSET=" + getStartOffset() + " IS_LOW_QUALITY=" + this.useAlternate);
    }

    /**
     * doStart calls this only when the quality flag changes, so other paths that need a new start
     * must call it first, as release does.
     */
    private void updateStartPosition() {
        Integer startPosition = getStartOffset();
        downloadParam.setStart(startPosition);
        Timber.d("offset>> setStartPosition, %1$s", startPosition);
    }

    /**
     * Each quality keeps its own offset: alternate in lowQualityOffset, regular in offset. Returns
     * 0 when there is no cached info.
     */
    private Integer getStartOffset() {
        // The stored offset is narrowed to int before it goes into the request parameters.
        return cachedInfo == null ? 0 : (int) (useAlternate ? cachedInfo.getLowQualityOffset() : cachedInfo.getOffset());
    }


    @Override
    protected void doResume() {
        // Adds the time since the last start, then stops the stream, flushes and closes the file,
        // and saves the row.
        elapsedMillis += System.currentTimeMillis() - startTimeMillis;
        cancelSubscription();
        closeFileOutputStream();
        infoDao.update(cachedInfo);
    }

    @Override
    protected void doCancel(boolean shouldDelete) {
        cancelSubscription();
        // With shouldDelete, the row is not saved; nothing is deleted here.
        if (!shouldDelete) {
            infoDao.update(cachedInfo);
        }
    }

    @Override
    protected boolean doStart() {
        // Captured once; the error handler below checks this value from the start of the call, not
        // the status at the time of failure.
        final TaskDownloadStatus status = getStatus();
        if (status == TaskDownloadStatus.INIT || status == TaskDownloadStatus.PAUSED) {
            startTimeMillis = System.currentTimeMillis();
        }

        final boolean isLowQuality = App.getAppComponent().getDebugSettings().isLowQuality();
        // A quality change drops the current stream and recomputes the start offset. With no
        // change, a task downloading on a live stream is left alone, so repeated calls do not
        // open a second stream.
        if (isLowQuality != lastLowQuality) {
            cancelSubscription();
            updateStartPosition();
        } else {
            if (status == TaskDownloadStatus.DOWNLOADING && subscription != null && !subscription.isUnsubscribed()) return true;
        }
        lastLowQuality = isLowQuality;

        subscription = clientManager.getAvailableService().flatMap(service -> service.downloadFile(downloadParam.buildParam()))
                .flatMap(response -> {
                    if (response.isSuccess()) {
                        ByteData byteData = response.data();
                        ByteBuffer buffer = byteData.getAll();
                        if (buffer == null || buffer.remaining() <= 0) {
                            Logger.getLogger(TAG).info("Invalid response data");
                            return Observable.error(new Exception("Invalid response data: " + byteData));
                        }

                        // The first payload byte is the status. For status 0, a 4-byte offset
                        // follows in ByteData's little-endian order, then the chunk data.
                        transferState.status = buffer.get();
                        // status 0: the chunk's offset follows, then its data
                        if (transferState.status == 0) {
                            // Stores the chunk's offset in the row for the current quality, so
                            // getStartOffset below returns this chunk's offset. For example,
                            // offset 8192 with 4096 data bytes gives writtenBytes 12288.
                            setOffset(buffer.getInt());
                            try {
                                Integer initOffset = getStartOffset();
                                if (outputChannel == null) {
                                    // Parent directories are created only for offset 0, when the
                                    // file is new.
                                    if (!createOutputFile(initOffset)) {
                                        return Observable.error(new Exception("Cannot create output file"));
                                    }
                                    // The channel is positioned only when it is opened; later
                                    // chunks continue from its current position.
                                    outputChannel.position(initOffset);
                                }
                                int readBytes = buffer.remaining();
                                while (buffer.hasRemaining()) {
                                    outputChannel.write(buffer);
                                }
                                buffer.compact();
                                writtenBytes = initOffset + readBytes;
                                // The counter starts at 0, so the first save happens on the sixth
                                // chunk and then on every fifth chunk after that (the 11th, the
                                // 16th, and so on).
                                if (writeCounter == 5) {
                                    writeCounter = 0;
                                    infoDao.update(cachedInfo);
                                }
                                writeCounter++;
                            } catch (IOException e) {
                                Logger.getLogger(TAG).info("Writting failed");
                                return Observable.error(new Exception("Writting failed", e));
                            } finally {
                                // The buffer is returned to the pool whether the write succeeded
                                // or failed.
                                ByteData.reclaim(buffer);
                            }
                        }
                        return Observable.just(transferState);
                    } else if (response.code == Response.RESPONSE_CODE_OBSERVABLE_END) {
                        // End of stream becomes status 3, which the subscriber ignores; finishing
                        // happens only through a status other than 3, -1 and 0.
                        transferState.status = 3;
                    } else if (response.code == Response.RESPONSE_CODE_FAIL_UNKNOWN
                            && lastLowQuality) {
                        // An unknown failure on low quality pauses the task and emits -1 with the
                        // code if a client is on; with none on, the task fails.
                        if (clientManager.isAnyOn()) {
                            pause();
                            transferState.status = -1;
                            transferState.code = response.code;
                        } else {
                            return Observable.error(response.exception());
                        }
                    } else {
                        // Any other failed response is also mapped to 3 and ignored.
                        transferState.status = 3;
                    }
                    return Observable.just(transferState);
                })
                .subscribeOn(Schedulers.io())
                .doAfterTerminate(() -> {
                    // Flushes and closes the file once the stream ends, on success or error.
                    closeFileOutputStream();
                })
                .subscribe(downloadStatus -> {
                    // 3: stopped, -1 with code -101: retry, 0: chunk written, other: finished
                    if (downloadStatus.status == 3) {
                        return;
                    }

                    if (downloadStatus.status == -1
                            && downloadStatus.code == Response.RESPONSE_CODE_FAIL_UNKNOWN) {
                        Logger.getLogger(TAG).info("Download file, onRetry");
                        if (clientManager.isAnyOn()) {
                            // start re-enters the task's start flow; notifyRetry then reports the
                            // retry.
                            start();
                            notifyRetry();
                        }
                    } else if (downloadStatus.status == 0) {
                        if (canUpdateProgress()) {
                            updateProgress(writtenBytes);
                        }
                    } else {
                        Logger.getLogger(TAG).info("Download file, Single Complete!");
                        // Closing first forces the data to disk before the move. The row is
                        // deleted only after a successful move.
                        closeFileOutputStream();
                        if (canUpdateProgress()) {
                            updateProgress(writtenBytes);
                        }

                        if (tempFile.moveTo(targetFile)) {
                            infoDao.delete(cachedInfo);
                            complete(targetFile.getPath());
                        } else {
                            Timber.d("Cannot move to dest");
                            fail(new Exception("Cannot move to dest"));
                        }
                    }

                }, e -> {
                    Timber.e(e, "Channel download failed");
                    // Errors are ignored when the status captured at start was cancelled or
                    // paused.
                    if (status == TaskDownloadStatus.CANCELLED || status == TaskDownloadStatus.PAUSED) {
                        //skip
                    } else {
                        // Average speed in bytes per millisecond: 3,000,000 bytes over 60,000 ms
                        // gives 50.
                        final long totalMillis = elapsedMillis + System.currentTimeMillis() - startTimeMillis;
                        this.setProgressValue((long)((float)writtenBytes / totalMillis));
                        fail(e);
                        Logger.getLogger(TAG).info("Download file, ERROR!!! Message:" + e.getMessage());
                    }
                });

        return true;
    }

    /**
     * force(true) flushes both data and metadata before closing; the channel field is cleared even
     * when closing fails.
     */
    private void closeFileOutputStream() {
        Timber.d("fileChannel>> closeFileOutputStream");
        try {
            if (outputChannel != null) {
                outputChannel.force(true);
                outputChannel.close();
            }

            tempFile.close();
        } catch (Exception e) {
            Log.e(TAG, "offset>> Error closeFileOutputStream", e);
        } finally {
            outputChannel = null;
        }
    }

    /**
     * Returns false when the channel cannot be opened; the caller turns that into a stream error.
     */
    private boolean createOutputFile(Integer initOffset) {
        Timber.d("fileChannel>> createOutputFile");
        try {
            if (initOffset == 0) {
                tempFile.createParentDirs();
            }
            outputChannel = tempFile.openChannel();

            return outputChannel != null;
        } catch (FileNotFoundException e) {
            Log.e(TAG, "cannot createOutputFile", e);
        }
        return false;
    }

    /**
     * Clears the field only when it was still subscribed; an already finished subscription stays
     * set.
     */
    private void cancelSubscription() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    /**
     * Does nothing without a row; otherwise it writes the offset of the quality in use.
     */
    private void setOffset(Integer offset) {
        if (cachedInfo == null) {
            return;
        }

        if (useAlternate) {
            cachedInfo.setLowQualityOffset(offset);
        } else {
            cachedInfo.setOffset(offset);
        }
    }

    @Override
    public boolean isReady() {
        return clientManager.isAnyOn();
    }

    @Override
    public void release(){
        // Restarts only while connected, still downloading, and on regular quality: the old
        // stream and file are dropped, and a new stream asks from the offset reached.
        final boolean shouldRestart = clientManager.isAnyOn()
                && !lastLowQuality
                && getStatus() == TaskDownloadStatus.DOWNLOADING;
        Timber.d("handleChannelStateChanged, shouldRestart: %1$s", shouldRestart);
        if (shouldRestart) {
            cancelSubscription();
            closeFileOutputStream();
            updateStartPosition();
            // Either way the old subscription is no longer live, so doStart passes its DOWNLOADING
            // check and opens a new stream from the updated start.
            doStart();
        }
    }

    @Override
    public String toString() {
        return String.format("%1$s[activityId: %2$s, downloaded: %3$s, total: %4$s]",
                getClass().getSimpleName(), getId(), getDownloadedBytes(), getTotalBytes());
    }
}
