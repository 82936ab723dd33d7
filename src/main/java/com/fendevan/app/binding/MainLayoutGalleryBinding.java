package com.fendevan.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.alvavia.fr.app.ui.mustard.home.widget.PullToRefreshDragSelectView;
import com.fendevan.app.R;

/**
 * View references for the home screen's layoutGallery (layout main_layout_gallery).
 */
public class MainLayoutGalleryBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_IDS = null;
    public final View btnAddActivity;
    public final View btnDelete;
    public final View btnTransfer;
    public final ImageView ivFavorite;
    public final View multiSelectBottom;
    public final PullToRefreshDragSelectView rvActivities;
    public final View selectHeader;
    public final TextView tvSelectAll;
    public final TextView tvSelectedSize;
    /**
     * -1 means pending until the first pass. invalidateAll later sets just bit 0x1.
     */
    private long dirtyFlags = -1;

    public MainLayoutGalleryBinding(android.databinding.DataBindingComponent component, View view) {
        super(component, view, 0);
        // 10 slots: 0 is the tagged root, the others are tagged binding_N or included layouts.
        Object[] os = mapBindings(component, view, 10, INCLUDES, VIEW_IDS);
        btnAddActivity = (View) os[1];
        btnAddActivity.setTag(null);
        btnDelete = (View) os[2];
        btnDelete.setTag(null);
        btnTransfer = (View) os[3];
        btnTransfer.setTag(null);
        ivFavorite = (ImageView) os[4];
        ivFavorite.setTag(null);
        multiSelectBottom = (View) os[5];
        multiSelectBottom.setTag(null);
        rvActivities = (PullToRefreshDragSelectView) os[6];
        rvActivities.setTag(null);
        selectHeader = (View) os[7];
        selectHeader.setTag(null);
        tvSelectAll = (TextView) os[8];
        tvSelectAll.setTag(null);
        tvSelectedSize = (TextView) os[9];
        tvSelectedSize.setTag(null);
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
