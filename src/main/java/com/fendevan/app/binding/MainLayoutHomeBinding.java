package com.fendevan.app.binding;

import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.fendevan.app.R;

/**
 * View references for the home screen's layoutHome (layout main_layout_home).
 */
public class MainLayoutHomeBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_IDS = null;
    public final View connectingView;
    public final View dockContent;
    public final View dockPanel;
    public final View galleryIndicator;
    public final MainLayoutHomeLayoutActivitiesBinding layoutActivities;
    public final MainLayoutHomeLayoutBtDownloadBinding layoutBtDownload;
    public final View layoutCameraActions;
    public final MainLayoutHomeLayoutConnectingBinding layoutConnecting;
    public final View layoutFooter;
    public final FrameLayout layoutGallery;
    public final View layoutHeader;
    public final MainLayoutHomeLayoutPreviewBinding layoutPreview;
    public final MainLayoutHomeLayoutProgressBinding layoutProgress;
    public final MainLayoutHomeLayoutRecordingBinding layoutRecording;
    public final View layoutStatus;
    public final RecyclerView storyClockView;
    public final TextView tvPullDownHint;
    /**
     * -1 means pending until the first pass. invalidateAll later sets just bit 0x1.
     */
    private long dirtyFlags = -1;

    public MainLayoutHomeBinding(android.databinding.DataBindingComponent component, View view) {
        super(component, view, 0);
        // 18 slots: 0 is the tagged root, the others are tagged binding_N or included layouts.
        Object[] os = mapBindings(component, view, 18, INCLUDES, VIEW_IDS);
        connectingView = (View) os[1];
        connectingView.setTag(null);
        dockContent = (View) os[2];
        dockContent.setTag(null);
        dockPanel = (View) os[3];
        dockPanel.setTag(null);
        galleryIndicator = (View) os[4];
        galleryIndicator.setTag(null);
        layoutActivities = (MainLayoutHomeLayoutActivitiesBinding) os[5];
        setContainedBinding(layoutActivities);
        layoutBtDownload = (MainLayoutHomeLayoutBtDownloadBinding) os[6];
        setContainedBinding(layoutBtDownload);
        layoutCameraActions = (View) os[7];
        layoutCameraActions.setTag(null);
        layoutConnecting = (MainLayoutHomeLayoutConnectingBinding) os[8];
        setContainedBinding(layoutConnecting);
        layoutFooter = (View) os[9];
        layoutFooter.setTag(null);
        layoutGallery = (FrameLayout) os[10];
        layoutGallery.setTag(null);
        layoutHeader = (View) os[11];
        layoutHeader.setTag(null);
        layoutPreview = (MainLayoutHomeLayoutPreviewBinding) os[12];
        setContainedBinding(layoutPreview);
        layoutProgress = (MainLayoutHomeLayoutProgressBinding) os[13];
        setContainedBinding(layoutProgress);
        layoutRecording = (MainLayoutHomeLayoutRecordingBinding) os[14];
        setContainedBinding(layoutRecording);
        layoutStatus = (View) os[15];
        layoutStatus.setTag(null);
        storyClockView = (RecyclerView) os[16];
        storyClockView.setTag(null);
        tvPullDownHint = (TextView) os[17];
        tvPullDownHint.setTag(null);
        ((View) os[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x1L;
        }
        layoutActivities.invalidateAll();
        layoutBtDownload.invalidateAll();
        layoutConnecting.invalidateAll();
        layoutPreview.invalidateAll();
        layoutProgress.invalidateAll();
        layoutRecording.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (layoutActivities.hasPendingBindings()) {
            return true;
        }
        if (layoutBtDownload.hasPendingBindings()) {
            return true;
        }
        if (layoutConnecting.hasPendingBindings()) {
            return true;
        }
        if (layoutPreview.hasPendingBindings()) {
            return true;
        }
        if (layoutProgress.hasPendingBindings()) {
            return true;
        }
        if (layoutRecording.hasPendingBindings()) {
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
        executeBindingsOn(layoutActivities);
        executeBindingsOn(layoutBtDownload);
        executeBindingsOn(layoutConnecting);
        executeBindingsOn(layoutPreview);
        executeBindingsOn(layoutProgress);
        executeBindingsOn(layoutRecording);
    }

    static {
        INCLUDES = new android.databinding.ViewDataBinding.IncludedLayouts(18);
        INCLUDES.setIncludes(0,
            new String[] {"main_layout_home_layout_activities", "main_layout_home_layout_bt_download", "main_layout_home_layout_connecting", "main_layout_home_layout_preview", "main_layout_home_layout_progress", "main_layout_home_layout_recording"},
            new int[] {5, 6, 8, 12, 13, 14},
            new int[] {R.layout.main_layout_home_layout_activities, R.layout.main_layout_home_layout_bt_download, R.layout.main_layout_home_layout_connecting, R.layout.main_layout_home_layout_preview, R.layout.main_layout_home_layout_progress, R.layout.main_layout_home_layout_recording});
    }
}
