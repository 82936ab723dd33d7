/*
 * Binds a LinearLayout root holding a recording label icon, label and time texts, and a recording
 * button to typed fields. The constructor maps five slots with mapBindings and VIEW_IDS; the text
 * fields take the views with ids tvRecordindLabel and tvRecordindTime. No variables exist, so the
 * binding's only state is the dirty flag set by invalidateAll and cleared by executeBindings.
 */
package com.fendevan.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendevan.app.R;

public class RecordingLabelBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts NO_INCLUDES = null;
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();
    public final Button btnRecording;
    public final ImageView ivRecordingLabel;
    public final LinearLayout llRoot;
    public final TextView tvRecordingLabel;
    public final TextView tvRecordingTime;
    private long dirtyFlags = -1;

    public RecordingLabelBinding(android.databinding.DataBindingComponent component, View view) {
        super(component, view, 0);
        // Five slots: the root at 0 and the four ids from VIEW_IDS at 1 to 4.
        Object[] os = mapBindings(component, view, 5, NO_INCLUDES, VIEW_IDS);
        btnRecording = (Button) os[4];
        ivRecordingLabel = (ImageView) os[1];
        llRoot = (LinearLayout) os[0];
        llRoot.setTag(null);
        tvRecordingLabel = (TextView) os[2];
        tvRecordingTime = (TextView) os[3];
        setRootTag(view);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        // Queues a pass; since executeBindings only resets the flag, that pass leaves all views as
        // they are.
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

    static {
        VIEW_IDS.put(R.id.ivRecordingLabel, 1);
        VIEW_IDS.put(R.id.tvRecordindLabel, 2);
        VIEW_IDS.put(R.id.tvRecordindTime, 3);
        VIEW_IDS.put(R.id.btnRecording, 4);
    }
}
