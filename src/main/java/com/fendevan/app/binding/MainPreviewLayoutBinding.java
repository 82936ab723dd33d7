package com.fendevan.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import com.fendevan.app.R;

/**
 * View references for the home screen's previewLayout (layout main_preview_layout).
 */
public class MainPreviewLayoutBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_IDS = null;
    public final MainPreviewLayoutConnectingLayoutBinding connectingLayout;
    public final MainPreviewLayoutDeviceNotFoundLayoutBinding deviceNotFoundLayout;
    public final View previewMask;
    public final MainPreviewLayoutRenderLayoutBinding renderLayout;
    public final FrameLayout surfaceContainer;
    public final View titleIcon;
    /**
     * -1 means pending until the first pass. invalidateAll later sets just bit 0x1.
     */
    private long dirtyFlags = -1;

    public MainPreviewLayoutBinding(android.databinding.DataBindingComponent component, View view) {
        super(component, view, 0);
        // 7 slots: 0 is the tagged root, the others are tagged binding_N or included layouts.
        Object[] os = mapBindings(component, view, 7, INCLUDES, VIEW_IDS);
        connectingLayout = (MainPreviewLayoutConnectingLayoutBinding) os[1];
        setContainedBinding(connectingLayout);
        deviceNotFoundLayout = (MainPreviewLayoutDeviceNotFoundLayoutBinding) os[2];
        setContainedBinding(deviceNotFoundLayout);
        previewMask = (View) os[3];
        previewMask.setTag(null);
        renderLayout = (MainPreviewLayoutRenderLayoutBinding) os[4];
        setContainedBinding(renderLayout);
        surfaceContainer = (FrameLayout) os[5];
        surfaceContainer.setTag(null);
        titleIcon = (View) os[6];
        titleIcon.setTag(null);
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
        deviceNotFoundLayout.invalidateAll();
        renderLayout.invalidateAll();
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
        if (deviceNotFoundLayout.hasPendingBindings()) {
            return true;
        }
        if (renderLayout.hasPendingBindings()) {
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
        executeBindingsOn(deviceNotFoundLayout);
        executeBindingsOn(renderLayout);
    }

    static {
        INCLUDES = new android.databinding.ViewDataBinding.IncludedLayouts(7);
        INCLUDES.setIncludes(0,
            new String[] {"main_preview_layout_connecting_layout", "main_preview_layout_device_not_found_layout", "main_preview_layout_render_layout"},
            new int[] {1, 2, 4},
            new int[] {R.layout.main_preview_layout_connecting_layout, R.layout.main_preview_layout_device_not_found_layout, R.layout.main_preview_layout_render_layout});
    }
}
