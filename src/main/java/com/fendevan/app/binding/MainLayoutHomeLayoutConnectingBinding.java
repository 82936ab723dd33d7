package com.fendevan.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.alvavia.fr.app.ui.mustard.base.ui.ConnectingDotImageView;
import com.fendevan.app.R;

/**
 * View references for the home screen's layoutHome.layoutConnecting (layout main_layout_home_layout_connecting).
 */
public class MainLayoutHomeLayoutConnectingBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_IDS = null;
    public final ConnectingDotImageView channelAnimLeft;
    public final ConnectingDotImageView channelAnimRight;
    public final View connectingRoot;
    public final ConnectingDotImageView deviceWifiAnimLeft;
    public final ConnectingDotImageView deviceWifiAnimRight;
    public final ImageView ivChannel;
    public final ImageView ivDeviceWifi;
    public final TextView tvConnectingStatus;
    /**
     * -1 means pending until the first pass. invalidateAll later sets just bit 0x1.
     */
    private long dirtyFlags = -1;

    public MainLayoutHomeLayoutConnectingBinding(android.databinding.DataBindingComponent component, View view) {
        super(component, view, 0);
        // 9 slots: 0 is the tagged root, the others are tagged binding_N or included layouts.
        Object[] os = mapBindings(component, view, 9, INCLUDES, VIEW_IDS);
        channelAnimLeft = (ConnectingDotImageView) os[1];
        channelAnimLeft.setTag(null);
        channelAnimRight = (ConnectingDotImageView) os[2];
        channelAnimRight.setTag(null);
        connectingRoot = (View) os[3];
        connectingRoot.setTag(null);
        deviceWifiAnimLeft = (ConnectingDotImageView) os[4];
        deviceWifiAnimLeft.setTag(null);
        deviceWifiAnimRight = (ConnectingDotImageView) os[5];
        deviceWifiAnimRight.setTag(null);
        ivChannel = (ImageView) os[6];
        ivChannel.setTag(null);
        ivDeviceWifi = (ImageView) os[7];
        ivDeviceWifi.setTag(null);
        tvConnectingStatus = (TextView) os[8];
        tvConnectingStatus.setTag(null);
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
