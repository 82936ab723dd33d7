package com.fendevan.app.binding;

import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import com.fendevan.app.R;

/**
 * View references for the home screen's menuLayout (layout main_menu_layout).
 */
public class MainMenuLayoutBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_IDS = null;
    public final MainDrawerMenuBinding drawerMenu;
    public final LinearLayout menuContainer;
    public final RecyclerView menuDevicesList;
    /**
     * -1 means pending until the first pass. invalidateAll later sets just bit 0x1.
     */
    private long dirtyFlags = -1;

    public MainMenuLayoutBinding(android.databinding.DataBindingComponent component, View view) {
        super(component, view, 0);
        // 3 slots: 0 is the tagged root, 1 the drawer's own rows (main_drawer_menu), 2 the devices list.
        Object[] os = mapBindings(component, view, 3, INCLUDES, VIEW_IDS);
        drawerMenu = (MainDrawerMenuBinding) os[1];
        setContainedBinding(drawerMenu);
        menuContainer = (LinearLayout) os[0];
        menuContainer.setTag(null);
        menuDevicesList = (RecyclerView) os[2];
        menuDevicesList.setTag(null);
        ((View) os[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x1L;
        }
        drawerMenu.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return drawerMenu.hasPendingBindings();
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
        executeBindingsOn(drawerMenu);
    }

    static {
        INCLUDES = new android.databinding.ViewDataBinding.IncludedLayouts(3);
        INCLUDES.setIncludes(0,
            new String[] {"main_drawer_menu"},
            new int[] {1},
            new int[] {R.layout.main_drawer_menu});
    }
}
