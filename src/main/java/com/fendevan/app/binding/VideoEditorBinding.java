/*
 * Binds the video editor screen: most views are exposed by id, while the frame icon and the ratio
 * text are driven by the selected index of a frame-ratio model. setFrameRatio registers the model
 * in observer slot 1, and each executeBindings pass registers its selectedIndex ObservableInt in
 * slot 0, so a change to either sets a dirty bit through onFieldChange and triggers a rebind.
 * executeBindings snapshots and clears the flags under the lock, derives icon size, icon shape,
 * text margin and label from the index, and applies all four together.
 */
package com.fendevan.app.binding;

import com.fendevan.app.BR;

import android.databinding.ObservableInt;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendevan.app.R;
import com.alvavia.fr.app.ui.mustard.editor.EditorViewModel;
import com.alvavia.fr.app.ui.mustard.editor.binding.EditorBindingAdapters;
import com.alvavia.fr.app.ui.mustard.editor.function.FrameFunctionPanel.FrameViewModel;
import com.alvavia.fr.app.ui.mustard.editor.widget.VideoTrailerView;
import com.alvavia.fr.app.ui.mustard.gallery.multiplevideo.DefaultVideoController;
import com.alvavia.fr.app.ui.mustard.gallery.multiplevideo.MultipleVideoView;

