package com.fendevan.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.fendevan.app.R;

/**
 * View references for the home screen's layoutDownloadBar (layout main_layout_download_bar).
 */
public class MainLayoutDownloadBarBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_IDS = null;
    public final ImageView ivDownloadIcon;
    public final ImageView ivDownloadWarning;
    public final View layoutDownloadProgress;
    public final View layoutDownloading;
    public final ProgressBar pbDownloadProgress;
    public final View recommendBar;
    public final TextView tvDownloadDetail;
    public final TextView tvDownloadMessage;
    /**
     * -1 means pending until the first pass. invalidateAll later sets just bit 0x1.
     */
    private long dirtyFlags = -1;

    public MainLayoutDownloadBarBinding(android.databinding.DataBindingComponent component, View view) {
        super(component, view, 0);
        // 9 slots: 0 is the tagged root, the others are tagged binding_N or included layouts.
        Object[] os = mapBindings(component, view, 9, INCLUDES, VIEW_IDS);
        ivDownloadIcon = (ImageView) os[1];
        ivDownloadIcon.setTag(null);
        ivDownloadWarning = (ImageView) os[2];
        ivDownloadWarning.setTag(null);
        layoutDownloadProgress = (View) os[3];
        layoutDownloadProgress.setTag(null);
        layoutDownloading = (View) os[4];
        layoutDownloading.setTag(null);
        pbDownloadProgress = (ProgressBar) os[5];
        pbDownloadProgress.setTag(null);
        recommendBar = (View) os[6];
        recommendBar.setTag(null);
        tvDownloadDetail = (TextView) os[7];
        tvDownloadDetail.setTag(null);
        tvDownloadMessage = (TextView) os[8];
        tvDownloadMessage.setTag(null);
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
