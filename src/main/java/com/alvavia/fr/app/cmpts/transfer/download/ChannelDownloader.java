/*
 * Runs a queue of channel download tasks one at a time, with the running one held as currentTask.
 * addTask queues work and start sorts the queue and runs its head, sometimes pausing a large
 * running task so a small one can go first. The task callbacks post DownloadEvents, update byte
 * counts, report statistics and move on to the next task. Losing the channel fails and clears the
 * whole queue. The listener is told when the queue empties, and getProgress adds finished bytes to
 * the sizes still queued.
 */
package com.alvavia.fr.app.cmpts.transfer.download;

import android.util.Log;

import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.devices.DevicePreference;
import com.alvavia.fr.app.cmpts.devices.info.FileDownloadInfoApi;
import com.alvavia.fr.app.cmpts.devices.model.FileDownloadParams;
import com.alvavia.fr.app.cmpts.devices.model.FileDownloadParamsImpl;
import com.alvavia.fr.app.cmpts.retrofit.RetrofitResponException;
import com.alvavia.fr.app.cmpts.util.FileUtils;
import com.alvavia.fr.app.ui.mustard.base.bean.DownloadCountData;
import com.alvavia.fr.app.ui.mustard.base.lib.BaseFunc;
import com.alvavia.fr.app.ui.mustard.base.lib.DeviceStateManager;
import com.alvavia.fr.app.ui.mustard.base.model.DownloadEvent;
import com.alvavia.fr.greendao.LocalActivity;
import com.alvavia.fr.greendao.DownloadStatistics;
import com.alvavia.fr.greendao.DownloadStatisticsDao;
import com.alvavia.fr.models.LLActivityListItem;

import de.greenrobot.event.EventBus;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.Logger;

import rx.Observable;
import rx.schedulers.Schedulers;

public class ChannelDownloader implements DownloadListener {
    /**
     * Used without a null check each time the queue empties, so setListener must run before any
     * task finishes, fails or is removed.
     */
    private QueueEmptyListener listener;
    /**
     * Pending tasks, with the running one at index 0 while currentTask is set. The for-each loops
     * read a copy-on-write snapshot, so removing from the list inside a loop does not throw
     * ConcurrentModificationException.
     */
    private CopyOnWriteArrayList<ChannelDownloadTask> tasks;
    private DeviceStateManager deviceStateManager;
    private ChannelDownloadTask currentTask;
    /**
     * Total file size of the tasks completed since the queue last emptied. It is reset to 0
     * whenever the queue empties or is cleared, so progress starts again for each batch.
     */
    private long bytesDone;
    private DownloadStatisticsDao statisticsDao;

    public ChannelDownloader(DeviceStateManager deviceStateManager, DownloadStatisticsDao statisticsDao) {
        this.bytesDone = 0;
        this.tasks = new CopyOnWriteArrayList<>();
        this.deviceStateManager = deviceStateManager;
        this.statisticsDao = statisticsDao;
    }

    void setListener(QueueEmptyListener listener) {
        this.listener = listener;
    }

    /**
     * Only posts an event for the data that started; the queue is left as it is.
     */
    @Override
    public void onStart(ChannelDownloadTask task, DownloadData data) {
        EventBus.getDefault().post(new DownloadEvent(data.getId(), 2, isNetworkUnavailable()));
    }

    /**
     * The finished size is added to bytesDone before the task leaves the queue, so the getProgress
     * total stays the same. Example: bytesDone 10 with queued sizes 20 and 30; finishing the 20
     * gives bytesDone 30 plus 30 queued, still 60.
     */
    @Override
    public synchronized void onComplete(ChannelDownloadTask task, DownloadData data) {
        DownloadCountData.getInstance().downloadSuccess();
        bytesDone += data.getFileSize();
        handleTaskFinished(task);
        reportStatistics(task, 1, null);
    }

    @Override
    public synchronized void onError(ChannelDownloadTask task, DownloadData data) {
        handleError(task, data);
    }

