/*
 * Binds the gallery screen layout and keeps one text in sync with a FilterTitleModel:
 * tvActivityTitle shows the model's title observable. setViewModel and the observable callbacks
 * set bits in dirtyFlags and request a rebind; executeBindings then takes and clears the flags,
 * re-registers a listener on the current title field, writes its text and always runs the included
 * activity-type window binding. The included binding is created by mapBindings from INCLUDES and
 * linked with setContainedBinding, so invalidateAll and hasPendingBindings also cover it.
 */
package com.fendevan.app.binding;

import com.fendevan.app.BR;

import android.databinding.ObservableField;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendevan.app.R;
import com.alvavia.fr.app.ui.base.filter.FilterTitleModel;
import com.alvavia.fr.app.ui.base.widget.MarqueeTextView;
import com.alvavia.fr.app.ui.mustard.base.ui.DragSelectRecyclerView;
import com.alvavia.fr.app.ui.mustard.gallery.widget.VisibilityRelativeLayout;

public class GalleryBinding extends android.databinding.ViewDataBinding {
    /**
     * Sized to the 32 binding slots; the static block records the one include, under slot 1.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts INCLUDES =
            new android.databinding.ViewDataBinding.IncludedLayouts(32);
    private static final SparseIntArray VIEW_IDS;
    public final ImageButton btnDetailDelete;
    public final ImageButton btnDetailDownload;
    public final ImageButton btnDetailFavourite;
    public final ImageButton btnDetailShare;
    public final RelativeLayout btnDownloadBack;
    public final Button btnGalleryCancel;
    public final Button btnGalleryDeselectAll;
    public final TextView galleryCount;
    public final ImageView galleryImageView;
    public final ImageView ivActivityMultiSelect;
    public final ImageView ivBack;
    public final ImageView ivStatusError;
    public final LinearLayout llLongClick;
    public final ProgressBar pbDownloading;
    public final ProgressBar pbDownloadingTotal;
    public final RelativeLayout rlActivityTitleContainer;
    public final RelativeLayout rlActivityTypeContainer;
    public final VisibilityRelativeLayout rlConnectivityStatus;
    public final RelativeLayout rlDetail;
    public final VisibilityRelativeLayout rlDownloadMessage;
    public final RelativeLayout rlGallerySelectError;
    public final RelativeLayout rlStatusContainer;
    public final DragSelectRecyclerView rvList;
    public final TextView tvActivityTitle;
    public final TextView tvConnectivitySetup;
    public final MarqueeTextView tvConnectivityStatus;
    public final TextView tvDownloadCancel;
    public final MarqueeTextView tvDownloadMessage;
    public final TextView tvDownloadSetup;
    public final TextView tvDownloadingStatus;
    public final ActivityColumnBinding vActivityTypeSelectWindow;
    public final RelativeLayout vFragmentTitle;
    private FilterTitleModel viewModel;
    /**
     * Bits: 1 view model, 2 included binding, 4 title field, 8 full invalidation; -1 marks
     * everything pending until the constructor's invalidateAll sets 8.
     */
    private long dirtyFlags = -1;

