/*
 * Writes the fragment's mLocalActivityDao and mPresenter fields directly;
 * GalleryItemComponent.injectFragment calls both, the DAO first.
 */
package com.alvavia.fr.app.ui.newgallery.item;

import com.alvavia.fr.greendao.LocalActivityDao;

public final class GalleryViewerItemFragmentInjector {
    public static void setLocalActivityDao(GalleryViewerItemFragment instance,
                                           LocalActivityDao mLocalActivityDao) {
        instance.mLocalActivityDao = mLocalActivityDao;
    }

    public static void setPresenter(GalleryViewerItemFragment instance, GalleryItemPresenter mPresenter) {
        instance.mPresenter = mPresenter;
    }
}