    /**
     * After removing the task, either resets the state and calls the listener with (true, -1) or
     * starts whatever is now at index 0.
     */
    private void handleTaskFinished(ChannelDownloadTask task) {
        tasks.remove(task);
        EventBus.getDefault().post(new DownloadEvent(task.getTask().getId(), 4, isNetworkUnavailable()));
        Logger.getLogger("FRChannelDownloader").debug("handleOneTaskFinish: " + task + ", remain size: " + tasks.size());

        if (tasks.isEmpty()) {
            currentTask = null;
            listener.onQueueEmpty(true, -1);
            bytesDone = 0;
        } else {
            startTask(null);
        }
    }

    /**
     * With both arguments given, one task failed: it is counted, removed and reported like a
     * finished task, and the queue moves on. With either one null, as onChannelStateChange sends,
     * every queued task counts as failed and the running one stops without deleting its temp file.
     * One event with id -1 is posted and the listener is told. Nothing happens if the queue is
     * already empty.
     */
    private void handleError(ChannelDownloadTask task, DownloadData data) {
        if (task != null && data != null) {
            DownloadCountData.getInstance().downloadError();
            EventBus.getDefault().post(new DownloadEvent(data.getId(), -1, isNetworkUnavailable()));
            handleTaskFinished(task);
            reportStatistics(task, 0, null);
        } else {
            if (tasks.size() > 0) {
                if (currentTask != null) {
                    currentTask.stop(false);
                    currentTask = null;
                }
                DownloadCountData.getInstance().downloadError(tasks.size());
                tasks.clear();
                EventBus.getDefault().post(new DownloadEvent(-1L, -1, isNetworkUnavailable()));

                listener.onQueueEmpty(true, -1);
                bytesDone = 0;
            }
        }
    }

    /**
     * Acts on the first task with this id. A waiting task just leaves the list. The running task
     * is stopped with its temp file deleted and passed to startTask, which removes it and starts
     * the next one only while it is at index 0. Returns false if the queue is empty or nothing
     * matches.
     */
    boolean removeTask(long taskId) {
        if (tasks == null || tasks.isEmpty()) return false;
        boolean hasTask = false;
        for (ChannelDownloadTask task : tasks) {
            if (task.getTask().getId() == taskId) {
                if (task != currentTask) {
                    tasks.remove(task);
                } else {
                    task.stop(true);
                    startTask(task);
                }
                EventBus.getDefault().post(new DownloadEvent(taskId, 3, isNetworkUnavailable()));
                reportStatistics(task, 2, null);
                hasTask = true;
                break;
            }
        }

        // The queue was not empty on entry, so this runs only when the removal above emptied it.
        if(tasks.size() == 0) {
            currentTask = null;
            listener.onQueueEmpty(true, -1);
            bytesDone = 0;
        }

        return hasTask;
    }

    /**
     * Clears the queue and stops the running task, deleting its temp file only when deleteTmpFile
     * is true. Only the running task gets an event, and unlike the other paths that empty the
     * queue, the listener is not called.
     */
    void clearTasks(boolean deleteTmpFile) {
        if (tasks == null || tasks.size() == 0) return;
        tasks.clear();
        if (currentTask != null) {
            currentTask.stop(deleteTmpFile);
            EventBus.getDefault().post(new DownloadEvent(currentTask.getTask().getId(), 3, isNetworkUnavailable()));
        }
        currentTask = null;
        bytesDone = 0;
    }

    /**
     * Returns the first task whose id matches, or null. The Long is unboxed for the comparison, so
     * a null id throws NullPointerException.
     */
    ChannelDownloadTask findTask(Long id) {
        for (ChannelDownloadTask task : tasks) {
            if (task.getTask().getId() == id) {
                return task;
            }
        }
        return null;
    }

    boolean hasTask(long id) {
        if (tasks.size() == 0) {
            return false;
        }

        for (ChannelDownloadTask task : tasks) {
            if (task.getTask().getId() == id) {
                return true;
            }
        }

        return false;
    }

