/*
 * Runs a drawer screen with a menu and a display view that are always in the layout, plus four
 * panels in view stubs that are inflated only when first shown. createPresenter injects the
 * presenter fields, and onAdded hands them to the child views and registers the drawer listener;
 * onRemoved undoes this. The show and hide methods animate the panels and pass Runnables that
 * update the shared mMirrorViewStatus and call the matching presenter. Drawer events drive the
 * menu presenter, and the exit dialog sends confirmation back to the screen presenter.
 */
package com.alvavia.fr.app.ui.flow.mirror;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;

import com.daimajia.androidanimations.library.Techniques;
import com.fendevan.app.R;
import com.alvavia.fr.app.ui.base.ViewAnimations;
import com.alvavia.fr.app.ui.base.ViewStubHolder;
import com.alvavia.fr.app.ui.flow.base.ComponentLocator;
import com.alvavia.fr.app.ui.flow.base.FlowDialogContainerView;
import com.alvavia.fr.app.ui.flow.base.FlowDrawerLayout;
import com.alvavia.fr.app.ui.flow.mirror.display.DisplayPresenter;
import com.alvavia.fr.app.ui.flow.mirror.display.DisplayView;
import com.alvavia.fr.app.ui.flow.mirror.download.TransferPresenter;
import com.alvavia.fr.app.ui.flow.mirror.download.DownloadView;
import com.alvavia.fr.app.ui.flow.mirror.download.SharePresenter;
import com.alvavia.fr.app.ui.flow.mirror.download.single.SingleDownloadFailView;
import com.alvavia.fr.app.ui.flow.mirror.download.single.SingleDownloadView;
import com.alvavia.fr.app.ui.flow.mirror.menu.MirrorExitView;
import com.alvavia.fr.app.ui.flow.mirror.menu.MirrorMenuPresenter;
import com.alvavia.fr.app.ui.flow.mirror.menu.MirrorMenuView;

public class MirrorView extends FlowDrawerLayout<MirrorPresenter> implements DrawerLayout.DrawerListener {
    public static final String TAG = "MirrorView";
    /**
     * Slide duration shared by the transfer, share and single download panels.
     */
    public static final long DURATION_SHOW_PROGRESS = 300;

    /**
     * Fade duration used only by the single download fail panel.
     */
    public static final int SINGLE_TRANSFER_FAIL_ANIM_DURATION = 500;

    private MirrorMenuView llMenu;
    private DisplayView dvDisplay;
    private DownloadView dvTransfer;
    private DownloadView dvShare;
    private SingleDownloadView dvSingleDownload;
    private SingleDownloadFailView fvSingleFailView;
    private FlowDialogContainerView cvDialogContainer;

    /**
     * Each holder wraps a stub. Its matching view field stays null until that stub's inflate
     * listener runs.
     */
    private ViewStubHolder vsTransfer;
    private ViewStubHolder vsShare;
    private ViewStubHolder vsSingleDownload;
    private ViewStubHolder vsSingleDownloadFail;

    /**
     * Package-private so that injector.inject(this) in createPresenter can fill them. onAdded
     * reads them, so injection must happen before it runs.
     */
    MirrorMenuPresenter mMenuPresenter;
    DisplayPresenter mDisplayPresenter;
    TransferPresenter mTransferPresenter;
    SharePresenter mSharePresenter;
    MirrorStatus mMirrorViewStatus;

    public MirrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAdded() {
        super.onAdded();

        llMenu = (MirrorMenuView) findViewById(R.id.llMenu);
        dvDisplay = (DisplayView) findViewById(R.id.dvDisplay);

        // The listener sets dvTransfer, gives it mTransferPresenter and then calls handleOnAdded.
        // That order means the panel's added hook already sees its presenter.
        vsTransfer = new ViewStubHolder((ViewStub) findViewById(R.id.vsTransfer));
        vsTransfer.setOnInflateListener(new ViewStub.OnInflateListener() {
            @Override
            public void onInflate(ViewStub stub, View inflated) {
                dvTransfer = (DownloadView) inflated;
                dvTransfer.setDownloadPresenter(mTransferPresenter);
                dvTransfer.handleOnAdded();
            }
        });

        vsShare = new ViewStubHolder((ViewStub) findViewById(R.id.vsShare));
        vsShare.setOnInflateListener(new ViewStub.OnInflateListener() {
            @Override
            public void onInflate(ViewStub stub, View inflated) {
                dvShare = (DownloadView) inflated;
                dvShare.setDownloadPresenter(mSharePresenter);
                dvShare.handleOnAdded();
            }
        });

        // The single download and fail views get no presenter and no added hook. Callers reach
        // them through the getters, which return null until the stub is inflated.
        vsSingleDownload = new ViewStubHolder((ViewStub) findViewById(R.id.vsSingleDownload));
        vsSingleDownload.setOnInflateListener(new ViewStub.OnInflateListener() {
            @Override
            public void onInflate(ViewStub stub, View inflated) {
                dvSingleDownload = (SingleDownloadView) inflated;
            }
        });

        vsSingleDownloadFail = new ViewStubHolder((ViewStub) findViewById(R.id.vsSingleDownloadFail));
        vsSingleDownloadFail.setOnInflateListener(new ViewStub.OnInflateListener() {
            @Override
            public void onInflate(ViewStub stub, View inflated) {
                fvSingleFailView = (SingleDownloadFailView) inflated;
            }
        });

        cvDialogContainer = (FlowDialogContainerView) findViewById(R.id.cvDialogContainer);

        // Presenters are set before handleOnAdded, in the same order the stub listeners use.
        llMenu.setPresenter(mMenuPresenter);
        dvDisplay.setPresenter(mDisplayPresenter);

        llMenu.handleOnAdded();
        dvDisplay.handleOnAdded();

        // Pairs with removeDrawerListener in onRemoved, so a removed view gets no more drawer
        // events.
        addDrawerListener(this);
    }

