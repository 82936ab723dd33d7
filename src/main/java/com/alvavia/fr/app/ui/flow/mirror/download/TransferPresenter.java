/*
 * Drives the transfer panel. It shows two lists of FileRecords from the TransferManager, switches
 * between the pause, close, success and failure states, and turns item clicks into cmd changes.
 * onVisible loads the lists, calls resumeAllPausedOrErrorTask and registers with the EventBus.
 * onInvisible calls removeRunningTasks, unregisters and posts a count. While the presenter is
 * registered, the EventBus runs the onEventMainThread handlers on the main thread; they update
 * progress, drop finished items, reload the lists after state changes and pause progress updates
 * for a short time.
 */
package com.alvavia.fr.app.ui.flow.mirror.download;

import android.os.Handler;
import android.os.Looper;

import com.alvavia.fr.app.cmpts.CameraUrlBuilder;
import com.alvavia.fr.app.cmpts.events.TransferPanelClosedEvent;
import com.alvavia.fr.app.cmpts.transfer.TransferManager;
import com.alvavia.fr.app.cmpts.transfer.event.DownloadParamHolder;
import com.alvavia.fr.app.cmpts.transfer.event.EnabledFlag;
import com.alvavia.fr.app.cmpts.transfer.event.FileParamHolder;
import com.alvavia.fr.app.cmpts.transfer.event.OffsetHolder;
import com.alvavia.fr.app.cmpts.transfer.event.TaskParamHolder;
import com.alvavia.fr.app.ui.flow.mirror.events.MirrorErrorEvent;
import com.alvavia.fr.common.event.Event;
import com.alvavia.fr.greendao.FileRecord;
import com.alvavia.fr.greendao.TransferDao;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import de.greenrobot.event.EventBus;

public class TransferPresenter extends DownloadPresenter {

    /**
     * Bound to the main looper, so the delayed re-enable in the DownloadParamHolder handler runs
     * on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private EventBus eventBus;
    private TransferManager transferManager;
    private TransferDao transferDao;
    private CameraUrlBuilder session;

    /**
     * transfers holds the getRemovedTasks list and finishedTransfers holds the getPendingTasks
     * list. onVisible sets both before registering, so the event handlers never see them null.
     */
    private List<FileRecord> transfers;
    private List<FileRecord> finishedTransfers;

    public TransferPresenter(EventBus eventBus, TransferManager transferManager,
                              TransferDao transferDao, CameraUrlBuilder session) {

        this.eventBus = eventBus;
        this.transferManager = transferManager;
        this.transferDao = transferDao;
        this.session = session;
    }

    /**
     * Sets cmd on the record, saves it through the DAO, then posts a FileParamHolder so that other
     * subscribers see the change.
     */
    public void updateVersion(int version, FileRecord transfer) {
        transfer.setCmd(version);
        transferDao.update(transfer);
        eventBus.post(new FileParamHolder(transfer));
    }

    @Override
    public void onRetryClicked() {
        getView().hideFailure(false);
        transferManager.resumeAllPausedOrErrorTask();
        getView().clearSelection();
    }

