/*
 * Routes download and share requests from the event bus for the mirror screen. Between attach and
 * detach it receives events on the main thread, and attach also stores the MirrorView that every
 * handler calls, so attach must come before any event arrives. Plain downloads are queued in
 * TransferManager and then shown either through the single-download controller or in the transfer
 * panel. Share requests first ask the user for a target through ShareSelectDialog, then build
 * share records and pass them to SharePresenter or SingleSharePresenter. MirrorDownloadEvent,
 * which SharePresenter posts when it finishes or is closed, hides the share panel again.
 */
package com.alvavia.fr.app.ui.flow.mirror.download;

import android.app.Activity;
import android.util.Log;

import com.alvavia.fr.app.cmpts.CameraUrlBuilder;
import com.alvavia.fr.app.cmpts.events.DownloadFileEvent;
import com.alvavia.fr.app.cmpts.events.TransferPanelClosedEvent;
import com.alvavia.fr.app.cmpts.events.TransferClickedEvent;
import com.alvavia.fr.app.cmpts.transfer.TransferManager;
import com.alvavia.fr.app.ui.flow.mirror.MirrorView;
import com.alvavia.fr.app.ui.flow.mirror.download.single.SingleDownloadController;
import com.alvavia.fr.app.ui.flow.mirror.download.single.SingleSharePresenter;
import com.alvavia.fr.app.ui.flow.mirror.events.MirrorDownloadEvent;
import com.alvavia.fr.common.event.Event;
import com.alvavia.fr.greendao.FileRecord;
import com.alvavia.fr.models.DownloadFileMessageFile;

import java.util.ArrayList;
import java.util.List;

import bolts.Continuation;
import bolts.Task;
import de.greenrobot.event.EventBus;

public class DownloadHandler {
    private EventBus eventBus;
    private TransferManager transferManager;
    private CameraUrlBuilder config;
    private Activity activity;
    private SharePresenter sharePresenter;
    private SingleDownloadController singleDownloadController;
    private SingleSharePresenter singleSharePresenter;
    private MirrorView mirrorView;


    public DownloadHandler(EventBus eventBus, TransferManager transferManager, CameraUrlBuilder config, Activity activity, SharePresenter sharePresenter, SingleDownloadController singleDownloadController, SingleSharePresenter singleSharePresenter) {
        this.eventBus = eventBus;
        this.transferManager = transferManager;
        this.config = config;
        this.activity = activity;
        this.sharePresenter = sharePresenter;
        this.singleDownloadController = singleDownloadController;
        this.singleSharePresenter = singleSharePresenter;
    }

    /**
     * Registers this object with the bus before storing the view; detach only unregisters and
     * leaves the view reference in place.
     */
    public void attach(MirrorView mirrorView){
        eventBus.register(this);
        this.mirrorView = mirrorView;
    }

    public void detach(){
        eventBus.unregister(this);
    }

    public void onEventMainThread(TransferClickedEvent event) {
        mirrorView.showTransfer();
    }

    /**
     * The message flag picks the path, and either path receives the whole file list.
     */
    public void onEventMainThread(DownloadFileEvent event) {
        if (event.message.isShare) {
            this.handleShare(event.message.files);
        } else {
            this.handleDownload(event.message.files);
        }
    }

    public void onEventMainThread(TransferPanelClosedEvent event){
        mirrorView.hideTransfer();
    }

    public void onEventMainThread(MirrorDownloadEvent event) {
        mirrorView.hideShare();
    }

    /**
     * Files are enqueued in order, so transfers.get(0) is the record for files.get(0).
     * requestRunNext runs after the whole batch is queued. The transfer panel is shown for several
     * files, for a single file at or over the limit, and also for an empty list, because size() ==
     * 1 is false.
     */
    private void handleDownload(List<DownloadFileMessageFile> files) {
        List<FileRecord> transfers = new ArrayList<>();
        for (DownloadFileMessageFile file : files) {
            FileRecord fileRecord = transferManager.enqueueAndRun(file, config);
            transfers.add(fileRecord);
        }
        transferManager.requestRunNext();
        // Example: one file of 5,242,880 bytes goes to the single-download controller, but one of
        // exactly 10,485,760 bytes opens the panel, because the test is strict.
        if (files.size() == 1 && isUnderSizeLimit(files.get(0).size)) {
            singleDownloadController.startDownload(transfers.get(0), mirrorView);
        } else {
            mirrorView.showTransfer();
        }
    }

    /**
     * The limit is 10 × 1024 × 1024 = 10,485,760 bytes, and a file passes only if it is strictly
     * smaller.
     */
    private static boolean isUnderSizeLimit(long size) {
        return size < 10 * 1024 * 1024;
    }

    /**
     * The list must hold at least one file, because the first element is read. The MIME type comes
     * from that first file alone, so a list starting with an image asks for image targets even if
     * videos follow.
     */
    private void handleShare(final List<DownloadFileMessageFile> files) {
        final boolean isMultiple = files.size() > 1;
        String mimeType;
        if (files.get(0).type == DownloadFileMessageFile.Type.IMAGE) {
            mimeType = "image/*";
        } else {
            mimeType = "video/*";
        }


        // The continuation runs on Task.UI_THREAD_EXECUTOR because it touches the view and the
        // presenters.
        new ShareSelectDialog(activity)
                .show(isMultiple, mimeType, "*/*")
                .continueWith(new Continuation<ShareTarget, Object>() {
                    @Override
                    public Object then(Task<ShareTarget> task) {
                        // An Event with code 3 is posted before the result is read, whatever
                        // target was picked.
                        eventBus.post(new Event(3));

                        ShareTarget shareTarget = task.getResult();
                        // Several files go down the multi path only if the chosen target also has
                        // a multi-file activity. Otherwise only files.get(0) is shared and the
                        // rest are dropped.
                        boolean multi = isMultiple && shareTarget.hasMultiTarget();
                        if (multi) {
                            ArrayList<FileRecord> items = new ArrayList<>();
                            for (DownloadFileMessageFile file : files) {
                                items.add(TransferManager.buildTransferForShare(activity, file, config));
                            }
                            sharePresenter.setItems(items, shareTarget);
                            mirrorView.showShare();
                        } else {
                            Log.w("DownloadHandler", "handleShareRequest: only support one file share.");

                            FileRecord fileRecord = TransferManager.buildTransferForShare(activity, files.get(0), config);
                            // A single small file goes to SingleSharePresenter. A file at or over
                            // the limit goes instead through SharePresenter as a one-item list,
                            // with the share panel shown.
                            if (isUnderSizeLimit(files.get(0).size)) {
                                singleSharePresenter.startDownload(fileRecord, shareTarget, mirrorView);
                            } else {
                                ArrayList<FileRecord> items = new ArrayList<>();
                                items.add(fileRecord);
                                sharePresenter.setItems(items, shareTarget);
                                mirrorView.showShare();
                            }
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
    }
}