    @Override
    protected void onRemoved() {
        super.onRemoved();

        llMenu.handleOnRemoved();
        dvDisplay.handleOnRemoved();

        // The null checks cover panels whose stub never inflated. Those panels never ran
        // handleOnAdded, so they are not sent handleOnRemoved.
        if (dvTransfer != null)
            dvTransfer.handleOnRemoved();

        if (dvShare != null)
            dvShare.handleOnRemoved();

        removeDrawerListener(this);
    }

    public void showTransfer() {
        Log.d(TAG, "showTransfer: ");
        // The status change and mTransferPresenter.show() sit in the Runnable given to
        // showAnimated, not in the body of this method. The presenter is shown from that callback.
        ViewAnimations.showAnimated(vsTransfer, Techniques.SlideInUp, DURATION_SHOW_PROGRESS, new Runnable() {
            @Override
            public void run() {
                mMirrorViewStatus.setStatus(4);
                mTransferPresenter.show();
            }
        }, null);
    }

    public void hideTransfer() {
        Log.d(TAG, "hideTransfer: ");
        // The true argument fills the place that hideSingleDownload fills with its animate flag.
        ViewAnimations.hideAnimated(vsTransfer, Techniques.SlideOutDown, DURATION_SHOW_PROGRESS, true, new Runnable() {
            @Override
            public void run() {
                // hideTransfer and hideShare both reset the status to the same value.
                mMirrorViewStatus.setStatus(1);
                // Hiding can run before the stub was ever inflated. In that case the presenter's
                // hide() is skipped, so it is called only after show() could have run.
                if (dvTransfer != null) {
                    mTransferPresenter.hide();
                }
            }
        });
    }

    public void showShare() {
        // Mirrors showTransfer but sets a different status and drives mSharePresenter.
        ViewAnimations.showAnimated(vsShare, Techniques.SlideInUp, DURATION_SHOW_PROGRESS, new Runnable() {
            @Override
            public void run() {
                mMirrorViewStatus.setStatus(5);
                mSharePresenter.show();
            }
        }, null);
    }

    public void hideShare() {
        ViewAnimations.hideAnimated(vsShare, Techniques.SlideOutDown, DURATION_SHOW_PROGRESS, true, new Runnable() {
            @Override
            public void run() {
                mMirrorViewStatus.setStatus(1);
                // Same guard as in hideTransfer: hide() runs only if the share view was inflated.
                if (dvShare != null) {
                    mSharePresenter.hide();
                }
            }
        });
    }

    public void showSingleDownload() {
        ViewAnimations.showAnimated(vsSingleDownload, Techniques.SlideInUp, DURATION_SHOW_PROGRESS);
    }

    /**
     * animate is passed straight through. The Runnable-free overload is used, so no status or
     * presenter is touched.
     */
    public void hideSingleDownload(boolean animate) {
        ViewAnimations.hideAnimated(vsSingleDownload, Techniques.SlideOutDown, DURATION_SHOW_PROGRESS, animate);
    }

    /**
     * Returns null until showSingleDownload has caused the stub to inflate.
     */
    public SingleDownloadView getSingleDownloadView() {
        return dvSingleDownload;
    }

    /**
     * Uses a fade and the longer fail duration instead of the slide used by the other panels.
     */
    public void showSingleDownloadFail() {
        ViewAnimations.showAnimated(vsSingleDownloadFail, Techniques.FadeIn, SINGLE_TRANSFER_FAIL_ANIM_DURATION);
    }

    public void hideSingleDownloadFail(boolean animate) {
        ViewAnimations.hideAnimated(vsSingleDownloadFail, Techniques.FadeOut, SINGLE_TRANSFER_FAIL_ANIM_DURATION, animate);
    }

    /**
     * Returns null until showSingleDownloadFail has inflated its stub.
     */
    public SingleDownloadFailView getSingleDownloadFailView() {
        return fvSingleFailView;
    }

    @Override
    protected MirrorPresenter createPresenter() {
        // The root component is cast to MirrorInjector, so any other root type throws
        // ClassCastException here. inject fills the presenter fields before the screen presenter
        // is returned.
        MirrorBlueprint.MirrorInjector injector = (MirrorBlueprint.MirrorInjector) ComponentLocator.getRootComponent(this);
        injector.inject(this);
        return injector.getMirrorPresenter();
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        // The menu presenter's show() and hide() follow the drawer's open and close events.
        mMenuPresenter.show();
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        mMenuPresenter.hide();
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }

    public void showExitView() {
        // Drawers are closed before the exit dialog appears. If one was open, onDrawerClosed then
        // calls mMenuPresenter.hide().
        closeDrawers();
        // The dialog container inflates the exit layout, and the result is cast to MirrorExitView,
        // so that layout's root must be that type.
        MirrorExitView exitView = (MirrorExitView) cvDialogContainer.showDialog(R.layout.fr_mirror_exit);
        exitView.setCallback(new MirrorExitView.Callback() {
            @Override
            public void onExitConfirmed() {
                // Only confirmation leaves the screen; the dialog's other outcomes are not handled
                // here.
                getPresenter().navigateBack();
            }
        });
    }
}
