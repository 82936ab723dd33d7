/*
 * Full-screen viewer that pages through gallery items and shows the item time, battery and
 * connection state, and a share/download/edit/favorite/delete menu. The presenter holds the data
 * and makes the decisions. onCreate gives it the intent extras, makes it the pull-back callback
 * and then attaches this view, and the presenter then drives the screen through the
 * GalleryViewerView methods. Portrait shows the system bars and a bottom menu row; landscape goes
 * immersive and moves the same actions into a popup. Each menu setter updates whichever of the two
 * is active.
 */
package com.alvavia.fr.app.ui.newgallery;

import timber.log.Timber;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.SharedElementCallback;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fendevan.app.R;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.DebugSettings;
import com.alvavia.fr.app.cmpts.storage.StorageChecker;
import com.alvavia.fr.app.ui.base.DeviceConnectionStatusIconView;
import com.alvavia.fr.app.ui.base.ViewAnimations;
import com.alvavia.fr.app.ui.base.dialogs.BottomPullupAlertDialog;
import com.alvavia.fr.app.ui.mustard.GalleryOptionsPopup;
import com.alvavia.fr.app.ui.mustard.base.BaseDialogActivity;
import com.alvavia.fr.app.ui.mustard.base.lib.BaseFunc;
import com.alvavia.fr.app.ui.mustard.base.lib.DeviceStateManager;
import com.alvavia.fr.app.ui.mustard.base.bean.BaseDeviceBean;
import com.alvavia.fr.app.ui.mustard.base.model.ScrollMarker;
import com.alvavia.fr.app.ui.mustard.base.ui.MustardBatteryView;
import com.alvavia.fr.app.ui.mustard.base.ui.PullBackLayout;
import com.alvavia.fr.app.ui.mustard.gallery.ActivityDetailPager;
import com.alvavia.fr.app.ui.mustard.gallery.GalleryUtils;
import com.alvavia.fr.app.ui.mustard.gallery.storyeditor.timeline.MultipleVideoClipActivity;
import com.alvavia.fr.app.ui.mustard.gallery.storyeditor.timeline.VideoClipActivity;
import com.alvavia.fr.app.ui.mustard.gallery.storyeditor.widget.TimeLineLayout;
import com.alvavia.fr.app.ui.mustard.gallery.widget.VisibilityRelativeLayout;
import com.alvavia.fr.app.ui.mustard.network.AplistWindow;
import com.alvavia.fr.app.ui.mustard.network.connectionsetup.ConnectionSetupDialog;
import com.alvavia.fr.app.ui.mustard.share.ShareWindow;
import com.alvavia.fr.app.ui.neweditor.NewEditorActivity;
import com.alvavia.fr.common.ToastHelper;
import com.alvavia.fr.common.reflect.Reflector;
import com.alvavia.fr.greendao.LocalActivity;
import com.alvavia.fr.models.FrontRowStatus;

import dagger.Component;
import dagger.Module;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import javax.inject.Inject;

public class GalleryViewerActivity extends BaseDialogActivity implements GalleryViewerView {
    @Bind(R.id.advpGalleryItems)
    ActivityDetailPager mAdvpGalleryItems;
    @Bind(R.id.pblGalleryViewer)
    PullBackLayout mPblGalleryViewer;
    @Bind(R.id.ivBack)
    ImageView mIvBack;
    @Bind(R.id.tvItemTime)
    TextView mTvItemTime;
    @Bind(R.id.tvItemTimeSub)
    TextView mTvItemTimeSub;
    @Bind(R.id.batteryView)
    MustardBatteryView mBatteryView;
    @Bind(R.id.tvBattery)
    TextView mTvBattery;
    @Bind(R.id.llBatteryGroup)
    LinearLayout mLlBatteryGroup;
    @Bind(R.id.ivDeviceConnection)
    DeviceConnectionStatusIconView mIvDeviceConnection;
    @Bind(R.id.tvDisconnected)
    TextView mTvDisconnected;
    @Bind(R.id.tvDisconnectedLand)
    TextView tvDisconnectedLand;
    @Bind(R.id.ivGalleryOptions)
    ImageView mIvGalleryOptions;
    @Bind(R.id.vrlGalleryTitle)
    VisibilityRelativeLayout mVrlGalleryTitle;

