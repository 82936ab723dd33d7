/*
 * Wires the story-detail layout into DetailBaseBinding, supplying every shared view except
 * detailOptionsButton, which is passed as null. Construction runs mapBindings over a 29-slot
 * array, and the private constructor casts each slot to the matching base parameter type.
 * invalidateAll then schedules a first pass. There are no variables or observables, so the dirty
 * flag is the only state and a rebind only clears it.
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
import com.alvavia.fr.app.ui.base.DeviceConnectionStatusIconView;
import com.alvavia.fr.app.ui.mustard.base.ui.MustardBatteryView;
import com.alvavia.fr.app.ui.mustard.base.ui.PullBackLayout;
import com.alvavia.fr.app.ui.mustard.gallery.ActivityDetailPager;
import com.alvavia.fr.app.ui.mustard.gallery.widget.VisibilityRelativeLayout;

public class DetailStoryBinding extends DetailBaseBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Slot numbers differ from DetailLiveBinding's for the same IDs, so indices cannot be copied
     * between the two classes. For example, R.id.tv_disconnected is slot 9 here and 6 there, and
     * R.id.buttom_menu is 14 here and 10 there. Slot 0, the root, is not in the map.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.pullbacklayout, 1);
        sViewsWithIds.put(R.id.vp_gallery, 2);
        sViewsWithIds.put(R.id.download_shadow_view, 3);
        sViewsWithIds.put(R.id.relativeLayout, 4);
        sViewsWithIds.put(R.id.detail_back, 5);
        sViewsWithIds.put(R.id.detail_time_ago, 6);
        sViewsWithIds.put(R.id.detail_data, 7);
        sViewsWithIds.put(R.id.detail_time, 8);
        sViewsWithIds.put(R.id.tv_disconnected, 9);
        sViewsWithIds.put(R.id.llBatteryGroup, 10);
        sViewsWithIds.put(R.id.batteryView, 11);
        sViewsWithIds.put(R.id.tvBattery, 12);
        sViewsWithIds.put(R.id.ivDeviceConnection, 13);
        sViewsWithIds.put(R.id.buttom_menu, 14);
        sViewsWithIds.put(R.id.detail_share, 15);
        sViewsWithIds.put(R.id.detail_download, 16);
        sViewsWithIds.put(R.id.detail_story_editor, 17);
        sViewsWithIds.put(R.id.detail_story_padding, 18);
        sViewsWithIds.put(R.id.detail_favourite, 19);
        sViewsWithIds.put(R.id.detail_delete, 20);
        sViewsWithIds.put(R.id.rl_view_live_container, 21);
        sViewsWithIds.put(R.id.iv_live_type, 22);
        sViewsWithIds.put(R.id.tv_live_type, 23);
        sViewsWithIds.put(R.id.download_message, 24);
        sViewsWithIds.put(R.id.download_imageView, 25);
        sViewsWithIds.put(R.id.download_text, 26);
        sViewsWithIds.put(R.id.download_cancel, 27);
        sViewsWithIds.put(R.id.download_bar, 28);
    }

    /**
     * Nonzero means a pass is still due; the constructor's invalidateAll replaces the initial -1
     * with 1.
     */
    private long dirtyFlags = -1;

    public DetailStoryBinding(DataBindingComponent bindingComponent, View root) {
        // 29 is the highest slot, 28, plus one; the array must be at least that long to hold
        // bindings[28].
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }

    private DetailStoryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow DetailBaseBinding's parameter order, not slot order. For example,
        // bindings[11] goes first as the MustardBatteryView, while bindings[10] lands much later
        // in the batteryGroup position. A view of the wrong type fails its cast with
        // ClassCastException here.
        super(bindingComponent, root, 0,
                (MustardBatteryView) bindings[11],
                (LinearLayout) bindings[14],
                (ImageButton) bindings[5],
                (TextView) bindings[7],
                (ImageButton) bindings[20],
                (ImageButton) bindings[16],
                (ImageButton) bindings[19],
                null,
                (ImageButton) bindings[15],
                (ImageButton) bindings[17],
                (View) bindings[18],
                (TextView) bindings[8],
                (TextView) bindings[6],
                (ProgressBar) bindings[28],
                (ImageButton) bindings[27],
                (ImageView) bindings[25],
                (RelativeLayout) bindings[24],
                (FrameLayout) bindings[3],
                (TextView) bindings[26],
                (DeviceConnectionStatusIconView) bindings[13],
                (ImageView) bindings[22],
                (LinearLayout) bindings[10],
                (PullBackLayout) bindings[1],
                (VisibilityRelativeLayout) bindings[4],
                (RelativeLayout) bindings[21],
                (RelativeLayout) bindings[0],
                (TextView) bindings[12],
                (TextView) bindings[9],
                (TextView) bindings[23],
                (ActivityDetailPager) bindings[2]);
        // Only the root's tag is cleared, since every other view is found by ID; setRootTag then
        // stores this binding on the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Assigns exactly 1 instead of OR-ing, which drops any earlier value, then requests a pass.
     */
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
            // Stays true until executeBindings has run after the latest invalidateAll.
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Zeroes the flag under the same lock invalidateAll writes under; no view is touched.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            long flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    /**
     * Always false: with localFieldCount 0 no observable was ever registered.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
