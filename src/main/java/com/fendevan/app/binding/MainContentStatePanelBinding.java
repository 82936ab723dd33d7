package com.fendevan.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.fendevan.app.R;

/**
 * View references for the home screen's content.statePanel (layout main_content_state_panel).
 */
public class MainContentStatePanelBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_IDS = null;
    public final TextView btnStateAction;
    public final View btnStateNetwork;
    public final ImageView ivStateIcon;
    public final TextView tvStateDetail;
    public final TextView tvStateHelp;
    public final TextView tvStateTitle;
    /**
     * -1 means pending until the first pass. invalidateAll later sets just bit 0x1.
     */
    private long dirtyFlags = -1;

    public MainContentStatePanelBinding(android.databinding.DataBindingComponent component, View view) {
        super(component, view, 0);
        // 7 slots: 0 is the tagged root, the others are tagged binding_N or included layouts.
        Object[] os = mapBindings(component, view, 7, INCLUDES, VIEW_IDS);
        btnStateAction = (TextView) os[1];
        btnStateAction.setTag(null);
        btnStateNetwork = (View) os[2];
        btnStateNetwork.setTag(null);
        ivStateIcon = (ImageView) os[3];
        ivStateIcon.setTag(null);
        tvStateDetail = (TextView) os[4];
        tvStateDetail.setTag(null);
        tvStateHelp = (TextView) os[5];
        tvStateHelp.setTag(null);
        tvStateTitle = (TextView) os[6];
        tvStateTitle.setTag(null);
        ((View) os[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x1L;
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so changes never cause a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    static {
        INCLUDES = null;
    }
}
