/*
 * Accepts download requests for LocalActivity records, works out each one's expected size, checks
 * free space, and places it on the ChannelDownloader or the HttpDownloader based on TCP state and
 * a 100 MiB threshold. A device-state subscription made in the constructor reacts to channel
 * changes by failing, restarting or resuming the queues. The channelBusy flag, written by the BT,
 * TCP and RTC connection callbacks, decides whether a disconnect event is posted. Most lookups try
 * the channel downloader first and fall back to the HTTP one, reading library tasks through
 * numeric tags; finishes from both queues arrive at onSingleDownloadFinish, which posts
 * DownloadEvent codes on the EventBus.
 */
package com.alvavia.fr.app.cmpts.transfer.download;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.fendevan.app.R;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.DownloadTask;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.activitydownload.ActivityDownloadController;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.app.cmpts.util.FileUtils;
import com.alvavia.fr.app.ui.mustard.base.bean.ChannelState;
import com.alvavia.fr.app.ui.mustard.base.bean.DownloadCountData;
import com.alvavia.fr.app.ui.mustard.base.bean.MustardBTConnectionState;
import com.alvavia.fr.app.ui.mustard.base.bean.MustardRTCConnectionState;
import com.alvavia.fr.app.ui.mustard.base.bean.MustardTCPConnectionState;
import com.alvavia.fr.app.ui.mustard.base.lib.DeviceStateManager;
import com.alvavia.fr.app.ui.mustard.base.lib.HttpDownloader;
import com.alvavia.fr.app.ui.mustard.base.model.DownloadEvent;
import com.alvavia.fr.app.ui.mustard.gallery.GalleryUtils;
import com.alvavia.fr.greendao.LocalActivity;
import com.alvavia.fr.greendao.DownloadStatisticsDao;
import com.alvavia.fr.greendao.LocalActivityDao;

import de.greenrobot.event.EventBus;

import org.apache.log4j.Logger;

/**
 * Routes each LocalActivity to one of two queues: the channel-based fileDownloader or the HTTP
 * activityDownloader. The channel queue takes priority: whenever it holds tasks, the HTTP current
 * task is paused, and the HTTP queue only resumes once the channel queue is empty. Both queues
 * report each finish through singleFinishCallback.
 */
public class DownloadManager implements ActivityDownloadController {
    private HttpDownloader activityDownloader;
    private ChannelDownloader fileDownloader;

