/*
 * Keeps one running download task and a priority queue of waiting ones, routes each new request to
 * a channel or block task by file size and connection, and reacts to every task's callbacks.
 * Enqueue and cancel calls start ActivityDownloadService, which calls startNext or resumeQueue
 * back on this object, and tasks report through the listener methods here on the main thread. Each
 * callback posts a DownloadEvent to EventBus with a code: 1 start, 2 progress, 3 cancelled, 4
 * success, -1 error, 5 all finished, 6 all channel finished, 7 waiting. Terminal callbacks go
 * through finishTask, which starts the next task, and then upload statistics.
 */
package com.alvavia.fr.app.cmpts.activitydownload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.StorageSettings;
import com.alvavia.fr.app.cmpts.activitydownload.block.BlockDownloadTask;
import com.alvavia.fr.app.cmpts.activitydownload.channel.ChannelDownloadTask;
import com.alvavia.fr.app.cmpts.devices.DevicePreference;
import com.alvavia.fr.app.cmpts.devices.model.FileDownloadParams;
import com.alvavia.fr.app.cmpts.devices.model.FileDownloadParamsImpl;
import com.alvavia.fr.app.cmpts.devices.info.FileDownloadInfoApi;
import com.alvavia.fr.app.cmpts.retrofit.RetrofitResponException;
import com.alvavia.fr.app.cmpts.storage.StorageManager;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.app.cmpts.util.FileUtils;
import com.alvavia.fr.app.ui.mustard.base.bean.ChannelState;
import com.alvavia.fr.app.ui.mustard.base.bean.DownloadCountData;
import com.alvavia.fr.app.ui.mustard.base.bean.MustardBTConnectionState;
import com.alvavia.fr.app.ui.mustard.base.bean.MustardRTCConnectionState;
import com.alvavia.fr.app.ui.mustard.base.bean.MustardTCPConnectionState;
import com.alvavia.fr.app.ui.mustard.base.lib.BaseFunc;
import com.alvavia.fr.app.ui.mustard.base.lib.DeviceStateManager;
import com.alvavia.fr.app.ui.mustard.base.model.CountAndFlag;
import com.alvavia.fr.app.ui.mustard.base.model.DownloadEvent;
import com.alvavia.fr.app.ui.mustard.gallery.GalleryUtils;
import com.alvavia.fr.greendao.LocalActivity;
import com.alvavia.fr.greendao.ChannelDownloadInfoDao;
import com.alvavia.fr.greendao.DownloadStatistics;
import com.alvavia.fr.greendao.DownloadStatisticsDao;

import java.util.Comparator;
import java.util.Iterator;
import java.util.PriorityQueue;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 下载队列管理器
 */
