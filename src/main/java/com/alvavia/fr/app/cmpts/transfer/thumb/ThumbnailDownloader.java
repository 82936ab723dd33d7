/*
 * Pairs an activity id with the local path a Bluetooth thumbnail was written to;
 * downloadSingleThumbByBluetooth emits one on each success.
 */
package com.alvavia.fr.app.cmpts.transfer.thumb;

import android.text.TextUtils;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.app.cmpts.util.FileUtils;
import com.alvavia.fr.app.ui.mustard.base.lib.SharedPrefsHelper;
import com.alvavia.fr.app.ui.mustard.base.lib.TraceLog;
import com.alvavia.fr.app.ui.mustard.base.model.CountAndFlag;
import com.alvavia.fr.app.ui.mustard.base.model.ActivityThumbDownloadedEvent;
import com.alvavia.fr.greendao.LocalActivity;
import com.alvavia.fr.greendao.LocalActivityDao;
import com.alvavia.fr.library.common_io.base.ByteData;
import com.alvavia.fr.library.common_io.base.ProtoException;
import com.alvavia.fr.library.common_io.base.Response;
import com.alvavia.fr.models.FileDownloadParam;
import com.alvavia.fr.models.LLActivityListItem;
import com.alvavia.fr.models.LLActivityThumbParam;
import com.alvavia.fr.models.LLActivityThumbResponse;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import de.greenrobot.event.EventBus;

import okio.ByteString;

import org.apache.log4j.Logger;

import rx.Subscription;
import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 下载策略：
 * 1. 优先使用http
 * 2. 当http不可用时，使用蓝牙
 * <p>
 * 下载模式：http和蓝牙各自维持一个队列
 * http的下载由downloader的队列维持，蓝牙下载由其本身维持，一次请求一个下载。
 * 蓝牙下载结束时，若蓝牙不可用或http可用，则取消所有蓝牙下载任务。
 */
public class ThumbnailDownloader {
    private static final String TAG = "FRThumbDownloadManager";
    private static final Long DEFAULT_LIMIT = 1024L * 20;

    //http下载队列（缩略图和webp）
    private volatile CopyOnWriteArrayList<BaseDownloadTask> httpTasks = new CopyOnWriteArrayList<>();
    //蓝牙webp下载队列
    private volatile CopyOnWriteArrayList<WebpDownloadTask> webpTasks = new CopyOnWriteArrayList<>();

    /**
     * The Bluetooth JPEG task in flight, which stays the head of btThumbTasks until it finishes.
     * While it is non-null, startNextTask does nothing and a finished WebP task does not start the
     * next one.
     */
    private volatile BluetoothThumbTask currentBtThumbTask;
    /**
     * The Bluetooth WebP task in flight. A new one is started only when this is null, or from the
     * finish of the task that is running.
     */
    private volatile WebpDownloadTask currentWebpTask;

    /**
     * Pending Bluetooth JPEG tasks in start order. A task is removed only when it finishes, so the
     * duplicate scan also sees the one that is running.
     */
    private volatile CopyOnWriteArrayList<BluetoothThumbTask> btThumbTasks = new CopyOnWriteArrayList<>();

    /**
     * The listener holds the same list object as httpTasks. Its removals on completion, pause and
     * error therefore shrink the queue that the HTTP duplicate scan reads.
     */
    private ThumbDownloadListener listener = new ThumbDownloadListener(httpTasks);
    private FileDownloadQueueSet downloadQueue = new FileDownloadQueueSet(listener);

    /**
     * Bluetooth work is cancelled on the caller's thread before the scan begins. The scan runs on
     * a new thread, and because downloadThumbByHttp is synchronized, overlapping calls wait for
     * each other instead of scanning at once.
     */
    public void downloadThumbWhenHttpOn(final String dbTag, final String thumbDir) {
        TraceLog.logInfo(TAG, "downloadThumbWhenHttpOn");
        cancelBtDownload();

        new Thread(() -> downloadThumbByHttp(dbTag, thumbDir)).start();
    }