    /**
     * Java runs field initializers before the constructor body, so singleFinishCallback and
     * channelBusy are already set here even though they are declared below.
     */
    public DownloadManager(Context appContext, DeviceStateManager deviceStateManager, DownloadStatisticsDao dao, FRMultiTextClientManager multiTextClientManager, LocalActivityDao localActivityDao) {
        activityDownloader = new HttpDownloader(appContext, deviceStateManager, dao, multiTextClientManager, localActivityDao);
        activityDownloader.setTransferController(singleFinishCallback);
        fileDownloader = new ChannelDownloader(deviceStateManager, dao);
        fileDownloader.setListener(singleFinishCallback);

        DeviceStateManager.subscribeAll(new DeviceStateManager.EmptyMustardListener() {
            @Override
            public void onChannelState(ChannelState channelState) {
                Logger.getLogger("FRDownloadManager").debug("onMustardChannelState: " + channelState);
                // A null state counts as off. When handleTaskError returns true, the event with id
                // -1 and code -2 is posted only if the most recent connection callback left
                // channelBusy false; a shutdown, power save, manual disconnect or any other listed
                // busy state suppresses it.
                if (channelState == null || !channelState.isChannelOn()) {
                    // Disconnect
                    if (activityDownloader.handleTaskError(null, null)) {
                        if (!channelBusy) {
                            EventBus.getDefault().post(new DownloadEvent(-1L, -2, fileDownloader.isNetworkUnavailable()));
                        }
                    }
                } else {
                    if (channelState.isBluetoothChannelOn() && !channelState.isTcpChannelOn()) {
                        // Restart current task
                        activityDownloader.restartQueue();
                    }
                }

                // This keeps channel priority. A non-empty channel queue gets the new on/off
                // state. The HTTP queue gets a fresh URL prefix and starts only when the channel
                // queue is empty, TCP is on and HTTP tasks are waiting.
                if (fileDownloader.getTaskCount() > 0) {
                    fileDownloader.onChannelStateChange(channelState != null && channelState.isChannelOn());
                } else if (channelState != null && channelState.isTcpChannelOn() && activityDownloader.getTaskCount() > 0) {
                    activityDownloader.updatePrefix(GalleryUtils.getUrlPrefix());
                    activityDownloader.startQueue();
                }
            }

            @Override
            public void onBtConnectionState(MustardBTConnectionState event) {
                super.onBtConnectionState(event);
                // Each BT event overwrites the flag, so any type outside this list sets it back to
                // false. The flag reflects only whichever of the three connection callbacks fired
                // last.
                channelBusy = event.getType() == MustardBTConnectionState.STATE_BT_DEVICE_SHUTDOWN
                        || event.getType() == MustardBTConnectionState.STATE_BT_POWER_SAVE
                        || event.getType() == MustardBTConnectionState.STATE_BT_MANUAL_DISCONNECT
                        || event.getType() == MustardBTConnectionState.STATE_BT_UPGRADE_INSTALLING
                        || event.getType() == MustardBTConnectionState.STATE_BT_4K_RECORDING
                        || event.getType() == MustardBTConnectionState.STATE_BT_NEW_CLIENT_CONNECTED
                        || event.getType() == MustardBTConnectionState.STATE_BT_UNSUPPORTED_FEATURE;
            }

            @Override
            public void onTcpConnectionState(MustardTCPConnectionState event) {
                super.onTcpConnectionState(event);
                // Same rule as the BT callback, applied to TCP connect-failure types.
                channelBusy = event.getType() == MustardTCPConnectionState.STATE_TCP_CONNECT_FAILED_DEVICE_SHUTDOWN
                        || event.getType() == MustardTCPConnectionState.STATE_TCP_CONNECT_FAILED_POWER_SAVE
                        || event.getType() == MustardTCPConnectionState.STATE_TCP_CONNECT_FAILED_MANUAL_DISCONNECT
                        || event.getType() == MustardTCPConnectionState.STATE_TCP_CONNECT_FAILED_UPGRADE_INSTALLING
                        || event.getType() == MustardTCPConnectionState.STATE_TCP_CONNECT_FAILED_4K_RECORDING
                        || event.getType() == MustardTCPConnectionState.STATE_TCP_CONNECT_FAILED_NEW_CLIENT_CONNECTED
                        || event.getType() == MustardTCPConnectionState.STATE_TCP_CONNECT_FAILED_UNSUPPORTED_FEATURE;
            }

            @Override
            public void onRtcConnectionState(MustardRTCConnectionState event) {
                super.onRtcConnectionState(event);
                // Same rule again, applied to RTC connect-failure types.
                channelBusy = event.getType() == MustardRTCConnectionState.STATE_RTC_CONNECT_FAILED_DEVICE_SHUTDOWN
                        || event.getType() == MustardRTCConnectionState.STATE_RTC_CONNECT_FAILED_POWER_SAVE
                        || event.getType() == MustardRTCConnectionState.STATE_RTC_CONNECT_FAILED_MANUAL_DISCONNECT
                        || event.getType() == MustardRTCConnectionState.STATE_RTC_CONNECT_FAILED_UPGRADE_INSTALLING
                        || event.getType() == MustardRTCConnectionState.STATE_RTC_CONNECT_FAILED_4K_RECORDING
                        || event.getType() == MustardRTCConnectionState.STATE_RTC_CONNECT_FAILED_NEW_CLIENT_CONNECTED
                        || event.getType() == MustardRTCConnectionState.STATE_RTC_CONNECT_FAILED_UNSUPPORTED_FEATURE;
            }
        });
    }

    /**
     * Read only by onChannelState; the last write from any connection callback wins.
     */
    private boolean channelBusy = false;

    /**
     * One callback is shared by both downloaders, and isChannelOn tells which queue the finished
     * task came from.
     */
    private QueueEmptyListener singleFinishCallback = (isChannelOn, taskId) -> onSingleDownloadFinish(isChannelOn, taskId);

