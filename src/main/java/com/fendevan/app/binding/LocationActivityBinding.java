package com.fendevan.app.binding;

import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendevan.app.R;

/**
 * View references for the location search screen: the search field, the result list and the
 * "use this name" row. No variables are bound.
 */
public class LocationActivityBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts NO_INCLUDES = null;
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();
    public final EditText etSearch;
    public final RecyclerView rvLocation;
    public final RelativeLayout useLocationView;
    public final ProgressBar loadingView;
    public final TextView tvCancel;
    public final LinearLayout resultView;
    public final TextView tvUseLocation;
    private final LinearLayout rootLayout;
    /**
     * -1 means pending until the first pass. invalidateAll later sets just bit 1.
     */
    private long dirtyFlags = -1;

    public LocationActivityBinding(android.databinding.DataBindingComponent component, View view) {
        super(component, view, 0);
        // 8 slots: 0 is the tagged root LinearLayout, 1-7 resolve through VIEW_IDS.
        Object[] os = mapBindings(component, view, 8, NO_INCLUDES, VIEW_IDS);
        etSearch = (EditText) os[1];
        rvLocation = (RecyclerView) os[2];
        useLocationView = (RelativeLayout) os[3];
        loadingView = (ProgressBar) os[4];
        tvCancel = (TextView) os[5];
        resultView = (LinearLayout) os[6];
        tvUseLocation = (TextView) os[7];
        rootLayout = (LinearLayout) os[0];
        rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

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
            return this.dirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields (0 passed to super), so changes never cause a rebind.
        return false;
    }

    static {
        VIEW_IDS.put(R.id.etSearch, 1);
        VIEW_IDS.put(R.id.rvLocation, 2);
        VIEW_IDS.put(R.id.useLocationView, 3);
        VIEW_IDS.put(R.id.loadingView, 4);
        VIEW_IDS.put(R.id.tvCancel, 5);
        VIEW_IDS.put(R.id.resultView, 6);
        VIEW_IDS.put(R.id.tvUseLocation, 7);
    }
}
