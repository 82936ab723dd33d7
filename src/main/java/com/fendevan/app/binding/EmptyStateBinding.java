/*
 * Binds a LinearLayout root showing a state icon, tip and sub-tip texts, two action text views and
 * a help text. mapBindings fills seven slots from VIEW_IDS and the constructor casts them into
 * fields whose names differ from some layout ids: imgEmpty holds the ivStateIcon view,
 * btnStateActionBottom the btnStateAction view and btnStateAction_CenterInParent the btnUseRemote
 * view. No variables or observables exist, so executeBindings only clears the dirty flag.
 */
package com.fendevan.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendevan.app.R;

public class EmptyStateBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts NO_INCLUDES = null;
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();
    public final TextView btnStateActionBottom;
    public final TextView btnStateAction_CenterInParent;
    public final ImageView imgEmpty;
    public final LinearLayout llRoot;
    public final TextView tvMoreHelp;
    public final TextView tvStateSubTips;
    public final TextView tvStateTips;
    private long dirtyFlags = -1;

    public EmptyStateBinding(android.databinding.DataBindingComponent component, View view) {
        super(component, view, 0);
        // 7 slots: the root at 0 and the six ids of VIEW_IDS at 1 to 6.
        Object[] os = mapBindings(component, view, 7, NO_INCLUDES, VIEW_IDS);
        btnStateActionBottom = (TextView) os[4];
        btnStateAction_CenterInParent = (TextView) os[5];
        imgEmpty = (ImageView) os[1];
        llRoot = (LinearLayout) os[0];
        llRoot.setTag(null);
        tvMoreHelp = (TextView) os[6];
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

    static {
        // Each value is the slot index the constructor reads; changing one here without changing
        // the matching cast puts a view into the wrong field or fails the cast.
        VIEW_IDS.put(R.id.ivStateIcon, 1);
        VIEW_IDS.put(R.id.tvStateTips, 2);
        VIEW_IDS.put(R.id.tvStateSubTips, 3);
        VIEW_IDS.put(R.id.btnStateAction, 4);
        VIEW_IDS.put(R.id.btnUseRemote, 5);
        VIEW_IDS.put(R.id.tvMoreHelp, 6);
    }
}