    @Override
    public void onStop() {
        // Paired with onResume: leaving the foreground starts the HTTP downloader's backup tasks,
        // and coming back clears them.
        activityDownloader.startBackUpTasks();
    }

    @Override
    public void onResume() {
        activityDownloader.clearBackUpTasks();
    }

    /**
     * When a channel task finishes and HTTP tasks wait, code 6 is posted. The HTTP queue then
     * starts if TCP is on; if not, code 7 is posted. With no HTTP tasks, code 5 with true is
     * posted. When an HTTP task finishes, code 5 with false is posted only if the channel queue is
     * empty.
     */
    private void onSingleDownloadFinish(boolean isChannelOn, final long finishedTaskId) {
        Logger.getLogger("FRDownloadManager").debug("onSingleDownloaderFinish, channel: " + isChannelOn);
        if (isChannelOn) {
            if (activityDownloader.getTaskCount() > 0) {
                EventBus.getDefault().post(new DownloadEvent(finishedTaskId, 6, fileDownloader.isNetworkUnavailable()));
                if (App.getAppComponent().getMultiTextClientManager().isTcpOn()) {
                    activityDownloader.startQueue();
                } else {
                    EventBus.getDefault().post(new DownloadEvent(finishedTaskId, 7, false));
                }
            } else {
                EventBus.getDefault().post(new DownloadEvent(finishedTaskId, 5, true));
            }
        } else {
            if (fileDownloader.getTaskCount() == 0) {
                EventBus.getDefault().post(new DownloadEvent(finishedTaskId, 5, false));
            }
        }
    }

    @Override
    public int enqueue(int type, LocalActivity record) {
        // 100 * 1024 * 1024 = 104857600 bytes; only strictly larger sizes count as over the
        // threshold.
        final int videoSizeThreshold = 100 * 1024 * 1024;

        long expectedFileSize = 0;
        // Every type except 2 takes the expected size from fileSize; type 2 uses
        // lowQualityVideoFileSize. A null value leaves the size at 0, which then passes the space
        // check as a zero-byte request and always goes to the channel queue.
        switch (type) {
            case 1:
                if (record.getFileSize() != null) {
                    expectedFileSize = record.getFileSize();
                }
                break;
            case 2:
                if (record.getLowQualityVideoFileSize() != null) {
                    expectedFileSize = record.getLowQualityVideoFileSize();
                }
                break;
            case 3:
                if (record.getFileSize() != null) {
                    expectedFileSize = record.getFileSize();
                }
                break;
            default:
                if (record.getFileSize() != null) {
                    expectedFileSize = record.getFileSize();
                }
        }

        if (getCount() == 0) {
            // If there is no tasks previously in queue, we must renew the count.
            DownloadCountData.getInstance().resetCount();
        }

        // Returning 3 adds the record to neither queue. If both queues were empty, the count reset
        // above has still taken effect.
        boolean hasEnoughSpace = FileUtils.hasEnoughSpace(expectedFileSize);
        if (!hasEnoughSpace) {
            return 3;
        }


        // With TCP on, the record goes to HTTP if it is over the threshold or if the debug setting
        // isUseNewDownloader is true; otherwise it goes to the channel queue. Example: 150 MiB
        // (157286400 bytes) with TCP on goes to HTTP, and 20 MiB with the debug flag off goes to
        // the channel queue.
        if (App.getAppComponent().getMultiTextClientManager().isTcpOn()) {
            if (expectedFileSize > videoSizeThreshold || App.getAppComponent().getDebugSettings().isUseNewDownloader()) {
                String prefix = GalleryUtils.getUrlPrefix();
                Log.d("FRDownloadManager", "addDownloadTask prefix=" + prefix);
                activityDownloader.addDownloadTask(type, record, prefix);
                // The task is queued even when the prefix is empty, but 1 is returned without
                // refreshTasks. onChannelState later supplies a prefix and starts the queue once
                // TCP is on and the channel queue is empty.
                if (TextUtils.isEmpty(prefix)) {
                    return 1;
                } else {
                    refreshTasks();
                    return 0;
                }
            } else {
                fileDownloader.addTask(type, record);
            }
        } else {
            // Without TCP, a large record is queued for HTTP and 1 is returned without starting
            // anything; small records still go to the channel queue below.
            if ((expectedFileSize > videoSizeThreshold)) {
                activityDownloader.addDownloadTask(type, record, GalleryUtils.getUrlPrefix());
                return 1;
            } else {
                fileDownloader.addTask(type, record);
            }
        }
        // Reached only after a channel task was added, so this call pauses any running HTTP task
        // and starts the channel queue.
        refreshTasks();

        return 0;
    }

