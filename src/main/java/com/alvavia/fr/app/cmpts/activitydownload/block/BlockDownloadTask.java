/*
 * Splits one activity file into byte ranges or resumes the stored ranges, downloads all of them at
 * once into a shared temp file, and moves that file to the target once every range succeeds. The
 * constructor finds stored rows by activity id, the session tag and the remote play URL. It keeps
 * them only when the temp file exists at the recorded path; otherwise it deletes them and saves a
 * fresh split. doStart wraps each row in a Single that runs a BlockDownloader on the AsyncTask
 * thread pool and zips the results. Each downloader mutates its row in place and calls
 * onBlockProgress. doResume and doCancel stop the zip and then save or delete the rows.
 */
package com.alvavia.fr.app.cmpts.activitydownload.block;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import com.alvavia.fr.app.cmpts.login.helper.SessionManager;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.activitydownload.ActivityDownloadListener;
import com.alvavia.fr.app.cmpts.activitydownload.ActivityDownloadTask;
import com.alvavia.fr.app.cmpts.util.FileUtils;
import com.alvavia.fr.app.ui.mustard.base.lib.SharedPrefsHelper;
import com.alvavia.fr.app.ui.mustard.gallery.GalleryUtils;
import com.alvavia.fr.greendao.ActivityDownloadTaskInfo;
import com.alvavia.fr.greendao.ActivityDownloadTaskInfoDao;
import com.alvavia.fr.greendao.LocalActivity;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;


import rx.Single;
import rx.SingleSubscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;
import timber.log.Timber;

/**
 * Downloads the file over HTTP in up to ten parallel byte ranges. Each range is an
 * ActivityDownloadTaskInfo row: startPosition is its offset, blockSize its length, downloadedSize
 * the bytes done.
 */
public class BlockDownloadTask extends ActivityDownloadTask implements BlockDownloader.BlockProgressListener {

    /**
     * The zipped download pipeline from doStart; cancelSubscription unsubscribes it and clears it.
     */
    private Subscription subscription;
    private ActivityDownloadTaskInfoDao infoDao;
    /**
     * The same row objects are handed to every BlockDownloader and updated there, so summing their
     * downloadedSize gives live progress.
     */
    private List<ActivityDownloadTaskInfo> blocks;
    /**
     * Set in doStart and read when each block Single is subscribed, so it must be assigned before
     * the zip subscribes.
     */
    private String baseUrl;


    public BlockDownloadTask(Context context,
                             final LocalActivity localActivity,
                             final ActivityDownloadListener listener,
                             final Handler domainEventHandler,
                             final boolean useAlternate) {
        super(context, localActivity, listener, domainEventHandler, useAlternate);
        infoDao = App.getAppComponent(context).getActivityDownloadTaskInfoDao();

        final String remoteUrl = GalleryUtils.getPlayUrl(localActivity, useAlternate);
        // A per-session value stored under the session's unique id; rows saved under another
        // session's tag do not match the query.
        final String dbTag = SharedPrefsHelper.getString(context, SessionManager.getSession().uniqueId());
        List<ActivityDownloadTaskInfo> infoList = infoDao.queryBuilder()
                .where(ActivityDownloadTaskInfoDao.Properties.taskId.eq(localActivity.getActivityId()))
                .where(ActivityDownloadTaskInfoDao.Properties.dbTag.eq(dbTag))
                .where(ActivityDownloadTaskInfoDao.Properties.remoteFilePath.eq(remoteUrl))
                .build().list();

        // The destUri field holds the temp file path. Resuming needs stored rows, an existing temp
        // file, and a matching path.
        final String temp = infoList.isEmpty() ? null : infoList.get(0).getDestUri();
        boolean canContinue = !infoList.isEmpty() && this.fileExists
                && TextUtils.equals(temp, tempFile.getPath());
        if (!canContinue) {
            // Stale rows are removed so they do not remain beside the new split under the same
            // query keys.
            for (ActivityDownloadTaskInfo info : infoList) {
                infoDao.delete(info);
            }
            if (FileUtils.fileExists(temp)) {
                prepareUri(temp);
            }
        }

        if (canContinue) {
            blocks = infoList;
        } else {
            blocks = new ArrayList<>();
            final long fileSize = useAlternate ? localActivity.getLowQualityVideoFileSize() : localActivity.getFileSize();
            Timber.d("Blocks>> fileSize: %1$d", fileSize);
            // One block per started 50 MiB, capped at ten. For example, 120 MiB + 1 byte gives
            // ceil(2.4…) = 3 blocks, and 1 GiB gives ceil(20.48) = 21, which is capped to 10. A
            // fileSize of 0 gives a count of 0 and no rows.
            final int count = Math.min(10, (int) Math.ceil(fileSize / (double) (50 * 1024 * 1024)));
            // Rounding up means the first count - 1 blocks together never pass the file end.
            final long size = (long) Math.ceil(fileSize / (double) count);
            for (int i = 0; i < count; i++) {
                ActivityDownloadTaskInfo info = new ActivityDownloadTaskInfo(null);
                info.setTaskId(localActivity.getActivityId());
                info.setStartPosition((long) i * size);
                // blockSize is a length, and the last block takes the remainder. For example, 120
                // MiB + 1 byte gives size 40 MiB + 1, and the last block is 40 MiB - 1.
                info.setBlockSize(i == count - 1 ? fileSize - (long) (count - 1) * size : size);
                info.setDbTag(dbTag);
                info.setDestUri(tempFile.getPath());
                info.setDownloadedSize(0L);
                info.setRemoteFilePath(remoteUrl);
                info.setOnlyBlock(false);

                Timber.d("Blocks>> block: %1$d, start: %2$d size: %3$d",
                        i, info.getStartPosition(), info.getBlockSize());

                blocks.add(info);
            }

            // Inserting the rows stores their generated keys, so later updateInTx and deleteInTx
            // calls reach the same rows.
            saveBlockProgress();
        }
    }

