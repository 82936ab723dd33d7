package com.fendevan.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.alvavia.fr.app.ui.mustard.gallery.widget.VisibilityRelativeLayout;
import com.fendevan.app.R;

/**
 * View references for the home screen's galleryLayout (layout main_gallery_layout).
 */
public class MainGalleryLayoutBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_IDS = null;
    public final VisibilityRelativeLayout connectingStatusBar;
    public final TextView connectingTipsText;
    public final View deleteAnchor;
    public final View galleryTitle;
    public final VisibilityRelativeLayout recordingStatusBar;
    public final ImageView typeSelectArrow;
    public final FrameLayout typeSelectContainer;
    public final MainGalleryLayoutTypeSelectLayoutBinding typeSelectLayout;
    public final View typeSelectTitle;
    /**
     * -1 means pending until the first pass. invalidateAll later sets just bit 0x1.
     */
    private long dirtyFlags = -1;

    public MainGalleryLayoutBinding(android.databinding.DataBindingComponent component, View view) {
        super(component, view, 0);
        // 10 slots: 0 is the tagged root, the others are tagged binding_N or included layouts.
        Object[] os = mapBindings(component, view, 10, INCLUDES, VIEW_IDS);
        connectingStatusBar = (VisibilityRelativeLayout) os[1];
        connectingStatusBar.setTag(null);
        connectingTipsText = (TextView) os[2];
        connectingTipsText.setTag(null);
        deleteAnchor = (View) os[3];
        deleteAnchor.setTag(null);
        galleryTitle = (View) os[4];
        galleryTitle.setTag(null);
        recordingStatusBar = (VisibilityRelativeLayout) os[5];
        recordingStatusBar.setTag(null);
        typeSelectArrow = (ImageView) os[6];
        typeSelectArrow.setTag(null);
        typeSelectContainer = (FrameLayout) os[7];
        typeSelectContainer.setTag(null);
        typeSelectLayout = (MainGalleryLayoutTypeSelectLayoutBinding) os[8];
        setContainedBinding(typeSelectLayout);
        typeSelectTitle = (View) os[9];
        typeSelectTitle.setTag(null);
        ((View) os[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x1L;
        }
        typeSelectLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (typeSelectLayout.hasPendingBindings()) {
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
        executeBindingsOn(typeSelectLayout);
    }

    static {
        INCLUDES = new android.databinding.ViewDataBinding.IncludedLayouts(10);
        INCLUDES.setIncludes(0,
            new String[] {"main_gallery_layout_type_select_layout"},
            new int[] {8},
            new int[] {R.layout.main_gallery_layout_type_select_layout});
    }
}
