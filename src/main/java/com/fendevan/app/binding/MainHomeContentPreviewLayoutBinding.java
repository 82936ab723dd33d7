package com.fendevan.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import com.alvavia.fr.app.ui.mustard.base.ui.PreviewCoverView;
import com.fendevan.app.R;

/**
 * View references for the home screen's homeContent.previewLayout (layout main_home_content_preview_layout).
 */
public class MainHomeContentPreviewLayoutBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_IDS = null;
    public final PreviewCoverView previewCover;
    /**
     * -1 means pending until the first pass. invalidateAll later sets just bit 0x1.
     */
    private long dirtyFlags = -1;

    public MainHomeContentPreviewLayoutBinding(android.databinding.DataBindingComponent component, View view) {
        super(component, view, 0);
        // 2 slots: 0 is the tagged root, the others are tagged binding_N or included layouts.
        Object[] os = mapBindings(component, view, 2, INCLUDES, VIEW_IDS);
        previewCover = (PreviewCoverView) os[1];
        previewCover.setTag(null);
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
