/*
 * Binds a preview layout: a FrameLayout root holding a mask container and mask image, a
 * RoundAngleFrameLayout, a GyroScrollView, a TextureView, a cover view and a progress ticks view.
 * mapBindings places each view at its slot from VIEW_IDS and the constructor casts them to fields;
 * textureRender is the view with id tvRender and frameContainerMask the one with id
 * cr_render_mask_container. The binding declares no variables, so after the first pass it only
 * signals pending work through the dirty flag.
 */
package com.fendevan.app.binding;

import android.util.SparseIntArray;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fendevan.app.R;
import com.alvavia.fr.app.ui.base.widget.CircleRectLayout;
import com.alvavia.fr.app.ui.mustard.base.ui.GyroScrollView;
import com.alvavia.fr.app.ui.mustard.base.ui.PreviewCoverView;
import com.alvavia.fr.app.ui.mustard.base.ui.RoundAngleFrameLayout;

public class RenderPreviewBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts NO_INCLUDES = null;
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();
    public final CircleRectLayout frameContainerMask;
    public final FrameLayout frameRoot;
    public final GyroScrollView gsvRenderContainer;
    public final ImageView ivMask;
    public final PreviewCoverView pcvPreviewCover;
    public final RoundAngleFrameLayout roundFrame;
    public final TextureView textureRender;
    /**
     * Typed as plain View, so callers need a cast to reach any subclass methods.
     */
    public final View vProgressTicks;
    private long dirtyFlags = -1;

    public RenderPreviewBinding(android.databinding.DataBindingComponent component, View view) {
        super(component, view, 0);
        // Eight slots: the root at 0 and the seven ids from VIEW_IDS at 1 to 7.
        Object[] os = mapBindings(component, view, 8, NO_INCLUDES, VIEW_IDS);
        frameContainerMask = (CircleRectLayout) os[1];
        frameRoot = (FrameLayout) os[0];
        frameRoot.setTag(null);
        gsvRenderContainer = (GyroScrollView) os[4];
        ivMask = (ImageView) os[2];
        pcvPreviewCover = (PreviewCoverView) os[6];
        roundFrame = (RoundAngleFrameLayout) os[3];
        textureRender = (TextureView) os[5];
        vProgressTicks = (View) os[7];
        setRootTag(view);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the flag under the lock; no view is touched because no expression is
        // bound.
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    static {
        VIEW_IDS.put(R.id.cr_render_mask_container, 1);
        VIEW_IDS.put(R.id.iv_render_mask, 2);
        VIEW_IDS.put(R.id.roundFrame, 3);
        VIEW_IDS.put(R.id.gsvRenderContainer, 4);
        VIEW_IDS.put(R.id.tvRender, 5);
        VIEW_IDS.put(R.id.pcvPreviewCover, 6);
        VIEW_IDS.put(R.id.vProgressTicks, 7);
    }
}
