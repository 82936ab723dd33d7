/*
 * Follows the FileRecord given to setTask on the EventBus and closes itself when the transfer
 * ends. After start, each offset event is turned into an overall percentage for the
 * ProgressListener. A status-5 event pauses the records with cmd 2 and closes with a
 * TransferException. A status-4 event closes with no exception once allSucceeded holds. start also
 * closes at once if the record has already succeeded, and onClosed unregisters from the bus.
 */
package com.alvavia.fr.app.ui.flow.mirror.download;

import android.content.Context;
import android.util.Log;

import com.alvavia.fr.app.cmpts.transfer.TransferException;
import com.alvavia.fr.app.cmpts.transfer.TransferManager;
import com.alvavia.fr.app.cmpts.transfer.TransferStrings;
import com.alvavia.fr.app.cmpts.transfer.event.OffsetHolder;
import com.alvavia.fr.app.cmpts.transfer.event.TaskParamHolder;
import com.alvavia.fr.greendao.FileRecord;
import com.alvavia.fr.library.common_io.base.Closer;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

public class TransferSession extends Closer {

    private Context context;
    private TransferManager transferManager;
    private EventBus eventBus;

    private ArrayList<FileRecord> transfers = new ArrayList<>();
    private ProgressListener listener;

    public TransferSession(Context context, TransferManager transferManager, EventBus eventBus) {
        this.context = context;
        this.transferManager = transferManager;
        this.eventBus = eventBus;
    }

    public void setListener(ProgressListener listener) {
        this.listener = listener;
    }

    public void setTask(FileRecord task) {
        // Replaces any earlier record, so the list never holds more than one.
        transfers.clear();
        transfers.add(task);
    }

    public void start() {
        eventBus.register(this);
        if (allSucceeded()) {
            closeWithError(null);
        }
    }

    /**
     * An empty list counts as success, so calling start without setTask closes the session at
     * once.
     */
    private boolean allSucceeded() {
        for (FileRecord transfer : transfers) {
            Log.d("TransferSession", "checkIfAllSuccess: " + TransferStrings.statusName(transfer.getStatus()) + ", " + TransferStrings.errorName(transfer.getError()));
            // Success means status 4 with a cmd other than 2.
            if (transfer.getStatus() != 4 ||
                    transfer.getCmd() == 2) {
                return false;
            }
        }

        return true;
    }

    public void onEventMainThread(OffsetHolder offsetHolder) {
        if (listener != null) {
            // Averages the per-record percentages: a record with status 4 and cmd 1 counts as 100,
            // and any other record counts as progress*100/size, so 512 of 2048 gives 25.
            int progress = 0;
            for (FileRecord transfer : transfers) {
                if (transfer.getStatus() == 4 &&
                        transfer.getCmd() == 1) {
                    progress += 100;
                } else {
                    progress += transfer.getProgress() * 100L / transfer.getSize();
                }
            }
            progress = progress / transfers.size();
            listener.onProgress(progress);
        }
    }

    public void onEventMainThread(TaskParamHolder holder) {
        if (holder.param.getStatus() == 5) {
            ArrayList<FileRecord> pendingTransfers = new ArrayList<>();
            for (FileRecord transfer : transfers) {
                // Only records with cmd 2 are paused before closing.
                if (transfer.getCmd() == 2) {
                    pendingTransfers.add(transfer);
                }
            }
            // Pauses the selected records together through pauseInTx, then closes with the event's
            // error.
            transferManager.pauseInTx(pendingTransfers);
            closeWithError(new TransferException(holder.param.getError()));
        } else if (holder.param.getStatus() == 4) {
            boolean allSucceeded = allSucceeded();
            if (allSucceeded) {
                closeWithError(null);
            }
        }
    }

    @Override
    protected void onClosed() {
        super.onClosed();
        // Unregistering here stops the handlers from running after the session has closed.
        eventBus.unregister(this);
    }

    public interface ProgressListener {
        void onProgress(int percent);
    }
}
