/*
 * Binds a FrameLayout root holding an FRCircularProgressBar and a DeviceConnectingImageView,
 * exposing them as typed fields. The constructor walks the view tree with mapBindings, using
 * VIEW_IDS to place progressBar at slot 1 and the image view at slot 2, then requests a first
 * rebind. With no variables, executeBindings only resets the dirty flag.
 */
package com.fendevan.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.fendevan.app.R;
import com.alvavia.fr.app.ui.mustard.base.ui.DeviceConnectingImageView;
import com.alvavia.fr.app.ui.mustard.base.ui.FRCircularProgressBar;

public class DeviceConnectingBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts NO_INCLUDES = null;
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();
    public final DeviceConnectingImageView dciivConnecting;
    public final FrameLayout flRoot;
    public final FRCircularProgressBar progressBar;
    private long dirtyFlags = -1;

    static {
        // The static block runs before any constructor, so VIEW_IDS is filled by the time
        // mapBindings reads it.
        VIEW_IDS.put(R.id.progressBar, 1);
        VIEW_IDS.put(R.id.dcivConnecting, 2);
    }

    public DeviceConnectingBinding(android.databinding.DataBindingComponent component, View view) {
        super(component, view, 0);
        // 3 slots: the root at 0 plus the two ids mapped in VIEW_IDS.
        Object[] os = mapBindings(component, view, 3, NO_INCLUDES, VIEW_IDS);
        dciivConnecting = (DeviceConnectingImageView) os[2];
        flRoot = (FrameLayout) os[0];
        flRoot.setTag(null);
        progressBar = (FRCircularProgressBar) os[1];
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
}