    /**
     * In-flight tasks are unsubscribed and their partial files deleted, then both queues are
     * emptied. In RxJava 1, unsubscribing does not fire doOnTerminate, so a cancelled task never
     * picks the next one. A finishing Bluetooth task also calls this when HTTP is on or Bluetooth
     * is off.
     */
    private void cancelBtDownload() {
        TraceLog.logInfo(TAG, "cancelBTDownload");
        if (currentWebpTask != null) {
            currentWebpTask.cancel();
            currentWebpTask = null;
        }
        if (webpTasks != null && webpTasks.size() > 0) {
            webpTasks.clear();
        }

        if (currentBtThumbTask != null) {
            currentBtThumbTask.cancel();
            currentBtThumbTask = null;
        }
        if (btThumbTasks != null && btThumbTasks.size() > 0) {
            btThumbTasks.clear();
        }
    }

    /**
     * Records come newest activity id first, so each batch is queued in that order, with every
     * JPEG ahead of every WebP.
     */
    private synchronized void downloadThumbByHttp(final String dbTag, final String thumbDir) {
        List<LocalActivity> records = App.getAppComponent().getLocalActivityDao().queryBuilder()
                .where(LocalActivityDao.Properties.DbTag.eq(dbTag))
                .orderDesc(LocalActivityDao.Properties.ActivityId)
                .list();

        if (records == null || records.size() == 0) {
            return;
        }

        CopyOnWriteArrayList<BaseDownloadTask> newTcpTasks = new CopyOnWriteArrayList<>();
        CopyOnWriteArrayList<BaseDownloadTask> newWebPTasks = new CopyOnWriteArrayList<>();
        for (LocalActivity record : records) {
            // A JPEG is needed when the record stores no JPEG path yet or the .jpg is gone from
            // disk. The listener fills in getTcpThumbImageCache after an HTTP download.
            boolean needDownloadNormalThumb = (record.getTcpThumbImageCache() == null
                    || !FileUtils.fileExists(FileUtils.getThumbPath(record.getThumbImage(), ".jpg")));

            // WebP previews exist only for video diaries whose getDuration() / 1000 is above 5.
            // Because this is integer division, 6000 qualifies and 5999 (giving 5) does not.
            boolean needDownloadWebPThumb =
                    (record.getActivityType() == LLActivityListItem.LLActivityType.VIDEO_DIARY.getValue()
                            && record.getDuration() / 1000 > 5
                            && !FileUtils.fileExists(FileUtils.getThumbPath(record.getThumbImage(), ".webp")));

            final String webPPath = FileUtils.getThumbPath(record.getThumbImage(), ".webp");

            //查询是否已加入到下载队列中
            for (BaseDownloadTask task : httpTasks) {
                // A record's JPEG is skipped when any queued task, JPEG or WebP, carries its
                // activity id as tag. Its WebP is skipped only when a queued task writes to the
                // same local path. For example, a video record whose WebP is still queued gets no
                // new JPEG task on this scan.
                if (record.getActivityId() == (Long) task.getTag()) {
                    needDownloadNormalThumb = false;
                }
                if (task.getPath().equals(webPPath)) {
                    needDownloadWebPThumb = false;
                }
            }

            if (needDownloadNormalThumb) {
                // thumbDir is joined to the thumb image name as is, with no separator added.
                final String remotePath = thumbDir + record.getThumbImage();
                final String localPath = FileUtils.getThumbPath(record.getThumbImage(), ".jpg");
                // The tag is the activity id boxed as a Long. The listener casts it back with
                // (Long) and passes it to dao.load, so the tag type must stay Long.
                if (!TextUtils.isEmpty(remotePath) && !TextUtils.isEmpty(localPath)) {
                    BaseDownloadTask task = FileDownloader.getImpl().create(remotePath)
                            .setPath(localPath).setTag(Long.valueOf(record.getActivityId()));
                    newTcpTasks.add(task);
                }
            }

            if (needDownloadWebPThumb) {
                if (!TextUtils.isEmpty(webPPath)) {
                    // The remote WebP name comes from getThumbPrefix, while the local file is named
                    // from getThumbImage.
                    final String wepbRemotePath = thumbDir + record.getThumbPrefix() + ".webp";
                    BaseDownloadTask task = FileDownloader.getImpl()
                            .create(wepbRemotePath).setPath(webPPath)
                            .setTag(Long.valueOf(record.getActivityId()));
                    newWebPTasks.add(task);
                } else {
                    Logger.getLogger(TAG).error("Webp path is empty, cannot download, thumb image: " + record.getThumbImage());
                }
            }
        }

        httpTasks.addAll(newTcpTasks);
        httpTasks.addAll(newWebPTasks);
        TraceLog.logInfo(TAG, "downloadThumbByHttp newTcpTasks.Size=" +
                newTcpTasks.size() + " newWebPTasks.Size=" + newWebPTasks.size() +
                " mCurrentHttpTasks.Size=" + httpTasks.size());

        listener.setTasks(httpTasks);
        // Only the new batch is handed to the queue set; tasks from earlier scans keep running and
        // are not started again.
        List<BaseDownloadTask> newTasks = new ArrayList<>(newTcpTasks);
        newTasks.addAll(newWebPTasks);
        // downloadTogether runs the batch in parallel rather than one task after another.
        downloadQueue.downloadTogether(newTasks);
        downloadQueue.ignoreEachTaskInternalProgress();
        // No automatic retries: a failed task goes straight to error(), which drops it from
        // httpTasks, so only a later scan can queue it again.
        downloadQueue.setAutoRetryTimes(0);
        downloadQueue.start();
    }

