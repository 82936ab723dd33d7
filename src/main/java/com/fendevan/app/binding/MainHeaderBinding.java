package com.fendevan.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.fendevan.app.R;

/**
 * View references for the home screen's header (layout main_header).
 */
public class MainHeaderBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_IDS = null;
    public final ImageView avatar;
    public final View cameraContainer;
    public final View cameraOverlay;
    public final MainHeaderConnectingLayoutBinding connectingLayout;
    public final MainHeaderDisconnectedLayoutBinding disconnectedLayout;
    public final View liveEntry;
    public final View previewCover;
    public final TextView pullDownHint;
    public final MainHeaderRecordingLayoutBinding recordingLayout;
    public final MainHeaderStatusLayoutBinding statusLayout;
    public final View statusProgress;
    public final View updateDot;
    public final View wifiStatus;
    /**
     * -1 means pending until the first pass. invalidateAll later sets just bit 0x1.
     */
    private long dirtyFlags = -1;

    public MainHeaderBinding(android.databinding.DataBindingComponent component, View view) {
        super(component, view, 0);
        // 14 slots: 0 is the tagged root, the others are tagged binding_N or included layouts.
        Object[] os = mapBindings(component, view, 14, INCLUDES, VIEW_IDS);
        avatar = (ImageView) os[1];
        avatar.setTag(null);
        cameraContainer = (View) os[2];
        cameraContainer.setTag(null);
        cameraOverlay = (View) os[3];
        cameraOverlay.setTag(null);
        connectingLayout = (MainHeaderConnectingLayoutBinding) os[4];
        setContainedBinding(connectingLayout);
        disconnectedLayout = (MainHeaderDisconnectedLayoutBinding) os[5];
        setContainedBinding(disconnectedLayout);
        liveEntry = (View) os[6];
        liveEntry.setTag(null);
        previewCover = (View) os[7];
        previewCover.setTag(null);
        pullDownHint = (TextView) os[8];
        pullDownHint.setTag(null);
        recordingLayout = (MainHeaderRecordingLayoutBinding) os[9];
        setContainedBinding(recordingLayout);
        statusLayout = (MainHeaderStatusLayoutBinding) os[10];
        setContainedBinding(statusLayout);
        statusProgress = (View) os[11];
        statusProgress.setTag(null);
        updateDot = (View) os[12];
        updateDot.setTag(null);
        wifiStatus = (View) os[13];
        wifiStatus.setTag(null);
        ((View) os[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x1L;
        }
        connectingLayout.invalidateAll();
        disconnectedLayout.invalidateAll();
        recordingLayout.invalidateAll();
        statusLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (connectingLayout.hasPendingBindings()) {
            return true;
        }
        if (disconnectedLayout.hasPendingBindings()) {
            return true;
        }
        if (recordingLayout.hasPendingBindings()) {
            return true;
        }
        if (statusLayout.hasPendingBindings()) {
            return true;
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
        executeBindingsOn(connectingLayout);
        executeBindingsOn(disconnectedLayout);
        executeBindingsOn(recordingLayout);
        executeBindingsOn(statusLayout);
    }

    static {
        INCLUDES = new android.databinding.ViewDataBinding.IncludedLayouts(14);
        INCLUDES.setIncludes(0,
            new String[] {"main_header_connecting_layout", "main_header_disconnected_layout", "main_header_recording_layout", "main_header_status_layout"},
            new int[] {4, 5, 9, 10},
            new int[] {R.layout.main_header_connecting_layout, R.layout.main_header_disconnected_layout, R.layout.main_header_recording_layout, R.layout.main_header_status_layout});
    }
}
