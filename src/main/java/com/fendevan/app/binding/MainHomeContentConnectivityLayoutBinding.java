package com.fendevan.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import com.alvavia.fr.app.ui.mustard.base.ui.ConnectingDotImageView;
import com.fendevan.app.R;

/**
 * View references for the home screen's homeContent.connectivityLayout (layout main_home_content_connectivity_layout).
 */
public class MainHomeContentConnectivityLayoutBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_IDS = null;
    public final View connectivityBar;
    public final View connectivityTip;
    public final ConnectingDotImageView deviceFlowView;
    public final ImageView deviceNetworkIcon;
    public final ImageView leftLineView;
    public final ConnectingDotImageView phoneFlowView;
    public final ImageView phoneWifiIcon;
    public final ImageView rightLineView;
    /**
     * -1 means pending until the first pass. invalidateAll later sets just bit 0x1.
     */
    private long dirtyFlags = -1;

    public MainHomeContentConnectivityLayoutBinding(android.databinding.DataBindingComponent component, View view) {
        super(component, view, 0);
        // 9 slots: 0 is the tagged root, the others are tagged binding_N or included layouts.
        Object[] os = mapBindings(component, view, 9, INCLUDES, VIEW_IDS);
        connectivityBar = (View) os[1];
        connectivityBar.setTag(null);
        connectivityTip = (View) os[2];
        connectivityTip.setTag(null);
        deviceFlowView = (ConnectingDotImageView) os[3];
        deviceFlowView.setTag(null);
        deviceNetworkIcon = (ImageView) os[4];
        deviceNetworkIcon.setTag(null);
        leftLineView = (ImageView) os[5];
        leftLineView.setTag(null);
        phoneFlowView = (ConnectingDotImageView) os[6];
        phoneFlowView.setTag(null);
        phoneWifiIcon = (ImageView) os[7];
        phoneWifiIcon.setTag(null);
        rightLineView = (ImageView) os[8];
        rightLineView.setTag(null);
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
