/*
 * Static helpers that store the presenters and the status object straight into MirrorView's
 * fields, one helper per field. Because they write the fields directly, those fields must be
 * visible within this package. Each field stays null until its helper has run on that view.
 */
package com.alvavia.fr.app.ui.flow.mirror;

import com.alvavia.fr.app.ui.flow.mirror.display.DisplayPresenter;
import com.alvavia.fr.app.ui.flow.mirror.download.TransferPresenter;
import com.alvavia.fr.app.ui.flow.mirror.download.SharePresenter;
import com.alvavia.fr.app.ui.flow.mirror.menu.MirrorMenuPresenter;

public final class MirrorViewInjector {
    public static void injectMenuPresenter(MirrorView instance, MirrorMenuPresenter menuPresenter) {
        instance.mMenuPresenter = menuPresenter;
    }

    public static void injectDisplayPresenter(MirrorView instance, DisplayPresenter mDisplayPresenter) {
        instance.mDisplayPresenter = mDisplayPresenter;
    }

    public static void injectTransferPresenter(MirrorView instance, TransferPresenter mTransferPresenter) {
        instance.mTransferPresenter = mTransferPresenter;
    }

    public static void injectSharePresenter(MirrorView instance, SharePresenter mSharePresenter) {
        instance.mSharePresenter = mSharePresenter;
    }

    public static void injectMirrorViewStatus(MirrorView instance, MirrorStatus mMirrorViewStatus) {
        instance.mMirrorViewStatus = mMirrorViewStatus;
    }
}