    @Bind(R.id.ibSharePortrait)
    ImageButton mIbSharePortrait;
    @Bind(R.id.ibDownloadPortrait)
    ImageButton mIbDownloadPortrait;
    @Bind(R.id.ibEditPortrait)
    ImageButton mIbEditPortrait;
    @Bind(R.id.spaceForEditButton)
    View spaceForEditButton;
    @Bind(R.id.ibFavoritePortrait)
    ImageButton mIbFavoritePortrait;
    @Bind(R.id.ibDeletePortrait)
    ImageButton mIbDeletePortrait;
    @Bind(R.id.llGalleryMenuPortrait)
    LinearLayout mLlGalleryMenuPortrait;
    @Bind(R.id.rlGalleryViewerRoot)
    RelativeLayout rlGalleryViewerRoot;
    @Bind(R.id.llTitleTimeGroup)
    LinearLayout llTitleTimeGroup;
    @Bind(R.id.tvGalleryDebugInfo)
    TextView tvGalleryDebugInfo;
    /**
     * Filled by the Dagger component built in onCreate. mPresenter must be injected before
     * initView, which hands it to the pull-back layout.
     */
    @Inject GalleryViewerPresenter mPresenter;
    @Inject DebugSettings mDebugPreference;
    @Inject ToastHelper mAppToast;
    @Inject DeviceStateManager mDeviceStateManager;

    /**
     * These windows are created lazily by their getters or show methods, so each may still be
     * null; onDestroy checks for null before closing them.
     */
    private ConnectionSetupDialog mConnectionSetupDialog;
    private ShareWindow mShareWindow;
    private GalleryOptionsPopup mGalleryOptionsWindow;
    private AplistWindow mAplistWindow;
    private BottomPullupAlertDialog mBottomPullupAlertDialog;

    /**
     * Set when the shared-element return starts and reported through isReturning; no shown code
     * resets it.
     */
    private boolean mReturning;
    private Handler mMainHandler;
    /**
     * Last orientation that was applied; onConfigurationChanged compares against it so the layout
     * is only reworked when the orientation itself changes.
     */
    private int mOrientation;
    /**
     * Black backdrop behind the pager. setBackgroundAlpha changes only its alpha, which
     * ColorDrawable takes as 0 to 255.
     */
    private ColorDrawable mBackgroundDrawable = new ColorDrawable(Color.BLACK);
    /**
     * Whether the title bar and menu are currently shown; single taps toggle it and rotation reads
     * it.
     */
    private boolean mControlsVisible = true;

    @Override protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The decor is made transparent and the black backdrop sits on rlGalleryViewerRoot instead
        // (see initView), so the backdrop drawable alone sets how dark the area behind the pager
        // is.
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        // From API 21 the window draws its own bar backgrounds and both bars are made transparent;
        // older releases only offer the translucent-bar flags.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().setNavigationBarColor(Color.TRANSPARENT);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        setContentView(R.layout.activity_new_gallery);

        // Injection must happen before anything reads mPresenter, mDebugPreference or the other
        // injected fields.
        DaggerGalleryViewerComponent.builder()
                .setAppComponent(App.getAppComponent(this))
                .setModule(new GalleryViewerModule())
                .build()
                .inject(this);
        // Views are bound after setContentView. updateWindowStyle and initView below use bound
        // views, so this order is required.
        ButterKnife.bind(this);
        mMainHandler = new Handler();

        updateWindowStyle();

        mOrientation = getResources().getConfiguration().orientation;

