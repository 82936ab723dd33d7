/*
 * Binds a layout with a RelativeLayout root to typed fields: a connecting bar of dot views and
 * icons for phone, device and internet, plus a state text. The constructor has mapBindings walk
 * the view tree once, place each found view at the slot index given by VIEW_IDS, and then casts
 * those slots into the public final fields. No variables or observables are declared, so
 * setVariable and onFieldChange always return false and executeBindings only clears the dirty
 * flag; the class works as a typed view holder.
 */
package com.fendevan.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendevan.app.R;
import com.alvavia.fr.app.ui.mustard.base.ui.ConnectingDotImageView;

public class ConnectingBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts NO_INCLUDES = null;
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();
    public final ConnectingDotImageView dotDeviceI;
    public final ConnectingDotImageView dotDeviceP;
    public final ConnectingDotImageView dotInternet;
    public final ConnectingDotImageView dotPhone;
    public final ImageView ivChannel;
    public final ImageView ivConnectingDevice;
    public final ImageView ivConnectingInternet;
    public final ImageView ivDeviceWifi;
    public final LinearLayout llConnectingBar;
    public final RelativeLayout rlRoot;
    public final TextView tvConnectingState;
    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll narrows it to 1 and a pass clears it to 0.
     */
    private long dirtyFlags = -1;

    public ConnectingBinding(android.databinding.DataBindingComponent component, View view) {
        super(component, view, 0);
        // 11 is the slot count: slot 0 is the root and slots 1 to 10 come from VIEW_IDS, so a new
        // VIEW_IDS entry needs a larger count and a matching cast.
        Object[] os = mapBindings(component, view, 11, NO_INCLUDES, VIEW_IDS);
        dotDeviceI = (ConnectingDotImageView) os[6];
        dotDeviceP = (ConnectingDotImageView) os[4];
        dotInternet = (ConnectingDotImageView) os[8];
        dotPhone = (ConnectingDotImageView) os[2];
        ivChannel = (ImageView) os[3];
        ivConnectingDevice = (ImageView) os[5];
        ivConnectingInternet = (ImageView) os[9];
        ivDeviceWifi = (ImageView) os[7];
        llConnectingBar = (LinearLayout) os[1];
        rlRoot = (RelativeLayout) os[0];
        // Clears the tag by which mapBindings located the root, once the view is held in its
        // field.
        rlRoot.setTag(null);
        tvConnectingState = (TextView) os[10];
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
            // Stays true from construction until executeBindings runs and resets the flag to 0.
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
        VIEW_IDS.put(R.id.llConnectingBar, 1);
        VIEW_IDS.put(R.id.dotPhone, 2);
        VIEW_IDS.put(R.id.ivChannel, 3);
        VIEW_IDS.put(R.id.dotDevice_P, 4);
        VIEW_IDS.put(R.id.ivConnectingDevice, 5);
        VIEW_IDS.put(R.id.dotDevice_I, 6);
        VIEW_IDS.put(R.id.ivDeviceWifi, 7);
        VIEW_IDS.put(R.id.dotInternet, 8);
        VIEW_IDS.put(R.id.ivConnectingInternet, 9);
        VIEW_IDS.put(R.id.tvConnectingState, 10);
    }
}