    /**
     * Inserts or replaces each row and writes the returned key back as its id.
     */
    private void saveBlockProgress() {
        for (ActivityDownloadTaskInfo info : blocks) {
            final long id = infoDao.insertOrReplace(info);
            info.setId(id);
        }
    }

    /**
     * Unsubscribing reaches each downloader's subscriber, so its read loop stops; the rows are
     * then saved with their in-memory downloadedSize for a later resume.
     */
    @Override
    protected void doResume() {
        cancelSubscription();
        infoDao.updateInTx(blocks);
    }

    /**
     * With shouldDelete, the temp file and all rows are removed; otherwise progress is saved, as
     * in doResume.
     */
    @Override
    protected void doCancel(boolean shouldDelete) {
        cancelSubscription();
        if (shouldDelete) {
            if (tempFile.exists()) {
                tempFile.delete();
            }
            infoDao.deleteInTx(blocks);
        } else {
            infoDao.updateInTx(blocks);
        }
    }

    private void cancelSubscription() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        subscription = null;
    }

    @Override
    protected boolean doStart() {
        // Base URL; each block appends the remote path stored in its remoteFilePath.
        baseUrl = GalleryUtils.getUrlPrefix();

        tempFile.createParentDirs();
        List<Single<Boolean>> singles = new ArrayList<>();
        for (ActivityDownloadTaskInfo b : blocks) {
            singles.add(createBlockObservable(b));
        }

        // zip waits for every block; the combiner yields TRUE only when every result is TRUE. A
        // downloader stopped by unsubscribe reports FALSE, and that turns into the "Some parts
        // failed" error below.
        subscription = Single.zip(singles, results -> {
            for (Object result : results) {
                if (!Boolean.TRUE.equals(result)) return Boolean.FALSE;
            }
            return Boolean.TRUE;
        }).flatMap(allDone -> allDone ? Single.just(Boolean.TRUE) : Single.error(new Exception("Some parts failed")))
                .doAfterTerminate(() -> {
                    // Runs whether the zip succeeds or fails; a close failure is only logged.
                    try {
                        tempFile.close();
                    } catch (Exception e) {
                        Timber.d(e, "Error close temp file doAfterTerminate");
                    }
                })
                .observeOn(Schedulers.io())
                .subscribe(new SingleSubscriber<Boolean>() {
                    @Override
                    public void onSuccess(Boolean complete) {
                        Timber.d("onStart onSuccess : %1$s", complete);
                        // Reports the final summed progress before the temp file is moved.
                        updateProgress(getBlocksDownloadedBytes());
                        // If the move fails, the task fails even though every block finished.
                        if (tempFile.moveTo(targetFile)) {
                            complete(targetFile.getPath());
                        } else {
                            fail(new Exception("Cannot move to dest"));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "onStart onError");
                        fail(e);
                    }

                });
        return true;
    }

    /**
     * Returns 0 while blocks is null; otherwise it returns the sum of downloadedSize across all
     * rows.
     */
    private long getBlocksDownloadedBytes() {
        long downloaded = 0;
        if (blocks == null) {
            return 0L;
        }

        for (ActivityDownloadTaskInfo info : blocks) {
            downloaded += info.getDownloadedSize();
        }

        return downloaded;
    }

    /**
     * The downloader is created only when the Single is subscribed, on an io thread. It then runs
     * on the AsyncTask pool and signals the subscriber itself.
     */
    private Single<Boolean> createBlockObservable(ActivityDownloadTaskInfo block) {
        return Single.create(new Single.OnSubscribe() {
            @Override
            public void call(Object subscriber) {
                subscribeBlock((SingleSubscriber) subscriber);
            }

            void subscribeBlock(SingleSubscriber<? super Boolean> subscriber) {
                try {
                    BlockDownloader task = new BlockDownloader(subscriber, baseUrl, block, tempFile, BlockDownloadTask.this, infoDao);
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                } catch (FileNotFoundException e) {
                    Timber.e(e, "createBlockDownloadSingle");
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    private void prepareUri(String path) {
    }

    @Override
    public void release(){

    }

    @Override
    public boolean isReady() {
        if (clientManager.isAnyOn()) {
            return true;
        }
        return false;
    }

    @Override
    public String toString() {
        return String.format("%1$s[activityId: %2$s, downloaded: %3$s, total: %4$s]",
                getClass().getSimpleName(), getId(), getDownloadedBytes(), getTotalBytes());
    }

    /**
     * Called from the downloader threads after each read; canUpdateProgress decides whether the
     * sum is reported.
     */
    @Override
    public void onBlockProgress(ActivityDownloadTaskInfo block) {
        if (canUpdateProgress()) {
            updateProgress(getBlocksDownloadedBytes());
        }
    }

}