public class VideoEditorBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Id slots run from 3 to 22; slots 1 and 2 belong to the frame icon and the ratio text, which
     * mapBindings locates by binding tag, and slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ll_title_bar, 3);
        sViewsWithIds.put(R.id.ll_frame_ratio, 4);
        sViewsWithIds.put(R.id.ll_speed, 5);
        sViewsWithIds.put(R.id.tv_speed, 6);
        sViewsWithIds.put(R.id.v_divider_music, 7);
        sViewsWithIds.put(R.id.ll_music_container, 8);
        sViewsWithIds.put(R.id.ll_video_music, 9);
        sViewsWithIds.put(R.id.v_divider_sticker, 10);
        sViewsWithIds.put(R.id.ll_sticker_container, 11);
        sViewsWithIds.put(R.id.ll_video_sticker, 12);
        sViewsWithIds.put(R.id.editorMultipleVideoView, 13);
        sViewsWithIds.put(R.id.editorVideoTrailerView, 14);
        sViewsWithIds.put(R.id.iv_local_sticker, 15);
        sViewsWithIds.put(R.id.iv_online_sticker, 16);
        sViewsWithIds.put(R.id.fl_cover_round, 17);
        sViewsWithIds.put(R.id.videoController, 18);
        sViewsWithIds.put(R.id.iv_back, 19);
        sViewsWithIds.put(R.id.iv_confirm, 20);
        sViewsWithIds.put(R.id.fl_function_container, 21);
        sViewsWithIds.put(R.id.touch_view, 22);
    }
    // views
    public final MultipleVideoView multipleVideoView;
    public final VideoTrailerView videoTrailerView;
    public final FrameLayout coverRoundLayout;
    public final FrameLayout functionContainer;
    public final ImageView backButton;
    public final ImageView confirmButton;
    public final ImageView localStickerIcon;
    public final ImageView onlineStickerIcon;
    public final LinearLayout frameRatioLayout;
    public final LinearLayout musicContainer;
    public final LinearLayout speedLayout;
    public final LinearLayout stickerContainer;
    public final LinearLayout titleBar;
    public final LinearLayout videoMusicLayout;
    public final LinearLayout videoStickerLayout;
    private final ImageView frameIcon;
    private final TextView ratioText;
    public final RelativeLayout rootLayout;
    public final View touchView;
    public final TextView speedText;
    public final View musicDivider;
    public final View stickerDivider;
    public final DefaultVideoController videoController;
    // variables
    private EditorViewModel editor;
    private FrameViewModel frameRatio;

    public VideoEditorBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 2 is the number of observed local-field slots: 0 for the selected-index
        // ObservableInt and 1 for the frame-ratio model, matching the cases in onFieldChange.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds);
        this.multipleVideoView = (MultipleVideoView) bindings[13];
        this.videoTrailerView = (VideoTrailerView) bindings[14];
        this.coverRoundLayout = (FrameLayout) bindings[17];
        this.functionContainer = (FrameLayout) bindings[21];
        this.backButton = (ImageView) bindings[19];
        this.confirmButton = (ImageView) bindings[20];
        this.localStickerIcon = (ImageView) bindings[15];
        this.onlineStickerIcon = (ImageView) bindings[16];
        this.frameRatioLayout = (LinearLayout) bindings[4];
        this.musicContainer = (LinearLayout) bindings[8];
        this.speedLayout = (LinearLayout) bindings[5];
        this.stickerContainer = (LinearLayout) bindings[11];
        this.titleBar = (LinearLayout) bindings[3];
        this.videoMusicLayout = (LinearLayout) bindings[9];
        this.videoStickerLayout = (LinearLayout) bindings[12];
        this.frameIcon = (ImageView) bindings[1];
        this.frameIcon.setTag(null);
        this.ratioText = (TextView) bindings[2];
        this.ratioText.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.touchView = (View) bindings[22];
        this.speedText = (TextView) bindings[6];
        this.musicDivider = (View) bindings[7];
        this.stickerDivider = (View) bindings[10];
        this.videoController = (DefaultVideoController) bindings[18];
        setRootTag(root);
        invalidateAll();
    }

    private long dirtyFlags = -1L;

    public void invalidateAll() {
        synchronized (this) {
            // 8L is the full-rebind bit. It lies inside the 0xb mask, so the first executeBindings() pass
            // applies every bound view.
            dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Unknown ids return false; a value of the wrong model type for either known id fails the
        // cast.
        switch (variableId) {
            case BR.editor:
                setEditor((EditorViewModel) variable);
                return true;
            case BR.frameRatio:
                setFrameRatio((FrameViewModel) variable);
                return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void setEditor(EditorViewModel Editor) {
        this.editor = Editor;
    }

    public void setFrameRatio(FrameViewModel FrameRatio) {
        // Slot 1 here matches case 1 in the dispatch below. The field is assigned before the dirty
        // bit is set, so the next executeBindings() reads the new model.
        updateRegistration(1, FrameRatio);
        this.frameRatio = FrameRatio;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read once into a local so the whole pass works from one model even if setFrameRatio runs
        // meanwhile.
        FrameViewModel frameRatio = this.frameRatio;
        // These defaults stand when none of the bound bits is set, and in that case nothing below
        // is applied to the views.
        float frameIconFramefloat = 0f;
        float ratioTextDimension = 0f;
        Drawable frameIconShape = null;
        boolean ratioTextRatioIndexInt1 = false;
        boolean ratioTextRatioIndexInt2 = false;
        ObservableInt ratioTextRatioIndex = null;
        int ratioTextRatioIndexInt = 0;

        // Mask 0xb combines 0x1 (selected index changed), 0x2 (frame-ratio model changed) and 0x8
        // (full rebind).
        if ((dirtyFlags & 0xbL) != 0) {
            ratioTextRatioIndex = frameRatio != null ? frameRatio.selectedIndex : null;
            // Registering slot 0 on every pass moves the listener to the current model's
            // ObservableInt, or drops it when the model or its index is null, so later index
            // changes set bit 0x1.
            updateRegistration(0, ratioTextRatioIndex);

            // A null model and a null index both count as index 0, which falls into the 1:1
            // rectangle case.
            ratioTextRatioIndexInt = ratioTextRatioIndex != null ? ratioTextRatioIndex.get() : 0;

            // index 1 selects the 16:9 layout, index 3 the round frame
            ratioTextRatioIndexInt1 = (ratioTextRatioIndexInt) == (1);
            ratioTextRatioIndexInt2 = (ratioTextRatioIndexInt) == (3);
            if ((dirtyFlags & (0x400L)) != 0) {
                if (ratioTextRatioIndexInt1) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & (0xbL)) != 0) {
                if (ratioTextRatioIndexInt1) {
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x100L;
                }
            }
            // Of the bits set in these blocks, later code tests only 0x400, which is set when the
            // index is not 3.
            if ((dirtyFlags & (0xbL)) != 0) {
                if (ratioTextRatioIndexInt2) {
                    dirtyFlags |= 0x800L;
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x400L;
                    dirtyFlags |= 0x1000L;
                }
            }

            // Worked example: index 1 gives icon size dimen_9, text margin dimen_7 and the slim
            // rectangle; index 3 gives dimen_16, dimen_3 and the circle; any other index, such as
            // 0, gives dimen_16, dimen_3 and the slim rectangle.
            frameIconFramefloat = frameIcon.getResources().getDimension(
                ratioTextRatioIndexInt1 ? R.dimen.fr_mustard_normal_dimen_9 : R.dimen.fr_mustard_normal_dimen_16);
            ratioTextDimension = ratioText.getResources().getDimension(
                ratioTextRatioIndexInt1 ? R.dimen.fr_mustard_normal_dimen_7 : R.dimen.fr_mustard_normal_dimen_3);
            frameIconShape = ratioTextRatioIndexInt2 ? getDrawableFromResource(frameIcon, R.drawable.circle_shape) : getDrawableFromResource(frameIcon, R.drawable.rectangle_shape_slim);
        }

        // ratio label, used when the frame is not round
        String ratioTextRatioString = null;
        // Bit 0x400 is set above only when a bound bit was present and the index is not 3, so the
        // 16:9 or 1:1 string is loaded only when it will be shown.
        if ((dirtyFlags & 0x400L) != 0) {
            ratioTextRatioString = ratioText.getResources().getString(
                ratioTextRatioIndexInt1 ? R.string.ratio_16_9 : R.string.ratio_1_1);
        }

        long boundFlags = dirtyFlags & 0xbL;
        // Example: index 3 yields the round-frame string, index 1 the 16:9 string, and any other
        // index the 1:1 string; with no bound bit the text stays null and is not applied.
        String ratioTextRatioIndexStringInt = boundFlags != 0
            ? (ratioTextRatioIndexInt2 ? ratioText.getResources().getString(R.string.frame_round) : ratioTextRatioString)
            : null;
        // All four setters run under the same mask, so icon size, shape, margin and label in one
        // pass always come from the same index.
        if (boundFlags != 0) {
            EditorBindingAdapters.setIconSize(frameIcon , frameIconFramefloat);
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(frameIcon , frameIconShape);
            EditorBindingAdapters.setTextTopMargin(ratioText , ratioTextDimension);
            android.databinding.adapters.TextViewBindingAdapter.setText(ratioText , ratioTextRatioIndexStringInt);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the selected-index ObservableInt and slot 1 the frame-ratio model; any other
        // slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeRatioIndex((ObservableInt) object, fieldId);
            case 1 :
                return onChangeFrameRatio((FrameViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRatioIndex(ObservableInt RatioIndex, int fieldId) {
        // Field id 0 is the whole-object notification an ObservableInt sends on set; returning
        // true makes the base class request a rebind, while other ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFrameRatio(FrameViewModel FrameRatio, int fieldId) {
        // Field id 0 means any property of the model may have changed, so bit 0x2 is set and the
        // next pass re-reads selectedIndex; notifications for single properties are ignored here.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
}