    public GalleryBinding(android.databinding.DataBindingComponent component, View view) {
        // 3 is the number of local observable ids, matching ids 0 to 2 handled in onFieldChange.
        super(component, view, 3);
        // Slots 0 to 3 hold the root, the title container, the title text and the included
        // binding; slots 4 to 31 come from VIEW_IDS.
        Object[] os = mapBindings(component, view, 32, INCLUDES, VIEW_IDS);
        btnDetailDelete = (ImageButton) os[31];
        btnDetailDownload = (ImageButton) os[29];
        btnDetailFavourite = (ImageButton) os[30];
        btnDetailShare = (ImageButton) os[28];
        btnDownloadBack = (RelativeLayout) os[0];
        btnDownloadBack.setTag(null);
        btnGalleryCancel = (Button) os[26];
        btnGalleryDeselectAll = (Button) os[24];
        galleryCount = (TextView) os[25];
        galleryImageView = (ImageView) os[20];
        ivActivityMultiSelect = (ImageView) os[22];
        ivBack = (ImageView) os[17];
        ivStatusError = (ImageView) os[6];
        llLongClick = (LinearLayout) os[27];
        pbDownloading = (ProgressBar) os[11];
        pbDownloadingTotal = (ProgressBar) os[10];
        rlActivityTitleContainer = (RelativeLayout) os[18];
        rlActivityTypeContainer = (RelativeLayout) os[19];
        rlConnectivityStatus = (VisibilityRelativeLayout) os[5];
        rlDetail = (RelativeLayout) os[15];
        rlDownloadMessage = (VisibilityRelativeLayout) os[9];
        rlGallerySelectError = (RelativeLayout) os[23];
        rlStatusContainer = (RelativeLayout) os[4];
        rvList = (DragSelectRecyclerView) os[16];
        tvActivityTitle = (TextView) os[2];
        tvActivityTitle.setTag(null);
        tvConnectivitySetup = (TextView) os[7];
        tvConnectivityStatus = (MarqueeTextView) os[8];
        tvDownloadCancel = (TextView) os[12];
        tvDownloadMessage = (MarqueeTextView) os[14];
        tvDownloadSetup = (TextView) os[13];
        tvDownloadingStatus = (TextView) os[21];
        vActivityTypeSelectWindow = (ActivityColumnBinding) os[3];
        // Links the included binding to this one, so rebind requests from it are routed through
        // this binding.
        setContainedBinding(vActivityTypeSelectWindow);
        vFragmentTitle = (RelativeLayout) os[1];
        vFragmentTitle.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 8 is part of the mask 13 in executeBindings, so a full invalidation rewrites the
            // title on the next pass.
            this.dirtyFlags = 8;
        }
        // The included binding keeps its own flags, so it has to be invalidated separately.
        vActivityTypeSelectWindow.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the viewModel id is accepted; any other id returns false so the caller can tell it
        // was not handled.
        switch (variableId) {
            case BR.viewModel:
                setViewModel((FilterTitleModel) variable);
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
        }
        // Checked after the lock is released, so a pending pass in the included binding also
        // counts as pending here.
        if (vActivityTypeSelectWindow.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public void setViewModel(FilterTitleModel viewModel) {
        // Moves the local id 0 listener to the new model, so its change reports come back through
        // onFieldChange case 0.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
        // Schedules executeBindings, which will see bit 1 and rebind the title.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each local id maps to one dirty bit: 0 to 1, 1 to 2, 2 to 4; an unknown id returns
        // false.
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((FilterTitleModel) object, fieldId);
            case 1:
                return onChangeGalleryModel((ActivityColumnBinding) object, fieldId);
            case 2:
                return onChangeTitle((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModel(FilterTitleModel ViewModel, int Id) {
        // Only field id 0 is treated as a change; a report for any other field id returns false
        // and leaves the flags unchanged.
        if (Id != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeGalleryModel(ActivityColumnBinding GalleryModel, int Id) {
        if (Id != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeTitle(ObservableField<String> Title, int Id) {
        if (Id != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String android_databinding_observable_ObservablefrontrowTitle = null;
        synchronized (this) {
            // Copying and clearing under the lock means a change that arrives during this pass
            // sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        FilterTitleModel viewModel = this.viewModel;
        // 13 = view model (1) | title (4) | full invalidation (8)
        if ((dirtyFlags & 13) != 0) {
            ObservableField<String> frontrowTitle;
            if (viewModel != null) {
                frontrowTitle = viewModel.title;
            } else {
                frontrowTitle = null;
            }
            // Moves the local id 2 listener to the current title field; when that field is null
            // the old registration is dropped, so a detached field no longer sets bit 4.
            updateRegistration(2, frontrowTitle);
            if (frontrowTitle != null) {
                android_databinding_observable_ObservablefrontrowTitle = frontrowTitle.get();
            }
        }
        if ((dirtyFlags & 13) != 0) {
            // Example: a title change leaves dirtyFlags = 4, and 4 & 13 = 4, so the text is
            // rewritten; with only dirtyFlags = 2, 2 & 13 = 0 and the title is skipped. A null
            // model or title passes null text.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvActivityTitle, android_databinding_observable_ObservablefrontrowTitle);
        }
        // Runs whatever the flags are, so the included binding applies its own pending changes in
        // the same pass.
        executeBindingsOn(this.vActivityTypeSelectWindow);
    }

    static {
        // Records that the view at slot 1 contains one include of activity_type_select_window,
        // whose binding goes into slot 3.
        INCLUDES.setIncludes(1, new String[]{"activity_type_select_window"}, new int[]{3}, new int[]{R.layout.activity_type_select_window});
        VIEW_IDS = new SparseIntArray();
        // Maps layout ids to slots 4 to 31, each matching the index the constructor casts; several
        // field names differ from their ids, e.g. galleryImageView holds gallery_tangle and
        // rlDetail holds rl_content.
        VIEW_IDS.put(R.id.rl_status_container, 4);
        VIEW_IDS.put(R.id.rl_connectivity_status, 5);
        VIEW_IDS.put(R.id.iv_status_error, 6);
        VIEW_IDS.put(R.id.tv_connectivity_setup, 7);
        VIEW_IDS.put(R.id.tv_connectivity_status, 8);
        VIEW_IDS.put(R.id.rl_download_message, 9);
        VIEW_IDS.put(R.id.pb_downloading_total, 10);
        VIEW_IDS.put(R.id.pb_downloading, 11);
        VIEW_IDS.put(R.id.tv_download_cancel, 12);
        VIEW_IDS.put(R.id.tv_download_setup, 13);
        VIEW_IDS.put(R.id.tv_download_message, 14);
        VIEW_IDS.put(R.id.rl_content, 15);
        VIEW_IDS.put(R.id.rvList, 16);
        VIEW_IDS.put(R.id.ivBlur, 17);
        VIEW_IDS.put(R.id.rl_activity_title_container, 18);
        VIEW_IDS.put(R.id.rl_activity_type_container, 19);
        VIEW_IDS.put(R.id.gallery_tangle, 20);
        VIEW_IDS.put(R.id.tv_downloading_status, 21);
        VIEW_IDS.put(R.id.iv_activity_multi_select, 22);
        VIEW_IDS.put(R.id.rl_select_option_container, 23);
        VIEW_IDS.put(R.id.gallery_deselectAll, 24);
        VIEW_IDS.put(R.id.gallery_size, 25);
        VIEW_IDS.put(R.id.gallery_cancel, 26);
        VIEW_IDS.put(R.id.llLongClick, 27);
        VIEW_IDS.put(R.id.detail_share, 28);
        VIEW_IDS.put(R.id.detail_download, 29);
        VIEW_IDS.put(R.id.detail_favourite, 30);
        VIEW_IDS.put(R.id.detail_delete, 31);
    }
}
