package com.fendevan.app.binding;

import android.util.SparseIntArray;
import android.view.TextureView;
import android.view.View;
import com.alvavia.fr.app.ui.mustard.base.ui.GyroScrollView;
import com.alvavia.fr.app.ui.mustard.base.ui.PreviewCoverView;
import com.fendevan.app.R;

/**
 * View references for the home screen's content.previewPanel (layout main_content_preview_panel).
 */
public class MainContentPreviewPanelBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_IDS = null;
    public final PreviewCoverView previewCover;
    public final GyroScrollView previewScrollView;
    public final TextureView previewView;
    /**
     * -1 means pending until the first pass. invalidateAll later sets just bit 0x1.
     */
    private long dirtyFlags = -1;

    public MainContentPreviewPanelBinding(android.databinding.DataBindingComponent component, View view) {
        super(component, view, 0);
        // 4 slots: 0 is the tagged root, the others are tagged binding_N or included layouts.
        Object[] os = mapBindings(component, view, 4, INCLUDES, VIEW_IDS);
        previewCover = (PreviewCoverView) os[1];
        previewCover.setTag(null);
        previewScrollView = (GyroScrollView) os[2];
        previewScrollView.setTag(null);
        previewView = (TextureView) os[3];
        previewView.setTag(null);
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