    /**
     * If the channel queue has tasks, the current HTTP task is paused first and then the channel
     * queue starts. The HTTP queue starts only when the channel queue is empty. With both queues
     * empty, nothing happens.
     */
    public void refreshTasks() {
        if (fileDownloader.getTaskCount() > 0) {
            if (activityDownloader.getCurrentTask() != null) {
                activityDownloader.pauseCurrentTask();
            }
            fileDownloader.start();
        } else if (activityDownloader.getTaskCount() > 0){
            activityDownloader.startQueue();
        }
    }

    @Override
    public void cancelById(long taskId) {
        // removeTask returns whether the id was in the channel queue; only when it was not is the
        // HTTP downloader asked to cancel it.
        if(!fileDownloader.removeTask(taskId)) {
            activityDownloader.cancelTask(taskId);
        }
    }

    @Override
    public void cancelAll(boolean isGoneForeground) {
        // Traced: with both queues non-empty, code 6 is posted and then one code 5. With only
        // channel tasks, 6 and then 5. With only HTTP tasks, just 5. With both empty, nothing is
        // posted.
        if (fileDownloader.getTaskCount() > 0) {
            fileDownloader.clearTasks(isGoneForeground);
            EventBus.getDefault().post(new DownloadEvent(-1L, 6, fileDownloader.isNetworkUnavailable()));
            if (activityDownloader.getTaskCount() == 0) {
                EventBus.getDefault().post(new DownloadEvent(-1L, 5, false));
            }
        }
        if (activityDownloader.getTaskCount() > 0) {
            activityDownloader.clearTasks(isGoneForeground);
            EventBus.getDefault().post(new DownloadEvent(-1L, 5, false));
        }
    }

    @Override
    public boolean contains(long taskId) {
        return fileDownloader.hasTask(taskId) || activityDownloader.hasTask(taskId);
    }

    /**
     * Returns a percent, or -1 when the id is in neither queue. Channel tasks use long division,
     * and HTTP tasks read the total from tag 1 and bytes so far from tag 6, dividing as float and
     * truncating. Example: 3 of 8 bytes gives 300/8 = 37 in both paths. A total of 0 or less gives
     * 0.
     */
    @Override
    public int getProgressOf(long taskId) {
        ChannelDownloadTask c = fileDownloader.findTask(taskId);
        if (c != null) {
            DownloadData data = c.getTask();
            long total = data.getFileSize();
            if (total > 0) {
                return (int) (data.getSoFarSize() * 100 / total);
            }
            return 0;
        } else {
            DownloadTask libTask = (DownloadTask) activityDownloader.findTask(taskId);
            if (libTask != null) {
                long total = (Long) libTask.getTag(1);
                if (total <= 0) {
                    return 0;
                }
                long current = (Long) libTask.getTag(6);
                return (int) ((current * 100.0F) / total);
            }
        }

        return -1;
    }

    @Override
    public long getCurrentId() {
        if (fileDownloader.getCurrentTask() != null) {
            return fileDownloader.getCurrentTask().getTask().getId();
        } else if (activityDownloader.getCurrentTask() != null) {
            // For HTTP tasks the id is stored in tag 2.
            return (long) activityDownloader.getCurrentTask().getTag(2);
        } else {
            return -1;
        }
    }