    public void downloadThumbWhenOnlyBtOn(final String dbTag) {
        TraceLog.logInfo(TAG, "downloadThumbWhenOnlyBTOn");
        cancelHttpDownload();

        new Thread(() -> downloadThumbByBluetooth(dbTag)).start();
    }

    /**
     * Only empties httpTasks; FileDownloader tasks that have already started are not paused by it.
     */
    private void cancelHttpDownload() {
        TraceLog.logInfo(TAG, "cancelHttpDownload");
        httpTasks.clear();
        listener.setTasks(httpTasks);
    }

    /**
     * Public and synchronized like the HTTP scan, so two scans never run at once on this object.
     * Unlike the HTTP scan, it ends by starting the first Bluetooth task itself.
     */
    public synchronized void downloadThumbByBluetooth(final String dbTag) {
        List<LocalActivity> records = App.getAppComponent().getLocalActivityDao().queryBuilder()
                .where(LocalActivityDao.Properties.DbTag.eq(dbTag))
                .orderDesc(LocalActivityDao.Properties.ActivityId)
                .list();
        if (records == null || records.size() == 0) {
            return;
        }

        CopyOnWriteArrayList<BluetoothThumbTask> newThumbTasks = new CopyOnWriteArrayList<>();
        CopyOnWriteArrayList<WebpDownloadTask> newWebPTasks = new CopyOnWriteArrayList<>();
        for (LocalActivity record : records) {
            boolean needDownloadThumb = false;
            // Bluetooth fetches a JPEG only when neither the HTTP copy (getTcpThumbImageCache) nor the
            // small Bluetooth copy (getBlueToothThumbImageCache) exists on disk.
            if (record.getTcpThumbImageCache() == null || !FileUtils.fileExists(record.getTcpThumbImageCache())) {
                if (record.getBlueToothThumbImageCache() == null || !FileUtils.fileExists(record.getBlueToothThumbImageCache())) {
                    needDownloadThumb = true;
                }
            }

            boolean needDownloadWebPThumb =
                    (record.getActivityType() == LLActivityListItem.LLActivityType.VIDEO_DIARY.getValue()
                            && record.getDuration() / 1000 > 5
                            && !FileUtils.fileExists(FileUtils.getThumbPath(record.getThumbImage(), ".webp")));

            //查询是否已加入到下载队列中
            for (BluetoothThumbTask task : btThumbTasks) {
                // Both queues are matched by activityId. A task stays in its list until it
                // finishes, so the one in flight also counts as queued.
                if (record.getActivityId() == task.getId()) {
                    needDownloadThumb = false;
                }
            }
            // WebP duplicates are matched by activity id here, not by local path as in the HTTP
            // scan.
            for (WebpDownloadTask task : webpTasks) {
                if (record.getActivityId() == task.getId()) {
                    needDownloadWebPThumb = false;
                }
            }

            if (needDownloadThumb) {
                // The thumb image name is kept as path. The fetch writes to getThumbPath(path,
                // "_small.jpg"), and cancel() deletes that same file.
                newThumbTasks.add(new BluetoothThumbTask(record.getActivityId(), record.getThumbImage()));
            }

            if (needDownloadWebPThumb) {
                final String webPPath = FileUtils.getThumbPath(record.getThumbImage(), ".webp");
                if (!TextUtils.isEmpty(webPPath)) {
                    // WebpDownloadTask takes (id, tempPath, targetPath, remotePath). Data is
                    // written under the media path derived from getPreviewUrl and renamed to the
                    // .webp thumb path once complete.
                    final String localDir = FileUtils.getMediaPath(record.getPreviewUrl(), 4, true);
                    WebpDownloadTask task = new WebpDownloadTask(record.getActivityId(),
                            localDir, webPPath, record.getThumbPrefix() + ".webp");
                    newWebPTasks.add(task);
                }
            }
        }

        btThumbTasks.addAll(newThumbTasks);
        webpTasks.addAll(newWebPTasks);
        TraceLog.logInfo(TAG, "downloadThumbByBlueTooth newThumbTasks.Size=" +
                newThumbTasks.size() + " newWebPTasks.Size=" + newWebPTasks.size() +
                " mCurrentBTThumbTasks.Size=" + btThumbTasks.size() +
                " mCurrentBTWebPTasks.Size=" + webpTasks.size());

        // Does nothing while a JPEG task is running; that task's finish callback starts the next
        // one.
        startNextTask();
    }

