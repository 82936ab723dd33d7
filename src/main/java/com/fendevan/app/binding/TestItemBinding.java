/*
 * Binds a list item layout whose single variable, a label string, is shown in a text view, and
 * exposes a button found by id. setLabel stores the string, sets dirty bit 0x1 and requests a
 * rebind, while invalidateAll sets bit 0x2. executeBindings snapshots and clears the flags under
 * the lock, then pushes the label into the text view if either bit was set.
 */
package com.fendevan.app.binding;

import com.fendevan.app.BR;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendevan.app.R;

public class TestItemBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Only the button is found by id, in slot 2; slot 1 holds the label view, which mapBindings
     * finds by its binding tag instead, and slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.btnTest, 2);
    }
    // views
    public final LinearLayout rootLayout;
    public final Button testButton;
    public final TextView labelText;
    // variables
    private String label;

    public TestItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.testButton = (Button) bindings[2];
        this.labelText = (TextView) bindings[1];
        this.labelText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private long dirtyFlags = -1L;

    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-rebind bit and 0x1 is set when the label changes. executeBindings() checks the
            // mask 0x3 for both.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Callers binding by generated id reach setLabel through here; a non-String value for
        // BR.label fails the cast, and any other id returns false.
        switch (variableId) {
            case BR.label:
                setLabel((String) variable);
                return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void setLabel(String Label) {
        this.label = Label;
        synchronized (this) {
            // The field is assigned before the dirty bit is set under the lock, so the next executeBindings()
            // pass reads the new label.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String label = this.label;
        // Example: right after the constructor the flags are 0x2, and 0x2 & 0x3 is nonzero, so the
        // first pass sets the text even while the label is still null.
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.labelText, label);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
