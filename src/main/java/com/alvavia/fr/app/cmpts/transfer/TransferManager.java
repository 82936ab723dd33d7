/*
 * Queues downloads per paired camera, using TransferDao records as the queue and running one
 * TransferTask at a time. A command saves cmd 2 on a record; runNext takes the lowest key with cmd
 * 2 for the active device, saves cmd 1, and starts a task whose end callback clears the running
 * pair and schedules again. Pause and cancel paths detach that callback before stopping the task,
 * so a stop never chains on its own; callers that want the next record call scheduleNext or
 * runNext themselves. Records left in status 2 or 7 are repaired at construction, and commands
 * also arrive as FileParamHolder events.
 */
package com.alvavia.fr.app.cmpts.transfer;

import android.content.Context;
import android.util.Log;

import com.alvavia.fr.app.cmpts.CameraUrlBuilder;
import com.alvavia.fr.app.cmpts.transfer.event.DownloadParamHolder;
import com.alvavia.fr.app.cmpts.transfer.event.EnabledFlag;
import com.alvavia.fr.app.cmpts.transfer.event.FileParamHolder;
import com.alvavia.fr.app.cmpts.transfer.event.TaskParamHolder;
import com.alvavia.fr.greendao.FileRecord;
import com.alvavia.fr.greendao.ItemRecord;
import com.alvavia.fr.greendao.PairedDao;
import com.alvavia.fr.greendao.TransferDao;
import com.alvavia.fr.library.common_io.base.ErrorCallback;
import com.alvavia.fr.models.DownloadFileMessageFile;

import de.greenrobot.dao.query.WhereCondition;
import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.List;

import javax.inject.Provider;

/**
 * Runs at most one download for the active device and chains to the next when a task ends. The
 * record's cmd acts as a command: 2 runs, 3 pauses, 4 cancels, and 1 is set once handled.
 */
public class TransferManager {
    protected Context context;

    private TransferDao transferDao;
    private PairedDao pairedDao;
    private Provider<TransferTask> downloadProvider;
    private EventBus eventBus;

    /**
     * Device whose records get scheduled; while it is null, runNext and the bulk pause and resume
     * methods return early, and getRemovedTasks and getPendingTasks need it set.
     */
    private CameraUrlBuilder activeDevice;
    /**
     * runningTask and runningDownload are set and cleared together; a non-null runningTask blocks
     * runNext from starting another download.
     */
    private FileUrlBuilder runningTask;
    private TransferTask runningDownload;

    public TransferManager(Context context,
                           TransferDao transferDao,
                           Provider<TransferTask> downloadProvider,
                           PairedDao pairedDao,
                           EventBus eventBus) {
        this.context = context;
        this.transferDao = transferDao;
        this.downloadProvider = downloadProvider;
        this.pairedDao = pairedDao;
        this.eventBus = eventBus;
        // Registered so that onEventMainThread receives FileParamHolder events.
        eventBus.register(this);
        // Runs before this manager starts any task, so a status 2 or 7 found here belongs to no
        // task of this instance.
        recoverStoppedTasks();
    }

    public void setActiveDevice(CameraUrlBuilder activeDevice) {
        this.activeDevice = activeDevice;
    }

    private void recoverStoppedTasks() {
        // greenDAO's whereOr takes extra conditions as varargs, so an empty array is passed when
        // two conditions are enough.
        List<FileRecord> items = transferDao.queryBuilder().whereOr(
                TransferDao.Properties.status.eq(2),
                TransferDao.Properties.status.eq(7),
                new WhereCondition[0]).list();
        if (items != null && !items.isEmpty()) {
            for (FileRecord item : items) {
                if (item.getStatus() == 2) {
                    // interrupted while running: mark as error
                    item.setStatus(5);
                    item.setError(2);
                } else if (item.getStatus() == 7) {
                    // interrupted while finishing: mark as success
                    item.setProgress(item.getSize());
                    item.setStatus(4);
                    item.setError(0);
                }
            }
            Log.d("TransferManager", "checkUnPredictedStopTask: ");
            // All repairs are written in one transaction.
            transferDao.updateInTx(items);
        }
    }

