package com.fendevan.app.binding;

import android.support.v4.widget.DrawerLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import com.alvavia.fr.pullupstacklayout.PullUpStackLayout;
import com.fendevan.app.R;

/**
 * View references for the home screen (layout activity_main). The root is the
 * drawer layout; slot 1 is the root container that holds the home panels and the views the
 * view binder reaches by id, and the menu layout is the drawer.
 */
public class ActivityMainBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_IDS = null;
    public final DrawerLayout drawerLayout;
    public final MainContentBinding content;
    public final View deleteMask;
    public final MainDrawerMenuBinding drawerMenu;
    public final MainGalleryBinding gallery;
    public final MainGalleryContentBinding galleryContent;
    public final MainGalleryLayoutBinding galleryLayout;
    public final MainHeaderBinding header;
    public final MainHomeBinding home;
    public final MainHomeContentBinding homeContent;
    public final MainLayoutDownloadBarBinding layoutDownloadBar;
    public final MainLayoutGalleryBinding layoutGallery;
    public final MainLayoutHomeBinding layoutHome;
    public final MainLayoutQuickControllerBinding layoutQuickController;
    public final MainLayoutTopBinding layoutTop;
    public final MainMenuLayoutBinding menuLayout;
    public final MainPreviewBinding preview;
    public final MainPreviewLayoutBinding previewLayout;
    public final PullUpStackLayout pullUpStackLayout;
    public final FrameLayout rootContainer;
    public final MainStatusBarBinding statusBar;
    public final MainTitleLayoutBinding titleLayout;
    /**
     * -1 means pending until the first pass. invalidateAll later sets just bit 0x1.
     */
    private long dirtyFlags = -1;

    public ActivityMainBinding(android.databinding.DataBindingComponent component, View view) {
        super(component, view, 0);
        // 22 slots: 0 is the tagged root, the others are tagged binding_N or included layouts; 4 is
        // unused (the drawer's own rows are bound inside the menu layout, and drawerMenu reads them there).
        Object[] os = mapBindings(component, view, 22, INCLUDES, VIEW_IDS);
        drawerLayout = (DrawerLayout) os[0];
        content = (MainContentBinding) os[2];
        setContainedBinding(content);
        deleteMask = (View) os[3];
        deleteMask.setTag(null);
        gallery = (MainGalleryBinding) os[5];
        setContainedBinding(gallery);
        galleryContent = (MainGalleryContentBinding) os[6];
        setContainedBinding(galleryContent);
        galleryLayout = (MainGalleryLayoutBinding) os[7];
        setContainedBinding(galleryLayout);
        header = (MainHeaderBinding) os[8];
        setContainedBinding(header);
        home = (MainHomeBinding) os[9];
        setContainedBinding(home);
        homeContent = (MainHomeContentBinding) os[10];
        setContainedBinding(homeContent);
        layoutDownloadBar = (MainLayoutDownloadBarBinding) os[11];
        setContainedBinding(layoutDownloadBar);
        layoutGallery = (MainLayoutGalleryBinding) os[12];
        setContainedBinding(layoutGallery);
        layoutHome = (MainLayoutHomeBinding) os[13];
        setContainedBinding(layoutHome);
        layoutQuickController = (MainLayoutQuickControllerBinding) os[14];
        setContainedBinding(layoutQuickController);
        layoutTop = (MainLayoutTopBinding) os[15];
        setContainedBinding(layoutTop);
        menuLayout = (MainMenuLayoutBinding) os[21];
        setContainedBinding(menuLayout);
        drawerMenu = menuLayout.drawerMenu;
        preview = (MainPreviewBinding) os[16];
        setContainedBinding(preview);
        previewLayout = (MainPreviewLayoutBinding) os[17];
        setContainedBinding(previewLayout);
        pullUpStackLayout = (PullUpStackLayout) os[18];
        pullUpStackLayout.setTag(null);
        rootContainer = (FrameLayout) os[1];
        rootContainer.setTag(null);
        statusBar = (MainStatusBarBinding) os[19];
        setContainedBinding(statusBar);
        titleLayout = (MainTitleLayoutBinding) os[20];
        setContainedBinding(titleLayout);
        drawerLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x1L;
        }
        content.invalidateAll();
        gallery.invalidateAll();
        galleryContent.invalidateAll();
        galleryLayout.invalidateAll();
        header.invalidateAll();
        home.invalidateAll();
        homeContent.invalidateAll();
        layoutDownloadBar.invalidateAll();
        layoutGallery.invalidateAll();
        layoutHome.invalidateAll();
        layoutQuickController.invalidateAll();
        layoutTop.invalidateAll();
        preview.invalidateAll();
        previewLayout.invalidateAll();
        statusBar.invalidateAll();
        titleLayout.invalidateAll();
        menuLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (content.hasPendingBindings()) {
            return true;
        }
        if (gallery.hasPendingBindings()) {
            return true;
        }
        if (galleryContent.hasPendingBindings()) {
            return true;
        }
        if (galleryLayout.hasPendingBindings()) {
            return true;
        }
        if (header.hasPendingBindings()) {
            return true;
        }
        if (home.hasPendingBindings()) {
            return true;
        }
        if (homeContent.hasPendingBindings()) {
            return true;
        }
        if (layoutDownloadBar.hasPendingBindings()) {
            return true;
        }
        if (layoutGallery.hasPendingBindings()) {
            return true;
        }
        if (layoutHome.hasPendingBindings()) {
            return true;
        }
        if (layoutQuickController.hasPendingBindings()) {
            return true;
        }
        if (layoutTop.hasPendingBindings()) {
            return true;
        }
        if (preview.hasPendingBindings()) {
            return true;
        }
        if (previewLayout.hasPendingBindings()) {
            return true;
        }
        if (statusBar.hasPendingBindings()) {
            return true;
        }
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        if (menuLayout.hasPendingBindings()) {
            return true;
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
        executeBindingsOn(content);
        executeBindingsOn(gallery);
        executeBindingsOn(galleryContent);
        executeBindingsOn(galleryLayout);
        executeBindingsOn(header);
        executeBindingsOn(home);
        executeBindingsOn(homeContent);
        executeBindingsOn(layoutDownloadBar);
        executeBindingsOn(layoutGallery);
        executeBindingsOn(layoutHome);
        executeBindingsOn(layoutQuickController);
        executeBindingsOn(layoutTop);
        executeBindingsOn(preview);
        executeBindingsOn(previewLayout);
        executeBindingsOn(statusBar);
        executeBindingsOn(titleLayout);
        executeBindingsOn(menuLayout);
    }

    static {
        INCLUDES = new android.databinding.ViewDataBinding.IncludedLayouts(22);
        INCLUDES.setIncludes(0,
            new String[] {"main_menu_layout"},
            new int[] {21},
            new int[] {R.layout.main_menu_layout});
        INCLUDES.setIncludes(1,
            new String[] {"main_content", "main_gallery", "main_gallery_content", "main_gallery_layout", "main_header", "main_home", "main_home_content", "main_layout_download_bar", "main_layout_gallery", "main_layout_home", "main_layout_quick_controller", "main_layout_top", "main_preview", "main_preview_layout", "main_status_bar", "main_title_layout"},
            new int[] {2, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 19, 20},
            new int[] {R.layout.main_content, R.layout.main_gallery, R.layout.main_gallery_content, R.layout.main_gallery_layout, R.layout.main_header, R.layout.main_home, R.layout.main_home_content, R.layout.main_layout_download_bar, R.layout.main_layout_gallery, R.layout.main_layout_home, R.layout.main_layout_quick_controller, R.layout.main_layout_top, R.layout.main_preview, R.layout.main_preview_layout, R.layout.main_status_bar, R.layout.main_title_layout});
    }
}
