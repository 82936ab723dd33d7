package com.fendevan.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fendevan.app.R;

/**
 * View references for the device OS update screen: the version lines, the update info, download,
 * installing and error panels and the action button. No variables are bound.
 */
public class MustardUpdateActivityBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts NO_INCLUDES = null;
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();
    public final TextView actionButton;
    public final LinearLayout downloadLayout;
    public final LinearLayout installingLayout;
    public final LinearLayout upToDateLayout;
    public final LinearLayout updateAvailableLayout;
    public final LinearLayout updateErrorLayout;
    public final LinearLayout updateInfoLayout;
    public final TextView downloadPercentText;
    public final TextView downloadSizeText;
    public final TextView downloadingTitle;
    public final TextView firmwareVersionText;
    public final TextView frosVersionText;
    public final TextView installingHint;
    public final TextView newVersionTitle;
    public final TextView releaseDateText;
    public final TextView updateErrorText;
    public final TextView updateLogsText;
    public final ProgressBar downloadProgressBar;
    private final LinearLayout rootLayout;
    /**
     * -1 means pending until the first pass. invalidateAll later sets just bit 1.
     */
    private long dirtyFlags = -1;

    public MustardUpdateActivityBinding(android.databinding.DataBindingComponent component, View view) {
        super(component, view, 0);
        // 19 slots: 0 is the tagged root LinearLayout, 1-18 resolve through VIEW_IDS.
        Object[] os = mapBindings(component, view, 19, NO_INCLUDES, VIEW_IDS);
        actionButton = (TextView) os[1];
        downloadLayout = (LinearLayout) os[2];
        installingLayout = (LinearLayout) os[3];
        upToDateLayout = (LinearLayout) os[4];
        updateAvailableLayout = (LinearLayout) os[5];
        updateErrorLayout = (LinearLayout) os[6];
        updateInfoLayout = (LinearLayout) os[7];
        downloadPercentText = (TextView) os[8];
        downloadSizeText = (TextView) os[9];
        downloadingTitle = (TextView) os[10];
        firmwareVersionText = (TextView) os[11];
        frosVersionText = (TextView) os[12];
        installingHint = (TextView) os[13];
        newVersionTitle = (TextView) os[14];
        releaseDateText = (TextView) os[15];
        updateErrorText = (TextView) os[16];
        updateLogsText = (TextView) os[17];
        downloadProgressBar = (ProgressBar) os[18];
        rootLayout = (LinearLayout) os[0];
        rootLayout.setTag(null);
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
            return this.dirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields (0 passed to super), so changes never cause a rebind.
        return false;
    }

    static {
        VIEW_IDS.put(R.id.actionButton, 1);
        VIEW_IDS.put(R.id.downloadLayout, 2);
        VIEW_IDS.put(R.id.installingLayout, 3);
        VIEW_IDS.put(R.id.upToDateLayout, 4);
        VIEW_IDS.put(R.id.updateAvailableLayout, 5);
        VIEW_IDS.put(R.id.updateErrorLayout, 6);
        VIEW_IDS.put(R.id.updateInfoLayout, 7);
        VIEW_IDS.put(R.id.downloadPercentText, 8);
        VIEW_IDS.put(R.id.downloadSizeText, 9);
        VIEW_IDS.put(R.id.downloadingTitle, 10);
        VIEW_IDS.put(R.id.firmwareVersionText, 11);
        VIEW_IDS.put(R.id.frosVersionText, 12);
        VIEW_IDS.put(R.id.installingHint, 13);
        VIEW_IDS.put(R.id.newVersionTitle, 14);
        VIEW_IDS.put(R.id.releaseDateText, 15);
        VIEW_IDS.put(R.id.updateErrorText, 16);
        VIEW_IDS.put(R.id.updateLogsText, 17);
        VIEW_IDS.put(R.id.downloadProgressBar, 18);
    }
}