    @Override
    public void onItemClicked(FileRecord transfer) {
        // Statuses 3 and 5 both set cmd 2. A click at any other status does nothing.
        switch (transfer.getStatus()) {
            case 3:
                updateVersion(2, transfer);
                break;
            case 5:
                updateVersion(2, transfer);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemLongClicked(FileRecord transfer) {
        // A long click sets cmd 4 whatever the record's status.
        updateVersion(4, transfer);
    }

    @Override
    public void onCloseClicked() {
        eventBus.post(new TransferPanelClosedEvent());
    }

    @Override
    public void onVisible() {
        super.onVisible();

        transferManager.resumeAllPausedOrErrorTask();

        List<FileRecord> transfers = transferManager.getRemovedTasks();
        List<FileRecord> finishedTransfers = transferManager.getPendingTasks();

        getView().setItems(transfers, finishedTransfers);
        getView().scrollToTop();
        this.transfers = transfers;
        this.finishedTransfers = finishedTransfers;

        // An empty first list shows the close icon and anything else shows the pause icon; the
        // status-6 handler applies the same rule.
        if (transfers.isEmpty()) {
            getView().showCloseIcon();
        } else {
            getView().showPauseIcon();
        }

        getView().hideFailure(false);
        getView().hideSuccess(false);

        // Registering last means events only arrive once both lists and the view state are in
        // place.
        eventBus.register(this);
    }

    @Override
    public void onInvisible() {
        super.onInvisible();

        transferManager.removeRunningTasks();

        eventBus.unregister(this);

        // The count is read after removeRunningTasks has run.
        int finish = transferManager.getRemovedTasks().size();
        eventBus.post(new Event(4, finish));
    }

    public void onEventMainThread(OffsetHolder offsetHolder) {
        getView().updateProgress(offsetHolder.offset);
    }

    public void onEventMainThread(TaskParamHolder holder) {
        if (holder.param.getStatus() == 6) {
            // Works on a copy, so the list given to the view earlier is not changed in place. Only
            // the first record with the event's key is removed, and keys are compared as long
            // values rather than object references.
            ArrayList<FileRecord> pendingTasks = new ArrayList<>(transfers);
            List<FileRecord> finishedTasks = finishedTransfers;
            for (Iterator<FileRecord> iterator = pendingTasks.iterator(); iterator.hasNext();) {
                FileRecord file = iterator.next();
                if (file.getKey().longValue() == holder.param.getKey().longValue()) {
                    iterator.remove();
                    break;
                }
            }
            getView().setItems(pendingTasks, finishedTasks);
            transfers = pendingTasks;
            finishedTransfers = finishedTasks;
            if (pendingTasks.isEmpty()) {
                getView().showCloseIcon();
            } else {
                getView().showPauseIcon();
            }
        } else {
            // Any status other than 6 marks that record done in the view, by key.
            getView().updateDone(holder.param.getKey().longValue());
        }
    }

    public void onEventMainThread(EnabledFlag enabledFlag) {
        List<FileRecord> pendingTasks = transferManager.getRemovedTasks();
        List<FileRecord> finishedTasks = transferManager.getPendingTasks();
        getView().setItems(pendingTasks, finishedTasks);
        transfers = pendingTasks;
        finishedTransfers = finishedTasks;

        getView().showCloseIcon();

        // An empty list with the flag off shows success, and an empty list with the flag on adds
        // nothing. A non-empty list shows failure with its size, so 3 records give a count of 3.
        if (pendingTasks.isEmpty()) {
            if (!enabledFlag.enabled) {
                getView().showSuccess();
            }
        } else {
            getView().showFailure(pendingTasks.size());
        }
    }

    public void onEventMainThread(DownloadParamHolder holder) {
        // Only touches the failure banner while it is showing: it hides the banner once no failed
        // records are left, and otherwise updates the count.
        if (getView().isFailureShown()) {
            List<FileRecord> failureTransfers = transferManager.getRemovedTasks();
            if (failureTransfers.isEmpty()) {
                getView().hideFailure(true);
            } else {
                getView().setFailureCount(failureTransfers.size());
            }
        }

        // Progress updates stay off for 400 ms after each of these events, then the main-looper
        // handler turns them back on.
        getView().setEnableProgressUpdate(false);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getView().setEnableProgressUpdate(true);
            }
        }, 400);
    }

    public void onEventMainThread(MirrorErrorEvent event) {
        // Pauses all tasks first, then reloads both lists and shows failure with the size of the
        // first list.
        transferManager.pauseAll();
        List<FileRecord> pendingTasks = transferManager.getRemovedTasks();
        List<FileRecord> finishedTasks = transferManager.getPendingTasks();
        getView().setItems(pendingTasks, finishedTasks);
        transfers = pendingTasks;
        finishedTransfers = finishedTasks;
        getView().showCloseIcon();
        getView().showFailure(pendingTasks.size());
    }
}
