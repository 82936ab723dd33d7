/*
 * Downloads one FileRecord straight from its built URL with a new DownloadTask and shows progress
 * in the MirrorView's single-download overlay. When the record reaches status 4, it sends the
 * saved file to the activity named in the ShareTarget. Task callbacks read the record and post
 * view work to the main looper. A failure with status 5 replaces the overlay with the fail view,
 * where retry calls startDownload again to build a fresh task, and stop discards whichever task
 * downloadTask holds at that moment.
 */
package com.alvavia.fr.app.ui.flow.mirror.download.single;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.alvavia.fr.app.cmpts.CameraUrlBuilder;
import com.alvavia.fr.app.cmpts.transfer.DownloadTask;
import com.alvavia.fr.app.cmpts.transfer.FileUrlBuilder;
import com.alvavia.fr.app.ui.flow.mirror.MirrorView;
import com.alvavia.fr.app.ui.flow.mirror.download.ShareTarget;
import com.alvavia.fr.greendao.FileRecord;
import com.alvavia.fr.library.common_io.base.ErrorCallback;

import java.io.File;

public class SingleSharePresenter {
    private CameraUrlBuilder session;
    private Activity activity;

    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds the latest task. The stop handlers read this field when clicked, so after a retry they
     * discard the new task rather than the first one.
     */
    private DownloadTask downloadTask;

    private FileRecord download;
    private ShareTarget shareTarget;

    public SingleSharePresenter(CameraUrlBuilder session, Activity activity) {
        this.session = session;
        this.activity = activity;
    }

    public void startDownload(final FileRecord item, final ShareTarget shareTarget, final MirrorView mirrorView) {
        this.download = item;
        this.shareTarget = shareTarget;
        final DownloadTask ctrl = new DownloadTask();
        this.downloadTask = ctrl;
        // The download URL comes from the session and the record, not from item.getUrl(), which is
        // used only for the thumbnail.
        String url = new FileUrlBuilder(session, item).buildUrl();
        ctrl.setUrl(url);
        ctrl.setTransfer(item);

        mirrorView.showSingleDownload();
        final SingleDownloadView downloadView = mirrorView.getSingleDownloadView();

        downloadView.bindDownload(item.getUrl(), new File(item.getSrcPath()).getName());

        downloadView.setOnStopClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (downloadTask != null) {
                    downloadTask.discard();
                }
                mirrorView.hideSingleDownload(true);
            }
        });

        ctrl.setListener(new DownloadTask.Listener() {
            @Override
            public void onProgress() {
                // Computed on the callback thread before posting, for example 300 of 1200 gives
                // 25; the posted runnable only sets the captured value.
                final int progress = (int) (item.getProgress() * 100 / item.getSize());
                final SingleDownloadView finalDownloadView = downloadView;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        finalDownloadView.setProgress(progress);
                    }
                });
            }

            @Override
            public void onStatusChanged() {
                // Only status 4 triggers the share; other status changes are ignored here.
                if (item.getStatus() == 4) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mirrorView.hideSingleDownload(true);

                            Intent intent = new Intent();

                            intent.setAction(Intent.ACTION_SEND);
                            // Type 2 is sent as an image and every other type as a video.
                            if (item.getType() == 2) {
                                intent.setType("image/*");
                            } else {
                                intent.setType("video/*");
                            }

                            String path = item.getDstPath();

                            // The file at the record's destination path is attached as a file URI.
                            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));

                            ResolveInfo info = shareTarget.singleTarget;
                            // An explicit component sends the intent straight to the activity
                            // chosen in the ShareTarget, with no chooser.
                            intent.setComponent(new ComponentName(
                                    info.activityInfo.packageName, info.activityInfo.name));

                            Log.d("SingleSharePresenter", "onStatusChanged: " + intent + ", " + path);

                            activity.startActivity(intent);
                        }
                    });
                }
            }
        });
        ctrl.setEndCallback(new ErrorCallback() {
            @Override
            public void onError(final Throwable throwable) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The fail view appears only when an error is reported and the record's
                        // status is 5. Any other ending leaves the overlay as the status listener
                        // left it.
                        if (throwable != null && item.getStatus() == 5) {
                            mirrorView.hideSingleDownload(false);
                            showFailure(item, shareTarget, mirrorView);
                        }
                    }
                });
            }
        });
        ctrl.start();
    }

    public void showFailure(final FileRecord item, final ShareTarget shareTarget, final MirrorView mirrorView) {
        mirrorView.showSingleDownloadFail();
        SingleDownloadFailView failView = mirrorView.getSingleDownloadFailView();
        failView.loadThumbnail(item.getUrl());
        failView.setOnStopClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (downloadTask != null) {
                    downloadTask.discard();
                }
                mirrorView.hideSingleDownloadFail(true);
            }
        });
        failView.setOnRetryClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mirrorView.hideSingleDownloadFail(false);
                // Restarts from the beginning with a new DownloadTask and rebinds the overlay.
                startDownload(item, shareTarget, mirrorView);
            }
        });
    }
}
