package com.fendevan.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.fendevan.app.R;

/**
 * View references for the home screen's header.disconnectedLayout (layout main_header_disconnected_layout).
 */
public class MainHeaderDisconnectedLayoutBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_IDS = null;
    public final TextView actionButton;
    public final View disconnectedRoot;
    public final TextView errorDetail;
    public final ImageView errorIcon;
    public final TextView errorTitle;
    public final View moreOption;
    public final View secondaryAction;
    /**
     * -1 means pending until the first pass. invalidateAll later sets just bit 0x1.
     */
    private long dirtyFlags = -1;

    public MainHeaderDisconnectedLayoutBinding(android.databinding.DataBindingComponent component, View view) {
        super(component, view, 0);
        // 8 slots: 0 is the tagged root, the others are tagged binding_N or included layouts.
        Object[] os = mapBindings(component, view, 8, INCLUDES, VIEW_IDS);
        actionButton = (TextView) os[1];
        actionButton.setTag(null);
        disconnectedRoot = (View) os[2];
        disconnectedRoot.setTag(null);
        errorDetail = (TextView) os[3];
        errorDetail.setTag(null);
        errorIcon = (ImageView) os[4];
        errorIcon.setTag(null);
        errorTitle = (TextView) os[5];
        errorTitle.setTag(null);
        moreOption = (View) os[6];
        moreOption.setTag(null);
        secondaryAction = (View) os[7];
        secondaryAction.setTag(null);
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