    ChannelDownloadTask getCurrentTask() {
        return currentTask;
    }

    /**
     * When the channel comes back, the head of a non-empty queue restarts. When it is lost,
     * handleError with nulls fails and clears everything queued.
     */
    void onChannelStateChange(boolean isAvailable) {
        Logger.getLogger("FRChannelDownloader").debug(String.format("onChannelStateChange, chanel on: %1$s, taskSize: %2$d", isAvailable, tasks.size()));
        if (isAvailable) {
            if (tasks.size() > 0) {
                startTask(null);
            }
        } else {
            handleError(null, null);
        }
    }

    int getTaskCount() {
        return tasks.size();
    }

    /**
     * Returns {bytes so far, total bytes} for the current batch, or null when the queue is empty
     * or the total is 0. The total is bytesDone plus the full size of every queued task, the
     * running one included. Example: bytesDone 10, queued 20 and 30, running task at 5 gives {15,
     * 60}.
     */
    long[] getProgress() {
        if (tasks.size() == 0) return null;

        long totalBytes = bytesDone;
        for (ChannelDownloadTask task : tasks) {
            totalBytes += task.getTask().getFileSize();
        }

        long bytesSoFar = bytesDone;
        if (currentTask != null)
            bytesSoFar += currentTask.getTask().getSoFarSize();

        if (totalBytes == 0) {
            return null;
        }

        return new long[]{bytesSoFar, totalBytes};
    }

    //type: original, low-res, thumbnail.
    void addTask(int type, LocalActivity record) {
        // Type 2 uses the thumb prefix with ".240p.mp4" appended and takes its size from
        // getLowQualityVideoFileSize; every other type uses the preview URL and getFileSize. A
        // null size becomes 0. The task is only queued; start() has to run it.
        String downloadPath;
        long fileSize = 0;
        switch (type) {
            case 2:
                downloadPath = record.getThumbPrefix() + ".240p.mp4";
                fileSize = record.getLowQualityVideoFileSize() == null ? 0 : record.getLowQualityVideoFileSize();
                break;
            case 1:
                downloadPath = record.getPreviewUrl();
                fileSize = record.getFileSize() == null ? 0 : record.getFileSize();
                break;
            case 3:
                downloadPath = record.getPreviewUrl();
                fileSize = record.getFileSize() == null ? 0 : record.getFileSize();
                break;
            default:
                downloadPath = record.getPreviewUrl();
                fileSize = record.getFileSize() == null ? 0 : record.getFileSize();
                break;
        }

        // Photo maps to 1, video record to 2 and video diary to 3; any other activity type falls
        // back to 1.
        int fileType;
        if(record.getActivityType().intValue() == LLActivityListItem.LLActivityType.PHOTO.getValue()){
            fileType = 1;
        }else if(record.getActivityType().intValue() == LLActivityListItem.LLActivityType.VIDEO_RECORD.getValue()){
            fileType = 2;
        }else if(record.getActivityType().intValue() == LLActivityListItem.LLActivityType.VIDEO_DIARY.getValue()){
            fileType = 3;
        }else{
            fileType = 1;
        }
        // The record's activityId becomes the task id; duplicates are not rejected, and lookups by
        // id stop at the first match.
        DownloadData data = new DownloadData.DownloadDataBuilder()
                .setId(record.getActivityId())
                .setDownloadPath(downloadPath)
                .setTempPath(FileUtils.getMediaPath(record.getPreviewUrl(), type, true))
                .setDestPath(FileUtils.getMediaPath(record.getPreviewUrl(), type, false))
                .setFileSize(fileSize)
                .setRemainSize(fileSize)
                .setFileType(fileType)
                .setDownloadType(type)
                .build();

        // Added at the tail; the queue is only ordered when start sorts it.
        tasks.add(new ChannelDownloadTask(App.getAppComponent().getMultiTextClientManager(), data));
    }

