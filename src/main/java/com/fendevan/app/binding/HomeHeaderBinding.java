/*
 * Binds the home header layout: an avatar, a device connection icon, a battery view and battery
 * info, logo and remote texts, a quick panel with title and time, and a settings icon with a
 * has-new marker. mapBindings fills 14 slots, the root at 0 and the VIEW_IDS entries at 1 to 13,
 * and the constructor casts them into public final fields; deviceConnectionIcon is the view with
 * id ivDeviceConnection. With no variables or observables, executeBindings changes no view and
 * only resets the dirty flag.
 */
package com.fendevan.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendevan.app.R;
import com.alvavia.fr.app.ui.base.DeviceConnectionStatusIconView;
import com.alvavia.fr.app.ui.mustard.base.ui.MustardBatteryView;

public class HomeHeaderBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts NO_INCLUDES = null;
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();
    public final MustardBatteryView batteryValue;
    public final DeviceConnectionStatusIconView deviceConnectionIcon;
    public final ImageView ivHasNew;
    public final ImageView ivMainAvatar;
    public final ImageView ivSetting;
    public final LinearLayout ll_logo_container;
    public final LinearLayout llWifiBattery;
    public final RelativeLayout rlRoot;
    public final RelativeLayout rrQuick;
    public final TextView tvBatteryInfo;
    public final TextView tvLogo;
    public final TextView tvQuickTime;
    public final TextView tvQuickTitle;
    public final TextView tvRemote;
    /**
     * -1 sets every bit, so hasPendingBindings reports true from construction until the first
     * executeBindings.
     */
    private long dirtyFlags = -1;

    public HomeHeaderBinding(android.databinding.DataBindingComponent component, View view) {
        super(component, view, 0);
        // 14 must exceed the highest slot index in VIEW_IDS (13), or that view's slot would fall
        // outside the array.
        Object[] os = mapBindings(component, view, 14, NO_INCLUDES, VIEW_IDS);
        batteryValue = (MustardBatteryView) os[4];
        deviceConnectionIcon = (DeviceConnectionStatusIconView) os[3];
        ivHasNew = (ImageView) os[13];
        ivMainAvatar = (ImageView) os[1];
        ivSetting = (ImageView) os[12];
        ll_logo_container = (LinearLayout) os[6];
        llWifiBattery = (LinearLayout) os[2];
        rlRoot = (RelativeLayout) os[0];
        rlRoot.setTag(null);
        rrQuick = (RelativeLayout) os[9];
        tvBatteryInfo = (TextView) os[5];
        tvLogo = (TextView) os[7];
        tvQuickTime = (TextView) os[11];
        tvQuickTitle = (TextView) os[10];
        tvRemote = (TextView) os[8];
        setRootTag(view);
        // Marks the binding dirty and schedules the first pass once every field is set.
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
        VIEW_IDS.put(R.id.ivMainAvatar, 1);
        VIEW_IDS.put(R.id.llWifiBattery, 2);
        VIEW_IDS.put(R.id.ivDeviceConnection, 3);
        VIEW_IDS.put(R.id.batteryValue, 4);
        VIEW_IDS.put(R.id.tvBatteryInfo, 5);
        VIEW_IDS.put(R.id.ll_logo_container, 6);
        VIEW_IDS.put(R.id.tvLogo, 7);
        VIEW_IDS.put(R.id.tvRemote, 8);
        VIEW_IDS.put(R.id.rrQuick, 9);
        VIEW_IDS.put(R.id.tvQuickTitle, 10);
        VIEW_IDS.put(R.id.tvQuickTime, 11);
        VIEW_IDS.put(R.id.ivSetting, 12);
        VIEW_IDS.put(R.id.ivHasNew, 13);
    }
}
