/*
 * Binds a BaseCircleLayout root with a status icon and two text views for download status and
 * message to typed fields. mapBindings fills four slots, the root at index 0 and the three ids
 * from VIEW_IDS at 1 to 3, and the constructor casts each slot to its field. No variable is
 * accepted and executeBindings touches no view, so the binding only tracks whether a rebind is
 * pending.
 */
package com.fendevan.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendevan.app.R;
import com.alvavia.fr.app.ui.base.widget.BaseCircleLayout;

public class DownloadingStatusBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts NO_INCLUDES = null;
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();
    public final BaseCircleLayout circleLayout;
    public final ImageView ivDownloadStatus;
    public final TextView tvDownloadingMessage;
    public final TextView tvDownloadingStatus;
    private long dirtyFlags = -1;

    static {
        VIEW_IDS.put(R.id.iv_download_status, 1);
        VIEW_IDS.put(R.id.tv_downloading_status, 2);
        VIEW_IDS.put(R.id.tv_downloading_message, 3);
    }

    public DownloadingStatusBinding(android.databinding.DataBindingComponent component, View view) {
        super(component, view, 0);
        Object[] os = mapBindings(component, view, 4, NO_INCLUDES, VIEW_IDS);
        ivDownloadStatus = (ImageView) os[1];
        circleLayout = (BaseCircleLayout) os[0];
        circleLayout.setTag(null);
        tvDownloadingMessage = (TextView) os[3];
        tvDownloadingStatus = (TextView) os[2];
        setRootTag(view);
        invalidateAll();
    }

    /**
     * Sets the single dirty bit and schedules a pass; the resulting executeBindings resets the
     * flag to 0 without changing any view.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