    /**
     * Fetches one 480x360 JPEG for the activity id, writes it to path + "_small.jpg" and stores
     * that path in the record's blueToothThumbImageCache. A failed response, an empty image list
     * and a missing dbTag for the current device all end as ProtoException, which the error
     * handler only logs.
     */
    public Subscription downloadSingleThumbByBluetooth(final int id, final String path, final Runnable onFinished) {
        // The request goes through the Bluetooth-first bridge. The response is then handled on an
        // io thread, where the file write and the database update take place.
        return App.getAppComponent().getMultiTextClientManager().getBluetoothFirstBridge()
                .flatMap(service -> service.getActivityThumb(new LLActivityThumbParam(id, 480, 360, DEFAULT_LIMIT)).toObservable())
                .observeOn(Schedulers.io())
                .flatMap(resp -> {
                    TraceLog.logInfo(TAG, "downloadSingleThumbByBlueTooth resp.isSuccess()=" + resp.isSuccess());

                    if (!resp.isSuccess()) {
                        return Observable.error(new ProtoException(resp.code, resp.msg));
                    }

                    List<ByteString> jpgList = ((LLActivityThumbResponse) resp.data).jpeg_datas;
                    if (jpgList == null || jpgList.size() <= 0) {
                        return Observable.error(new ProtoException(resp.code, "Something wrong happened."));
                    }

                    // The dbTag is read from shared preferences keyed by the device unique id. The
                    // record is therefore looked up under whatever dbTag is stored for the current
                    // device, not under the dbTag of the scan that queued the task.
                    final String dbTag = SharedPrefsHelper.getString(
                            App.getInstance(), App.getAppComponent().getDevicePreference().getDeviceUniqueId());

                    if (TextUtils.isEmpty(dbTag)) {
                        return Observable.error(new ProtoException(resp.code, "dbTag is null"));
                    }

                    LocalActivityDao localActivityDao = App.getAppComponent().getLocalActivityDao();
                    // Only the first JPEG in the response is written, and any further entries are
                    // ignored. The file is written before the record lookup, so it stays on disk
                    // even when no record matches.
                    String fileName = FileUtils.getThumbPath(path, "_small.jpg");
                    ByteString byteStr = jpgList.get(0);
                    FileUtils.writeBytesToFile(byteStr, fileName);

                    LocalActivity record = (LocalActivity) localActivityDao.queryBuilder()
                            .where(LocalActivityDao.Properties.DbTag.eq(dbTag))
                            .where(LocalActivityDao.Properties.ActivityId.eq(id))
                            .build()
                            .unique();

                    TraceLog.logInfo(TAG, "downloadSingleThumbByBlueTooth id=" + id +
                            " path=" + fileName + " dbTag=" + dbTag
                            + ", Thread: " + Thread.currentThread().getName());

                    // With no matching record the result still counts as a success, but
                    // blueToothThumbImageCache stays unset, so a later Bluetooth scan can queue
                    // this thumbnail again.
                    if (record != null) {
                        record.setBlueToothThumbImageCache(fileName);
                        localActivityDao.update(record);
                    }

                    return Observable.just(new ThumbResult(id, fileName));
                })
                .subscribeOn(Schedulers.io())
                .doOnTerminate(() -> {
                    // doOnTerminate fires on success and on error, and it comes before the hop to
                    // the main thread, so onFinished runs on an io thread. It does not fire when
                    // the subscription is unsubscribed.
                    TraceLog.logInfo(TAG, "downloadSingleThumbByBlueTooth doOnTerminate");
                    if (onFinished != null) {
                        onFinished.run();
                    }
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    TraceLog.logInfo(TAG, "downloadSingleThumbByBlueTooth Success.");
                    // The last argument is 1 for this Bluetooth JPEG; the HTTP listener posts 0 or
                    // 2, and the WebP task posts 2. CountAndFlag is always sent with false here.
                    EventBus.getDefault().post(new ActivityThumbDownloadedEvent((int) result.getId(), result.getPath(), 1));
                    EventBus.getDefault().post(new CountAndFlag((int) result.getId(), false));
                }, error -> {
                    timber.log.Timber.e(TAG, "downloadSingleThumbByBlueTooth error:", error);
                });
    }