    /**
     * Without an active device this does nothing. The flagged records are saved in one batch
     * before scheduling, so the run query sees cmd 2.
     */
    public void resumeAllPausedOrErrorTask() {
        if (activeDevice == null) {
            Log.w("TransferManager", "resumeAllPausedOrErrorTask: without mCurrentActiveDevice");
            return;
        }

        // Picks the active device's records that are paused (3) or failed (5).
        List<FileRecord> entryList = transferDao.queryBuilder().where(
                TransferDao.Properties.device.eq(activeDevice.getCameraId())
        ).whereOr(
                TransferDao.Properties.status.eq(3),
                TransferDao.Properties.status.eq(5),
                new WhereCondition[0]
        ).list();
        if (entryList.isEmpty()) {
            return;
        }

        for (FileRecord entry : entryList) {
            // Update cmd
            entry.setCmd(2);
        }
        Log.d("TransferManager", "resumeAllPausedOrErrorTask: " + entryList.size());
        transferDao.updateInTx(entryList);
        // scheduleNext runs after the batch save because runNext reads cmd from the database.
        scheduleNext();
    }

    /**
     * Pauses the device's records, then stops the running task if its getDevice() equals the
     * camera id.
     */
    public void removeRunningTasks() {
        if (activeDevice == null) {
            Log.w("TransferManager", "resumeAllPausedOrErrorTask: without mCurrentActiveDevice");
            return;
        }

        // Matches only records still queued with cmd 2. runNext saves cmd 1 before it starts a
        // record, so the running record is stopped by the device check below rather than inside
        // pauseInTx.
        List<FileRecord> allTasks = transferDao.queryBuilder()
                .where(
                        TransferDao.Properties.device.eq(activeDevice.getCameraId()),
                        new WhereCondition[]{TransferDao.Properties.cmd.eq(2)})
                .list();

        pauseInTx(allTasks);

        // stopCurrent does not schedule another record, so the queue stays idle after this.
        if (runningTask != null
                && runningTask.fileInfo.getDevice().equals(activeDevice.getCameraId())) {
            stopCurrent();
        }
    }

    /**
     * Status 1 records become 5 with error 11, and every record gets cmd 1. The running task
     * is detached and its process.resume() ends in DownloadTask.pause.
     */
    public void pauseAll() {
        if (activeDevice == null) {
            return;
        }

        List<FileRecord> items = transferDao.queryBuilder()
                .where(TransferDao.Properties.device.eq(activeDevice.getCameraId()),
                        new WhereCondition[]{TransferDao.Properties.cmd.eq(2)})
                .list();
        for (FileRecord item : items) {
            // Queued records not yet started become status 5 with error 11, the same code
            // DownloadTask.pause records for the running one.
            if (item.getStatus() == 1) {
                item.setStatus(5);
                item.setError(11);
            }

            item.setCmd(1);
        }
        transferDao.updateInTx(items);

        FileRecord task = runningTask != null ? runningTask.fileInfo : null;
        TransferTask process = runningDownload;

        // Fields are cleared before calling into the task, so anything that checks them during the
        // stop sees no running task.
        runningTask = null;
        runningDownload = null;

        if (process != null) {
            // Detaching the end callback keeps this stop from triggering scheduleNext.
            process.setEndCallback((ErrorCallback) null);
            process.resume();
        }
    }

    /**
     * Status 1 records become 3 and every record gets cmd 1, saved in one transaction; if the
     * running record is in the list, it is stopped after the save.
     */
    public void pauseInTx(List<FileRecord> allTasks) {
        if (allTasks == null || allTasks.isEmpty()) {
            Log.w("TransferManager", "pauseInTx: empty list.");
            return;
        }

        boolean stopRunning = false;
        boolean hasRunning = runningTask != null && runningDownload != null;

        for (FileRecord toPause : allTasks) {
            if (toPause.getStatus() == 1) {
                toPause.setStatus(3);
            }

            toPause.setCmd(1);
            // Matches the running record by key.
            if (hasRunning && runningTask.fileInfo.getKey().equals(toPause.getKey())) {
                stopRunning = true;
            }
        }

        transferDao.updateInTx(allTasks);

        if (stopRunning) {
            stopCurrent();
        }
    }

    /**
     * Clears both fields, detaches the end callback and calls process.pause, which leads to
     * DownloadTask.resume and status 3, or status 4 from the finishing phase. Requires a running
     * task; the callers here check for one first.
     */
    public synchronized void stopCurrent() {
        FileRecord task = runningTask.fileInfo;
        TransferTask process = runningDownload;

        runningTask = null;
        runningDownload = null;

        process.setEndCallback((ErrorCallback) null);
        process.pause();
    }

    /**
     * Returns the device's records, oldest key first, except those in status 6 and those that have
     * both cmd 1 and status 4; the whereOr of the two notEq conditions excludes only that
     * combination.
     */
    public List<FileRecord> getRemovedTasks() {
        return transferDao.queryBuilder()
                .where(TransferDao.Properties.device.eq(activeDevice.getCameraId()))
                .where(TransferDao.Properties.status.notEq(6))
                .whereOr(
                        TransferDao.Properties.cmd.notEq(1),
                        TransferDao.Properties.status.notEq(4),
                        new WhereCondition[0]
                )
                .orderAsc(TransferDao.Properties.key)
                .list();
    }

