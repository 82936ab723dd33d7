/*
 * Queues media downloads for activity records with FileDownloader and runs them one at a time.
 * addDownloadTask builds a task whose tags carry the activity id, sizes, progress, final path and
 * a cancel flag, and puts it in taskQueue or backUpQueue. startQueue or startBackUpTasks sorts the
 * queue by descending activity id and starts its head through removeAndStartTask, and
 * TaskOverListener calls that method again when a task ends to start the next one.
 * downloadListener records progress, moves each completed file to its final place, updates the
 * LocalActivity record and gallery, and reports statistics. DownloadEvent codes go out on
 * EventBus, and transferController learns when the queue empties.
 */
package com.alvavia.fr.app.ui.mustard.base.lib;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.provider.DocumentsContract;
import android.text.TextUtils;
import android.util.Log;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.DownloadTask;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.StorageSettings;
import com.alvavia.fr.app.cmpts.devices.DevicePreference;
import com.alvavia.fr.app.cmpts.devices.model.FileDownloadParams;
import com.alvavia.fr.app.cmpts.devices.model.FileDownloadParamsImpl;
import com.alvavia.fr.app.cmpts.devices.info.FileDownloadInfoApi;
import com.alvavia.fr.app.cmpts.retrofit.RetrofitResponException;
import com.alvavia.fr.app.cmpts.storage.StorageManager;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.app.cmpts.transfer.download.QueueEmptyListener;
import com.alvavia.fr.app.cmpts.util.FileUtils;
import com.alvavia.fr.app.ui.mustard.base.bean.DownloadCountData;
import com.alvavia.fr.app.ui.mustard.base.model.CountAndFlag;
import com.alvavia.fr.app.ui.mustard.base.model.DownloadEvent;
import com.alvavia.fr.app.ui.mustard.gallery.GalleryUtils;
import com.alvavia.fr.greendao.LocalActivity;
import com.alvavia.fr.greendao.DownloadStatistics;
import com.alvavia.fr.greendao.DownloadStatisticsDao;
import com.alvavia.fr.greendao.LocalActivityDao;
import com.alvavia.fr.models.LLActivityListItem;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.log4j.Logger;

import rx.Observable;
import rx.Single;
import rx.SingleSubscriber;
import rx.schedulers.Schedulers;

import de.greenrobot.event.EventBus;
import rx.android.schedulers.AndroidSchedulers;
import timber.log.Timber;
public class HttpDownloader {

    private Context context;

    /**
     * Pending and running downloads. The head is the task removeAndStartTask starts, and sortTasks
     * keeps the queue in descending activity-id order.
     */
    private CopyOnWriteArrayList<BaseDownloadTask> taskQueue;
    /**
     * The task last started from the head. It is null when nothing was started, and after a pause,
     * a finish or a clear.
     */
    private BaseDownloadTask currentTask;
    /**
     * Told through onQueueEmpty when the queue drains or is aborted.
     */
    private QueueEmptyListener transferController;
    private HotspotManager hotspotManager;
    private TaskOverListener taskOverListener;
    private DownloadStatisticsDao statisticsDao;
    private DeviceStateManager deviceStateManager;
    private LocalActivityDao localActivityDao;
    private FRMultiTextClientManager clientManager;

    /**
     * Tasks added while neither RTC nor TCP is on, or while the gallery URL prefix is empty.
     */
    private CopyOnWriteArrayList<com.liulishuo.filedownloader.BaseDownloadTask> backUpQueue;

    // When each task (by download id) was last started, for the elapsed time reportTaskStatus sends.
    private final Map<Integer, Long> taskStartTimes = new ConcurrentHashMap<>();

    public HttpDownloader(Context context, DeviceStateManager deviceStateManager, DownloadStatisticsDao statisticsDao,FRMultiTextClientManager clientManager,LocalActivityDao localActivityDao) {
        this.context = context;
        this.taskQueue = new CopyOnWriteArrayList<>();
        hotspotManager = new HotspotManager(context);
        // The finish listener holds this downloader only weakly.
        taskOverListener = new TaskOverListener(new WeakReference<>(this));
        this.backUpQueue = new CopyOnWriteArrayList<>();
        this.deviceStateManager = deviceStateManager;
        this.statisticsDao = statisticsDao;
        this.clientManager = clientManager;
        this.localActivityDao = localActivityDao;
    }

