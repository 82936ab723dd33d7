/*
 * Binds the side menu layout to typed view fields, with no data variables and no observed fields.
 * The constructor maps the inflated tree once through mapBindings, casts each slot to its view
 * type, and then schedules a first rebind. The dirty-flag word only records whether a rebind is
 * pending; executeBindings reads and clears it under the object lock but sets nothing on any view.
 */
package com.fendevan.app.binding;

import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendevan.app.R;

public class MenuBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 is reserved for the root, so
     * these ids take slots 1 to 9.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ivMenuAvatar, 1);
        sViewsWithIds.put(R.id.tvNickName, 2);
        sViewsWithIds.put(R.id.tvEmail, 3);
        sViewsWithIds.put(R.id.dividerTop, 4);
        sViewsWithIds.put(R.id.tvAbout, 5);
        sViewsWithIds.put(R.id.tvClearCache, 6);
        sViewsWithIds.put(R.id.tvCacheSize, 7);
        sViewsWithIds.put(R.id.dividerBottom, 8);
        sViewsWithIds.put(R.id.rvMenuDevices, 9);
    }
    // views
    public final View dividerBottom;
    public final View dividerTop;
    public final ImageView avatarView;
    public final RelativeLayout rootLayout;
    public final RecyclerView devicesList;
    public final TextView aboutText;
    public final TextView cacheSizeText;
    public final TextView clearCacheText;
    public final TextView emailText;
    public final TextView nickNameText;

    public MenuBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 10 covers the root plus the nine id slots; each cast below must match the view
        // type the layout declares for that id, or construction fails with a ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.dividerBottom = (View)bindings[8];
        this.dividerTop = (View)bindings[4];
        this.avatarView = (ImageView)bindings[1];
        this.rootLayout = (RelativeLayout)bindings[0];
        // The root's binding tag is only needed so mapBindings can locate it, so it is cleared
        // once mapping is done.
        this.rootLayout.setTag(null);
        this.devicesList = (RecyclerView) bindings[9];
        this.aboutText = (TextView)bindings[5];
        this.cacheSizeText = (TextView)bindings[7];
        this.clearCacheText = (TextView)bindings[6];
        this.emailText = (TextView)bindings[3];
        this.nickNameText = (TextView)bindings[2];
        setRootTag(root);
        invalidateAll();
    }
    /**
     * Starts with every bit set. invalidateAll in the constructor then replaces it with 0x1, so hasPendingBindings()
     * reports pending work until executeBindings() first runs.
     */
    private long dirtyFlags = -1L;
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            final long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
