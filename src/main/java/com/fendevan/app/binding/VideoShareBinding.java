/*
 * Gives the video share screen typed access to its views and nothing more. The constructor has
 * mapBindings collect 13 views by ID, plus the root, into a 14-slot array and stores each in a
 * public final field. No variables, observables or expressions exist, so the dirty flag only
 * records that a pass was requested, and executeBindings clears it.
 */
package com.fendevan.app.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.fendevan.app.R;
import com.alvavia.fr.app.ui.mustard.editor.widget.CircleRectProgressBar;

public class VideoShareBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * The constructor reads slots 1 to 13 by index; a new entry needs its own slot and a larger
     * array length in mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final FrameLayout coverProgressLayout;
    public final FrameLayout coverRoundLayout;
    /**
     * Starts at -1 and is set to 1 by invalidateAll in the constructor; hasPendingBindings reports
     * any nonzero value.
     */
    private long dirtyFlags = -1;
    public final TextView backText;
    public final TextView cancelText;
    public final TextView doneText;
    public final ImageView previewImage;
    public final FrameLayout playerGroup;
    public final LinearLayout savedButtonContainer;
    public final CircleRectProgressBar savingProgress;
    public final TextView savingText;
    public final View saveMask;
    public final TextView shareText;
    public final RelativeLayout rootLayout;
    public final VideoView videoView;

    static {
        sViewsWithIds.put(R.id.tvBtnBack, 1);
        sViewsWithIds.put(R.id.flPlayerGroup, 2);
        sViewsWithIds.put(R.id.videoView, 3);
        sViewsWithIds.put(R.id.iv_preview, 4);
        sViewsWithIds.put(R.id.v_save_mask, 5);
        sViewsWithIds.put(R.id.fl_cover_progress, 6);
        sViewsWithIds.put(R.id.fl_cover_round, 7);
        sViewsWithIds.put(R.id.progress_saving, 8);
        sViewsWithIds.put(R.id.tv_saving, 9);
        sViewsWithIds.put(R.id.ll_saved_button_container, 10);
        sViewsWithIds.put(R.id.tv_video_share, 11);
        sViewsWithIds.put(R.id.tv_video_done, 12);
        sViewsWithIds.put(R.id.tv_video_cancel, 13);
    }

    public VideoShareBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 14 is the highest slot, 13, plus one. The 0 passed to super means nothing is observed,
        // which is why onFieldChange returns false.
        Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.coverProgressLayout = (FrameLayout) bindings[6];
        this.coverRoundLayout = (FrameLayout) bindings[7];
        this.playerGroup = (FrameLayout) bindings[2];
        this.previewImage = (ImageView) bindings[4];
        this.savedButtonContainer = (LinearLayout) bindings[10];
        this.savingProgress = (CircleRectProgressBar) bindings[8];
        this.rootLayout = (RelativeLayout) bindings[0];
        // The root's tag is cleared before setRootTag stores this binding on it.
        this.rootLayout.setTag(null);
        this.backText = (TextView) bindings[1];
        this.savingText = (TextView) bindings[9];
        this.cancelText = (TextView) bindings[13];
        this.doneText = (TextView) bindings[12];
        this.shareText = (TextView) bindings[11];
        this.saveMask = (View) bindings[5];
        this.videoView = (VideoView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigning 1 instead of OR-ing is enough because only one bit is tracked.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Every id is rejected; this binding holds no variables.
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
        synchronized (this) {
            // Resets the flag under the lock invalidateAll writes under; no view depends on it.
            long flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
