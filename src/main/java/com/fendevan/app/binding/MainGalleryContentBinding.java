package com.fendevan.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import com.alvavia.fr.app.ui.base.filter.FilterTitleModel;
import com.alvavia.fr.app.ui.mustard.base.ui.DragSelectRecyclerView;
import com.fendevan.app.BR;
import com.fendevan.app.R;
import engineer.echo.pulltorefresh.library.PullToRefreshRecycleView;

/**
 * View references for the home screen's galleryContent (layout main_gallery_content).
 */
public class MainGalleryContentBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_IDS = null;
    public final DragSelectRecyclerView activityList;
    public final PullToRefreshRecycleView activityListView;
    public final View connectivityStatus;
    public final View downloadMessage;
    public final View listContainer;
    public final MainGalleryContentPopupLayoutBinding popupLayout;
    public final View statusContainer;
    private FilterTitleModel viewModel;
    /**
     * -1 means pending until the first pass. invalidateAll later sets just bit 0x2.
     */
    private long dirtyFlags = -1;

    public MainGalleryContentBinding(android.databinding.DataBindingComponent component, View view) {
        super(component, view, 1);
        // 8 slots: 0 is the tagged root, the others are tagged binding_N or included layouts.
        Object[] os = mapBindings(component, view, 8, INCLUDES, VIEW_IDS);
        activityList = (DragSelectRecyclerView) os[1];
        activityList.setTag(null);
        activityListView = (PullToRefreshRecycleView) os[2];
        activityListView.setTag(null);
        connectivityStatus = (View) os[3];
        connectivityStatus.setTag(null);
        downloadMessage = (View) os[4];
        downloadMessage.setTag(null);
        listContainer = (View) os[5];
        listContainer.setTag(null);
        popupLayout = (MainGalleryContentPopupLayoutBinding) os[6];
        setContainedBinding(popupLayout);
        statusContainer = (View) os[7];
        statusContainer.setTag(null);
        ((View) os[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x2L;
        }
        popupLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (popupLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case BR.viewModel:
                setViewModel((FilterTitleModel) variable);
                return true;
        }
        return false;
    }

    public void setViewModel(FilterTitleModel viewModel) {
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    public FilterTitleModel getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 holds the viewModel; a whole-object change marks it dirty again.
        if (localFieldId == 0 && fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
        // The variables bind no view of this layout; they are held for the layout's owner.
        executeBindingsOn(popupLayout);
    }

    static {
        INCLUDES = new android.databinding.ViewDataBinding.IncludedLayouts(8);
        INCLUDES.setIncludes(0,
            new String[] {"main_gallery_content_popup_layout"},
            new int[] {6},
            new int[] {R.layout.main_gallery_content_popup_layout});
    }
}