    @Override
    public boolean isBusy() {
        // A channel task reports its own isMoved. An HTTP task counts as busy only when tag 8
        // holds Boolean true, so an absent tag means not busy.
        ChannelDownloadTask channelDownloadTask = fileDownloader.getCurrentTask();
        if (channelDownloadTask != null) {
            return channelDownloadTask.isMoved();
        } else {
            BaseDownloadTask libFileDownloaderTask = activityDownloader.getCurrentTask();
            if (libFileDownloaderTask != null) {
                Object isDownloading = libFileDownloaderTask.getTag(8);
                if (isDownloading != null && (Boolean) isDownloading) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Returns {bytes so far, total} from the same tags 6 and 1 that getProgressOf uses for HTTP
     * tasks, or {-1, -1} when neither queue has a current task.
     */
    @Override
    public long[] getCurrentBytes() {
        if (fileDownloader.getCurrentTask() != null) {
            DownloadData data = fileDownloader.getCurrentTask().getTask();
            return new long[]{data.getSoFarSize(), data.getFileSize()};
        } else if (activityDownloader.getCurrentTask() != null) {
            DownloadTask libTask = (DownloadTask) activityDownloader.getCurrentTask();
            return new long[]{(Long) libTask.getTag(6),
                    (Long) libTask.getTag(1)};
        } else {
            return new long[]{-1, -1};
        }
    }

    @Override
    public int getCurrentProgress() {
        // The channel branch needs a current task, but the HTTP branch only needs a non-empty
        // queue and uses getProgressPercent.
        if (fileDownloader.getCurrentTask() != null) {
            DownloadData data = fileDownloader.getCurrentTask().getTask();
            long total = data.getFileSize();
            if (total > 0) {
                return (int) (data.getSoFarSize() * 100 / total);
            }
            return 0;
        } else if (activityDownloader.getTaskCount() > 0) {
            return activityDownloader.getProgressPercent();
        } else {
            return -1;
        }
    }

    /**
     * Bytes are summed across both queues before dividing, so one large task weighs more than a
     * small one. Example: channel 50 of 100 and HTTP 150 of 300 give 200 * 100 / 400 = 50. Returns
     * -1 when both queues are empty or the summed total is 0.
     */
    @Override
    public int getOverallProgress() {
        long[] fileDownloaderResult = null;
        long[] activityDownloaderResult = null;
        if (fileDownloader.getTaskCount() > 0) {
            fileDownloaderResult = fileDownloader.getProgress();
        }

        if (activityDownloader.getTaskCount() > 0) {
            activityDownloaderResult = activityDownloader.getProgress();
        }

        if (fileDownloaderResult == null && activityDownloaderResult == null) {
            return -1;
        }

        long done = 0;
        long total = 0;
        if (fileDownloaderResult != null) {
            done += fileDownloaderResult[0];
            total += fileDownloaderResult[1];
        }
        if (activityDownloaderResult != null) {
            done += activityDownloaderResult[0];
            total += activityDownloaderResult[1];
        }

        if (total == 0) {
            return -1;
        }

        return (int) (done * 100 / total);
    }

    @Override
    public int getTypeOf(long taskId) {
        ChannelDownloadTask c = fileDownloader.findTask(taskId);
        if (c != null) {
            return c.getTask().getDownloadType();
        } else {
            BaseDownloadTask libTask = activityDownloader.findTask(taskId);
            if (libTask != null) {
                // HTTP tasks keep their download type in tag 5; -1 is returned when the id is in
                // neither queue.
                return (int) libTask.getTag(5);
            }
        }

        return -1;
    }

    @Override
    public int getCount() {
        return fileDownloader.getTaskCount() + activityDownloader.getTaskCount();
    }

    @Override
    public long getTotalOf(long taskId) {
        // Unlike the other lookups, this checks the HTTP queue first; the count checks skip
        // lookups in empty queues. Returns -1 when the id is found in neither queue.
        if (activityDownloader.getTaskCount() > 0) {
            BaseDownloadTask libTask = activityDownloader.findTask(taskId);
            if (libTask != null) {
                return (long) libTask.getTag(1);
            }
        }

        if (fileDownloader.getTaskCount() > 0) {
            ChannelDownloadTask c = fileDownloader.findTask(taskId);
            if (c != null) {
                return c.getTask().getFileSize();
            }
        }

        return -1;
    }

    public static int getQualityIcon(int videoQuality) {
        // 1 maps to the hd icon and 2 to the 450p icon; every other value, including 0, falls
        // through to the 1080p icon.
        switch (videoQuality) {
            case 1:
                return R.drawable.ic_hd;
            case 2:
                return R.drawable.ic_450_p;
            default:
                return R.drawable.ic_1080_p;
        }
    }
}