        initView();
        // The extras reach the presenter before isThumbnailReady is asked and before setView
        // attaches this view.
        mPresenter.initArgs(getIntent().getExtras());
        // Only a fresh launch on API 21 or later can postpone; an activity recreated with saved
        // state never waits for the enter transition.
        if (savedInstanceState == null && Build.VERSION.SDK_INT >= 21) {
            if (mPresenter.isThumbnailReady()) {
                // 只有在有 transition 执行的情况下，才调用 postpone，要不然 activity 永远无法显示
                postponeEnterTransition();
            }
        }
        // Attaching the view last means every bound view and injected field is ready before the
        // presenter is given this view.
        mPresenter.setView(this);
    }

    private void initView() {
        // A limit of 1 keeps one page on each side of the current item alive.
        mAdvpGalleryItems.setOffscreenPageLimit(1);
        rlGalleryViewerRoot.setBackground(mBackgroundDrawable);

        mPblGalleryViewer.setCallback(mPresenter);
        // Debug text is GONE unless the debug setting is on, so it takes no space in normal use.
        tvGalleryDebugInfo.setVisibility(mDebugPreference.isShowGalleryDebugInfo() ? View.VISIBLE : View.GONE);
    }

    /**
     * Landscape goes immersive and fullscreen, turns fitsSystemWindows off and zeroes the padding,
     * because padding already applied for the system bars would otherwise remain. Portrait shows
     * the bars and turns fitsSystemWindows back on so the root is padded clear of them.
     */
    private void updateWindowStyle() {
        if (isLandscape()) {
            hideSystemUI();
            rlGalleryViewerRoot.setFitsSystemWindows(false);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            rlGalleryViewerRoot.setPadding(0, 0, 0, 0);
        } else {
            showSystemUI();
            rlGalleryViewerRoot.setFitsSystemWindows(true);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        }
    }

    private void hideSystemUI() {
        // Portrait uses plain immersive, where a swipe brings the bars back until they are hidden
        // again. Any other orientation uses sticky immersive, where the bars appear only for a
        // moment.
        int immersiveFlag = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
                ? View.SYSTEM_UI_FLAG_IMMERSIVE : View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        getWindow().getDecorView().setSystemUiVisibility(immersiveFlag
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /**
     * Acts only in portrait. The bars become visible but the layout-behind-bars flags stay, so
     * content keeps the same layout size and relies on fitsSystemWindows padding. In any other
     * orientation the current flags are left as they are.
     */
    private void showSystemUI() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    @Override public void onConfigurationChanged(Configuration newConfig) {
        // landscape is read before the super call and used for every layout choice below.
        boolean landscape = isLandscape();
        super.onConfigurationChanged(newConfig);
        boolean orientationChanged = newConfig.orientation != mOrientation;
        Timber.d("onConfigurationChanged, isLand: %1$s, orientation changed: %2$s, isPaused: %3$s",
                landscape, orientationChanged, isPaused());

        // Other configuration changes, such as a keyboard or locale change, leave the layout
        // untouched.
        if (orientationChanged) {
            mOrientation = newConfig.orientation;
            updateWindowStyle();

            // The bottom menu is only changed while the controls are visible; when they are hidden
            // it stays hidden, and toggleControlsVisible brings it back in portrait only.
            if (mControlsVisible) {
                mLlGalleryMenuPortrait.setVisibility(landscape ? View.GONE : View.VISIBLE);
            }
            // Battery and connection icons show only in portrait with a device connected, while
            // the options button shows only in landscape, whatever the connection state.
            mLlBatteryGroup.setVisibility(!landscape && mPresenter.isDeviceConnected() ? View.VISIBLE : View.GONE);
            mIvDeviceConnection.setVisibility(!landscape && mPresenter.isDeviceConnected() ? View.VISIBLE : View.GONE);
            mIvGalleryOptions.setVisibility(landscape ? View.VISIBLE : View.GONE);
            // Moves the disconnected tip to the variant for the new orientation; when a device is
            // connected, both tips are already hidden.
            if (!mPresenter.isDeviceConnected()) {
                updateDisconnectedTip(false);
            }

            // Title and subtitle sit side by side in landscape and stacked in portrait.
            llTitleTimeGroup.setOrientation(landscape ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);

            mPresenter.release();
            // Pulling the viewer back is allowed only in portrait.
            mPblGalleryViewer.setPullEnabled(!landscape);
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // returning from the write-settings screen opened for the AP list
        if (requestCode == 4095) {
            if (mAplistWindow != null) {
                mAplistWindow.connectWhenWritable();
            }
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // The presenter is detached before ButterKnife.unbind nulls the view fields, and then any
        // windows that were created are closed.
        mPresenter.detachView();
        ButterKnife.unbind(this);
        if (mConnectionSetupDialog != null) mConnectionSetupDialog.dismissDialog();
        if (mAplistWindow != null) {
            mAplistWindow.exit();
            mAplistWindow.destroy();
        }
        if (mBottomPullupAlertDialog != null) mBottomPullupAlertDialog.dismiss();
        if (mShareWindow != null) mShareWindow.dismissAll();
    }

    @Override public void exit() {
        // Routes the back arrow and presenter-initiated exits through the same path as the system
        // back key.
        onBackPressed();
    }

    @Override
    public void supportFinishAfterTransition() {
        Timber.d("GalleryTransition>> supportFinishAfterTransition");
        // Set before the transition starts, so isReturning already reports true while the return
        // transition runs.
        mReturning = true;
        // The presenter's result intent goes back to the caller on every transition
        // exit.
        setResult(Activity.RESULT_OK, mPresenter.getResultIntent());
        super.supportFinishAfterTransition();
    }

    @OnClick({
            R.id.ivBack,
            R.id.ibSharePortrait,
            R.id.ibDownloadPortrait,
            R.id.ibEditPortrait,
            R.id.ibFavoritePortrait,
            R.id.ibDeletePortrait,
            R.id.ivGalleryOptions,
            R.id.ivDeviceConnection})
    public void onViewClicked(View view) {
        // One handler serves all eight controls and dispatches on the view id.
        switch (view.getId()) {
            case R.id.ivBack:
                exit();
                break;
            case R.id.ibSharePortrait:
                mPresenter.shareCurrentActivity();
                break;
            case R.id.ibDownloadPortrait:
                mPresenter.downloadCurrentActivity();
                break;
            case R.id.ibEditPortrait:
                mPresenter.editCurrentActivity();
                break;
            case R.id.ibFavoritePortrait:
                mPresenter.toggleFavorite();
                break;
            case R.id.ibDeletePortrait:
                handleClickDelete();
                break;
            case R.id.ivGalleryOptions:
                // The popup is shown before refreshMenus because the menu setters only update the
                // popup while it is showing; a refresh before showing it would not reach it.
                getGalleryOptionsWindow().showAt(mIvGalleryOptions);
                mPresenter.refreshMenus();
                break;
            case R.id.ivDeviceConnection:
                getAplistWindow().show();
                break;
        }
    }

    /**
     * Called from both the portrait delete button and the popup's onDelete. The shared dialog is
     * set up again on every call because it is reused. Only the positive button deletes, and the
     * cancel button does nothing.
     */
    private void handleClickDelete() {
        BottomPullupAlertDialog dialog = getBottomPullupAlertDialog();
        dialog.setTitle(getString(R.string.gallery_delete_sure_single_file));
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.common_delete), 0xFFFF3420, true);
        dialog.setButtonText(DialogInterface.BUTTON_NEUTRAL, null);
        dialog.setButtonText(DialogInterface.BUTTON_NEGATIVE, getString(android.R.string.cancel));

        dialog.setOnClickListener(new DialogInterface.OnClickListener() {
            @Override public void onClick(final DialogInterface dialogInterface, final int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    mPresenter.deleteCurrentActivity();
                }
            }
        });
        dialog.show(mIbDeletePortrait);
    }

    private BottomPullupAlertDialog getBottomPullupAlertDialog() {
        if (mBottomPullupAlertDialog == null) {
            mBottomPullupAlertDialog = new BottomPullupAlertDialog(this);
        }
        return mBottomPullupAlertDialog;
    }

    /**
     * Created once with the connection icon and a callback that calls
     * startActivityForWriteSettings. Both the icon click and the setup dialog's device Wi-Fi
     * action show this same window.
     */
    private AplistWindow getAplistWindow() {
        if (mAplistWindow == null) {
            mAplistWindow = new AplistWindow(mIvDeviceConnection, () -> startActivityForWriteSettings());
        }
        return mAplistWindow;
    }

    /**
     * Created once; the popup repeats the portrait buttons' actions against the presenter, and
     * closing it reapplies the immersive flags.
     */
    private GalleryOptionsPopup getGalleryOptionsWindow() {
        if (mGalleryOptionsWindow == null) {
            mGalleryOptionsWindow = new GalleryOptionsPopup(this, new GalleryOptionsPopup.GalleryOptionsListener() {
                @Override public void onShare() {
                    mPresenter.shareCurrentActivity();
                }

                @Override public void onDownload() {
                    mPresenter.downloadCurrentActivity();
                }

                @Override public void onEdit() {
                    mPresenter.editCurrentActivity();
                }

                @Override public void onFavorite() {
                    mPresenter.toggleFavorite();
                }

                @Override public void onDelete() {
                    handleClickDelete();
                }

                @Override public void onDismiss() {
                    hideSystemUIWhenPopupWindowDismissed();
                }
            });
        }
        return mGalleryOptionsWindow;
    }

    /**
     * The immersive flags are reapplied only in landscape and only while the activity has not been
     * destroyed, so a popup closing during teardown does not touch the window.
     */
    void hideSystemUIWhenPopupWindowDismissed() {
        if (isLandscape() && !isDestroyed()) {
            hideSystemUI();
        }
    }

    /**
     * The presenter is told first. In portrait with items present, the shared-element return is
     * posted to the main handler and so runs after this call returns; in landscape, or with no
     * items, the activity finishes without a return transition.
     */
    @Override public void onBackPressed() {
        mPresenter.notifyGoingToExit();

        if (!isLandscape() && !mPresenter.hasNoActivities()) {
            mMainHandler.post(this::supportFinishAfterTransition);
        } else {
            finish();
        }
    }

    @Override public FragmentManager getViewFragmentManager() {
        return getSupportFragmentManager();
    }

    @Override
    public void setGalleryAdapter(PagerAdapter adapter, int position, ViewPager.OnPageChangeListener onPageChangeListener) {
        // Hack: preset ViewPager's private mRestoredCurItem so that setAdapter() opens at this position
        Reflector.wrap(mAdvpGalleryItems).set("mRestoredCurItem", position);
        mAdvpGalleryItems.setAdapter(adapter);
        mAdvpGalleryItems.addOnPageChangeListener(onPageChangeListener);
    }

    @Override public void setActivityEnterSharedElementCallback(@Nullable SharedElementCallback callback) {
        setEnterSharedElementCallback(callback);
    }

    @Override public boolean isReturning() {
        return mReturning;
    }

    @Override public void applyFrontRowStatusForBatteryView(@Nullable FrontRowStatus status) {
        // Skipped while the battery group is hidden, in landscape or with no device, so a status
        // that arrives then is not shown and the display waits for the next call.
        if (mLlBatteryGroup.getVisibility() == View.VISIBLE) {
            mBatteryView.applyFrontRowStatus(status);
            mTvBattery.setText(BaseDeviceBean.getBatteryPercent(status));
        }
    }

    @Override public void setTitleTime(@NonNull String title, @Nullable String subTitle) {
        mTvItemTime.setText(title);
        mTvItemTimeSub.setText(subTitle);
        // A null or empty subtitle hides its line completely.
        mTvItemTimeSub.setVisibility(TextUtils.isEmpty(subTitle) ? View.GONE : View.VISIBLE);
    }

    @Override public void setDownloadMenu(boolean isDownloaded, boolean downloadEnabled) {
        // In landscape the portrait button keeps its last state; the popup below is updated only
        // while it is open.
        if (!isLandscape()) {
            mIbDownloadPortrait.setImageResource(isDownloaded ? R.drawable.ic_downloaded : R.drawable.ic_download);
            setMenuEnabled(mIbDownloadPortrait, downloadEnabled);
        }

        if (mGalleryOptionsWindow != null && mGalleryOptionsWindow.isShowing()) {
            mGalleryOptionsWindow.setDownloadState(isDownloaded);
            mGalleryOptionsWindow.setDownloadEnabled(downloadEnabled);
        }
    }

    /**
     * The spacer is shown and hidden together with the edit button, and the popup gets the same
     * visible and enabled state while it is open.
     */
    @Override public void setEditButtonVisible(boolean visible, boolean enable) {
        if (!isLandscape()) {
            mIbEditPortrait.setVisibility(visible ? View.VISIBLE : View.GONE);
            spaceForEditButton.setVisibility(visible ? View.VISIBLE : View.GONE);
            setMenuEnabled(mIbEditPortrait, enable);
        }

        if (mGalleryOptionsWindow != null && mGalleryOptionsWindow.isShowing()) {
            mGalleryOptionsWindow.setEditVisible(visible);
            mGalleryOptionsWindow.setEditEnabled(enable);
        }
    }

    /**
     * A null enable only swaps the favorite icon and leaves the enabled state as it was.
     */
    @Override public void setFavorited(boolean favorited, @Nullable Boolean enable) {
        if (!isLandscape()) {
            mIbFavoritePortrait.setImageResource(favorited ? R.drawable.ic_favorite_on : R.drawable.ic_favorite_off);
            if (enable != null) {
                setMenuEnabled(mIbFavoritePortrait, enable);
            }
        }

        if (mGalleryOptionsWindow != null && mGalleryOptionsWindow.isShowing()) {
            mGalleryOptionsWindow.setFavoriteState(favorited);
            if (enable != null) {
                mGalleryOptionsWindow.setFavoriteEnabled(enable);
            }
        }
    }

    @Override public void setDeleteMenuEnabled(boolean enable) {
        if (!isLandscape()) {
            setMenuEnabled(mIbDeletePortrait, enable);
        }
        if (mGalleryOptionsWindow != null && mGalleryOptionsWindow.isShowing()) {
            mGalleryOptionsWindow.setDeleteEnabled(enable);
        }
    }

    /**
     * Unlike the other menu setters, this one updates the portrait share button in every
     * orientation.
     */
    @Override public void setShareMenuEnabled(boolean enable) {
        setMenuEnabled(mIbSharePortrait, enable);
        if (mGalleryOptionsWindow != null && mGalleryOptionsWindow.isShowing()) {
            mGalleryOptionsWindow.setShareEnabled(enable);
        }
    }

    @Override public void setDeviceConnected(boolean connected) {
        // Same rule as onConfigurationChanged: battery and connection icons show only in portrait
        // and only while connected.
        mLlBatteryGroup.setVisibility(!isLandscape() && connected ? View.VISIBLE : View.GONE);
        mIvDeviceConnection.setVisibility(!isLandscape() && connected ? View.VISIBLE : View.GONE);
        updateDisconnectedTip(connected);
    }

    @Override public void setBackgroundAlpha(int alpha) {
        mBackgroundDrawable.setAlpha(alpha);
    }

    /**
     * The dialog and its listener are created once; later calls only show it again with the new
     * action. Phone Wi-Fi and device Wi-Fi report an action taken to the connection-setup tracker,
     * NoAction reports a skip, and any other value does nothing.
     */
    @Override public void showConnectionSetupDialog(String action) {
        if (mConnectionSetupDialog == null) {
            mConnectionSetupDialog = new ConnectionSetupDialog(this);
            mConnectionSetupDialog.setActionListener(setupAction -> {
                switch (setupAction) {
                    case SetupPhoneWifi:
                        // The device-state manager is told that the app is going to the background
                        // before the system Wi-Fi settings open.
                        mDeviceStateManager.setEnterBackground(true);
                        BaseFunc.openWifiSettings(this, 0);
                        App.getAppComponent(this).connectionSetupTracker().onSetupActionTaken();
                        break;
                    case SetupDeviceWifi:
                        getAplistWindow().show();
                        App.getAppComponent(this).connectionSetupTracker().onSetupActionTaken();
                        break;
                    case NoAction:
                        App.getAppComponent(this).connectionSetupTracker().onSetupSkipped();
                        break;
                    default:
                        break;
                }
            });
        }
        mConnectionSetupDialog.show(action);
    }

    @Override public void showAplistAndConnectFTM() {
        getAplistWindow().show(true);
    }

    @Override public void shareLocalActivity(@NonNull LocalActivity record) {
        getShareWindow().shareLocalActiivty(record, mIbSharePortrait);
    }

    private ShareWindow getShareWindow() {
        if (mShareWindow == null) {
            mShareWindow = new ShareWindow(this);
        }
        return mShareWindow;
    }

    @Override public void gotoVideoEditor(LocalActivity record) {
        // A ScrollMarker goes out on the default EventBus before any editor starts.
        EventBus.getDefault().post(new ScrollMarker());
        // The new-editor setting takes precedence over the multi-clip setting. With both off, the
        // single-clip editor gets the activity id and the path from GalleryUtils.getPreviewUrl.
        if (mDebugPreference.isUseNewEditor()) {
            ArrayList<String> paths = new ArrayList<>();
            paths.add(record.getCachePath());
            NewEditorActivity.startEditor(this, paths);
        } else if (mDebugPreference.isShowMultiVideoEditor()) {
            Intent intent = new Intent(this, MultipleVideoClipActivity.class);
            intent.putExtra("local_activity_id", record.getActivityId());
            startActivity(intent);
        } else {
            final String absolutePath = GalleryUtils.getPreviewUrl(record, true, false);
            VideoClipActivity.startVideoClip(this, record.getActivityId(), absolutePath);
        }
    }

    @Override public void handleSingleTap() {
        toggleControlsVisible();
    }

    @Override public boolean isControlsVisible() {
        return mControlsVisible;
    }

    /**
     * At most one tip is visible: none when connected, the landscape tip in landscape, otherwise
     * the portrait tip.
     */
    void updateDisconnectedTip(boolean connected) {
        if (connected) {
            mTvDisconnected.setVisibility(View.GONE);
            tvDisconnectedLand.setVisibility(View.GONE);
        } else if (isLandscape()) {
            mTvDisconnected.setVisibility(View.GONE);
            tvDisconnectedLand.setVisibility(View.VISIBLE);
        } else {
            mTvDisconnected.setVisibility(View.VISIBLE);
            tvDisconnectedLand.setVisibility(View.GONE);
        }
    }

    /**
     * A disabled control is dimmed to half opacity as well as made unclickable.
     */
    private static void setMenuEnabled(View btn, boolean enabled) {
        btn.setAlpha(enabled ? 1.f : 0.5f);
        btn.setEnabled(enabled);
    }

    /**
     * Hiding fades out both the title bar and the menu. Showing fades in the title bar, and the
     * menu too only in portrait, because landscape uses the popup. The presenter is synced after
     * the flag and animations change.
     */
    public void toggleControlsVisible() {
        if (mControlsVisible) {
            mControlsVisible = false;
            ViewAnimations.fadeOut(mVrlGalleryTitle);
            ViewAnimations.fadeOut(mLlGalleryMenuPortrait);
        } else {
            mControlsVisible = true;
            ViewAnimations.fadeIn(mVrlGalleryTitle);
            if (!isLandscape()) {
                ViewAnimations.fadeIn(mLlGalleryMenuPortrait);
            }
        }
        mPresenter.syncControlsVisibility();
    }

    @Override public void disableParentInterceptTouchEvent() {
        // Stops the pager's parents from intercepting the current touch sequence, so a gesture
        // inside the page stays with it; enableParentInterceptTouchEvent lifts this.
        mAdvpGalleryItems.requestDisallowInterceptTouchEvent(true);
    }

    @Override public void enableParentInterceptTouchEvent() {
        mAdvpGalleryItems.requestDisallowInterceptTouchEvent(false);
    }

    @Override public void setTimelineView(TimeLineLayout timeline) {
        mPblGalleryViewer.setTimeLineLayout(timeline);
    }

    @Override public void setGalleryDebugInfo(String info) {
        tvGalleryDebugInfo.setText(info);
    }

    /**
     * The confirm action only checks whether the SD card is ready and shows a toast if it is not;
     * otherwise it does nothing.
     */
    @Override public void showNotEnoughSpaceAlert() {
        showSimpleConfirmDialogWithCancelButton(R.string.no_enough_space,
                getString(R.string.no_enough_space_message),
                () -> {
                    if (!StorageChecker.isSdcardReady(this)) {
                        mAppToast.showToastRes(R.string.sdcard_open_setting_failed);
                    }
                });
    }

    /**
     * This screen always answers false to the upgrade check.
     */
    @Override public boolean checkUpgrade() {
        return false;
    }

    @Override public Context getContext() {
        return this;
    }

    /**
     * Dagger builds DaggerGalleryViewerComponent, used in onCreate, from this interface; it takes
     * the app component as a dependency and offers injection into this activity.
     */
    @Component(dependencies = {App.AppComponent.class}, modules = {GalleryViewerModule.class})
    public interface GalleryViewerComponent extends App.AppComponent {
        void inject(GalleryViewerActivity activity);
    }

    /**
     * Supplies no bindings of its own; onCreate passes an instance to the component builder.
     */
    @Module
    public class GalleryViewerModule {

    }
}
