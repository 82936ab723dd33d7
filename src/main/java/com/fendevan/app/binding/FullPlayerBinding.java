/*
 * Binds the full player layout to a VideoTimeViewModel: its currentTime text goes to primaryText
 * and videoLiveText, and its totalTime text goes to secondaryText. The constructor maps 33 view
 * slots, two of which hold included layouts, and passes them to PlayerViewBinding in that class's
 * fixed argument order. setViewModel marks the model dirty and requests a rebind. executeBindings
 * then reads the two ObservableFields, registers them as local fields 0 and 2 so their changes
 * come back through onFieldChange, writes the texts and finally runs the included gesture-volume
 * and debug-info bindings.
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
import com.alvavia.fr.app.ui.mustard.gallery.storyeditor.widget.TimeLineLayout;
import com.alvavia.fr.app.ui.mustard.gallery.widget.SpeedPlaySeekBar;

public class FullPlayerBinding extends PlayerViewBinding  {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private final RelativeLayout mboundView0;
    private long mDirtyFlags = -1l;

    static {
        // Slot 2 (gestureDetectorLayout) includes the gesture volume layout at slot 5, and slot 0,
        // the root, includes the debug info layout at slot 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(33);
        sIncludes.setIncludes(2, new String[] {"fr_activity_detail_item_gusture_volume"}, new int[] {5}, new int[] {R.layout.fr_activity_detail_item_gusture_volume});
        sIncludes.setIncludes(0, new String[] {"fr_activity_detail_item_debug_info"}, new int[] {6}, new int[] {R.layout.fr_activity_detail_item_debug_info});
        // Views with ids take slots 7 to 32. Slots 1, 3 and 4 have no id entry; they are the text
        // views whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.detail_image, 7);
        sViewsWithIds.put(R.id.ll_live_info_container, 8);
        sViewsWithIds.put(R.id.tv_live_title, 9);
        sViewsWithIds.put(R.id.rl_video_player, 10);
        sViewsWithIds.put(R.id.rlVideoPlayerContainer, 11);
        sViewsWithIds.put(R.id.VideoView_image, 12);
        sViewsWithIds.put(R.id.start_center, 13);
        sViewsWithIds.put(R.id.start_center_progressbar, 14);
        sViewsWithIds.put(R.id.layout_bottom, 15);
        sViewsWithIds.put(R.id.start, 16);
        sViewsWithIds.put(R.id.bottom_seek_progress, 17);
        sViewsWithIds.put(R.id.iv_speed_play, 18);
        sViewsWithIds.put(R.id.fullscreen, 19);
        sViewsWithIds.put(R.id.ivSaveAndShare, 20);
        sViewsWithIds.put(R.id.tll_story, 21);
        sViewsWithIds.put(R.id.pb_loading_thumb, 22);
        sViewsWithIds.put(R.id.rl_switch_wifi, 23);
        sViewsWithIds.put(R.id.tv_setup_wifi_message, 24);
        sViewsWithIds.put(R.id.tv_setup_wifi_dismiss, 25);
        sViewsWithIds.put(R.id.tv_setup_wifi, 26);
        sViewsWithIds.put(R.id.rl_need_tcp_on, 27);
        sViewsWithIds.put(R.id.tv_need_tcp_on, 28);
        sViewsWithIds.put(R.id.tv_set_tcp_on, 29);
        sViewsWithIds.put(R.id.rlEstablishingFTM, 30);
        sViewsWithIds.put(R.id.tvEstablishingFRM, 31);
        sViewsWithIds.put(R.id.speedSeekBar, 32);
    }


    public FullPlayerBinding(DataBindingComponent bindingComponent, View root) {
        // Slot indexes run from 0 to 32, so the array needs 33 entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    private FullPlayerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow PlayerViewBinding's parameter order, not slot order. The three nulls
        // are rlVerticalSeekBar, rvVerticalTimeline and verticalSpeedBar, which stay null for this
        // layout. The 4 is the number of local fields, ids 0 to 3 in onFieldChange.
        super(bindingComponent, root, 4
            , (PhotoView) bindings[12]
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
            , (ProgressBar) bindings[22]
            , (LinearLayout) bindings[30]
            , (RelativeLayout) bindings[27]
            , (RelativeLayout) bindings[23]
            , null
            , (RelativeLayout) bindings[10]
            , (RelativeLayout) bindings[11]
            , null
            , (SpeedPlaySeekBar) bindings[32]
            , (ImageView) bindings[16]
            , (ImageView) bindings[13]
            , (ImageView) bindings[14]
            , (TimeLineLayout) bindings[21]
            , (TextView) bindings[4]
            , (TextView) bindings[31]
            , (DebugInfoBinding) bindings[6]
            , (TextView) bindings[1]
            , (TextView) bindings[9]
            , (TextView) bindings[28]
            , (TextView) bindings[29]
            , (TextView) bindings[26]
            , (TextView) bindings[25]
            , (TextView) bindings[24]
            , null
            );
        // Clears the tags that located these views during mapping, so the views carry no binding
        // tag afterwards.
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
                // 0x20 is the full-invalidation bit. It lies inside both 0x31 and 0x34, so the
                // next executeBindings refreshes all three texts. The included bindings are
                // invalidated too, because their flags are kept separately.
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
        // Returns true if this binding or either included binding has work; this binding's flags
        // are checked under the lock, and the children are asked through their own methods.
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
        // The model itself is not registered as an observable. Only its two fields are registered,
        // during executeBindings, so a replaced model is noticed only through this setter.
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10l;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids: 0 is the currentTime field, 1 the gesture-volume binding, 2 the totalTime
        // field and 3 the debug-info binding. Each handler sets its own dirty bit (0x1, 0x2, 0x4
        // or 0x8) only for fieldId 0 and returns whether a rebind is needed.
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

        // 0x35 is the union of the bits that either text depends on: 0x20 invalidation, 0x10 new
        // model, 0x4 totalTime and 0x1 currentTime.
        if ((dirtyFlags & 0x35l) != 0) {
            // 0x31 leaves out 0x4, so a totalTime change alone does not re-read currentTime.
            // Example: if only totalTime fires, dirtyFlags is 0x4; 0x4 & 0x31 is 0, so primaryText
            // and videoLiveText stay as they are, while 0x4 & 0x34 is 4 and secondaryText is
            // rewritten.
            if ((dirtyFlags & 0x31l) != 0) {
                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.currentTime;
                }
                // Registering on every pass ties the listener for local id 0 to the current
                // model's field after the model is swapped; a null field drops the old listener.
                updateRegistration(0, viewModelTitle);

                // With a null model or field, viewModelTitleGet stays null, and that null is what
                // gets written.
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
                updateRegistration(2, viewModelSubtitle);

                if (viewModelSubtitle != null) {
                    // read viewModel.subtitle.get()
                    viewModelSubtitleGet = viewModelSubtitle.get();
                }
            }
        }
        if ((dirtyFlags & 0x34l) != 0) {
            TextViewBindingAdapter.setText(this.secondaryText, viewModelSubtitleGet);
        }
        if ((dirtyFlags & 0x31l) != 0) {
            TextViewBindingAdapter.setText(this.primaryText, viewModelTitleGet);
            TextViewBindingAdapter.setText(this.videoLiveText, viewModelTitleGet);
        }
        // The included bindings run after this binding's own writes, on every pass.
        executeBindingsOn(geturelayout);
        executeBindingsOn(videoRateItem);
    }

}
