/*
 * Downloads share records one at a time, then either shows a failure count or launches the chosen
 * app with a send intent. setItems stores the records and the target, and onVisible starts the
 * chain at index 0. Each DownloadTask's end callback calls downloadByIndex for the next index,
 * which first hops back to the main thread. currentTask holds the latest task so close can discard
 * it. The cancelled flag, set by close and cleared by onVisible, stops the chain and suppresses
 * view updates. Closing and finishing both post MirrorDownloadEvent, which DownloadHandler uses to
 * hide the share panel.
 */
package com.alvavia.fr.app.ui.flow.mirror.download;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.fendevan.app.R;
import com.alvavia.fr.app.cmpts.CameraUrlBuilder;
import com.alvavia.fr.app.cmpts.transfer.DownloadTask;
import com.alvavia.fr.app.cmpts.transfer.FileUrlBuilder;
import com.alvavia.fr.app.ui.flow.mirror.events.MirrorDownloadEvent;
import com.alvavia.fr.app.ui.flow.mirror.events.TimeoutConfig;
import com.alvavia.fr.greendao.FileRecord;
import com.alvavia.fr.library.common_io.base.ErrorCallback;

import java.io.File;
import java.util.ArrayList;

import de.greenrobot.event.EventBus;

public class SharePresenter extends DownloadPresenter {

    private EventBus eventBus;
    private CameraUrlBuilder config;
    private Activity activity;
    private ShareTarget shareTarget;

    public SharePresenter(EventBus eventBus, CameraUrlBuilder config, Activity activity) {
        this.eventBus = eventBus;
        this.config = config;
        this.activity = activity;
    }

    /**
     * Checked at the start of each chain step and in each listener callback. Once set, nothing
     * further reaches the view until onVisible clears it.
     */
    private boolean cancelled = false;
    private ArrayList<FileRecord> items = new ArrayList<>();
    private DownloadTask currentTask;
    /**
     * Holds the index of the task in flight, and the end callback continues from currentIndex + 1.
     */
    private int currentIndex = 0;
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreated() {
        super.onCreated();
        this.getView().showCloseIcon();
        this.getView().refreshAll();
        this.getView().setTitle(R.string.fr_share_title);
    }

    @Override
    public void onRetryClicked() {
        // Retry walks the list again from index 0. Records with status 4 are skipped inside
        // downloadByIndex.
        getView().hideFailure(false);
        downloadByIndex(0);
    }

    @Override
    public void onCloseClicked() {
        Log.d("SharePresenter", "onCloseClicked: ");
        this.cancelled = true;
        if (this.currentTask != null) {
            this.currentTask.discard();
            this.currentTask = null;
        }
        eventBus.post(new MirrorDownloadEvent());
    }

    @Override
    public void onItemClicked(FileRecord item) {
    }

    @Override
    public void onItemLongClicked(FileRecord item) {
    }

    /**
     * Replaces the previous list and overwrites each record's key with its position. For example,
     * three records get keys 0, 1 and 2, which the view then uses to find the row to redraw. The
     * records themselves are modified, not copied.
     */
    public void setItems(ArrayList<FileRecord> items, ShareTarget shareTarget) {
        this.items.clear();
        long index = 0;
        for (FileRecord item : items) {
            item.setKey(index);
            this.items.add(item);
            index++;
        }
        this.shareTarget = shareTarget;
    }

    /**
     * Every show clears cancelled and restarts from index 0, with an empty failed list. Records
     * already marked with status 4 are skipped by the chain.
     */
    @Override
    public void onVisible() {
        super.onVisible();
        cancelled = false;
        this.getView().setItems(items, new ArrayList<FileRecord>());
        getView().scrollToTop();
        downloadByIndex(0);
    }

