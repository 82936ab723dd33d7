package com.fendevan.app.binding;

import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import com.fendevan.app.R;

/**
 * View references for the home screen's home (layout main_home).
 */
public class MainHomeBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_IDS = null;
    public final MainHomeRecordingBarBinding recordingBar;
    public final MainHomeRenderBinding render;
    public final RecyclerView rvDock;
    public final MainHomeStatusLayerBinding statusLayer;
    public final TextView tvDockTitle;
    /**
     * -1 means pending until the first pass. invalidateAll later sets just bit 0x1.
     */
    private long dirtyFlags = -1;

    public MainHomeBinding(android.databinding.DataBindingComponent component, View view) {
        super(component, view, 0);
        // 6 slots: 0 is the tagged root, the others are tagged binding_N or included layouts.
        Object[] os = mapBindings(component, view, 6, INCLUDES, VIEW_IDS);
        recordingBar = (MainHomeRecordingBarBinding) os[1];
        setContainedBinding(recordingBar);
        render = (MainHomeRenderBinding) os[2];
        setContainedBinding(render);
        rvDock = (RecyclerView) os[3];
        rvDock.setTag(null);
        statusLayer = (MainHomeStatusLayerBinding) os[4];
        setContainedBinding(statusLayer);
        tvDockTitle = (TextView) os[5];
        tvDockTitle.setTag(null);
        ((View) os[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x1L;
        }
        recordingBar.invalidateAll();
        render.invalidateAll();
        statusLayer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (recordingBar.hasPendingBindings()) {
            return true;
        }
        if (render.hasPendingBindings()) {
            return true;
        }
        if (statusLayer.hasPendingBindings()) {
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
        executeBindingsOn(recordingBar);
        executeBindingsOn(render);
        executeBindingsOn(statusLayer);
    }

    static {
        INCLUDES = new android.databinding.ViewDataBinding.IncludedLayouts(6);
        INCLUDES.setIncludes(0,
            new String[] {"main_home_recording_bar", "main_home_render", "main_home_status_layer"},
            new int[] {1, 2, 4},
            new int[] {R.layout.main_home_recording_bar, R.layout.main_home_render, R.layout.main_home_status_layer});
    }
}