public class ActivityDownloadManager
    implements ActivityDownloadController, ActivityDownloadListener {
    private ChannelDownloadInfoDao channelDao;
    private DeviceStateManager deviceStateManager;
    private StorageManager storageManager;

    /**
     * Holds waiting tasks only; the running task lives in currentTask and is not in this queue, so
     * counts and lookups check both.
     */
    private PriorityQueue<ActivityDownloadTask> taskQueue;

    private Handler mainHandler;

    /**
     * The task started by startNext, or null when nothing runs; cleared by finishTask, the onError
     * requeue path and both cancel methods.
     */
    private ActivityDownloadTask currentTask;

    private FRMultiTextClientManager clientManager;
    private StorageSettings storageSettings;
    private Context context;
    private DownloadStatisticsDao statisticsDao;
    private FileDownloadInfoApi fileDownloadInfoApi;

    public ActivityDownloadManager(FRMultiTextClientManager clientManager,
                                   StorageManager storageManager, StorageSettings storageSettings,
                                   ChannelDownloadInfoDao channelDao, Context context,
                                   DeviceStateManager deviceStateManager,
                                   DownloadStatisticsDao statisticsDao,
                                   FileDownloadInfoApi fileDownloadInfoApi) {
        this.clientManager = clientManager;
        this.storageManager = storageManager;
        this.storageSettings = storageSettings;
        this.channelDao = channelDao;
        // Keeps the application context, which outlives any single screen; tasks and service
        // intents are built from it.
        this.context = context.getApplicationContext();
        this.deviceStateManager = deviceStateManager;
        this.statisticsDao = statisticsDao;
        this.fileDownloadInfoApi = fileDownloadInfoApi;
        // Passed to every task, which posts its callbacks here, so the listener methods below run
        // on the main thread.
        this.mainHandler = new Handler(Looper.getMainLooper());
        // The head is the smallest task under this order: ChannelDownloadTask instances first,
        // then PAUSED tasks, then smaller totalBytes, then earlier startTime, then lower id. For
        // example a paused 10 MB channel task comes before a downloading 1 MB channel task, which
        // comes before any task of another kind. PriorityQueue compares only while adding or
        // removing, so a status change of a queued task does not move it by itself.
        this.taskQueue = new PriorityQueue<>(10, new Comparator<ActivityDownloadTask>() {
            @Override
            public int compare(ActivityDownloadTask o1, ActivityDownloadTask o2) {
                return compareTasks(o1, o2);
            }

            public int compareTasks(ActivityDownloadTask o1, ActivityDownloadTask o2) {
                if (o1 == o2) return 0;
                if (o1 == null) return -1;
                if (o2 == null) return 1;

                boolean o1IsBlock = o1 instanceof ChannelDownloadTask;
                boolean o2IsBlock = o2 instanceof ChannelDownloadTask;
                if (o1IsBlock != o2IsBlock) {
                    return !o1IsBlock ? 1 : -1;
                }

                boolean o1Paused = o1.getStatus() == ActivityDownloadTask.TaskDownloadStatus.PAUSED;
                boolean o2Paused = o2.getStatus() == ActivityDownloadTask.TaskDownloadStatus.PAUSED;
                if (o1Paused != o2Paused) {
                    return !o1Paused ? 1 : -1;
                }

                if (o1.getTotalBytes() != o2.getTotalBytes()) {
                    return o1.getTotalBytes() >= o2.getTotalBytes() ? 1 : -1;
                }

                if (o1.getStartTime() != o2.getStartTime()) {
                    return o1.getStartTime() >= o2.getStartTime() ? 1 : -1;
                }

                return (int) (o1.getId() - o2.getId());
            }
        });

        // Any channel state change sends ACTION_WAKE_ALL to the service, which runs resumeQueue.
        DeviceStateManager.subscribeAll(new DeviceStateManager.EmptyMustardListener() {
            @Override
            public void onChannelState(ChannelState channelState) {
                ActivityDownloadService.resumeDownloads(ActivityDownloadManager.this.context);
            }

            @Override
            public void onBtConnectionState(MustardBTConnectionState mustardBTConnectionState) {
                // channelBusy is overwritten by whichever of the three connection callbacks fires
                // last; it is true only for the listed shutdown, power-save, manual-disconnect,
                // upgrade, 4K-recording, new-client and unsupported-feature states, and false for
                // any other state.
                channelBusy = mustardBTConnectionState.getType() == MustardBTConnectionState.STATE_BT_DEVICE_SHUTDOWN ||
                                      mustardBTConnectionState.getType() == MustardBTConnectionState.STATE_BT_POWER_SAVE ||
                                      mustardBTConnectionState.getType() == MustardBTConnectionState.STATE_BT_MANUAL_DISCONNECT ||
                                      mustardBTConnectionState.getType() == MustardBTConnectionState.STATE_BT_UPGRADE_INSTALLING ||
                                      mustardBTConnectionState.getType() == MustardBTConnectionState.STATE_BT_4K_RECORDING ||
                                      mustardBTConnectionState.getType() == MustardBTConnectionState.STATE_BT_NEW_CLIENT_CONNECTED ||
                                      mustardBTConnectionState.getType() == MustardBTConnectionState.STATE_BT_UNSUPPORTED_FEATURE;
            }

            @Override
            public void onTcpConnectionState(MustardTCPConnectionState mustardTCPConnectionState) {
                channelBusy = mustardTCPConnectionState.getType() == MustardTCPConnectionState.STATE_TCP_CONNECT_FAILED_DEVICE_SHUTDOWN ||
                                      mustardTCPConnectionState.getType() == MustardTCPConnectionState.STATE_TCP_CONNECT_FAILED_POWER_SAVE ||
                                      mustardTCPConnectionState.getType() == MustardTCPConnectionState.STATE_TCP_CONNECT_FAILED_MANUAL_DISCONNECT ||
                                      mustardTCPConnectionState.getType() == MustardTCPConnectionState.STATE_TCP_CONNECT_FAILED_UPGRADE_INSTALLING ||
                                      mustardTCPConnectionState.getType() == MustardTCPConnectionState.STATE_TCP_CONNECT_FAILED_4K_RECORDING ||
                                      mustardTCPConnectionState.getType() == MustardTCPConnectionState.STATE_TCP_CONNECT_FAILED_NEW_CLIENT_CONNECTED ||
                                      mustardTCPConnectionState.getType() == MustardTCPConnectionState.STATE_TCP_CONNECT_FAILED_UNSUPPORTED_FEATURE;
            }

            @Override
            public void onRtcConnectionState(MustardRTCConnectionState mustardRTCConnectionState) {
                channelBusy = mustardRTCConnectionState.getType() == MustardRTCConnectionState.STATE_RTC_CONNECT_FAILED_DEVICE_SHUTDOWN ||
                                      mustardRTCConnectionState.getType() == MustardRTCConnectionState.STATE_RTC_CONNECT_FAILED_POWER_SAVE ||
                                      mustardRTCConnectionState.getType() == MustardRTCConnectionState.STATE_RTC_CONNECT_FAILED_MANUAL_DISCONNECT ||
                                      mustardRTCConnectionState.getType() == MustardRTCConnectionState.STATE_RTC_CONNECT_FAILED_UPGRADE_INSTALLING ||
                                      mustardRTCConnectionState.getType() == MustardRTCConnectionState.STATE_RTC_CONNECT_FAILED_4K_RECORDING ||
                                      mustardRTCConnectionState.getType() == MustardRTCConnectionState.STATE_RTC_CONNECT_FAILED_NEW_CLIENT_CONNECTED ||
                                      mustardRTCConnectionState.getType() == MustardRTCConnectionState.STATE_RTC_CONNECT_FAILED_UNSUPPORTED_FEATURE;
            }
        });
    }

    @Override
    public boolean isBusy() {
        return false;
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onStop() {
    }

    /**
     * 该方法将由下载服务调用，不应该由外部调用
     */
    void resumeQueue() {
        // The running task is released but currentTask stays set, so the startNext below returns
        // without starting anything while a task is current.
        if (currentTask != null) {
            currentTask.release();
        }

        // With no client on, the whole queue is dropped, passing false for deleteFile.
        if (clientManager.isAnyOn()) {
            startNext();
        } else {
            cancelAll(false);
        }
    }

    /**
     * Fires at most every 200 ms per task, because the task throttles updateProgress; the offline
     * flag is always false here.
     */
    @Override
    public void onProgress(ActivityDownloadTask task) {
        // progress intent
        de.greenrobot.event.EventBus.getDefault().post(
            new DownloadEvent(task.getId(), 2,
                false));
    }

    @Override
    public void onSuccess(ActivityDownloadTask task) {
        timber.log.Timber.d("onSuccess, task: %1$s", task);
        // CountAndFlag carries the id narrowed to int.
        de.greenrobot.event.EventBus.getDefault().post(new CountAndFlag((int) task.getId()));

        // complete stored this path just before posting onSuccess, so it is the saved file.
        final String path = task.getFilePath();
        // Only media type 1 is inserted as an image. The media scanner is notified for both kinds.
        if (task.getMediaType() == 1) {
            GalleryUtils.insertImage(path, context);
        } else {
            GalleryUtils.insertVideo(path, context);
        }
        GalleryUtils.notifyMediaScanner(context, path);

        // success intent
        finishTask(task, 4);

        DownloadCountData.getInstance().downloadSuccess();

        // Result 1 marks success in the statistics; errors use 0 and cancellations 2.
        uploadStatistics(task, 1, null);
    }

    /**
     * The identity check matters because cancelById detaches a task from currentTask before its
     * onCancelled arrives; for such a task the queue removal finds nothing and only the events and
     * startNext take effect.
     */
    private void finishTask(ActivityDownloadTask task, int event) {
        if (currentTask == task) {
            currentTask = null;
        } else {
            taskQueue.remove(task);
        }
        long activityId = task.getId();
        // isOffline is true when neither RTC nor TCP is on.
        boolean isOffline = !clientManager.isRtcOrTcpOn();
        de.greenrobot.event.EventBus.getDefault().post(new DownloadEvent(activityId, event, isOffline));
        // An empty queue posts event 5; otherwise event 6 is posted when the new head is a
        // BlockDownloadTask, which the comparator orders after ChannelDownloadTask instances.
        if (taskQueue.isEmpty()) {
            // all finish intent
            timber.log.Timber.d("All finished");
            de.greenrobot.event.EventBus.getDefault().post(new DownloadEvent(activityId,
                5, false));
        } else {
            ActivityDownloadTask peek = taskQueue.peek();
            if (peek instanceof BlockDownloadTask) {
                timber.log.Timber.d("All Channel finished");
                // all channel finish intent
                de.greenrobot.event.EventBus.getDefault().post(new DownloadEvent(activityId,
                    6, isOffline));
            }
        }
        // Does nothing if another task has already become current.
        startNext();
    }

    @Override
    public void onError(ActivityDownloadTask task) {
        timber.log.Timber.d("onError for task: %1$s, error: %2$s", task, task.getError());
        // A BlockDownloadTask failing while neither RTC nor TCP is on is kept rather than
        // finished: it goes back into the queue, is detached from currentTask and event 7 is
        // posted. resume() is itself posted, so doResume and the PAUSED status take effect after
        // the task is already queued again.
        if (!clientManager.isRtcOrTcpOn() && task instanceof BlockDownloadTask) {
            task.resume();
            taskQueue.offer(task);
            if (currentTask == task) {
                currentTask = null;
                // startNext may poll this same task again; if it is not ready it is offered back
                // and event 7 is posted once more.
                startNext();
            }
            // waiting mqtt error intent
            de.greenrobot.event.EventBus.getDefault()
                .post(new DownloadEvent(task.getId(),
                    7, false));
        } else {
            // Every other failure is final: event -1, an error count, and statistics with result 0
            // and the error's message.
            finishTask(task, -1);

            DownloadCountData.getInstance().downloadError();

            uploadStatistics(task, 0, task.getError());
        }
    }

    @Override
    public void onPaused(ActivityDownloadTask task) {
        timber.log.Timber.d("onPaused: %1$s", task);
    }

    @Override
    public void onRetry(ActivityDownloadTask task) {
        timber.log.Timber.d("onRetry: %1$s", task);
    }

    @Override
    public void onCancelled(ActivityDownloadTask task) {
        timber.log.Timber.d("onCancelled: %1$s", task);
        // Reached through the task's posted callback for the running task cancelled by cancelById
        // or cancelAll; queued tasks those methods drop never get here.
        finishTask(task, 3);

        DownloadCountData.getInstance().downloadStop();

        uploadStatistics(task, 2, null);
    }

    @Override
    public void onStarted(ActivityDownloadTask task) {
        timber.log.Timber.d("onStarted: %1$s", task);
        // start intent
        de.greenrobot.event.EventBus.getDefault().post(new DownloadEvent(task.getId(),
            1, !clientManager.isRtcOrTcpOn()));
    }

    @Override
    public int enqueue(int type, LocalActivity activity) {
        // Type 2 is sized by the low-quality video size and every other type by fileSize; a
        // missing size counts as 0.
        long totalSize;
        // 根据选择的类型取得文件大小
        switch (type) {
            case 1:
                totalSize = (activity.getFileSize() == null) ? 0 : activity.getFileSize();
                break;
            case 2:
                totalSize = (activity.getLowQualityVideoFileSize() == null) ? 0 : activity.getLowQualityVideoFileSize();
                break;
            case 3:
                totalSize = (activity.getFileSize() == null) ? 0 : activity.getFileSize();
                break;
            default:
                totalSize = (activity.getFileSize() == null) ? 0 : activity.getFileSize();
                break;
        }

        // The reset runs before the space check, so a first request that is refused still resets
        // the counter.
        if (getCount() == 0) {
            // 第一次下载, 里面会做起始任务数的重置
            DownloadCountData.getInstance().resetCount();
        }

        if (!hasEnoughSpace(totalSize)) {
            return 3; // not enough space
        }
        // Large means above 100 MiB, that is 104,857,600 bytes.
        boolean largeFile = totalSize > 100 * 1024 * 1024;

        ActivityDownloadTask task = null;
        int result = 0;
        // Type 2 downloads the alternate low-quality file.
        boolean alternate = (type == 2);

        // With RTC or TCP on, a large file or an active RTC link gets a block task, which needs a
        // non-empty URL prefix or result is 1; a smaller file with RTC off gets a channel task.
        // With neither on, large files are refused with 1 and smaller ones use a channel task.
        // Example: a 150 MiB file over TCP becomes a block task, a 50 MiB file a channel task.
        if (clientManager.isRtcOrTcpOn()) {
            if (largeFile || clientManager.isRtcOn()) {
                if (!TextUtils.isEmpty(GalleryUtils.getUrlPrefix())) {
                    task = createBlockTask(activity, alternate);
                } else {
                    result = 1;
                }
            } else {
                task = createChannelTask(activity, alternate);
            }
        } else if (largeFile) {
            result = 1;
        } else {
            task = createChannelTask(activity, alternate);
        }

        if (task != null) {
            taskQueue.add(task);
        }

        // The service then calls startNext, which starts the head task only when nothing else is
        // running.
        if (result == 0) {
            ActivityDownloadService.startDownloads(context);
        }

        return result;
    }

    @Override
    public void cancelById(long activityId) {
        if (currentTask != null && currentTask.getId() == activityId) {
            currentTask.cancel(true);
            // Normally a task's status will be marked cancelled
            // and we should equate our current status pointer to null.
            // No need to remove it from pending queue due to access sequence
            currentTask = null;
        } else {
            // Every queued entry with this id is removed directly, with no cancel callback and no
            // counter update.
            Iterator<ActivityDownloadTask> iterator = taskQueue.iterator();
            while (iterator.hasNext()) {
                ActivityDownloadTask task = iterator.next();
                if (task.getId() == activityId) {
                    iterator.remove();
                }
            }
        }

        // Because currentTask was just cleared, startNext can start another task before the
        // cancelled one's onCancelled arrives.
        if (!taskQueue.isEmpty()) {
            ActivityDownloadService.startDownloads(context);
        }
    }

    @Override
    public void cancelAll(boolean deleteFile) {
        // Counts the running task plus every queued one, clears the queue and reports that count
        // as errors. The running task still posts onCancelled later, which finds the queue empty,
        // posts event 5 and counts a stop.
        int count = 0;
        if (currentTask != null) {
            currentTask.cancel(deleteFile);
            currentTask = null;
            ++count;
        }

        Iterator<ActivityDownloadTask> iterator = taskQueue.iterator();
        while (iterator.hasNext()) {
            ActivityDownloadTask task = iterator.next();
            ++count;
        }

        taskQueue.clear();

        DownloadCountData.getInstance().downloadError(count);
    }

    @Override
    public boolean contains(long activityId) {
        if (currentTask != null && currentTask.getId() == activityId) {
            return true;
        }

        for (ActivityDownloadTask task : taskQueue) {
            if (task.getId() == activityId) return true;
        }
        return false;
    }

    /**
     * Channel tasks also receive channelDao; block tasks are built without it.
     */
    ChannelDownloadTask createChannelTask(LocalActivity info, boolean useAlternate) {
        return new ChannelDownloadTask(context, info, this, mainHandler,
            channelDao, useAlternate);
    }

    BlockDownloadTask createBlockTask(LocalActivity info, boolean useAlternate) {
        return new BlockDownloadTask(context, info, this, mainHandler,
            useAlternate);
    }

    private boolean channelBusy = false;

    /**
     * Starts at most one task at a time. The head is polled; if isReady is false it is offered
     * straight back, where it may stay at the head, and block tasks post event 7, with nothing
     * more tried until the next call. Otherwise it becomes currentTask and start() posts doStart,
     * so onStarted or onError arrives later.
     */
    void startNext() {
        if (currentTask != null) {
            return;
        }

        if (taskQueue.isEmpty()) {
            return;
        }

        ActivityDownloadTask task = taskQueue.poll();
        if (!task.isReady()) {
            taskQueue.offer(task);
            if (task instanceof BlockDownloadTask) {
                de.greenrobot.event.EventBus.getDefault()
                    .post(new DownloadEvent(task.getId(),
                        7, false));
            }
        } else {
            currentTask = task;
            task.start();
        }
    }

    /**
     * Off internal storage the available size must be strictly greater, so even a 0-byte request
     * needs at least one free byte.
     */
    private boolean hasEnoughSpace(long size) {
        if (storageSettings.isInternalStorage()) return FileUtils.hasEnoughSpace(size);
        else return storageManager.getAvailableSize() > size;
    }

    @Override
    public int getCount() {
        // Includes the running task; enqueue treats 0 as the start of a new batch.
        return taskQueue.size() + (currentTask == null ? 0 : 1);
    }

    @Override
    public long getCurrentId() {
        return currentTask != null ? currentTask.getId() : -1;
    }

    @Override
    public long[] getCurrentBytes() {
        if (currentTask != null) {
            return new long[] {
                currentTask.getDownloadedBytes(), currentTask.getTotalBytes()
            };
        } else {
            return new long[] {
                0, 0
            };
        }
    }

    /**
     * Returns 0 when the id matches neither the running task nor any queued one; getTotalOf
     * returns -1 in the same case.
     */
    @Override
    public int getTypeOf(long activityId) {
        ActivityDownloadTask task = findTask(activityId);
        return task == null ? 0 : task.getMediaType();
    }

    @Override
    public long getTotalOf(long activityId) {
        ActivityDownloadTask task = findTask(activityId);
        return task == null ? -1 : task.getTotalBytes();
    }

    /**
     * Weighted by bytes, not by task count: with the running task at 50 of 100 bytes and one
     * queued task at 0 of 300, the result is 50 * 100 / 400 = 12.5, truncated to 12. Zero total
     * bytes gives 0.
     */
    @Override
    public int getOverallProgress() {
        long total = 0;
        long done = 0;

        if (currentTask != null) {
            total += currentTask.getTotalBytes();
            done += currentTask.getDownloadedBytes();
        }

        for (ActivityDownloadTask task : taskQueue) {
            total += task.getTotalBytes();
            done += task.getDownloadedBytes();
        }

        return (total == 0) ? 0 : (int) (done * 100.0 / total);
    }

    @Override
    public int getCurrentProgress() {
        return currentTask != null ? getProgressPercent(currentTask) : 0;
    }

    @Override
    public int getProgressOf(long activityId) {
        ActivityDownloadTask task = findTask(activityId);
        return task == null ? 0 : getProgressPercent(task);
    }

    /**
     * find the task has same localActivity key as databaseId.
     * if there is no, return null instead.
     */
    private ActivityDownloadTask findTask(long databaseId) {
        if (currentTask != null && currentTask.getId() == databaseId) return currentTask;

        for (ActivityDownloadTask task : taskQueue) {
            if (task.getId() == databaseId) return task;
        }

        return null;
    }

    /**
     * Truncates toward zero: 333 of 1000 bytes gives 33.
     */
    private int getProgressPercent(ActivityDownloadTask task) {
        return (int) (task.getDownloadedBytes() * 100.0 / task.getTotalBytes());
    }

    /**
     * getProgress feeds both the time field, times 1000, and the speed divisor: with 5,000,000
     * total bytes and a progress of 10, dlTime is 10000 and dlSpeed is 5,000,000 / 10 / 1000 =
     * 500. A progress of 0 gives speed 0, and the file size is narrowed to int.
     */
    private void uploadStatistics(ActivityDownloadTask task, int result,
                                  Throwable error) {
        final DevicePreference devicePreference =
            App.getAppComponent().getDevicePreference();

        String version = devicePreference.getDeviceVersionName();
        final String deviceModel = devicePreference.getDeviceHardwareRevision();
        final String errorMessage = (error == null) ? "" : error.getMessage();

        FileDownloadParams deviceStats = FileDownloadParamsImpl.builder()
                                      .setDlTime((int) (task.getProgress() * 1000))
                                      .setDlSuccess(result)
                                      .setDlSpeed((int) (task.getProgress() == 0 ? 0 :
                                                    ((task.getTotalBytes() / task.getProgress()) /
                                                        1000)))
                                      .setDlType(getNetworkType())
                                      .setFileSize((int) task.getTotalBytes())
                                      .setFileType(task.getType())
                                      .setNotes(errorMessage)
                                      .build();

        // Only the first response counts, and a code other than 1 becomes a
        // RetrofitResponException. The request runs on the IO scheduler and is handled on the main
        // thread, where success does nothing and any error stores the record locally with its last
        // flag false.
        fileDownloadInfoApi.reportDownloadInfo(version, deviceModel, deviceStats)
            .first()
            .toSingle()
            .toObservable()
            .subscribeOn(Schedulers.io())
            .flatMap(r -> {
                if (r.getCode() == 1) {
                    return Observable.just(r.getValue());
                } else {
                    return Observable.error(
                        new RetrofitResponException(r.getCode(), r.getName()));
                }
            })
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(r -> {

            }, e -> {
                // Keep the record locally when the upload fails
                DownloadStatistics m = new DownloadStatistics(null, version,
                    deviceModel, deviceStats.getDlTime(),
                    deviceStats.getDlSuccess(), deviceStats.getDlSpeed(),
                    deviceStats.getDlType(), deviceStats.getFileSize(),
                    deviceStats.getFileType(), errorMessage, false);
                statisticsDao.insertOrReplace(m);
            });
    }

    /**
     * With TCP on: 4 in fast transfer mode, 1 when Wi-Fi is enabled, 3 otherwise; without TCP, 2.
     */
    private int getNetworkType() {
        if (clientManager.isTcpOn()) {
            if (deviceStateManager.isFastTransferMode()) {
                return 4;
            } else if (BaseFunc.isWifiEnabled(context)) {
                return 1;
            } else {
                return 3;
            }
        }


        return 2;
    }
}