    // Downloads the items one after another, starting at the given index.
    private void downloadByIndex(final int index) {
        if (cancelled) {
            return; // ignore.
        }
        // When called off the main thread, the call is re-posted to the main looper with the same
        // index, so walking the list and calling the view always happen on the UI thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    downloadByIndex(index);
                }
            });
            return;
        }
        // Returns true once the index has run past the last item, and the chain stops there.
        if (checkIfDownloadFinished(index)) {
            return;
        }
        Log.d("SharePresenter", "downloadByIndex: " + index);
        currentIndex = index;
        final FileRecord record = items.get(index);
        // Records with status 4 are skipped without starting a task.
        if (record.getStatus() == 4) {
            Log.d("SharePresenter", "downloadByIndex: already success, skip.");
            // A skipped record recurses directly on the main thread, so a run of already-finished
            // records is passed in one call stack.
            downloadByIndex(currentIndex + 1);
            return;
        }
        // The task is stored before it starts so onCloseClicked can discard it mid-download.
        DownloadTask task = new DownloadTask();
        currentTask = task;
        task.setUrl(new FileUrlBuilder(config, record).buildUrl());
        task.setTransfer(record);
        task.setListener(new DownloadTask.Listener() {
            @Override
            public void onProgress() {
                // Callbacks may come from the task's own thread. After a cancel they are ignored,
                // and otherwise the redraw is posted to the main thread with the record's key.
                if (cancelled) {
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        getView().updateProgress(record.getKey());
                    }
                });

            }

            @Override
            public void onStatusChanged() {
                if (cancelled) {
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        getView().updateDone(record.getKey());
                    }
                });
            }
        });
        task.setEndCallback(new ErrorCallback() {
            @Override
            public void onError(Throwable throwable) {
                // The throwable is not inspected, so the chain advances after every task end.
                // Failures are counted later by status 5.
                currentTask = null;
                downloadByIndex(currentIndex + 1);
            }
        });
        // Started only after the listener and end callback are set, so no event can be missed.
        task.start();
    }

    /**
     * Acts only once index passes the last item. If any record has status 5, the failure
     * overlay shows that count; otherwise the share intent is sent. Returns true in both cases.
     */
    private boolean checkIfDownloadFinished(int index) {
        if (index >= items.size()) {
            int errCount = 0;
            for (FileRecord item : items) {
                if (item.getStatus() == 5) {
                    errCount++;
                }
            }
            if (errCount != 0) {
                Log.w("SharePresenter", "checkIfDownloadFinished: error count " + errCount);
                getView().showFailure(errCount);
                return true;
            }
            Intent shareIntent;
            if (items.size() == 1) {
                FileRecord record = items.get(0);
                shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType(record.getType() == 2 ? "image/*" : "video/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(record.getDstPath())));

            } else {
                shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                ArrayList<Uri> uris = new ArrayList<>();
                int imageCount = 0;
                int videoCount = 0;
                for (FileRecord item : items) {
                    uris.add(Uri.fromFile(new File(item.getDstPath())));
                    if (item.getType() == 2) {
                        imageCount++;
                    } else {
                        videoCount++;
                    }
                }
                if (imageCount == uris.size()) {
                    shareIntent.setType("image/*");
                } else if (videoCount == uris.size()) {
                    shareIntent.setType("video/*");
                } else {
                    shareIntent.setType("*/*");
                }
                shareIntent.putExtra(Intent.EXTRA_STREAM, uris);
            }
            ResolveInfo shareTarget;
            // Several items use multiTarget. DownloadHandler builds a list of more than one item
            // only after hasMultiTarget() has returned true.
            if (items.size() == 1) {
                shareTarget = this.shareTarget.singleTarget;
            } else {
                shareTarget = this.shareTarget.multiTarget;
            }
            shareIntent.setComponent(new ComponentName(shareTarget.activityInfo.packageName, shareTarget.activityInfo.name));
            Log.d("SharePresenter", "checkIfDownloadFinished: " + shareIntent);
            // A TimeoutConfig of 60 × 1000 = 60,000 is posted before the other app's activity
            // starts.
            this.eventBus.post(new TimeoutConfig(60 * 1000));
            this.activity.startActivity(shareIntent);
            // Posted right after launching, so the share panel closes behind the chosen app.
            this.eventBus.post(new MirrorDownloadEvent());
            Log.d("SharePresenter", "checkIfDownloadFinished: show ShareApp.");
            return true;
        }
        return false;
    }
}