    /**
     * JPEG tasks take priority: a WebP starts here only when no JPEG is queued or running. A WebP
     * that is already running is left alone, so a newly started JPEG can run alongside it.
     */
    private void startNextTask() {
        if (currentBtThumbTask != null) {
            return;
        }
        if (btThumbTasks.size() > 0) {
            removeThumbByBtTaskAndStart(null);
        } else if (webpTasks.size() > 0 && currentWebpTask == null) {
            removeWebPByBtTaskAndStart(null);
        }
    }

    /**
     * Called with null to start the head of btThumbTasks, or with a finished task to remove it and
     * move on. When the list empties, currentBtThumbTask is cleared and the WebP queue gets its
     * turn if no WebP is running. It runs on the scan thread or on a finishing task's io thread.
     */
    private void removeThumbByBtTaskAndStart(BluetoothThumbTask removedTask) {
        TraceLog.logInfo(TAG, "removeThumbByBTTaskAndStart size=" +
                btThumbTasks.size() + " removedTask=" + removedTask);
        if (removedTask == null) {
            currentBtThumbTask = btThumbTasks.get(0);
            currentBtThumbTask.start();
        } else {
            btThumbTasks.remove(removedTask);
            if (btThumbTasks.size() > 0) {
                removeThumbByBtTaskAndStart(null);
            } else {
                currentBtThumbTask = null;
                if (webpTasks.size() > 0 && currentWebpTask == null) {
                    removeWebPByBtTaskAndStart(null);
                }
            }
        }
    }

