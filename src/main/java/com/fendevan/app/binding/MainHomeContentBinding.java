package com.fendevan.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import com.fendevan.app.R;

/**
 * View references for the home screen's homeContent (layout main_home_content).
 */
public class MainHomeContentBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_IDS = null;
    public final View bottomPanel;
    public final TextView bottomSubText;
    public final TextView bottomText;
    public final MainHomeContentBtDownloadLayoutBinding btDownloadLayout;
    public final View connectingPanel;
    public final MainHomeContentConnectivityBarLayoutBinding connectivityBarLayout;
    public final MainHomeContentConnectivityLayoutBinding connectivityLayout;
    public final MainHomeContentCoverLayoutBinding coverLayout;
    public final MainHomeContentOverlayLayoutBinding overlayLayout;
    public final MainHomeContentPreviewLayoutBinding previewLayout;
    public final MainHomeContentProgressLayoutBinding progressLayout;
    public final TextView pullToCameraText;
    public final View recentList;
    public final MainHomeContentRecordingLayoutBinding recordingLayout;
    public final MainHomeContentStatusLayoutBinding statusLayout;
    /**
     * -1 means pending until the first pass. invalidateAll later sets just bit 0x1.
     */
    private long dirtyFlags = -1;

    public MainHomeContentBinding(android.databinding.DataBindingComponent component, View view) {
        super(component, view, 0);
        // 16 slots: 0 is the tagged root, the others are tagged binding_N or included layouts.
        Object[] os = mapBindings(component, view, 16, INCLUDES, VIEW_IDS);
        bottomPanel = (View) os[1];
        bottomPanel.setTag(null);
        bottomSubText = (TextView) os[2];
        bottomSubText.setTag(null);
        bottomText = (TextView) os[3];
        bottomText.setTag(null);
        btDownloadLayout = (MainHomeContentBtDownloadLayoutBinding) os[4];
        setContainedBinding(btDownloadLayout);
        connectingPanel = (View) os[5];
        connectingPanel.setTag(null);
        connectivityBarLayout = (MainHomeContentConnectivityBarLayoutBinding) os[6];
        setContainedBinding(connectivityBarLayout);
        connectivityLayout = (MainHomeContentConnectivityLayoutBinding) os[7];
        setContainedBinding(connectivityLayout);
        coverLayout = (MainHomeContentCoverLayoutBinding) os[8];
        setContainedBinding(coverLayout);
        overlayLayout = (MainHomeContentOverlayLayoutBinding) os[9];
        setContainedBinding(overlayLayout);
        previewLayout = (MainHomeContentPreviewLayoutBinding) os[10];
        setContainedBinding(previewLayout);
        progressLayout = (MainHomeContentProgressLayoutBinding) os[11];
        setContainedBinding(progressLayout);
        pullToCameraText = (TextView) os[12];
        pullToCameraText.setTag(null);
        recentList = (View) os[13];
        recentList.setTag(null);
        recordingLayout = (MainHomeContentRecordingLayoutBinding) os[14];
        setContainedBinding(recordingLayout);
        statusLayout = (MainHomeContentStatusLayoutBinding) os[15];
        setContainedBinding(statusLayout);
        ((View) os[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x1L;
        }
        btDownloadLayout.invalidateAll();
        connectivityBarLayout.invalidateAll();
        connectivityLayout.invalidateAll();
        coverLayout.invalidateAll();
        overlayLayout.invalidateAll();
        previewLayout.invalidateAll();
        progressLayout.invalidateAll();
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
        if (btDownloadLayout.hasPendingBindings()) {
            return true;
        }
        if (connectivityBarLayout.hasPendingBindings()) {
            return true;
        }
        if (connectivityLayout.hasPendingBindings()) {
            return true;
        }
        if (coverLayout.hasPendingBindings()) {
            return true;
        }
        if (overlayLayout.hasPendingBindings()) {
            return true;
        }
        if (previewLayout.hasPendingBindings()) {
            return true;
        }
        if (progressLayout.hasPendingBindings()) {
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
        executeBindingsOn(btDownloadLayout);
        executeBindingsOn(connectivityBarLayout);
        executeBindingsOn(connectivityLayout);
        executeBindingsOn(coverLayout);
        executeBindingsOn(overlayLayout);
        executeBindingsOn(previewLayout);
        executeBindingsOn(progressLayout);
        executeBindingsOn(recordingLayout);
        executeBindingsOn(statusLayout);
    }

    static {
        INCLUDES = new android.databinding.ViewDataBinding.IncludedLayouts(16);
        INCLUDES.setIncludes(0,
            new String[] {"main_home_content_bt_download_layout", "main_home_content_connectivity_bar_layout", "main_home_content_connectivity_layout", "main_home_content_cover_layout", "main_home_content_overlay_layout", "main_home_content_preview_layout", "main_home_content_progress_layout", "main_home_content_recording_layout", "main_home_content_status_layout"},
            new int[] {4, 6, 7, 8, 9, 10, 11, 14, 15},
            new int[] {R.layout.main_home_content_bt_download_layout, R.layout.main_home_content_connectivity_bar_layout, R.layout.main_home_content_connectivity_layout, R.layout.main_home_content_cover_layout, R.layout.main_home_content_overlay_layout, R.layout.main_home_content_preview_layout, R.layout.main_home_content_progress_layout, R.layout.main_home_content_recording_layout, R.layout.main_home_content_status_layout});
    }
}
