package com.fendevan.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import com.fendevan.app.R;
import engineer.echo.pulltorefresh.library.PullToRefreshRecycleView;

/**
 * View references for the home screen's content (layout main_content).
 */
public class MainContentBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_IDS = null;
    public final PullToRefreshRecycleView activitiesList;
    public final MainContentConnectingTipsBinding connectingTips;
    public final View deviceStatusBar;
    public final MainContentPreviewPanelBinding previewPanel;
    public final View recordingFloatBar;
    public final TextView recordingFloatText;
    public final View selectModeBar;
    public final ImageButton shareButton;
    public final MainContentStatePanelBinding statePanel;
    /**
     * -1 means pending until the first pass. invalidateAll later sets just bit 0x1.
     */
    private long dirtyFlags = -1;

    public MainContentBinding(android.databinding.DataBindingComponent component, View view) {
        super(component, view, 0);
        // 10 slots: 0 is the tagged root, the others are tagged binding_N or included layouts.
        Object[] os = mapBindings(component, view, 10, INCLUDES, VIEW_IDS);
        activitiesList = (PullToRefreshRecycleView) os[1];
        activitiesList.setTag(null);
        connectingTips = (MainContentConnectingTipsBinding) os[2];
        setContainedBinding(connectingTips);
        deviceStatusBar = (View) os[3];
        deviceStatusBar.setTag(null);
        previewPanel = (MainContentPreviewPanelBinding) os[4];
        setContainedBinding(previewPanel);
        recordingFloatBar = (View) os[5];
        recordingFloatBar.setTag(null);
        recordingFloatText = (TextView) os[6];
        recordingFloatText.setTag(null);
        selectModeBar = (View) os[7];
        selectModeBar.setTag(null);
        shareButton = (ImageButton) os[8];
        shareButton.setTag(null);
        statePanel = (MainContentStatePanelBinding) os[9];
        setContainedBinding(statePanel);
        ((View) os[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x1L;
        }
        connectingTips.invalidateAll();
        previewPanel.invalidateAll();
        statePanel.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (connectingTips.hasPendingBindings()) {
            return true;
        }
        if (previewPanel.hasPendingBindings()) {
            return true;
        }
        if (statePanel.hasPendingBindings()) {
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
        executeBindingsOn(connectingTips);
        executeBindingsOn(previewPanel);
        executeBindingsOn(statePanel);
    }

    static {
        INCLUDES = new android.databinding.ViewDataBinding.IncludedLayouts(10);
        INCLUDES.setIncludes(0,
            new String[] {"main_content_connecting_tips", "main_content_preview_panel", "main_content_state_panel"},
            new int[] {2, 4, 9},
            new int[] {R.layout.main_content_connecting_tips, R.layout.main_content_preview_panel, R.layout.main_content_state_panel});
    }
}
