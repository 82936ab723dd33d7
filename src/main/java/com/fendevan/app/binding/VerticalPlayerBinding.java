/*
 * Binds the vertical player layout to a VideoTimeViewModel the same way the full player does: the
 * currentTime text feeds primaryText and videoLiveText, and the totalTime text feeds
 * secondaryText. Its views differ. It has 34 slots, including a vertical timeline, a vertical seek
 * bar container and a vertical speed bar, and it has no horizontal speed bar or story timeline.
 * The flags, callbacks and rebind order match FullPlayerBinding's, with the same bit values and
 * masks.
 */
package com.fendevan.app.binding;

import com.fendevan.app.BR;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fendevan.app.R;
import com.alvavia.fr.app.ui.mustard.base.ui.photoview.PhotoView;
import com.alvavia.fr.app.ui.mustard.gallery.VideoTimeViewModel;
import com.alvavia.fr.app.ui.mustard.gallery.storyeditor.timeline.VerticalRulerView;
import com.alvavia.fr.app.ui.mustard.gallery.widget.VerticalSpeedPlaySeekBar;

public class VerticalPlayerBinding extends PlayerViewBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private final RelativeLayout mboundView0;
    private long mDirtyFlags = -1l;

    static {
        // 34 slots; it must match the count passed to mapBindings in the constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(34);
        // The root, slot 0, includes the debug info layout at slot 6, and gestureDetectorLayout,
        // slot 2, includes the gesture volume layout at slot 5; the two calls set different slots,
        // so their order does not matter.
        sIncludes.setIncludes(0, new String[] {"fr_activity_detail_item_debug_info"}, new int[] {6}, new int[] {R.layout.fr_activity_detail_item_debug_info});
        sIncludes.setIncludes(2, new String[] {"fr_activity_detail_item_gusture_volume"}, new int[] {5}, new int[] {R.layout.fr_activity_detail_item_gusture_volume});
        // Ids fill slots 7 to 33, with rl_video_player last at 33. Slots 0 to 4 have no id and are
        // the views whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.detail_image, 7);
        sViewsWithIds.put(R.id.ll_live_info_container, 8);
        sViewsWithIds.put(R.id.tv_live_title, 9);
        sViewsWithIds.put(R.id.rlVideoPlayerContainer, 10);
        sViewsWithIds.put(R.id.VideoView_image, 11);
        sViewsWithIds.put(R.id.rv_vertical_timeline, 12);
        sViewsWithIds.put(R.id.start_center, 13);
        sViewsWithIds.put(R.id.start_center_progressbar, 14);
        sViewsWithIds.put(R.id.layout_bottom, 15);
        sViewsWithIds.put(R.id.start, 16);
        sViewsWithIds.put(R.id.bottom_seek_progress, 17);
        sViewsWithIds.put(R.id.iv_speed_play, 18);
        sViewsWithIds.put(R.id.fullscreen, 19);
        sViewsWithIds.put(R.id.ivSaveAndShare, 20);
        sViewsWithIds.put(R.id.pb_loading_thumb, 21);
        sViewsWithIds.put(R.id.rl_switch_wifi, 22);
        sViewsWithIds.put(R.id.tv_setup_wifi_message, 23);
        sViewsWithIds.put(R.id.tv_setup_wifi_dismiss, 24);
        sViewsWithIds.put(R.id.tv_setup_wifi, 25);
        sViewsWithIds.put(R.id.rl_need_tcp_on, 26);
        sViewsWithIds.put(R.id.tv_need_tcp_on, 27);
        sViewsWithIds.put(R.id.tv_set_tcp_on, 28);
        sViewsWithIds.put(R.id.rlEstablishingFTM, 29);
        sViewsWithIds.put(R.id.tvEstablishingFRM, 30);
        sViewsWithIds.put(R.id.rl_vertical_seek_bar, 31);
        sViewsWithIds.put(R.id.vertical_speed_bar, 32);
        sViewsWithIds.put(R.id.rl_video_player, 33);
    }


    public VerticalPlayerBinding(DataBindingComponent bindingComponent, View root) {
        // Slot 33 is the highest index used, which is why the count is 34.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }
    /**
     * Positions follow PlayerViewBinding's parameters, not slot numbers. For example, slot 11,
     * VideoView_image, goes first as VideoViewImage, and slot 33 goes in the rlVideoPlayer
     * position, between rlVerticalSeekBar and rlVideoPlayerContainer.
     */
    private VerticalPlayerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 matches the local ids 0 to 3 in onFieldChange. The nulls are speedSeekBar and
        // tllStory, which this layout lacks.
        super(bindingComponent, root, 4
            , (PhotoView) bindings[11]
            , (SeekBar) bindings[17]
            , (TextView) bindings[3]
            , (PhotoView) bindings[7]
            , (RelativeLayout) bindings[2]
            , (ImageView) bindings[19]
            , (GestureVolumeBinding) bindings[5]
            , (ImageView) bindings[20]
            , (ImageView) bindings[18]
            , (LinearLayout) bindings[15]
            , (LinearLayout) bindings[8]
            , (ProgressBar) bindings[21]
            , (LinearLayout) bindings[29]
            , (RelativeLayout) bindings[26]
            , (RelativeLayout) bindings[22]
            , (RelativeLayout) bindings[31]
            , (RelativeLayout) bindings[33]
            , (RelativeLayout) bindings[10]
            , (VerticalRulerView) bindings[12]
            , null
            , (ImageView) bindings[16]
            , (ImageView) bindings[13]
            , (ImageView) bindings[14]
            , null
            , (TextView) bindings[4]
            , (TextView) bindings[30]
            , (DebugInfoBinding) bindings[6]
            , (TextView) bindings[1]
            , (TextView) bindings[9]
            , (TextView) bindings[27]
            , (TextView) bindings[28]
            , (TextView) bindings[25]
            , (TextView) bindings[24]
            , (TextView) bindings[23]
            , (VerticalSpeedPlaySeekBar) bindings[32]
            );
        // Slot 2 is gestureDetectorLayout and slot 0 is mboundView0, the root RelativeLayout,
        // which is kept in a field only so its tag can be cleared.
        this.secondaryText.setTag(null);
        this.gestureDetectorLayout.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.primaryText.setTag(null);
        this.videoLiveText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags, rather than OR-ing into them, with the full-invalidation
                // bit 0x20, which every mask in executeBindings includes; the two included
                // bindings keep their own flags and are invalidated separately.
                mDirtyFlags = 0x20l;
        }
        geturelayout.invalidateAll();
        videoRateItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case BR.viewModel:
                setViewModel((VideoTimeViewModel) variable);
                return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (geturelayout.hasPendingBindings()) {
            return true;
        }
        if (videoRateItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(VideoTimeViewModel viewModel) {
        // Any VideoTimeViewModel, including null, is accepted; bit 0x10 makes the next pass
        // re-read both fields from whichever model is set.
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10l;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitle((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeGeturelayout((GestureVolumeBinding) object, fieldId);
            case 2 :
                return onChangeViewModelSubtitle((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeVideoRateItem((DebugInfoBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTitle(ObservableField<String> viewModelTitle, int fieldId) {
        // Only fieldId 0 is handled; other ids return false, so no rebind is scheduled for them.
        switch (fieldId) {
            case 0:
                synchronized(this) {
                    mDirtyFlags |= 0x1l;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeGeturelayout(GestureVolumeBinding geturelayout, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                    mDirtyFlags |= 0x2l;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeViewModelSubtitle(ObservableField<String> viewModelSubtitle, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                    mDirtyFlags |= 0x4l;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeVideoRateItem(DebugInfoBinding videoRateItem, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                    mDirtyFlags |= 0x8l;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelTitleGet = null;
        String viewModelSubtitleGet = null;
        VideoTimeViewModel viewModel = this.viewModel;
        ObservableField<String> viewModelTitle = null;
        ObservableField<String> viewModelSubtitle = null;

        // Example: right after construction the flags are 0x20. Since 0x20 & 0x35, 0x20 & 0x31 and
        // 0x20 & 0x34 are all non-zero, both fields are read and all three texts are written.
        if ((dirtyFlags & 0x35l) != 0) {
            if ((dirtyFlags & 0x31l) != 0) {
                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.currentTime;
                }
                // Registering on every pass moves the listener for local id 0 to the current
                // model's currentTime; a null model passes null and leaves that id unwatched.
                updateRegistration(0, viewModelTitle);

                if (viewModelTitle != null) {
                    // read viewModel.title.get()
                    viewModelTitleGet = viewModelTitle.get();
                }
            }
            if ((dirtyFlags & 0x34l) != 0) {
                if (viewModel != null) {
                    // read viewModel.subtitle
                    viewModelSubtitle = viewModel.totalTime;
                }
                // The same applies to local id 2 and totalTime, which is read only when a bit in
                // 0x34 is set.
                updateRegistration(2, viewModelSubtitle);

                if (viewModelSubtitle != null) {
                    // read viewModel.subtitle.get()
                    viewModelSubtitleGet = viewModelSubtitle.get();
                }
            }
        }
        // The writes use the same masks as the reads, so a view is written only when its value was
        // just read; otherwise the null default would overwrite the text.
        if ((dirtyFlags & 0x34l) != 0) {
            TextViewBindingAdapter.setText(this.secondaryText, viewModelSubtitleGet);
        }
        if ((dirtyFlags & 0x31l) != 0) {
            TextViewBindingAdapter.setText(this.primaryText, viewModelTitleGet);
            TextViewBindingAdapter.setText(this.videoLiveText, viewModelTitleGet);
        }
        // The included bindings run after the texts are set, on every pass, whatever this
        // binding's flags were.
        executeBindingsOn(geturelayout);
        executeBindingsOn(videoRateItem);
    }

}