    /**
     * Returns the device's records with cmd 1 and status 4, newest key first; cmd 1 already
     * satisfies the cmd-not-4 condition.
     */
    public List<FileRecord> getPendingTasks() {
        return transferDao.queryBuilder()
                .where(TransferDao.Properties.device.eq(activeDevice.getCameraId()))
                .where(TransferDao.Properties.cmd.notEq(4))
                .where(
                        TransferDao.Properties.cmd.eq(1),
                        new WhereCondition[]{TransferDao.Properties.status.eq(4)}
                )
                .orderDesc(TransferDao.Properties.key)
                .list();
    }

    /**
     * Status 6 goes back to 1 so that start treats the record as a fresh download. cmd 2 queues
     * it, but nothing is scheduled here; a cmd 2 event or requestRunNext does that.
     */
    public void resumeTask(FileRecord toRetry) {
        if (toRetry.getStatus() == 6) {
            toRetry.setStatus(1);
            Log.w("TransferManager", "resumeTask: mark removed as pending.");
        }
        toRetry.setCmd(2);
        transferDao.update(toRetry);
    }

    /**
     * Looks up the record by device and source path, and unique() throws if more than one matches.
     * An existing record is re-queued through resumeTask; otherwise a new record is inserted.
     * Neither path calls scheduleNext.
     */
    public FileRecord enqueueAndRun(DownloadFileMessageFile srcFile, CameraUrlBuilder builder) {
        FileRecord oldRecord = (FileRecord) transferDao.queryBuilder()
                .where(TransferDao.Properties.device.eq(builder.getCameraId()),
                        new WhereCondition[]{TransferDao.Properties.srcPath.eq(srcFile.file)})
                .build()
                .unique();
        if (oldRecord != null) {
            Log.w("TransferManager", "enqueueAndRun: already exits");
            resumeTask(oldRecord);
            return oldRecord;
        }

        FileRecord file = createTransfer(srcFile, builder);
        transferDao.insert(file);
        return file;
    }

    /**
     * Reuses a same-sized file already at the picture path as the target; otherwise it targets the
     * share path. cmd 1 keeps runNext from picking the record up.
     */
    public static FileRecord buildTransferForShare(Context context, DownloadFileMessageFile srcFile, CameraUrlBuilder builder) {
        String srcFileName = new File(srcFile.file).getName();
        File downloadedFile = new File(builder.getPictureFilePath(srcFileName));
        String targetPath;
        if (downloadedFile.exists() && downloadedFile.length() == srcFile.size) {
            Log.w("TransferManager", "buildTransferForShare: use downloaded transfer file instead.");
            targetPath = downloadedFile.getAbsolutePath();
        } else {
            targetPath = builder.getShareFilePath(context, srcFileName);
        }
        FileRecord record = buildTransfer(srcFile, builder, targetPath);
        record.setCmd(1);
        return record;
    }

    /**
     * The URL is built from srcFile.thumbnail, while srcFile.file is stored separately; type is 2
     * for images and 1 otherwise. The literal 1, 0, 2 and 0L arguments are positional, so check
     * FileRecord's constructor order before changing them.
     */
    public static FileRecord buildTransfer(DownloadFileMessageFile srcFile, CameraUrlBuilder builder, String targetPath) {
        String path = builder.buildUrl("/file", "path", srcFile.thumbnail);
        FileRecord file = new FileRecord(
                null,
                path,
                srcFile.file,
                srcFile.type == DownloadFileMessageFile.Type.IMAGE ? 2 : 1,
                builder.getCamera().getRealAddress(),
                targetPath,
                1,
                0,
                2,
                srcFile.size,
                0L
        );
        return file;
    }

    public static FileRecord createTransfer(DownloadFileMessageFile srcFile, CameraUrlBuilder builder) {
        // The destination is named after the source's last path segment; for example, /DCIM/a.jpg
        // maps to getPictureFilePath("a.jpg").
        String dstFile = builder.getPictureFilePath(new File(srcFile.file).getName());
        return buildTransfer(srcFile, builder, dstFile);
    }

    public void requestRunNext() {
        scheduleNext();
    }

    private void scheduleNext() {
        runNext(false);
    }

