/*
 * Declares the set of views shared by the live and story detail screens, so callers can use one
 * type whichever of the two bindings was built. Each subclass looks up the views in its own layout
 * and passes them to the protected constructor by position. The constructor stores each view in a
 * public final field, and a view passed as null stays null. Dirty tracking and rebind scheduling
 * live in the subclasses and in ViewDataBinding.
 */
package com.fendevan.app.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvavia.fr.app.ui.base.DeviceConnectionStatusIconView;
import com.alvavia.fr.app.ui.mustard.base.ui.MustardBatteryView;
import com.alvavia.fr.app.ui.mustard.base.ui.PullBackLayout;
import com.alvavia.fr.app.ui.mustard.gallery.ActivityDetailPager;
import com.alvavia.fr.app.ui.mustard.gallery.widget.VisibilityRelativeLayout;

/**
 * Holds no flags or variables of its own; it only fixes which widgets every detail binding
 * exposes. Code reading these fields must check for null. DetailLiveBinding passes null for ten of
 * them: batteryView, batteryGroup, batteryText, detailDeleteButton, detailDownloadButton,
 * detailFavouriteButton, detailShareButton, detailStoryEditorButton, detailStoryPadding and
 * connectionStatusIcon. DetailStoryBinding passes null only for detailOptionsButton.
 */
public abstract class DetailBaseBinding extends ViewDataBinding {
    public final MustardBatteryView batteryView;
    public final LinearLayout batteryGroup;
    public final LinearLayout bottomMenu;
    public final ImageButton detailBackButton;
    public final TextView disconnectedText;
    public final TextView detailDataText;
    public final ImageButton detailDeleteButton;
    public final ImageButton detailDownloadButton;
    public final ImageButton detailFavouriteButton;
    public final ActivityDetailPager galleryPager;
    public final ImageView liveTypeIcon;
    /**
     * Only DetailLiveBinding supplies this button; in DetailStoryBinding it is the one field left
     * null.
     */
    public final ImageButton detailOptionsButton;
    public final VisibilityRelativeLayout relativeLayout;
    public final ImageButton detailShareButton;
    public final ImageButton detailStoryEditorButton;
    public final View detailStoryPadding;
    public final TextView detailTimeText;
    public final TextView detailTimeAgoText;
    public final RelativeLayout downloadMessageLayout;
    public final ProgressBar downloadBar;
    public final ImageButton downloadCancelButton;
    public final FrameLayout downloadShadowView;
    public final TextView downloadText;
    public final ImageView downloadImageView;
    public final PullBackLayout pullBackLayout;
    public final DeviceConnectionStatusIconView connectionStatusIcon;
    public final RelativeLayout liveContainer;
    public final RelativeLayout rootLayout;
    public final TextView batteryText;
    public final TextView liveTypeText;

    /**
     * The parameters run in a different order from the field declarations, and subclasses fill
     * them by position. Inserting or reordering a parameter therefore shifts every argument after
     * it. Swapping two slots of the same type, such as two ImageButton, TextView or RelativeLayout
     * parameters, would still compile and bind the wrong view. localFieldCount sizes the base
     * class's observable registrations; both subclasses pass 0.
     */
    protected DetailBaseBinding(
            DataBindingComponent bindingComponent,
            View root,
            int localFieldCount,
            MustardBatteryView batteryView,
            LinearLayout bottomMenu,
            ImageButton detailBackButton,
            TextView detailDataText,
            ImageButton detailDeleteButton,
            ImageButton detailDownloadButton,
            ImageButton detailFavouriteButton,
            ImageButton detailOptionsButton,
            ImageButton detailShareButton,
            ImageButton detailStoryEditorButton,
            View detailStoryPadding,
            TextView detailTimeText,
            TextView detailTimeAgoText,
            ProgressBar downloadBar,
            ImageButton downloadCancelButton,
            ImageView downloadImageView,
            RelativeLayout downloadMessageLayout,
            FrameLayout downloadShadowView,
            TextView downloadText,
            DeviceConnectionStatusIconView connectionStatusIcon,
            ImageView liveTypeIcon,
            LinearLayout batteryGroup,
            PullBackLayout pullBackLayout,
            VisibilityRelativeLayout relativeLayout,
            RelativeLayout liveContainer,
            RelativeLayout rootLayout,
            TextView batteryText,
            TextView disconnectedText,
            TextView liveTypeText,
            ActivityDetailPager galleryPager) {
        // The base ViewDataBinding has to be built before any field is assigned; no argument is
        // checked, so each view is stored exactly as given.
        super(bindingComponent, root, localFieldCount);
        this.batteryView = batteryView;
        this.bottomMenu = bottomMenu;
        this.detailBackButton = detailBackButton;
        this.detailDataText = detailDataText;
        this.detailDeleteButton = detailDeleteButton;
        this.detailDownloadButton = detailDownloadButton;
        this.detailFavouriteButton = detailFavouriteButton;
        this.detailOptionsButton = detailOptionsButton;
        this.detailShareButton = detailShareButton;
        this.detailStoryEditorButton = detailStoryEditorButton;
        this.detailStoryPadding = detailStoryPadding;
        this.detailTimeText = detailTimeText;
        this.detailTimeAgoText = detailTimeAgoText;
        this.downloadBar = downloadBar;
        this.downloadCancelButton = downloadCancelButton;
        this.downloadImageView = downloadImageView;
        this.downloadMessageLayout = downloadMessageLayout;
        this.downloadShadowView = downloadShadowView;
        this.downloadText = downloadText;
        this.connectionStatusIcon = connectionStatusIcon;
        this.liveTypeIcon = liveTypeIcon;
        this.batteryGroup = batteryGroup;
        this.pullBackLayout = pullBackLayout;
        this.relativeLayout = relativeLayout;
        this.liveContainer = liveContainer;
        this.rootLayout = rootLayout;
        this.batteryText = batteryText;
        this.disconnectedText = disconnectedText;
        this.liveTypeText = liveTypeText;
        this.galleryPager = galleryPager;
    }
}
