package com.fendevan.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import com.alvavia.fr.app.ui.mustard.home.widget.PullToRefreshDragSelectView;
import com.fendevan.app.R;
import engineer.echo.pulltorefresh.library.PullToRefreshRecycleView;

/**
 * View references for the home screen's gallery (layout main_gallery).
 */
public class MainGalleryBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_IDS = null;
    public final ImageView ivTypeSelectArrow;
    public final PullToRefreshRecycleView rvActivities;
    public final PullToRefreshDragSelectView rvGallery;
    public final View selectBar;
    public final View typeSelectLabel;
    public final View typeSelectOverlay;
    public final MainGalleryTypeSelectWindowBinding typeSelectWindow;
    /**
     * -1 means pending until the first pass. invalidateAll later sets just bit 0x1.
     */
    private long dirtyFlags = -1;

    public MainGalleryBinding(android.databinding.DataBindingComponent component, View view) {
        super(component, view, 0);
        // 8 slots: 0 is the tagged root, the others are tagged binding_N or included layouts.
        Object[] os = mapBindings(component, view, 8, INCLUDES, VIEW_IDS);
        ivTypeSelectArrow = (ImageView) os[1];
        ivTypeSelectArrow.setTag(null);
        rvActivities = (PullToRefreshRecycleView) os[2];
        rvActivities.setTag(null);
        rvGallery = (PullToRefreshDragSelectView) os[3];
        rvGallery.setTag(null);
        selectBar = (View) os[4];
        selectBar.setTag(null);
        typeSelectLabel = (View) os[5];
        typeSelectLabel.setTag(null);
        typeSelectOverlay = (View) os[6];
        typeSelectOverlay.setTag(null);
        typeSelectWindow = (MainGalleryTypeSelectWindowBinding) os[7];
        setContainedBinding(typeSelectWindow);
        ((View) os[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x1L;
        }
        typeSelectWindow.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (typeSelectWindow.hasPendingBindings()) {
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
        executeBindingsOn(typeSelectWindow);
    }

    static {
        INCLUDES = new android.databinding.ViewDataBinding.IncludedLayouts(8);
        INCLUDES.setIncludes(0,
            new String[] {"main_gallery_type_select_window"},
            new int[] {7},
            new int[] {R.layout.main_gallery_type_select_window});
    }
}
