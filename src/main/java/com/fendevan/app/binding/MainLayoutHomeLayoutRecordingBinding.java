package com.fendevan.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.fendevan.app.R;

/**
 * View references for the home screen's layoutHome.layoutRecording (layout main_layout_home_layout_recording).
 */
public class MainLayoutHomeLayoutRecordingBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_IDS = null;
    public final ImageView ivRecordingIcon;
    public final View recordingContainer;
    public final View recordingRoot;
    public final TextView tvCountingTime;
    public final TextView tvRecordingAction;
    public final TextView tvRecordingLabel;
    /**
     * -1 means pending until the first pass. invalidateAll later sets just bit 0x1.
     */
    private long dirtyFlags = -1;

    public MainLayoutHomeLayoutRecordingBinding(android.databinding.DataBindingComponent component, View view) {
        super(component, view, 0);
        // 7 slots: 0 is the tagged root, the others are tagged binding_N or included layouts.
        Object[] os = mapBindings(component, view, 7, INCLUDES, VIEW_IDS);
        ivRecordingIcon = (ImageView) os[1];
        ivRecordingIcon.setTag(null);
        recordingContainer = (View) os[2];
        recordingContainer.setTag(null);
        recordingRoot = (View) os[3];
        recordingRoot.setTag(null);
        tvCountingTime = (TextView) os[4];
        tvCountingTime.setTag(null);
        tvRecordingAction = (TextView) os[5];
        tvRecordingAction.setTag(null);
        tvRecordingLabel = (TextView) os[6];
        tvRecordingLabel.setTag(null);
        ((View) os[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so changes never cause a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    static {
        INCLUDES = null;
    }
}
