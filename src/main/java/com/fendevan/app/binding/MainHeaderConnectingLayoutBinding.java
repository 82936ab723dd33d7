package com.fendevan.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.fendevan.app.R;

/**
 * View references for the home screen's header.connectingLayout (layout main_header_connecting_layout).
 */
public class MainHeaderConnectingLayoutBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_IDS = null;
    public final ImageView connectIcon;
    public final View connectingRoot;
    public final View diagramDevice;
    public final View diagramLabel;
    public final View diagramPhone;
    public final View diagramWifi;
    public final ImageView leftLine;
    public final ImageView rightLine;
    public final TextView statusText;
    /**
     * -1 means pending until the first pass. invalidateAll later sets just bit 0x1.
     */
    private long dirtyFlags = -1;

    public MainHeaderConnectingLayoutBinding(android.databinding.DataBindingComponent component, View view) {
        super(component, view, 0);
        // 10 slots: 0 is the tagged root, the others are tagged binding_N or included layouts.
        Object[] os = mapBindings(component, view, 10, INCLUDES, VIEW_IDS);
        connectIcon = (ImageView) os[1];
        connectIcon.setTag(null);
        connectingRoot = (View) os[2];
        connectingRoot.setTag(null);
        diagramDevice = (View) os[3];
        diagramDevice.setTag(null);
        diagramLabel = (View) os[4];
        diagramLabel.setTag(null);
        diagramPhone = (View) os[5];
        diagramPhone.setTag(null);
        diagramWifi = (View) os[6];
        diagramWifi.setTag(null);
        leftLine = (ImageView) os[7];
        leftLine.setTag(null);
        rightLine = (ImageView) os[8];
        rightLine.setTag(null);
        statusText = (TextView) os[9];
        statusText.setTag(null);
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
