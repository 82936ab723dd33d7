/*
 * Runs one TransferSession for a FileRecord while the MirrorView shows a single-download overlay
 * with the file name, thumbnail and progress. Progress and the end of the session are posted to
 * the main looper before any view is touched. A failure swaps the overlay for the fail view, whose
 * retry resumes the task through TransferManager and calls startDownload again. currentDownload
 * holds the record in flight: the stop button cancels it, success clears it, and retry needs it
 * still set.
 */
package com.alvavia.fr.app.ui.flow.mirror.download.single;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.alvavia.fr.app.cmpts.transfer.TransferManager;
import com.alvavia.fr.app.ui.flow.mirror.MirrorView;
import com.alvavia.fr.app.ui.flow.mirror.download.TransferSession;
import com.alvavia.fr.greendao.FileRecord;
import com.alvavia.fr.library.common_io.base.ErrorCallback;

import java.io.File;

import javax.inject.Provider;

public class SingleDownloadController {
    private Provider<TransferSession> downloaderProvider;
    private TransferManager transferManager;

    /**
     * Bound to the main looper so session callbacks can update views from whichever thread they
     * arrive on.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private FileRecord currentDownload;

    public SingleDownloadController(Provider<TransferSession> downloaderProvider, TransferManager transferManager) {
        this.downloaderProvider = downloaderProvider;
        this.transferManager = transferManager;
    }

    public void startDownload(final FileRecord item, final MirrorView mirrorView) {
        this.currentDownload = item;

        mirrorView.showSingleDownload();
        final SingleDownloadView downloadView = mirrorView.getSingleDownloadView();

        // The title is the last segment of the source path; for example, "/DCIM/clip.mp4" gives
        // "clip.mp4".
        downloadView.bindDownload(item.getUrl(), new File(item.getSrcPath()).getName());

        downloadView.setOnStopClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentDownload != null) {
                    transferManager.cancelTask(currentDownload);
                }
                mirrorView.hideSingleDownload(true);
                // Clearing the listener keeps a second tap from cancelling again after the overlay
                // is gone.
                downloadView.setOnStopClickedListener(null);
            }
        });

        TransferSession session = downloaderProvider.get();
        session.setTask(item);
        session.setListener(new TransferSession.ProgressListener() {
            @Override
            public void onProgress(final int progress) {
                final SingleDownloadView finalDownloadView = downloadView;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        finalDownloadView.setProgress(progress);
                    }
                });
            }
        });
        session.setEndCallback(new ErrorCallback() {
            @Override
            public void onError(final Throwable throwable) {
                // Removed before posting so the stop button cannot cancel a session that has
                // already ended.
                downloadView.setOnStopClickedListener(null);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null throwable marks success; hideSingleDownload gets true on failure
                        // and false on success.
                        mirrorView.hideSingleDownload(throwable != null);
                        if (throwable != null) {
                            showFailure(item, mirrorView);
                        } else {
                            // Cleared only on success; after a failure the record stays so the
                            // retry handler can resume it.
                            currentDownload = null;
                        }
                    }
                });
            }
        });
        session.start();
    }

    public void showFailure(final FileRecord item, final MirrorView mirrorView) {
        mirrorView.showSingleDownloadFail();
        SingleDownloadFailView failView = mirrorView.getSingleDownloadFailView();
        failView.loadThumbnail(item.getUrl());
        failView.setOnStopClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transferManager.cancelTask(item);
                mirrorView.hideSingleDownloadFail(true);
            }
        });
        failView.setOnRetryClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mirrorView.hideSingleDownloadFail(false);
                // When no download is recorded, retry does nothing beyond hiding the fail view.
                if (currentDownload != null) {
                    FileRecord tmp = currentDownload;
                    // Cleared before resuming so the new startDownload sets it afresh for the
                    // restarted session.
                    currentDownload = null;
                    transferManager.resumeTask(tmp);
                    transferManager.requestRunNext();
                    startDownload(tmp, mirrorView);
                }
            }
        });
    }
}