    /**
     * If the running task is not first after sorting, it is paused only when at least 25 MiB of it
     * remains and the new head's file is at most 5 MiB. Otherwise it goes back to index 0.
     * Example: a 100 MiB task with 40 MiB done has 60 MiB left, so a 3 MiB head takes over, but an
     * 8 MiB head waits. Either way an event is posted for the head.
     */
    public synchronized void start() {
        boolean hasTask = !tasks.isEmpty();
        Log.d("FRChannelDownloader", "start, is empty: " + !hasTask);
        if (!hasTask) return;

        sortTasks();
        // Stays true when nothing is running, so the sorted head is started below.
        boolean taskSwapped = true;
        if (currentTask != null && tasks.get(0) != currentTask) {
            tasks.remove(currentTask);
            DownloadData data = currentTask.getTask();
            long fileRemain = data.getFileSize() - data.getSoFarSize();

            // a large running task gives way to a small one at the head of the queue
            if (fileRemain >= 25 * 1024 * 1024 && tasks.get(0).getTask().getFileSize() <= 5 * 1024 * 1024) {
                // Set before the task is re-added and the queue re-sorted, so the paused task is
                // placed by what is left of it, not by its full size.
                data.setRemainSize(fileRemain);
                tasks.add(currentTask);
                sortTasks();

                currentTask.pause();
            } else {
                tasks.add(0, currentTask);
                taskSwapped = false;
            }
        } else if (currentTask != null && currentTask == tasks.get(0)) {
            taskSwapped = false;
        }

        if (taskSwapped) {
            // The head is read first: a task that fails at once leaves the queue on another thread.
            ChannelDownloadTask head = tasks.get(0);
            startTask(null);
            EventBus.getDefault().post(new DownloadEvent(head.getTask().getId(), 1, isNetworkUnavailable()));
        } else {
            //add the download event.
            EventBus.getDefault().post(new DownloadEvent(tasks.get(0).getTask().getId(), 1, isNetworkUnavailable()));
        }
    }

    /**
     * With null, makes the task at index 0 current and starts it. With a task, removes that task
     * and starts the next head, but only if the task is at index 0; otherwise it just logs a
     * warning. Calls from onComplete and onError re-enter the same monitor, which Java allows.
     */
    private synchronized void startTask(ChannelDownloadTask original) {
        boolean hasMoreTasks = !tasks.isEmpty();
        Logger.getLogger("FRChannelDownloader").debug("removeAndStartTask, task = " + original + ", has task = " + hasMoreTasks);

        if (!hasMoreTasks) return;

        if (original == null) {
            currentTask = tasks.get(0);
            currentTask.start(this);
        } else {
            if (original == tasks.get(0)) {
                tasks.remove(original);
                if (tasks.size() == 0) {
                    currentTask = null;
                } else {
                    currentTask = tasks.get(0);
                    currentTask.start(this);
                }
            } else {
                Logger.getLogger("FRChannelDownloader").warn("removeAndStartTask, task is neither null nor first task");
            }
        }
    }

    /**
     * Sorts a copy and then replaces the list contents. Collections.sort is stable, so sorting by
     * id first and then by size keeps the id order among tasks the size comparison treats as
     * equal.
     */
    private void sortTasks() {
        List tsks = Arrays.asList(tasks.toArray());
        Collections.sort(tsks, new IdComparator());
        Collections.sort(tsks, new FileSizeComparator());
        tasks.clear();
        tasks.addAll(tsks);
    }

    boolean isNetworkUnavailable() {
        return !App.getAppComponent().getMultiTextClientManager().isAnyOn();
    }

    /**
     * Code used in the statistics: 2 when no channel client is on; otherwise 4 in fast-transfer
     * mode, 1 when Wi-Fi is enabled, and 3 in any other case.
     */
    private int getNetworkType() {
        if (App.getAppComponent().getMultiTextClientManager().isAnyOn()) {
            if (deviceStateManager.isFastTransferMode()) {
                return 4;
            } else if (BaseFunc.isWifiEnabled(App.getInstance())) {
                return 1;
            } else {
                return 3;
            }
        } else {
            return 2;
        }
    }