    /**
     * Same pattern as the JPEG queue, with one more rule: after a WebP finishes, the next starts
     * only if no JPEG is running. For example, if a JPEG started while a WebP ran, the WebP's
     * finish just clears currentWebpTask, and the JPEG queue draining later restarts the WebPs.
     */
    private void removeWebPByBtTaskAndStart(WebpDownloadTask removedTask) {
        TraceLog.logInfo(TAG, "removeWebPByBTTaskAndStart size=" +
                webpTasks.size() + " removedTask=" + removedTask);

        if (removedTask == null) {
            currentWebpTask = webpTasks.get(0);
            currentWebpTask.start();
        } else {
            webpTasks.remove(removedTask);
            if (webpTasks.size() > 0 && currentBtThumbTask == null) {
                removeWebPByBtTaskAndStart(null);
            } else {
                currentWebpTask = null;
            }
        }
    }

    /**
     * One instance serves every HTTP task. Completion, pause and error each take the task out of
     * the shared list; pending and progress do nothing.
     */
    private class ThumbDownloadListener extends FileDownloadSampleListener {

        private volatile List<BaseDownloadTask> tasks;

        public ThumbDownloadListener(List<BaseDownloadTask> tasks) {
            this.tasks = tasks;
        }

        public void setTasks(List<BaseDownloadTask> tasks) {
            this.tasks = tasks;
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            final LocalActivityDao dao = App.getAppComponent().getLocalActivityDao();
            LocalActivity record = dao.load((Long) task.getTag());
            if (record != null) {
                // A WebP, or a JPEG for a record that already has a path, is removed from the list
                // and raises events. A new JPEG is also saved to the record first. CountAndFlag
                // reports whether the list is now empty.
                if (task.getPath().contains(".webp") || !TextUtils.isEmpty(record.getTcpThumbImageCache())) {
                    EventBus.getDefault().post(new CountAndFlag((int) record.getActivityId(), removeAndCheckEmpty(task)));
                    EventBus.getDefault().post(new ActivityThumbDownloadedEvent(
                            (int) record.getActivityId(), task.getPath(), 2));
                } else {
                    record.setTcpThumbImageCache(task.getPath());
                    dao.update(record);
                    EventBus.getDefault().post(new CountAndFlag((int) record.getActivityId(), removeAndCheckEmpty(task)));
                    EventBus.getDefault().post(new ActivityThumbDownloadedEvent(
                            (int) record.getActivityId(), task.getPath(), 0));
                }
            }

            TraceLog.logInfo(TAG, "ThumbDownloadListener BaseDownloadTask completed:%s", task.getPath());
        }

        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        }

