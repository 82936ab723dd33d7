package com.fendevan.app.binding;

import android.databinding.BaseObservable;
import android.util.SparseIntArray;
import android.view.View;
import com.fendevan.app.BR;
import com.fendevan.app.R;

/**
 * View references for the home screen's galleryLayout.typeSelectLayout (layout main_gallery_layout_type_select_layout).
 */
public class MainGalleryLayoutTypeSelectLayoutBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_IDS = null;
    private View.OnClickListener clickHandler;
    private BaseObservable viewModel;
    /**
     * -1 means pending until the first pass. invalidateAll later sets just bit 0x4.
     */
    private long dirtyFlags = -1;

    public MainGalleryLayoutTypeSelectLayoutBinding(android.databinding.DataBindingComponent component, View view) {
        super(component, view, 1);
        // 1 slots: 0 is the tagged root, the others are tagged binding_N or included layouts.
        Object[] os = mapBindings(component, view, 1, INCLUDES, VIEW_IDS);
        ((View) os[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case BR.clickHandler:
                setClickHandler((View.OnClickListener) variable);
                return true;
            case BR.viewModel:
                setViewModel((BaseObservable) variable);
                return true;
        }
        return false;
    }

    public void setClickHandler(View.OnClickListener clickHandler) {
        this.clickHandler = clickHandler;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.clickHandler);
        super.requestRebind();
    }

    public View.OnClickListener getClickHandler() {
        return clickHandler;
    }

    public void setViewModel(BaseObservable viewModel) {
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    public BaseObservable getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 holds the viewModel; a whole-object change marks it dirty again.
        if (localFieldId == 0 && fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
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
    }

    static {
        INCLUDES = null;
    }
}