    /**
     * Sends the statistics on the io scheduler and keeps only the first response. A response code
     * other than 1 becomes an error, and on any error the same values are stored through
     * statisticsDao with the last flag false. A successful result is ignored. Nothing is sent
     * while App.getInstance() is null.
     */
    private void reportStatistics(ChannelDownloadTask task, int status, Throwable throwable) {

        if (App.getInstance() != null) {
            FileDownloadInfoApi infoApi = App.getAppComponent(App.getInstance()).getFileDownloadInfoApi();
            DevicePreference pref = App.getAppComponent().getDevicePreference();
            String errorMsg = throwable == null ? "" : throwable.getMessage();
            FileDownloadParams stats = FileDownloadParamsImpl.builder()
                    .setDlTime((int) (task.getTask().getSoFarSizeDone() * 1000.0F))
                    .setDlSuccess(status)
                    .setDlSpeed((int) (task.getTask().getSoFarSizeDone() == 0 ? 0 : (task.getTask().getFileSize() / task.getTask().getSoFarSizeDone() / 1000.0F)))
                    .setDlType(getNetworkType())
                    .setFileSize((int) task.getTask().getFileSize())
                    .setFileType(task.getTask().getFileType())
                    .setNotes(errorMsg)
                    .build();
            String versionName = pref.getDeviceVersionName();
            String hardwareRevison = pref.getDeviceHardwareRevision();
            infoApi.reportDownloadInfo(versionName, hardwareRevison, stats)
                    .first()
                    .toSingle()
                    .toObservable()
                    .subscribeOn(Schedulers.io())
                    .flatMap(response -> response.getCode() == 1 ? Observable.just(response.getValue()) : Observable.error(new RetrofitResponException(response.getCode(), response.getName())))
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(downloadTopInfo -> {
                    }, error -> {
                        // keep the statistics locally when the report could not be sent
                        DownloadStatistics statistics = new DownloadStatistics(null, versionName, hardwareRevison, stats.getDlTime(), stats.getDlSuccess(), stats.getDlSpeed(), stats.getDlType(), stats.getFileSize(), stats.getFileType(), errorMsg, false);
                        statisticsDao.insertOrReplace(statistics);
                    });
        }
    }

    @Override
    public void onPause(ChannelDownloadTask task, DownloadData data) {
        //do nothing for channel download task
    }

    /**
     * Puts the smallest remaining size first, but two tasks both under 25 MiB compare as equal.
     * Example: 10 MiB against 30 MiB gives -1; 10 MiB against 20 MiB gives 0.
     */
    private class FileSizeComparator implements Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {
            return compareSizes((ChannelDownloadTask) lhs, (ChannelDownloadTask) rhs);
        }

        public int compareSizes(ChannelDownloadTask lhs, ChannelDownloadTask rhs) {
            long lFileRemain = lhs.getTask().getRemainSize();
            long rFileRemain = rhs.getTask().getRemainSize();

            if (lFileRemain < 25 * 1024 * 1024 && rFileRemain < 25 * 1024 * 1024) {
                return 0;
            }

            if (lFileRemain < rFileRemain) {
                return -1;
            }

            if (lFileRemain > rFileRemain) {
                return 1;
            }

            return 0;
        }
    }

    /**
     * Returns 1 when lhs has the smaller id, so the ascending sort puts higher ids first.
     */
    private class IdComparator implements Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {
            return compareIds((ChannelDownloadTask) lhs, (ChannelDownloadTask) rhs);
        }

        public int compareIds(ChannelDownloadTask lhs, ChannelDownloadTask rhs) {
            if (lhs.getTask().getId() < rhs.getTask().getId()) {
                return 1;
            }

            if (lhs.getTask().getId() > rhs.getTask().getId()) {
                return -1;
            }

            return 0;
        }
    }

}
