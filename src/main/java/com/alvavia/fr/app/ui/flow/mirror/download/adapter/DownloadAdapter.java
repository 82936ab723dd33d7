/*
 * Builds the download list: a waiting section and a transferred section, each headed by a title
 * model that shows its item count or is hidden when the section is empty. Callers set the item
 * size, the two listeners and hideRemove first, then call updateData, which rebuilds every model
 * from the two FileRecord lists. Values set later reach only the models built by the next
 * updateData.
 */
package com.alvavia.fr.app.ui.flow.mirror.download.adapter;

import android.util.Log;

import com.airbnb.epoxy.EpoxyModel;
import com.fendevan.app.R;
import com.alvavia.fr.app.ui.flow.base.EpoxyModelAdapter;
import com.alvavia.fr.app.ui.flow.devices.epoxy.ModelCallback;
import com.alvavia.fr.greendao.FileRecord;

import java.util.List;

public class DownloadAdapter extends EpoxyModelAdapter {
    private ModelCallback<DownloadItemModel> secondaryListener;
    private ModelCallback<DownloadItemModel> primaryListener;
    /**
     * Both titles are created once in the constructor and reused by every updateData, so they keep
     * their identity across rebuilds while their count and visibility change.
     */
    private SectionTitleModel waitingTitle, transferredTitle;
    private int itemSize;
    private boolean hideRemove = false;

    public DownloadAdapter() {
        enableDiffing();
        transferredTitle = new DownloadSubTitleModel();
        transferredTitle.titleResId = R.string.fr_transfer_transferred;
        waitingTitle = new DownloadSubTitleModel();
        waitingTitle.titleResId = R.string.fr_transfer_waiting_for_transfer;
    }

    public void setItemSize(int size) {
        Log.d("DownloadAdapter", "setItemSize: " + size);
        this.itemSize = size;
    }

    public void setPrimaryListener(ModelCallback<DownloadItemModel> primaryListener) {
        this.primaryListener = primaryListener;
    }

    public void setSecondaryListener(ModelCallback<DownloadItemModel> secondaryListener) {
        this.secondaryListener = secondaryListener;
    }

    public void setHideRemove(boolean hideRemove) {
        this.hideRemove = hideRemove;
    }

    /**
     * The download items carry no selected state (a tap or a remove goes straight to the
     * listeners), so there is nothing to clear.
     */
    public void clearSelection() {
    }

    /**
     * Example: two waiting records and one transferred record give the order waiting title, w1,
     * w2, transferred title, t1. Waiting items are inserted ahead of transferredTitle, while
     * transferred items are appended after it.
     */
    public void updateData(List<FileRecord> waiting, List<FileRecord> transferred) {
        // The size is read before clearing so the removal notice covers every row that was
        // showing.
        int count = models.size();
        models.clear();
        notifyItemRangeRemoved(0, count);

        addModels(new EpoxyModel[]{waitingTitle, transferredTitle});

        for (FileRecord record : waiting) {
            DownloadItemModel model = new DownloadItemModel(record);
            model.secondaryListener = secondaryListener;
            model.primaryListener = primaryListener;
            model.thumbnailSize = itemSize;
            model.hideRemove = hideRemove;
            insertModelBefore(model, transferredTitle);
        }
        // An empty section keeps its title model in the list but hidden, so both titles stay in
        // place as anchors for the items.
        if (waiting.isEmpty()) {
            waitingTitle.hide();
        } else {
            waitingTitle.count = waiting.size();
            waitingTitle.show();
        }
        notifyModelChanged(waitingTitle);

        for (FileRecord record : transferred) {
            DownloadItemModel model = new DownloadItemModel(record);
            model.secondaryListener = secondaryListener;
            model.primaryListener = primaryListener;
            model.thumbnailSize = itemSize;
            model.hideRemove = hideRemove;
            addModel(model);
        }
        if (transferred.isEmpty()) {
            transferredTitle.hide();
        } else {
            transferredTitle.count = transferred.size();
            transferredTitle.show();
        }
        notifyModelChanged(transferredTitle);
    }

}