    /**
     * Returns the final path of the downloaded file, or null on failure. tempFilePath is the
     * destination taken from tag 3, and targetFile is the file FileDownloader wrote at
     * task.getPath(). Runs on an io thread through moveFileAsync.
     */
    private String moveDownloadedFile(  String tempFilePath, File targetFile, BaseDownloadTask task) {
        StorageManager storageManager = App.getAppComponent().getStorageManager();
        StorageSettings storageSettings = App.getAppComponent().getStorageSettings();
        long remainSize = storageManager.getAvailableSize();

        Timber.d("doMoveDownloadedFIle, sdcard remain size: %1$d", remainSize);

        String fileName = FileUtils.getFileName(tempFilePath);

        // The SD-card copy needs Lollipop or later, an available card, external storage chosen in
        // settings, and strictly more free space than the file. For example, a 10 MB file with
        // exactly 10 MB free falls through to the rename.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && storageManager.isSdCardAvailable() &&
                !storageSettings.isInternalStorage() && remainSize > targetFile.length()) {
            // Move file to sdcard
            Uri uri = storageManager.createUri(fileName);
            if (uri != null) {
                Long activityId = (Long) task.getTag(2);

                // Tag 8 marks the task as being copied to the SD card, and event code 8 tells
                // listeners so.
                task.setTag(8,Boolean.TRUE) ;
                EventBus.getDefault().post(new DownloadEvent(activityId,8,false));

                // The cancel flag from tag 9 is passed to copyToUri, and cancelTask sets it. The
                // flag stays null if the tag cannot be read as an AtomicBoolean.
                AtomicBoolean cancelled = null;
                try {
                    cancelled = (AtomicBoolean) task.getTag(9);
                } catch (Exception e) {
                    Timber.e("Error get cancelled tag");
                }

                boolean copied = StorageManager.copyToUri(App.getInstance(),
                        targetFile, uri, true,cancelled);

                if (copied) {
                    return storageManager.getPath(uri);
                } else {
                    // Delete previous document
                    try {
                        DocumentsContract.deleteDocument(App.getInstance().getContentResolver(), uri);
                    } catch (Exception e) {
                        Timber.e("Cannot delete documet");
                    }

                    return null;
                }
            }
        }

