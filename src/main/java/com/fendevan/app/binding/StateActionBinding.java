/*
 * Binds a LinearLayout root with a state icon, tip and sub-tip texts and one action text view,
 * mapping the same first four ids into the same slots as EmptyStateBinding. mapBindings fills five
 * slots and the constructor casts them; imgEmpty holds the ivStateIcon view and
 * btnStateActionBottom the btnStateAction view. No variables or observables exist, so the binding
 * only tracks a pending-rebind flag.
 */
package com.fendevan.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendevan.app.R;

public class StateActionBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts NO_INCLUDES = null;
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();
    public final TextView btnStateActionBottom;
    public final ImageView imgEmpty;
    public final LinearLayout llRoot;
    public final TextView tvStateSubTips;
    public final TextView tvStateTips;
    private long dirtyFlags = -1;

    static {
        // Each id's value is the slot the constructor reads, e.g. tvStateTips at 2 becomes the
        // tvStateTips field.
        VIEW_IDS.put(R.id.ivStateIcon, 1);
        VIEW_IDS.put(R.id.tvStateTips, 2);
        VIEW_IDS.put(R.id.tvStateSubTips, 3);
        VIEW_IDS.put(R.id.btnStateAction, 4);
    }

    public StateActionBinding(android.databinding.DataBindingComponent component, View view) {
        super(component, view, 0);
        Object[] os = mapBindings(component, view, 5, NO_INCLUDES, VIEW_IDS);
        btnStateActionBottom = (TextView) os[4];
        imgEmpty = (ImageView) os[1];
        llRoot = (LinearLayout) os[0];
        llRoot.setTag(null);
        tvStateSubTips = (TextView) os[3];
        tvStateTips = (TextView) os[2];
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
        // Always false: the layout has no variable to accept.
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
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
