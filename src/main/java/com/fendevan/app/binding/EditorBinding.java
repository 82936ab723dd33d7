/*
 * Keeps the video editor's frame-ratio icon and label, plus two text views, in step with an
 * EditorViewModel and a FrameViewModel, and exposes the other editor widgets as fields. Models
 * arrive through setVariable or the two setters, which set a dirty bit and request a rebind.
 * Observables read during executeBindings are registered in four local slots, so their later
 * changes reach onFieldChange and set their own bit. executeBindings takes and clears the bits
 * under the lock, then re-reads and rewrites only the groups whose bits are set.
 */
package com.fendevan.app.binding;

import com.fendevan.app.BR;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fendevan.app.R;
import com.alvavia.fr.app.ui.mustard.editor.EditorViewModel;
import com.alvavia.fr.app.ui.mustard.editor.binding.EditorBindingAdapters;
import com.alvavia.fr.app.ui.mustard.editor.function.FrameFunctionPanel.FrameViewModel;
import com.alvavia.fr.app.ui.mustard.editor.widget.VideoEndingView;
import com.alvavia.fr.app.ui.mustard.gallery.widget.FREditorPlayerView;

public class EditorBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Bit meanings as set by the setters and handlers: 1 means selectedIndex changed, 2 totalTime
     * changed, 4 frameRatioModel set or changed, 8 currentTime changed, 16 viewModel set, and 32 a
     * full invalidation. Higher bits appear only in executeBindings' local copy.
     */
    private long dirtyFlags = -1;
    public final FREditorPlayerView editorPlayerView;
    public final VideoEndingView endingView;
    public final FrameLayout functionContainer;
    private FrameViewModel frameRatioModel;
    public final LinearLayout frameRatioContainer;
    private final ImageView frameIcon;
    public final ImageView localStickerButton;
    public final LinearLayout musicContainer;
    public final View musicDivider;
    public final ImageView onlineStickerButton;
    public final ImageView backButton;
    public final ImageView confirmButton;
    /**
     * Receives the ratio description and a top margin, both chosen from selectedIndex.
     */
    private final TextView ratioText;
    public final RelativeLayout rootLayout;
    public final LinearLayout speedContainer;
    public final TextView speedLabel;
    public final TextView speedText;
    public final LinearLayout stickerContainer;
    public final View stickerDivider;
    public final LinearLayout titleBarContainer;
    public final TextView titleText;
    public final View touchView;
    public final LinearLayout videoControllerContainer;
    public final LinearLayout videoMusicContainer;
    public final ImageView startPlayButton;
    public final FrameLayout coverRoundLayout;
    public final SeekBar videoSeekBar;
    public final LinearLayout videoStickerContainer;
    /**
     * Not registered itself; only its totalTime and currentTime fields are observed, in slots 1
     * and 3. Replacing those field objects on the model is therefore not seen until setViewModel
     * or invalidateAll runs.
     */
    private EditorViewModel viewModel;

    static {
        // Slots 5 to 26 are found by ID. Slots 0 to 4 (the root, frameIcon, ratioText, titleText
        // and speedText) are not listed here; they are the views whose tags the constructor
        // clears.
        sViewsWithIds.put(R.id.ll_title_bar, 5);
        sViewsWithIds.put(R.id.ll_frame_ratio, 6);
        sViewsWithIds.put(R.id.ll_speed, 7);
        sViewsWithIds.put(R.id.tv_speed, 8);
        sViewsWithIds.put(R.id.v_divider_music, 9);
        sViewsWithIds.put(R.id.ll_music_container, 10);
        sViewsWithIds.put(R.id.ll_video_music, 11);
        sViewsWithIds.put(R.id.v_divider_sticker, 12);
        sViewsWithIds.put(R.id.ll_sticker_container, 13);
        sViewsWithIds.put(R.id.ll_video_sticker, 14);
        sViewsWithIds.put(R.id.editorPlayerView, 15);
        sViewsWithIds.put(R.id.ending_view, 16);
        sViewsWithIds.put(R.id.iv_local_sticker, 17);
        sViewsWithIds.put(R.id.iv_online_sticker, 18);
        sViewsWithIds.put(R.id.fl_cover_round, 19);
        sViewsWithIds.put(R.id.ll_video_controller, 20);
        sViewsWithIds.put(R.id.iv_start_play, 21);
        sViewsWithIds.put(R.id.video_seek_progress, 22);
        sViewsWithIds.put(R.id.iv_back, 23);
        sViewsWithIds.put(R.id.iv_confirm, 24);
        sViewsWithIds.put(R.id.fl_function_container, 25);
        sViewsWithIds.put(R.id.touch_view, 26);
    }

    public EditorBinding(DataBindingComponent bindingComponent, View root) {
        // The 4 sizes the observable slots used by updateRegistration: slot 0 is selectedIndex, 1
        // is totalTime, 2 is frameRatioModel and 3 is currentTime.
        super(bindingComponent, root, 4);
        Object[] bindings = mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds);
        this.editorPlayerView = (FREditorPlayerView) bindings[15];
        this.endingView = (VideoEndingView) bindings[16];
        this.coverRoundLayout = (FrameLayout) bindings[19];
        this.functionContainer = (FrameLayout) bindings[25];
        this.backButton = (ImageView) bindings[23];
        this.confirmButton = (ImageView) bindings[24];
        this.localStickerButton = (ImageView) bindings[17];
        this.onlineStickerButton = (ImageView) bindings[18];
        this.startPlayButton = (ImageView) bindings[21];
        this.frameRatioContainer = (LinearLayout) bindings[6];
        this.musicContainer = (LinearLayout) bindings[10];
        this.speedContainer = (LinearLayout) bindings[7];
        this.stickerContainer = (LinearLayout) bindings[13];
        this.titleBarContainer = (LinearLayout) bindings[5];
        this.videoControllerContainer = (LinearLayout) bindings[20];
        this.videoMusicContainer = (LinearLayout) bindings[11];
        this.videoStickerContainer = (LinearLayout) bindings[14];
        this.frameIcon = (ImageView) bindings[1];
        this.frameIcon.setTag(null);
        this.ratioText = (TextView) bindings[2];
        this.ratioText.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.touchView = (View) bindings[26];
        this.titleText = (TextView) bindings[3];
        this.titleText.setTag(null);
        this.speedLabel = (TextView) bindings[8];
        this.speedText = (TextView) bindings[4];
        this.speedText.setTag(null);
        this.musicDivider = (View) bindings[9];
        this.stickerDivider = (View) bindings[12];
        this.videoSeekBar = (SeekBar) bindings[22];
        // setRootTag stores this binding on the root. invalidateAll then sets bit 32 so the first
        // pass evaluates every expression.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 32 appears in every mask executeBindings tests (58, 50, 56 and 37), so a full
            // invalidation refreshes all three groups of views.
            this.dirtyFlags = 32;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the two known ids are accepted and return true. A value of the wrong type fails its
        // cast with ClassCastException, and any other id returns false.
        switch (variableId) {
            case BR.viewModel:
                setViewModel((EditorViewModel) variable);
                return true;
            case BR.frameRatioModel:
                setFrameRatioModel((FrameViewModel) variable);
                return true;
        }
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

    /**
     * Registers nothing and only sets bit 16, so the next pass re-reads and re-registers totalTime
     * and currentTime from the new model. A null model leaves both texts null.
     */
    public void setViewModel(EditorViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            this.dirtyFlags |= 16;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public void setFrameRatioModel(FrameViewModel frameRatioModel) {
        // Registers the model in slot 2 before storing it. A later whole-object notification from
        // it then sets bit 4 through onChangeFrameRatioModel.
        updateRegistration(2, frameRatioModel);
        this.frameRatioModel = frameRatioModel;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration. Slot 0 holds
        // frameRatioModel.selectedIndex, 1 holds viewModel.totalTime, 2 holds frameRatioModel
        // itself and 3 holds viewModel.currentTime.
        switch (localFieldId) {
            case 0:
                return onChangeRatioType((ObservableInt) object, fieldId);
            case 1:
                return onChangeTitle((ObservableField) object, fieldId);
            case 2:
                return onChangeFrameRatioModel((FrameViewModel) object, fieldId);
            case 3:
                return onChangeSpeed((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Each handler reacts only to field id 0, the whole-object change notification, and other ids
     * return false so no pass is scheduled. Returning true after setting the bit lets the base
     * class schedule one.
     */
    private boolean onChangeRatioType(ObservableInt RatioType, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeTitle(ObservableField<String> Title, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    /**
     * Sets bit 4, the same bit setFrameRatioModel sets, so the ratio views are recomputed.
     */
    private boolean onChangeFrameRatioModel(FrameViewModel FrameRatioModel, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeSpeed(ObservableField<String> Speed, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String totalTime;
        String currentTime;
        boolean ratioTypeIsOne = false;
        boolean ratioTypeIsThree = false;
        float iconSize = 0.0f;
        float textWidth = 0.0f;
        String description = null;
        Drawable drawable = null;
        // Takes the bits and zeroes the field under the lock. A change reported while views are
        // being written then sets a fresh bit and causes another pass instead of being dropped.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        EditorViewModel viewModel = this.viewModel;
        FrameViewModel frameRatioModel = this.frameRatioModel;
        // 58 is 2|8|16|32, meaning anything touching totalTime or currentTime. Inside, 50
        // (2|16|32) re-reads totalTime and 56 (8|16|32) re-reads currentTime. A bit-8 change alone
        // leaves totalTime null, but titleText is then not written.
        if ((dirtyFlags & 58) != 0) {
            if ((dirtyFlags & 50) != 0) {
                ObservableField<String> totalTime2;
                if (viewModel != null) {
                    totalTime2 = viewModel.totalTime;
                } else {
                    totalTime2 = null;
                }
                updateRegistration(1, totalTime2);
                if (totalTime2 != null) {
                    totalTime = totalTime2.get();
                } else {
                    totalTime = null;
                }
            } else {
                totalTime = null;
            }
            if ((dirtyFlags & 56) != 0) {
                ObservableField<String> currentTime2;
                if (viewModel != null) {
                    currentTime2 = viewModel.currentTime;
                } else {
                    currentTime2 = null;
                }
                updateRegistration(3, currentTime2);
                if (currentTime2 != null) {
                    currentTime = currentTime2.get();
                } else {
                    currentTime = null;
                }
            } else {
                currentTime = null;
            }
        } else {
            currentTime = null;
            totalTime = null;
        }
        // 37 is 1|4|32: selectedIndex changed, frameRatioModel set or changed, or a full
        // invalidation. A null model or index counts as type 0.
        if ((dirtyFlags & 37) != 0) {
            ObservableInt observableInt;
            if (frameRatioModel != null) {
                observableInt = frameRatioModel.selectedIndex;
            } else {
                observableInt = null;
            }
            updateRegistration(0, observableInt);
            int ratioType = observableInt != null ? observableInt.get() : 0;
            // ratio type 1 shows the 16:9 label, type 3 the round frame
            ratioTypeIsOne = ratioType == 1;
            ratioTypeIsThree = ratioType == 3;
            // Bits 64 to 32768 are added only to the local copy to record which branch was taken,
            // and only 4096 is tested afterwards. Because 4096 is added below only when the type
            // is not 3, this test sees it only if it was already in the copy taken from the field.
            if ((dirtyFlags & 4096) != 0) {
                if (ratioTypeIsOne) {
                    dirtyFlags |= 128;
                } else {
                    dirtyFlags |= 64;
                }
            }
            if ((dirtyFlags & 37) != 0) {
                if (ratioTypeIsOne) {
                    dirtyFlags = (dirtyFlags | 512) | 2048;
                } else {
                    dirtyFlags = (dirtyFlags | 256) | 1024;
                }
            }
            if ((dirtyFlags & 37) != 0) {
                if (ratioTypeIsThree) {
                    dirtyFlags = (dirtyFlags | 8192) | 32768;
                } else {
                    dirtyFlags = (dirtyFlags | 4096) | 16384;
                }
            }
            // Type 1 gives dimen_9 for the icon and dimen_7 for the text margin. Every other type,
            // including 3 and the default 0, gives dimen_16 and dimen_3.
            iconSize = ratioTypeIsOne ? this.frameIcon.getResources().getDimension(R.dimen.fr_mustard_normal_dimen_9) : this.frameIcon.getResources().getDimension(R.dimen.fr_mustard_normal_dimen_16);
            textWidth = ratioTypeIsOne ? this.ratioText.getResources().getDimension(R.dimen.fr_mustard_normal_dimen_7) : this.ratioText.getResources().getDimension(R.dimen.fr_mustard_normal_dimen_3);
            if (ratioTypeIsThree) {
                drawable = getDrawableFromResource(this.frameIcon, R.drawable.circle_shape);
            } else {
                drawable = getDrawableFromResource(this.frameIcon, R.drawable.rectangle_shape_slim);
            }
        }
        // The description is chosen in two steps: bit 4096 picks ratio_16_9 or ratio_1_1, then
        // type 3 overrides with frame_round. Types 0 and 2 therefore end with ratio_1_1. When bits
        // 37 are clear, description ends null, but ratioText is not written.
        if ((dirtyFlags & 4096) != 0) {
            if (ratioTypeIsOne) {
                description = this.ratioText.getResources().getString(R.string.ratio_16_9);
            } else {
                description = this.ratioText.getResources().getString(R.string.ratio_1_1);
            }
        }
        if ((dirtyFlags & 37) != 0) {
            if (ratioTypeIsThree) {
                description = this.ratioText.getResources().getString(R.string.frame_round);
            }
        } else {
            description = null;
        }
        // Ratio views are written only when mask 37 matched, so a change to totalTime or
        // currentTime alone leaves the icon and label untouched.
        if ((dirtyFlags & 37) != 0) {
            EditorBindingAdapters.setIconSize(this.frameIcon, iconSize);
            ImageViewBindingAdapter.setImageDrawable(this.frameIcon, drawable);
            EditorBindingAdapters.setTextTopMargin(this.ratioText, textWidth);
            TextViewBindingAdapter.setText(this.ratioText, description);
        }
        // titleText shows totalTime and speedText shows currentTime. Each is written only under
        // its own mask, so a null clears a text only when its group was re-evaluated.
        if ((dirtyFlags & 50) != 0) {
            TextViewBindingAdapter.setText(this.titleText, totalTime);
        }
        if ((dirtyFlags & 56) != 0) {
            TextViewBindingAdapter.setText(this.speedText, currentTime);
        }
    }
}