        // Reached when the SD-card conditions fail or createUri returns null. The file is renamed
        // to the tag 3 path, and a failed rename returns null.
        boolean moved = targetFile.renameTo(new File(tempFilePath));
        if (moved) {
            return tempFilePath;
        } else {
            return null;
        }
    }

    /**
     * Runs the move on the io scheduler, so the file copy stays off the thread that delivers the
     * completed callback.
     */
    private Single<String> moveFileAsync(String tempFilePath, File targetFile, BaseDownloadTask task) {
        return Single.fromCallable(() -> moveDownloadedFile(tempFilePath, targetFile, task)).subscribeOn(Schedulers.io());
    }

    public void setTransferController(QueueEmptyListener transferController) {
        this.transferController = transferController;
    }

    /**
     * With a null task or throwable the whole queue is aborted: the current task is paused, every
     * queued task is counted as an error, the queue is cleared, and event -1 and onQueueEmpty with
     * id -1 are sent. Otherwise only that task is counted, reported with status 0 and finished.
     * Returns false only when asked to abort an empty queue.
     */
    public synchronized boolean handleTaskError(BaseDownloadTask task, Throwable e) {
        if (task == null || e == null) {
            if (taskQueue == null || taskQueue.size() == 0) {
                return false;
            }
            pauseCurrentTask();
            DownloadCountData.getInstance().downloadError(taskQueue.size());
            taskQueue.clear();
            EventBus.getDefault().post(new DownloadEvent(-1L, -1, false));
            // transferController is used without a null check, so setTransferController must be
            // called before errors can arrive.
            transferController.onQueueEmpty(false,-1L);
        } else {
            DownloadCountData.getInstance().downloadError();
            EventBus.getDefault().post(new DownloadEvent((Long) task.getTag(2),-1,false));
            reportTaskStatus((DownloadTask) task, 0, e);
            handleTaskFinished(task);
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Needs a queue and a current task. After the pause, the head is reset with reuse so it can be
     * started again, and event code 7 is posted for it; nothing is started here.
     */
    public synchronized void restartQueue() {
        if (taskQueue == null || taskQueue.size() == 0 || currentTask == null) {
            return;
        }
        pauseCurrentTask();
        if(taskQueue.size()>0) {
            taskQueue.get(0).reuse();
        }
        EventBus.getDefault().post(new DownloadEvent((Long)taskQueue.get(0).getTag(2),7,false));
    }

    /**
     * Does nothing when there is no current task or the queue is empty. The task stays queued, and
     * only currentTask is cleared.
     */
    public void pauseCurrentTask() {
        if (taskQueue == null || taskQueue.isEmpty() || currentTask == null) {
            return;
        }

        if (currentTask.isRunning()) {
            // The finish listener is removed before pausing, so TaskOverListener does not treat
            // this pause as the end of the task and start the next one.
            currentTask.removeFinishListener(taskOverListener);
            currentTask.pause();
        }
        currentTask = null;
    }

    /**
     * Types 1 and 3 and any unknown type use the preview URL and the file size. Type 2 fetches
     * thumb prefix + ".240p.mp4", the suffix updateDatabase checks for. A missing size becomes 0.
     */
    public void addDownloadTask(int type, LocalActivity ba, String urlPrefix) {
        String postFix;
        long timestamp;
        switch (type) {
            case 1:
                postFix = ba.getPreviewUrl();
                timestamp = ba.getFileSize() != null ? ba.getFileSize() : 0;
                break;
            case 2:
                postFix = ba.getThumbPrefix() + ".240p" + ".mp4";
                timestamp = ba.getLowQualityVideoFileSize() != null ? ba.getLowQualityVideoFileSize() : 0;
                break;
            case 3:
                postFix = ba.getPreviewUrl();
                timestamp = ba.getFileSize() != null ? ba.getFileSize() : 0;
                break;
            default:
                postFix = ba.getPreviewUrl();
                timestamp = ba.getFileSize() != null ? ba.getFileSize() : 0;
                break;
        }

        // Any activityType other than the three listed counts as business type 1.
        int bussType ;
        if(ba.getActivityType()== LLActivityListItem.LLActivityType.PHOTO.getValue()){
            bussType = 1;
        }else if(ba.getActivityType() == LLActivityListItem.LLActivityType.VIDEO_RECORD.getValue()){
            bussType = 2;
        }else if(ba.getActivityType() == LLActivityListItem.LLActivityType.VIDEO_DIARY.getValue()){
            bussType = 3;
        }else{
            bussType = 1;
        }

        Log.d("FRHttpDownloader","addDownloadActivity postFix=" + postFix + " prefix=" + urlPrefix);
        // Tag keys: 2 is the activity id, 9 the cancel flag, 7 the URL suffix, 1 and 4 the size
        // value held in timestamp, 6 the bytes received so far starting at 0, 5 the type, 0
        // bussType and 3 the final path. The download itself is written to the media path built
        // with true, and five progress callbacks are requested.
        BaseDownloadTask task = FileDownloader.getImpl().create(urlPrefix + postFix)
                .setPath(FileUtils.getMediaPath(ba.getPreviewUrl(), type, true))
                .setTag(2, ba.getActivityId()).setTag(9, new AtomicBoolean(false)).setTag(7, postFix)
                .setTag(1, timestamp).setTag(6, (long) 0).setTag(4, timestamp).setTag(5, type).setTag(0,bussType)
                .setCallbackProgressTimes(5)
                .setTag(3, FileUtils.getMediaPath(ba.getPreviewUrl(), type, false));
        task.setListener(downloadListener);
        // A task goes to taskQueue only when RTC or TCP is on and GalleryUtils has a URL prefix;
        // otherwise it waits in backUpQueue. No task starts until startQueue or startBackUpTasks
        // runs.
        if(clientManager.isRtcOrTcpOn()){
            if(TextUtils.isEmpty(GalleryUtils.getUrlPrefix())){
                backUpQueue.add(task);
            }else{
                taskQueue.add(task);
            }
        }else {
            backUpQueue.add(task);
        }
    }

    public void startBackUpTasks(){
        Timber.d("addBackUpDownloadTasksAndStart");
        // backUpQueue is not emptied here, so a second call without clearBackUpTasks in between
        // appends the same tasks again.
        taskQueue.addAll(backUpQueue);
        startQueue();
    }

    public void clearBackUpTasks(){
        Timber.d("clearBackUpDownloadTasks");
        backUpQueue.clear();
    }

    /**
     * Tasks whose URL lacks the new prefix are rebuilt on it, with progress reset to 0. The
     * queue is replaced by the rebuilt tasks together with the tasks already on the prefix, in
     * their order. If none are rebuilt, the queue keeps the same tasks.
     */
    public void updatePrefix(String urlPrefix){
        CopyOnWriteArrayList<BaseDownloadTask> mQueue = new CopyOnWriteArrayList<>();
        for (BaseDownloadTask task : taskQueue) {
            // This is a substring match, so a URL that contains the prefix anywhere is kept as is.
            // A rebuilt task reuses the path, activity id, cancel flag, suffix, size, type and
            // final path, and its tag 4 is reset to the size in tag 1.
            if(!task.getUrl().contains(urlPrefix)) {
                BaseDownloadTask rebuiltTask = FileDownloader.getImpl().create(urlPrefix + (String) task.getTag(7))
                        .setPath(task.getPath())
                        .setTag(2, (Long) task.getTag(2)).setTag(9, (AtomicBoolean) task.getTag(9)).setTag(7, (String) task.getTag(7))
                        .setTag(1, (Long) task.getTag(1)).setTag(6, (long) 0).setTag(4, (Long) task.getTag(1)).setTag(5, (Integer) task.getTag(5)).setTag(0,(Integer)task.getTag(0))
                        .setCallbackProgressTimes(5)
                        .setTag(3, (String) task.getTag(3));
                rebuiltTask.setListener(downloadListener);
                mQueue.add(rebuiltTask);
            } else {
                mQueue.add(task);
            }
        }
        Logger.getLogger("FRHttpDownloader").debug("checkPrefix prefix=" + urlPrefix + " newSize=" + mQueue.size());
        // mQueue gets one entry per queued task, so the replacement happens whenever the queue was
        // not empty. currentTask is not changed here.
        if(mQueue.size()>0) {
            taskQueue.clear();
            taskQueue = mQueue;
        }
    }

    // Start the taskQueue anyway, requiring at least one task in the queue.
    public void startQueue() {
        boolean isEmpty = taskQueue.isEmpty();
        Logger.getLogger("FRHttpDownloader").debug("start, is empty: " + isEmpty);
        if (isEmpty) {
            return;
        }
        //no matter if task start successfully or not
        Long activityId = (Long) taskQueue.get(0).getTag(2);
        // Without RTC or TCP, events 1 and 7 are posted for the head's activity id and nothing is
        // started.
        if(!clientManager.isRtcOrTcpOn()){
            EventBus.getDefault().post(new DownloadEvent(activityId,1,false));
            EventBus.getDefault().post(new DownloadEvent(activityId,7,false));
            return;
        }
        // activityId was read before sorting, so the event 1 posted at the end names the head as
        // it stood before sortTasks.
        sortTasks();

        // If sorting put another task ahead of the current one, the current task is queued again:
        // as itself when reuse() is true, otherwise as a rebuilt copy. The queue is then re-sorted so
        // the new head can start.
        if (currentTask != null && taskQueue.get(0) != currentTask) {
            taskQueue.remove(currentTask);
            if (currentTask.reuse()){
                taskQueue.add(currentTask);
            } else {
                BaseDownloadTask task = FileDownloader.getImpl().create(currentTask.getUrl())
                        .setTag(1, (Long) currentTask.getTag(1)).setTag(6, (Long) currentTask.getTag(6)).setTag(5, (Integer) currentTask.getTag(5)).setTag(3, (String) currentTask.getTag(3))
                        .setPath(currentTask.getPath())
                        .setTag(2, (Long) currentTask.getTag(2)).setTag(9, (AtomicBoolean) currentTask.getTag(9)).setTag(7, (String) currentTask.getTag(7)).setTag(4, currentTask.getLargeFileTotalBytes() - currentTask.getLargeFileSoFarBytes()).setTag(0,(Integer)currentTask.getTag(0))
                        .setCallbackProgressTimes(5);
                task.setListener(downloadListener);
                taskQueue.add(task);
            }
            sortTasks();
            // The old task is paused after it is queued again, while currentTask still points to
            // it. removeAndStartTask(null) below then makes the new head current.
            if (currentTask.isRunning()) {
                currentTask.pause();
            }
        }

        // Without any known connection the previous connection type is kept
        if (deviceStateManager.isFastTransferMode()) {
            // connectionType is the dl type reported later: 4 for fast transfer mode, 1 for Wi-Fi
            // and 3 for an enabled hotspot, checked in that order.
            connectionType = 4;
        } else if (BaseFunc.isWifiEnabled(context)) {
            connectionType = 1;
        } else if (hotspotManager.isHotspotEnabled()) {
            connectionType = 3;
        }

        removeAndStartTask(null);
        EventBus.getDefault().post(new DownloadEvent(activityId,1,false));
    }

    /**
     * Ignores an empty path, a negative timestamp and a timestamp with no stored record. The
     * ".240p.mp4" path goes into lowQualityVideoCachePath and any other path into cachePath. Photo
     * and video-diary records always use cachePath.
     */
    private void updateDatabase(long timestamp, String filePath) {
        Timber.d("updateDataBase, path: %1$s", filePath);
        if (!TextUtils.isEmpty(filePath) && timestamp >= 0L) {
            // The first argument is used as the record key; completed passes the task's activity
            // id from tag 2.
            LocalActivity ba = localActivityDao.load(timestamp);
            if(ba == null){
                return;
            }
            if(GalleryUtils.isPhotoOrVideoDiary(ba)){
                ba.setCachePath(filePath);
            }else if(filePath.contains(".240p.mp4")){
                ba.setLowQualityVideoCachePath(filePath);
            }else{
                ba.setCachePath(filePath);
            }
            localActivityDao.update(ba);
            // CountAndFlag receives the activity id narrowed to int.
            EventBus.getDefault().post(new CountAndFlag((int)ba.getActivityId()));
            // Only PHOTO records are inserted as images; every other activityType is inserted as a
            // video.
            if(ba.getActivityType() == LLActivityListItem.LLActivityType.PHOTO.getValue()) {
                GalleryUtils.insertImage(filePath, com.facebook.FacebookSdk.getApplicationContext());
            }else{
                GalleryUtils.insertVideo(filePath, com.facebook.FacebookSdk.getApplicationContext());
            }
            GalleryUtils.notifyMediaScanner(context,filePath);
        }
    }

    /**
     * Sorts a copy and writes it back, because a CopyOnWriteArrayList iterator does not support
     * set, which in-place sorting can rely on. Collections.sort is stable, so tasks with equal
     * activity ids keep their order. The queue is briefly empty between clear and addAll.
     */
    private void sortTasks() {
        List list = Arrays.asList(taskQueue.toArray());
        Collections.sort(list, new ActivityIdComparator());
        taskQueue.clear();
        taskQueue.addAll(list);
    }

    /**
     * Total bytes of the tasks completed and moved since the queue last emptied. getProgress adds
     * it to both of its numbers, and handleTaskFinished resets it to 0 when the queue drains.
     */
    private long downloadedBytes = 0;

    // With null, starts the first task of the queue; otherwise removes the given first task and starts the next one
    private synchronized void removeAndStartTask(BaseDownloadTask task) {
        boolean isEmpty = taskQueue.isEmpty();
        Logger.getLogger("FRHttpDownloader").debug(String.format("removeAndStartTask, task activity id: %1$s, is " +
                "empty: %2$s", task == null ? null : task.getTag(2), isEmpty));

        if (isEmpty) {
            return;
        }
        if (task == null) {
            // The head becomes current even when it is already running, and in that case it is not
            // started again.
            currentTask = taskQueue.get(0);
            if (!currentTask.isRunning()) {
                // A task that has been used before is reset with reuse so start can be called on
                // it again. The start time is recorded for reportTaskStatus.
                if (currentTask.isUsing()) {
                    currentTask.reuse();
                }

                taskStartTimes.put(currentTask.getId(), SystemClock.elapsedRealtime());
                currentTask.addFinishListener(taskOverListener).start();
            }
        } else if (task == taskQueue.get(0)) {
            // Only the head can be removed this way. The next head starts at once, without
            // re-sorting.
            taskQueue.remove(task);
            if (taskQueue.size() == 0) {
                currentTask = null;
            } else {
                currentTask = taskQueue.get(0);
                taskStartTimes.put(currentTask.getId(), SystemClock.elapsedRealtime());
                currentTask.addFinishListener(taskOverListener).start();
            }
        } else {
            // A task that is not the head changes nothing here, such as a task paused by
            // startQueue after another task was sorted ahead of it.
            Logger.getLogger("FRHttpDownloader").warn("removeAndStartTask, task is neither null nor first task");
        }
    }

    /**
     * Removes the task and posts event 4; the next task is started by TaskOverListener, not here.
     * When the queue becomes empty, currentTask and downloadedBytes are reset and
     * transferController gets the finished activity id.
     */
    private void handleTaskFinished(BaseDownloadTask task) {
        long activityId = (Long) task.getTag(2);

        Logger.getLogger("FRHttpDownloader").debug("handleTaskFinished: activity id: " + activityId);

        taskQueue.remove(task);

        EventBus.getDefault().post(new DownloadEvent((Long) task.getTag(2),4,false));

        if (taskQueue.size() == 0) {
            currentTask = null;

            transferController.onQueueEmpty(false,activityId);

            downloadedBytes = 0;
        }
    }

    public boolean hasTask(long activityId) {
        for (BaseDownloadTask task : taskQueue) {
            // Matches on tag 2; the Long is unboxed, so ids compare by value.
            if ((Long) task.getTag(2) == activityId)
                return true;
        }
        return false;
    }

    public int getTaskCount() {
        return taskQueue.size();
    }

    /**
     * Returns {bytes done, bytes total}, or null for an empty queue or a total of 0. Both values
     * include downloadedBytes. The total adds every queued task's size from tag 1, and done adds
     * tag 6 of the current task, or of the head when none is current. With 100 bytes finished,
     * queued sizes of 50 and 30 and 20 bytes received, the result is {120, 180}.
     */
    public long[] getProgress() {
        if (taskQueue.size() == 0)
            return null;

        long totalCount = downloadedBytes;
        for (BaseDownloadTask task : taskQueue) {
            totalCount += (Long) task.getTag(1);
        }

        long progress = downloadedBytes;
        if (currentTask != null) {
            progress += (Long) currentTask.getTag(6);
        } else {
            progress += (Long) taskQueue.get(0).getTag(6);
        }

        if (totalCount == 0) {
            return null;
        }

        return new long[]{progress, totalCount};
    }

    public BaseDownloadTask getCurrentTask(){
        return currentTask;
    }

    /**
     * Percent for the current task, or for the head if none is current: tag 6 times 100 over tag
     * 1, truncated, so 25 of 200 bytes gives 12. Returns -1 for an empty queue or a size of 0.
     */
    public int getProgressPercent() {
        if (taskQueue.isEmpty()) {
            return -1;
        }
        DownloadTask task = (DownloadTask) (currentTask != null ? currentTask : taskQueue.get(0));

        if ((Long) task.getTag(1) == 0L) {
            return -1;
        } else {
            return (int) (((long) task.getTag(6)) * 100f / ((long) task.getTag(1)));
        }
    }

    /**
     * Only the first task with the id is handled. When that task is current and running, it is
     * only paused and stays queued. Removing inside the loop works because a
     * CopyOnWriteArrayList iterator walks a snapshot.
     */
    public boolean cancelTask(Long activityId) {
        if (taskQueue == null || taskQueue.isEmpty()) {
            return false;
        }

        boolean taskFound = false;

        for (BaseDownloadTask task : taskQueue) {
            if (((Long) task.getTag(2)).longValue() == activityId.longValue()) {
                // A queued task that is not current is dropped at once. handleTaskFinished then
                // finds it already removed, but still posts event 4 and may report an empty queue.
                if (task != currentTask) {
                    DownloadCountData.getInstance().downloadStop();
                    taskQueue.remove(task);
                    EventBus.getDefault().post(new DownloadEvent(activityId,3,false));
                    handleTaskFinished(task);
                } else {
                    if(task.isRunning()){
                        task.pause();
                    }else{
                        taskQueue.remove(task);
                        EventBus.getDefault().post(new DownloadEvent(activityId,3,false));
                        handleTaskFinished(task);
                    }
                    // The cancel flag is set for the current task in both branches, so an SD-card
                    // copy that moveDownloadedFile is running for it can stop.
                    try {
                        ((AtomicBoolean) task.getTag(9)).set(true);
                    } catch (Exception e) {
                        Timber.e("Fail to set cancel tag");
                    }
                }

                // Cancellation is reported with status 2, and FileDownloader's stored data for the
                // task is cleared. The break means only one matching task is handled.
                reportTaskStatus((DownloadTask) task, 2, null);

                FileDownloader.getImpl().clear(task.getId(), task.getTargetFilePath());
                taskFound = true;
                break;
            }
        }
        return taskFound;
    }

    /**
     * currentTask keeps its value when it is running. doStop matters only in that case.
     */
    public void clearTasks(boolean doStop) {
        if (taskQueue == null || taskQueue.isEmpty()) {
            return;
        }
        taskQueue.clear();
        if (currentTask != null) {
            // The finish listener stays attached here. When it fires, removeAndStartTask returns
            // at once because the queue is already empty, while the paused callback finishes the
            // task because hasTask no longer finds it.
            if(currentTask.isRunning()){
                currentTask.pause();
                if (doStop) {
                    // With doStop, FileDownloader's stored data for the paused task is cleared as
                    // well.
                    FileDownloader.getImpl().clear(currentTask.getId(), currentTask.getTargetFilePath());
                }
            }else{
                currentTask = null;
            }
        }
    }

    /**
     * Returns the first queued task with the activity id, or null. A null activityId throws on
     * unboxing.
     */
    public BaseDownloadTask findTask(Long activityId) {
        for (BaseDownloadTask task : taskQueue) {
            if (((Long) task.getTag(2)).longValue() == activityId.longValue()) {
                return task;
            }
        }

        return null;
    }

    /**
     * Reported as the dl type. It starts at 1 and changes only in startQueue.
     */
    private int connectionType = 1;

    /** Whole seconds since the task was last started; 0 if it was never started here. */
    private int getElapsedSeconds(BaseDownloadTask task) {
        Long start = taskStartTimes.get(task.getId());
        return start == null ? 0 : (int) ((SystemClock.elapsedRealtime() - start) / 1000);
    }

    //type: success, cancel, fail
    private void reportTaskStatus(DownloadTask task, int type, Throwable throwable) {

        // Callers pass 1 on completion, 2 on cancel and 0 on error. The elapsed time comes from
        // taskStartTimes, and the size from the task's small-file total bytes.
        FileDownloadInfoApi mInfoApi = App.getAppComponent(context).getFileDownloadInfoApi();
        DevicePreference mDevicePreference = App.getAppComponent(context).getDevicePreference();

        String errorMessage = throwable == null ? "" : throwable.getMessage();

        // Duration is the elapsed seconds * 1000, and the two 1024 factors in speed cancel to
        // total bytes / (seconds * 1000). For example, 4,096,000 bytes in 4 s gives 4000 and 1024.
        // Zero elapsed seconds gives speed 0.
        int elapsedSeconds = getElapsedSeconds(task);
        FileDownloadParams deviceStats = FileDownloadParamsImpl.builder()
                .setDlTime(elapsedSeconds * 1000)
                .setDlSuccess(type)
                .setDlSpeed(elapsedSeconds == 0 ? 0 : (int) (task.getSmallFileTotalBytes() / 1024f / (elapsedSeconds * 1000 / 1024f)))
                .setDlType(connectionType)
                .setFileSize(task.getSmallFileTotalBytes())
                .setFileType((Integer) task.getTag(0))
                .setNotes(errorMessage)
                .build();

        String version = mDevicePreference.getDeviceVersionName();
        String hwRevision = mDevicePreference.getDeviceHardwareRevision();

        // Only the first response is used. It counts as success only with code 1; any other code
        // becomes a RetrofitResponException, and an empty source errors as well.
        mInfoApi.reportDownloadInfo(version,
                hwRevision, deviceStats)
                        .first()
                        .toSingle()
                        .toObservable()
                .subscribeOn(Schedulers.io())
                .flatMap(responseResult -> {
                    if (responseResult.getCode() == 1) {
                        return Observable.just(responseResult.getValue());
                    } else {
                        return Observable.error(new RetrofitResponException(responseResult.getCode(), responseResult.getName()));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                }, e -> {
                    // Record the upload failed statistics info into Greendao
                    DownloadStatistics downloadStatistics = new DownloadStatistics(null, version, hwRevision,
                            deviceStats.getDlTime(),
                            deviceStats.getDlSuccess(),
                            deviceStats.getDlSpeed(),
                            deviceStats.getDlType(),
                            deviceStats.getFileSize(), deviceStats.getFileType(), errorMessage, false);

                    // Failed uploads, whether from a bad code or a request error, are stored with
                    // the same values and false as the last field.
                    statisticsDao.insertOrReplace(downloadStatistics);
                });
    }


    /**
     * Shared by every task this class creates; its callbacks drive the progress tag, file moves
     * and error handling.
     */
    private final FileDownloadLargeFileListener downloadListener = new FileDownloadLargeFileListener() {

        @Override
        protected void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {
            Log.d("FRHttpDownloader","HttpDownloader download status " + "pending" + ", task: " + task);
        }

        @Override
        protected void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {
            // Tag 6 holds the bytes received so far, which getProgress and getProgressPercent
            // read. Event code 2 signals progress.
            task.setTag(6,soFarBytes);
            EventBus.getDefault().post(new DownloadEvent((Long) task.getTag(2),
                    2,false));
        }

        @Override
        protected void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {
            Log.d("FRHttpDownloader","HttpDownloader download status " + "paused");
            // Only a pause of a task no longer in the queue, such as the running task paused by
            // clearTasks, ends it with a stop and event 3. Pauses from restartQueue, startQueue or
            // cancelTask leave the task queued.
            if (!hasTask((Long)task.getTag(2))) {
                DownloadCountData.getInstance().downloadStop();
                EventBus.getDefault().post(new DownloadEvent((Long)task.getTag(2),3,false));
                handleTaskFinished(task);
            }
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            Log.d("FRHttpDownloader","HttpDownloader download status " + "completed");

            DownloadCountData.getInstance().downloadSuccess();

            // Tag 3 is the final path, and task.getPath() is where the file was downloaded. If
            // that file is missing, nothing more happens here: no move, database update or report.
            String targetFilePath = (String) task.getTag(3);

            File targetFile = new File(task.getPath());
            boolean isTempFileExist = targetFile.exists();
            if (isTempFileExist) {
                moveFileAsync(targetFilePath, targetFile, task)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doAfterTerminate(() -> FileDownloader.getImpl().clear(task.getId(), task.getTargetFilePath()))
                        .subscribe(new SingleSubscriber<String>() {
                            @Override
                            public void onSuccess(String value) {
                                onMoved(value);
                            }

                            @Override
                            public void onError(Throwable error) {
                                Log.e("FRHttpDownloader", "moveFileAndUpdateDB error", error);

                            }

                            public void onMoved(String filePath) {
                                // A null path from a failed move skips the database update, the
                                // finish handling and the report; the success count above has
                                // already been taken.
                                if (filePath != null) {
                                    // Adds the finished file's full size, so getProgress still
                                    // counts it after the task leaves the queue.
                                    downloadedBytes += task.getLargeFileTotalBytes();

                                    // If successfully move to target position, update the database
                                    updateDatabase((Long) task.getTag(2), filePath);

                                    // If successfully download, remove the task from the queue
                                    handleTaskFinished(task);
                                    reportTaskStatus((DownloadTask) task, 1, null);
                                }
                            }
                        });
            }
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            Logger.getLogger("FRHttpDownloader").debug("HttpDownloader download status error" + "=" + e.getMessage());

            // With RTC or TCP on, only this task fails. With Bluetooth, the task is reset with
            // reuse, kept in the queue and event 7 is posted. With no link at all, the whole queue
            // is aborted through handleTaskError(null, null).
            if(clientManager.isRtcOrTcpOn()) {
                handleTaskError(task, e);
            }else if(clientManager.isBluetoothOn()) {
                currentTask = null;
                task.reuse();

                EventBus.getDefault().post(new DownloadEvent((Long) task.getTag(2), 7, false));
            }else{
                handleTaskError(null, null);
            }
        }

        @Override
        protected void warn(BaseDownloadTask task) {
            Log.d("FRHttpDownloader","HttpDownloader download status " + "warn");
        }

    };

    /**
     * Static and holding the downloader through a WeakReference, so the tasks it is attached to do
     * not keep the downloader alive. Each start adds it again and over removes it first, so it
     * acts once per run.
     */
    private static class TaskOverListener implements BaseDownloadTask.FinishListener {

        private final WeakReference<HttpDownloader> downloaderRef;

        TaskOverListener(WeakReference<HttpDownloader> weakReference) {
            downloaderRef = weakReference;
        }

        @Override
        public void over(BaseDownloadTask task) {
            task.removeFinishListener(this);

            if (downloaderRef == null) {
                Logger.getLogger("FRHttpDownloader").error("Task over but mQueueWeakReference is null!!!");
                return ;
            }

            FRMultiTextClientManager manager = App.getAppComponent().getMultiTextClientManager();
            // The queue is advanced only while RTC or TCP is on; otherwise the ended task is not
            // removed by this listener.
            if (manager.isRtcOrTcpOn()) {
                HttpDownloader downloader = downloaderRef.get();

                if (downloader == null) {
                    Logger.getLogger("FRHttpDownloader").error("Task over but FRHttpDownloader is null!!!");

                    return;
                }

                downloader.removeAndStartTask(task);
            } else {
                Logger.getLogger("FRHttpDownloader").debug("Task over but both TCP and RTC is off");
            }
        }
    }

    /**
     * Orders tasks by descending activity id from tag 2, so ids 3, 7 and 5 sort as 7, 5, 3. Equal
     * ids compare as 0.
     */
    public class ActivityIdComparator implements Comparator<Object> {

        @Override
        public int compare(Object objLeft, Object objRight) {

            return compareActivityIds((BaseDownloadTask) objLeft, (BaseDownloadTask) objRight);
        }

        public int compareActivityIds(BaseDownloadTask objLeft, BaseDownloadTask objRight) {
            int ret = 0;
            if ((Long) objLeft.getTag(2) < (Long) objRight.getTag(2)) {
                ret = 1;
            } else if ((Long) objLeft.getTag(2) > (Long) objRight.getTag(2)) {
                ret = -1;
            }

            return ret;
        }
    }
}