        /**
         * Dropping a paused task lets the next scan queue it again, because the duplicate check
         * looks only at httpTasks.
         */
        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            TraceLog.logInfo(TAG, "ThumbDownloadListener BaseDownloadTask paused:%s", task.getPath());
            if (tasks != null) {
                tasks.remove(task);
            }
        }

        /**
         * Same as paused: the task leaves the list so that a later scan can retry it.
         */
        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            TraceLog.logDebug(TAG, "ThumbDownloadListener BaseDownloadTask path=" +
                    task.getPath() + " message=" + e.getMessage());
            if (tasks != null) {
                tasks.remove(task);
            }
        }

        @Override
        protected void warn(BaseDownloadTask task) {
            TraceLog.logInfo(TAG, "ThumbDownloadListener BaseDownloadTask warn:%s", task.getPath());
        }

        /**
         * Returns whether the shared list is empty after the removal; a null list counts as empty.
         * For example, with two tasks queued, the first completion reports false and the second
         * reports true.
         */
        private boolean removeAndCheckEmpty(BaseDownloadTask task) {
            if (tasks != null) {
                tasks.remove(task);
                return tasks.size() == 0;
            }
            return true;
        }
    }

    /**
     * Streams one remote file over the Bluetooth-first API as a series of responses, writes their
     * data into tempPath, and renames the result to targetPath once the stream reports that it is
     * done.
     */
    private class WebpDownloadTask {
        private long id;
        private String remotePath;
        private String tempPath;
        private String targetPath;
        /**
         * Opened lazily on the first data chunk and kept open across chunks until closeFile(); the
         * buffer is reused between chunks.
         */
        private RandomAccessFile raf = null;
        private byte[] buffer = null;
        private Subscription subscription;

        public WebpDownloadTask(long id, String tempPath, String targetPath, String remotePath) {
            this.id = id;
            this.tempPath = tempPath;
            this.targetPath = targetPath;
            this.remotePath = remotePath;
        }

        public long getId() {
            return id;
        }

        public void start() {
            // The setter sends a speed limit of 20480 bytes per second. remotePath is the thumb
            // prefix plus ".webp", with no directory.
            subscription = App.getAppComponent().getMultiTextClientManager().getBluetoothFirstApi()
                    .flatMap(service -> service.downloadFile(new FileDownloadParam.FileDownloadParamBuilder()
                            .setSpeedLimitBytesPerSecond(20480).setPath(remotePath).buildParam()))
                    .observeOn(Schedulers.io())
                    .flatMap(new Func1<Response<ByteData>, Observable<Integer>>() {
                        // Maps each response to a status number: the first byte of a data
                        // response, 3 at end of stream, 10 when the code is 10, or an error
                        // otherwise.
                        @Override
                        public Observable<Integer> call(Response<ByteData> resp) {
                            if (resp.isSuccess()) {
                                ByteData data = resp.data();
                                ByteBuffer bb = data.getAll();

                                if (bb != null && bb.remaining() > 0) {
                                    // Layout as read here: one status byte, then, for status 0, a
                                    // four-byte int offset followed by the payload.
                                    byte status = bb.get();
                                    if (status == 0) {
                                        try {
                                            int offset = bb.getInt();
                                            // Only the first data chunk seeks to its offset. Each
                                            // later chunk is written right after the previous one,
                                            // and its offset is read but not used. For example, a
                                            // first chunk at offset 0 with 1000 bytes means the
                                            // next chunk lands at byte 1000.
                                            if (raf == null) {
                                                File file = new File(tempPath);
                                                if (!file.exists()) {
                                                    if (!file.getParentFile().exists()) {
                                                        file.getParentFile().mkdirs();
                                                    }
                                                } else {
                                                    // A temp file left over from an earlier run is
                                                    // deleted, so its old bytes are not mixed into the
                                                    // new download.
                                                    if (!file.delete()) {
                                                        return Observable.error(new Exception("Output file already exists and cannot be removed"));
                                                    }
                                                }

                                                try {
                                                    raf = new RandomAccessFile(file, "rw");
                                                } catch (FileNotFoundException e) {
                                                    return Observable.error(new Exception("Cannot create RandomAccessFile"));
                                                }
                                                raf.seek(offset);
                                            }

                                            int remaining = bb.remaining();
                                            // The buffer only grows: chunks of 4096 and then 1000
                                            // bytes both use the same 4096-byte array.
                                            if (buffer == null || buffer.length < remaining) {
                                                buffer = new byte[remaining];
                                            }

                                            bb.get(buffer, 0, remaining);
                                            raf.write(buffer, 0, remaining);
                                        } catch (IOException e) {
                                            return Observable.error(new Exception("Writting failed", e));
                                        }

                                        ByteData.reclaim(bb);
                                    }
                                    // A non-zero status byte skips the write and is passed
                                    // straight through; the subscriber acts on 1 and 2.
                                    return Observable.just(Integer.valueOf(status));
                                } else {
                                    return Observable.error(new Exception("Invalid response data: " + data));
                                }
                            } else if (resp.code == Response.RESPONSE_CODE_OBSERVABLE_END) {
                                // The subscriber deletes the temp file for both 3 and 10.
                                return Observable.just(Integer.valueOf(3));
                            } else if (resp.code == 10) {
                                return Observable.just(Integer.valueOf(10));
                            } else {
                                return Observable.error(resp.exception());
                            }
                        }
                    })
                    .doOnTerminate(() -> {
                        // Runs on completion or error, but not on unsubscribe. Here this is the
                        // WebpDownloadTask, not the anonymous Func1. Any status 1 or 2 rename has
                        // already been handled in onNext by now. On error, this runs before the
                        // subscriber's handler deletes the temp file.
                        TraceLog.logInfo(TAG, "DownloadWebPByBlueToothTask doOnTerminate");

                        if (!App.getAppComponent().getMultiTextClientManager().isTcpOn()
                                && App.getAppComponent().getMultiTextClientManager().isBluetoothOn()) {
                            removeWebPByBtTaskAndStart(this);
                        } else {
                            cancelBtDownload();
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .subscribe((status) -> {
                        TraceLog.logInfo(TAG, "DownloadWebPByBlueToothTask stream status: " + String.valueOf(status));

                        // 1 and 2 both mean the download is finished. If targetPath already
                        // exists, the temp copy is discarded and no event is posted; a failed
                        // rename also posts nothing.
                        if (status == 2 || status == 1) {
                            //下载完成后先关闭文件，再移动或删除
                            closeFile();

                            File outputFile = new File(tempPath);
                            if (!FileUtils.fileExists(targetPath)) {
                                if (outputFile.renameTo(new File(targetPath))) {
                                    EventBus.getDefault().post(new ActivityThumbDownloadedEvent((int) id, targetPath, 2));
                                }
                            } else {
                                outputFile.delete();
                            }
                        } else if (status == 3 || status == 10) {
                            deleteTempFile();
                        }
                    }, error -> {
                        deleteTempFile();
                        timber.log.Timber.e(TAG, "DownloadWebPByBlueToothTask error:", error);
                    });
        }

        /**
         * raf is set to null only when close succeeds, so a failed close leaves it set.
         */
        private void closeFile() {
            if (raf != null) {
                try {
                    raf.close();
                    raf = null;
                } catch (IOException e) {
                    TraceLog.logInfo(TAG, "Temp file Close failed: " + e.getMessage());
                }
            }
        }

        private void deleteTempFile() {
            closeFile();
            File tempFile = new File(tempPath);
            if (tempFile.exists()) {
                tempFile.delete();
            }
        }

        /**
         * Unsubscribing does not trigger doOnTerminate, so nothing is renamed, posted or started
         * next; only the partial file is removed.
         */
        public void cancel() {
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
            deleteTempFile();
        }
    }

    private class BluetoothThumbTask {
        private long id;
        private String path;
        private Subscription subscription;

        public BluetoothThumbTask(long id, String path) {
            this.id = id;
            this.path = path;
        }

        public long getId() {
            return id;
        }

        public void start() {
            // The activity id is narrowed to int for the request. The finish callback continues
            // the JPEG queue only while Bluetooth is on and HTTP is off; otherwise it cancels all
            // Bluetooth work, including this task.
            subscription = downloadSingleThumbByBluetooth((int) id, path, () -> {
                        final FRMultiTextClientManager query = App.getAppComponent().getMultiTextClientManager();
                        if (query.isBluetoothOn() && !query.isTcpOn()) {
                            removeThumbByBtTaskAndStart(BluetoothThumbTask.this);
                        } else {
                            cancelBtDownload();
                        }
                    }
            );
        }

        /**
         * Deletes the _small.jpg at the fetch's output path, whether that file is partial or
         * complete.
         */
        public void cancel() {
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
            File file = new File(FileUtils.getThumbPath(path, "_small.jpg"));
            if (file.exists()) {
                file.delete();
            }
        }
    }
}
