package com.fendevan.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import com.alvavia.fr.app.ui.mustard.base.ui.MustardBatteryView;
import com.fendevan.app.R;

/**
 * View references for the home screen's statusBar (layout main_status_bar).
 */
public class MainStatusBarBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_IDS = null;
    public final View batteryLayout;
    public final TextView batteryPercentText;
    public final MustardBatteryView batteryView;
    public final View quickStatusIcon;
    public final View quickStatusText;
    /**
     * -1 means pending until the first pass. invalidateAll later sets just bit 0x1.
     */
    private long dirtyFlags = -1;

    public MainStatusBarBinding(android.databinding.DataBindingComponent component, View view) {
        super(component, view, 0);
        // 6 slots: 0 is the tagged root, the others are tagged binding_N or included layouts.
        Object[] os = mapBindings(component, view, 6, INCLUDES, VIEW_IDS);
        batteryLayout = (View) os[1];
        batteryLayout.setTag(null);
        batteryPercentText = (TextView) os[2];
        batteryPercentText.setTag(null);
        batteryView = (MustardBatteryView) os[3];
        batteryView.setTag(null);
        quickStatusIcon = (View) os[4];
        quickStatusIcon.setTag(null);
        quickStatusText = (View) os[5];
        quickStatusText.setTag(null);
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