    /**
     * onDelete is only passed on in the EnabledFlag posted when no cmd 2 record is found.
     */
    private void runNext(boolean onDelete) {
        if (activeDevice == null) {
            Log.w("TransferManager", "runNext: haven't specify active device.");
            return;
        }

        // This unsynchronized check is a fast path; the repeated check inside the lock is the one
        // that decides.
        if (runningTask != null) {
            Log.w("TransferManager", "runNext: already with running");
            return;
        }

        synchronized (TransferManager.this) {
            if (runningTask != null) {
                Log.w("TransferManager", "runNext: already with running");
                return;
            }

            // Orders by key ascending, so the oldest queued record for the device runs first.
            List<FileRecord> pendingTasks = transferDao.queryBuilder().where(
                    TransferDao.Properties.cmd.eq(2),
                    new WhereCondition[]{TransferDao.Properties.device.eq(activeDevice.getCameraId())}
            ).orderAsc(TransferDao.Properties.key).list();

            if (pendingTasks == null || pendingTasks.isEmpty()) {
                Log.w("TransferManager", "runNext: without pending task");
                eventBus.post(new EnabledFlag(onDelete));
                return;
            }

            // A record whose device is no longer paired is failed with 7 and cmd 1, then skipped.
            // The first record with a paired device is started and the loop breaks; if every
            // record is skipped, no EnabledFlag is posted.
            for (FileRecord file : pendingTasks) {
                // end file request, if device not found.
                ItemRecord device = (ItemRecord) pairedDao.queryBuilder().where(PairedDao.Properties.RealAddress.eq(file.getDevice()))
                        .unique();
                if (device == null) {
                    file.setStatus(5);
                    file.setError(7);
                    file.setCmd(1);
                    transferDao.update(file);

                    eventBus.post(new TaskParamHolder(file));

                    continue;
                }

                Log.d("TransferManager", "runNext: " + file.getKey() + ", left: " + pendingTasks.size());
                // Each run draws a new TransferTask from the provider.
                runningDownload = downloadProvider.get();
                runningTask = new FileUrlBuilder(activeDevice, file);
                runningDownload.setTransferState(runningTask);
                // When the task ends, this clears the running pair and schedules the next record;
                // the stop paths detach it first.
                runningDownload.setEndCallback(new com.alvavia.fr.library.common_io.base.ErrorCallback() {
                    @Override
                    public void onError(Throwable e) {
                        runningDownload = null;
                        runningTask = null;
                        scheduleNext();
                    }
                });
                // Saved with cmd 1 before start, marking the command handled.
                file.setCmd(1);
                transferDao.update(file);
                // Started only after the cmd 1 save, so the record is already marked as handled
                // while it runs.
                runningDownload.start();
                break;
            }
        }
    }


    /**
     * Cmd values other than 2, 3 and 4 are ignored.
     */
    public void onEventMainThread(FileParamHolder holder) {
        Log.d("TransferManager", "onTransferCmdEvent: ");
        // scheduleNext reads cmd 2 from the database, so the record must already have been saved
        // with it.
        if (holder.param.getCmd() == 2) {
            scheduleNext();
        } else if (holder.param.getCmd() == 3) {
            pauseTask(holder.param);
        } else if (holder.param.getCmd() == 4) {
            cancelTask(holder.param);
        }
    }

    /**
     * A running record is stopped through stopRunning, whose task deletes the files and sets
     * status 6, and runNext(true) then starts the next record. A record that is not running is
     * simply marked 6 and announced. DownloadParamHolder is posted in both cases.
     */
    public void cancelTask(FileRecord file) {
        if (runningTask != null && runningDownload != null && runningTask.fileInfo.getKey().longValue() == file.getKey()) {
            stopRunning();
            runNext(true);
        } else {
            file.setStatus(6);
            file.setCmd(1);
            transferDao.update(file);

            eventBus.post(new TaskParamHolder(file));
        }
        eventBus.post(new DownloadParamHolder(file));
    }

    /**
     * Same as stopCurrent, except it calls process.cancel, which ends in DownloadTask.discard.
     */
    private synchronized void stopRunning() {
        FileRecord task = runningTask.fileInfo;
        TransferTask process = runningDownload;

        runningTask = null;
        runningDownload = null;

        process.setEndCallback((ErrorCallback) null);
        process.cancel();
    }

    /**
     * A running record is stopped and the next one scheduled; any other record is just marked
     * status 3 with cmd 1 and announced.
     */
    public void pauseTask(FileRecord file) {
        if (runningTask != null && runningDownload != null && runningTask.fileInfo.getKey().longValue() == file.getKey()) {
            stopCurrent();
            scheduleNext();
        } else {
            file.setStatus(3);
            file.setCmd(1);
            transferDao.update(file);

            eventBus.post(new TaskParamHolder(file));
        }
    }
}
