/*
 * Binds the live-detail layout to the DetailBaseBinding fields without evaluating any expressions.
 * The public constructor has mapBindings collect the layout's views into a 20-slot array. The
 * private constructor then casts those slots into the base class's parameters and passes null for
 * the battery, connection and story-editing controls. The dirty state is a single bit, so a rebind
 * only clears it.
 */
package com.fendevan.app.binding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendevan.app.R;
import com.alvavia.fr.app.ui.mustard.base.ui.PullBackLayout;
import com.alvavia.fr.app.ui.mustard.gallery.ActivityDetailPager;
import com.alvavia.fr.app.ui.mustard.gallery.widget.VisibilityRelativeLayout;

public class DetailLiveBinding extends DetailBaseBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each view ID to its slot in the array returned by mapBindings; slot 0 is the root and
     * is not listed. Each number must match the index read in the private constructor. For
     * example, R.id.tv_disconnected takes slot 6, and bindings[6] becomes disconnectedText.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.pullbacklayout, 1);
        sViewsWithIds.put(R.id.vp_gallery, 2);
        sViewsWithIds.put(R.id.download_shadow_view, 3);
        sViewsWithIds.put(R.id.relativeLayout, 4);
        sViewsWithIds.put(R.id.detail_back, 5);
        sViewsWithIds.put(R.id.tv_disconnected, 6);
        sViewsWithIds.put(R.id.detail_time_ago, 7);
        sViewsWithIds.put(R.id.detail_data, 8);
        sViewsWithIds.put(R.id.detail_time, 9);
        sViewsWithIds.put(R.id.buttom_menu, 10);
        sViewsWithIds.put(R.id.detail_options, 11);
        sViewsWithIds.put(R.id.rl_view_live_container, 12);
        sViewsWithIds.put(R.id.iv_live_type, 13);
        sViewsWithIds.put(R.id.tv_live_type, 14);
        sViewsWithIds.put(R.id.download_message, 15);
        sViewsWithIds.put(R.id.download_imageView, 16);
        sViewsWithIds.put(R.id.download_text, 17);
        sViewsWithIds.put(R.id.download_cancel, 18);
        sViewsWithIds.put(R.id.download_bar, 19);
    }

    /**
     * Starts at -1, with all bits set, but the constructor's invalidateAll replaces it with 1; any
     * nonzero value means a rebind is pending.
     */
    private long dirtyFlags = -1;

    public DetailLiveBinding(DataBindingComponent bindingComponent, View root) {
        // 20 is the array length: one more than the highest slot, 19. A new view given slot 20 or
        // above needs this number raised.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }

    private DetailLiveBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observable slots because this binding registers no observables, so
        // onFieldChange has nothing to react to.
        super(bindingComponent, root, 0,
                null,
                (LinearLayout) bindings[10],
                (ImageButton) bindings[5],
                (TextView) bindings[8],
                null,
                null,
                null,
                (ImageButton) bindings[11],
                null,
                null,
                null,
                (TextView) bindings[9],
                (TextView) bindings[7],
                (ProgressBar) bindings[19],
                (ImageButton) bindings[18],
                (ImageView) bindings[16],
                (RelativeLayout) bindings[15],
                (FrameLayout) bindings[3],
                (TextView) bindings[17],
                null,
                (ImageView) bindings[13],
                null,
                (PullBackLayout) bindings[1],
                (VisibilityRelativeLayout) bindings[4],
                (RelativeLayout) bindings[12],
                (RelativeLayout) bindings[0],
                null,
                (TextView) bindings[6],
                (TextView) bindings[14],
                (ActivityDetailPager) bindings[2]);
        // Clears the root view's tag once mapping is done; setRootTag then stores this binding on
        // the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Writes the single dirty bit under the same lock executeBindings uses for its read-and-reset,
     * then asks the base class to schedule a pass.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * This binding holds no variables, so every id is rejected with false.
     */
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
        // Reads and zeroes the flag under the lock; with nothing to evaluate, this only makes
        // hasPendingBindings return false again.
        synchronized (this) {
            long flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
