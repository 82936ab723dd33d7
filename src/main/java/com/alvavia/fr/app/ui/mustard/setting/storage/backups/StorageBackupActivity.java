/*
 * Runs the backup settings screen for Dropbox and Google Drive and passes user actions to two
 * injected presenters. The presenters call back through the SettingStorageView and
 * GoogleDriveStorageView methods to update each service's row. onCreate must bind the views,
 * inject the presenters and hand them this view before any callback arrives. onStart starts
 * loading each service's state, onStop stops it, and onDestroy detaches the presenters and
 * releases the views. A device status subscription tracks charging and Wi-Fi, which drive the
 * charge prompt and a one-time no-network dialog, and once both services have loaded, the rows are
 * reordered so that a Dropbox account connected on its own sits on top.
 */
package com.alvavia.fr.app.ui.mustard.setting.storage.backups;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RotateDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fendevan.app.R;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.devices.DeviceResources;
import com.alvavia.fr.app.ui.base.dialogs.BottomPullupAlertDialog;
import com.alvavia.fr.app.ui.mustard.base.BaseDialogActivity;
import com.alvavia.fr.app.ui.mustard.base.lib.BaseFunc;
import com.alvavia.fr.app.ui.mustard.base.lib.DeviceStateManager;
import com.alvavia.fr.app.ui.mustard.network.AplistWindow;
import com.alvavia.fr.app.ui.mustard.network.WriteSettingsListener;
import com.alvavia.fr.app.ui.mustard.setting.storage.DropboxPresenter;
import com.alvavia.fr.app.ui.mustard.setting.storage.GoogleDrivePresenter;
import com.alvavia.fr.app.ui.mustard.setting.storage.GoogleDriveStorageView;
import com.alvavia.fr.app.ui.mustard.setting.storage.SettingStorageView;
import com.alvavia.fr.models.FrontRowStatus;
import timber.log.Timber;


public class StorageBackupActivity extends BaseDialogActivity implements WriteSettingsListener, SettingStorageView,
        GoogleDriveStorageView {

    private static final boolean ENABLE_GOOGLE_DRIVE_SWITCH = false;

    @Bind(R.id.tvDropBoxInfo)
    TextView tvDropBoxInfo;
    /**
     * Views shown only while Dropbox is connected; the next array holds the views shown only while
     * it is not. setDropboxDetailVisible flips both groups at once.
     */
    @Bind({ R.id.tvDropBoxInfo, R.id.ivDropboxOptions, R.id.vDropboxDividerOnlyFavorite, R.id.tvDropboxOnlyFavorite,
            R.id.tbOnlyFavorite })
    View[] mDropboxBoundViews;
    @Bind({ R.id.ivDropboxArrow, R.id.tvDropBoxConnect })
    View[] mDropboxNotBoundViews;
    @Bind(R.id.tvDropBoxConnect)
    TextView mTvDropBoxConnect;
    @Bind(R.id.vDropboxDividerOnlyFavorite)
    View mVDropboxDividerOnlyFavorite;
    @Bind(R.id.tbOnlyFavorite)
    ToggleButton mTbOnlyFavorite;
    @Bind(R.id.tvChargePrompt)
    TextView mTvChargePrompt;
    @Bind(R.id.tvDropboxStatus)
    TextView mTvDropboxStatus;
    @Bind(R.id.vDropboxDividerStatus)
    View vDropboxDividerStatus;

    @Bind(R.id.tvGoogleDriveInfo)
    TextView mTvGoogleDriveInfo;
    /**
     * Google Drive counterpart of the two Dropbox groups, flipped by setGoogleDriveDetailVisible.
     */
    @Bind({ R.id.tvGoogleDriveInfo, R.id.ivGoogleDriveOptions, R.id.vGoogleDriveDividerOnlyFavorite,
            R.id.tvGoogleDriveOnlyFavorite, R.id.tbGoogleDriveOnlyFavorite })
    View[] mGoogleDriveBoundViews;
    @Bind(R.id.ivGoogleDriveArrow)
    ImageView mIvGoogleDriveArrow;
    @Bind({ R.id.ivGoogleDriveArrow, R.id.tvGoogleDriveConnect })
    View[] mGoogleDriveNotBoundViews;
    @Bind(R.id.tvGoogleDriveConnect)
    TextView mTvGoogleDriveConnect;
    @Bind(R.id.tvGoogleDriveStatus)
    TextView mTvGoogleDriveStatus;
    @Bind(R.id.tbGoogleDriveOnlyFavorite)
    ToggleButton tbGoogleDriveOnlyFavorite;
    @Bind(R.id.vGoogleDriveDividerStatus)
    View vGoogleDriveDividerStatus;
    @Bind(R.id.ivGoogleDriveOptions)
    View ivGoogleDriveOptions;
    @Bind({ R.id.llContainer })
    LinearLayout llContainer;
    @Bind(R.id.rlGoogleDrive)
    View rlGoogleDrive;
    @Bind(R.id.rlDropbox)
    View rlDropbox;


    /**
     * Both presenters are filled by inject in onCreate and stay null until then, so nothing may
     * use them earlier.
     */
    DropboxPresenter mDropboxPresenter;
    GoogleDrivePresenter mGoogleDrivePresenter;

    private AplistWindow mAplistWindow;
    /**
     * Last charging value seen. It is compared on each device status so that the charge prompt is
     * recomputed only when the value changes.
     */
    private boolean mDeviceCharging;
    /**
     * Repeating animators that spin the sync icon in each status row; each one is created on first
     * use and then reused.
     */
    private ValueAnimator mSyncDrawableAnimator;
    private ValueAnimator mSyncDrawableAnimatorForGoogleDrive;
    /**
     * Most recent non-null device status, read by checkShouldShowNetworkDialog.
     */
    private FrontRowStatus mFrontRowStatus;

    /**
     * Set once the no-network dialog has been shown, so the dialog appears at most once per
     * activity instance.
     */
    private boolean mHasShowNetworkDialog = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storage_backup);
        ButterKnife.bind(this);
        // Injection must happen before setView, because both presenters are injected fields.
        DaggerStorageBackupComponent
                .builder()
                .appComponent(App.getAppComponent(this))
                .storageBackupModule(new StorageBackupModule())
                .build()
                .inject(this);
        // Each presenter needs this view before loading starts in onStart, because its results
        // come back through the view methods below.
        mDropboxPresenter.setView(this);
        mGoogleDrivePresenter.setView(this);
        // Only the front row status callback is overridden; all other device callbacks keep
        // EmptyMustardListener's behaviour.
        addSubscription(DeviceStateManager.subscribeAll(new DeviceStateManager.EmptyMustardListener() {
            @Override
            public void onFrontRowStatus(FrontRowStatus status) {
                super.onFrontRowStatus(status);
                // A null status is ignored and leaves the stored status untouched.
                if (status != null) {
                    mFrontRowStatus = status;
                    final Boolean isCharging = mFrontRowStatus.charging;
                    final boolean charging = BaseFunc.isTrue(isCharging);
                    Timber.d("onMustardFrontRowStatusChange, charging: %1$s", charging);
                    // Only a change in charging updates the prompt: two statuses in a row with
                    // charging true leave it alone. The network check below still runs on every
                    // status.
                    if (charging != mDeviceCharging) {
                        mDeviceCharging = charging;
                        updateChargePrompt();
                    }
                    checkShouldShowNetworkDialog();
                }
            }
        }));
    }

    void checkShouldShowNetworkDialog() {
        // A missing status or a null wifi_connected does not count as disconnected.
        boolean wifiDisconnected = mFrontRowStatus != null && mFrontRowStatus.wifi_connected != null && !mFrontRowStatus.wifi_connected;
        // && binds tighter than ||, so this reads as (Dropbox is bound and its state is loaded) or
        // Google Drive has auth info.
        boolean hasSyncRequest = mDropboxPresenter.isBound() && mDropboxPresenter.hasStateInfo() || mGoogleDrivePresenter.hasAuthInfo();
        if (wifiDisconnected && hasSyncRequest && !mHasShowNetworkDialog) {
            // The positive button opens the access point list window; cancel only closes the
            // dialog.
            showAlertDialog(R.string.storage_backups_device_no_network_title, getString(R.string.storage_backups_device_not_network_msg, DeviceResources.getCurrentModelName(getContext())),
                    R.string.live_configure_network, () -> {
                        getAplistWindow().show();
                    }, android.R.string.cancel, null);
            mHasShowNetworkDialog = true;
        }
    }

    private void updateOrder() {
        // Google Drive readiness uses isAuthInfoLoaded rather than hasAuthInfo, so a Drive that
        // has loaded but is not connected still lets reordering go ahead.
        if (!mDropboxPresenter.hasStateInfo() || !mGoogleDrivePresenter.isAuthInfoLoaded()) return;//如果还在加载状态，直接返回不改变顺序
        boolean dropboxBound = mDropboxPresenter.isBound();
        boolean googleBound = mGoogleDrivePresenter.hasAuthInfo();
        // Dropbox goes first only when it alone is connected. When both, neither or only Google
        // Drive are connected, Google Drive goes first.
        changeOrder(dropboxBound && !googleBound);
    }

    /**
     * Swaps the two rows in place inside llContainer, with an animation, when they are in the
     * wrong order; if they are already in the wanted order, nothing happens.
     */
    private void changeOrder(boolean dropbox2top) {
        int dropboxIndex = llContainer.indexOfChild(rlDropbox);
        int drivenIndex = llContainer.indexOfChild(rlGoogleDrive);
        if (dropbox2top && dropboxIndex > drivenIndex) {
            TransitionManager.beginDelayedTransition(llContainer, new AutoTransition());
            // Both rows are removed before either is re-added, and the lower index is filled first
            // so the higher one still lands in the right place. Example: with children [A, Drive,
            // B, Dropbox] and dropbox2top, the indexes are 3 and 1. Removal leaves [A, B], adding
            // Dropbox at 1 gives [A, Dropbox, B], and adding Drive at 3 gives [A, Dropbox, B,
            // Drive].
            llContainer.removeView(rlDropbox);
            llContainer.removeView(rlGoogleDrive);
            llContainer.addView(rlDropbox, drivenIndex);
            llContainer.addView(rlGoogleDrive, dropboxIndex);
        } else if (!dropbox2top && drivenIndex > dropboxIndex) {
            TransitionManager.beginDelayedTransition(llContainer, new AutoTransition());
            llContainer.removeView(rlDropbox);
            llContainer.removeView(rlGoogleDrive);
            llContainer.addView(rlGoogleDrive, dropboxIndex);
            llContainer.addView(rlDropbox, drivenIndex);
        }
    }

    /**
     * Created lazily from the charge prompt view and this activity, then reused until onDestroy
     * destroys it.
     */
    private AplistWindow getAplistWindow() {
        if (mAplistWindow == null) {
            mAplistWindow = new AplistWindow(mTvChargePrompt, this);
        }
        return mAplistWindow;
    }

    private BottomPullupAlertDialog mBottomPullupAlertDialog;

    private void updateChargePrompt() {
        // The prompt shows only when the device is not charging and at least one service is
        // connected.
        final boolean show = !mDeviceCharging && (mDropboxPresenter.isBound() || mGoogleDrivePresenter.hasAuthInfo());
        mTvChargePrompt.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenters are detached before the views are unbound at the end of this method.
        mDropboxPresenter.detachView();
        mGoogleDrivePresenter.detachView();
        if (mAplistWindow != null) {
            if (mAplistWindow.isShowing()) {
                mAplistWindow.exit();
            }
            mAplistWindow.destroy();
        }
        // These animators repeat without end, so each is cancelled and stripped of its listeners
        // here; otherwise it would keep updating its drawable.
        if (mSyncDrawableAnimator != null) {
            mSyncDrawableAnimator.cancel();
            mSyncDrawableAnimator.removeAllUpdateListeners();
        }
        if (mSyncDrawableAnimatorForGoogleDrive != null) {
            mSyncDrawableAnimatorForGoogleDrive.cancel();
            mSyncDrawableAnimatorForGoogleDrive.removeAllUpdateListeners();
        }
        // Unbinding comes last, after every use of the bound views above.
        ButterKnife.unbind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mDropboxPresenter.cancelLogin();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Loading starts on every onStart and stops in onStop, so each service's state is fetched
        // again whenever the screen becomes visible.
        mDropboxPresenter.fetchDropboxState();
        mGoogleDrivePresenter.loadStateInfo();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mDropboxPresenter.unsubscribe();
        mGoogleDrivePresenter.stopLoadingStateInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the Google Drive presenter whatever its request code. Only code
        // 4095 also reaches the network window, and only if that window has been created.
        mGoogleDrivePresenter.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4095 && mAplistWindow != null) {
            mAplistWindow.connectWhenWritable();
        }
    }

    @OnClick({ R.id.ivDropboxOptions, R.id.ivGoogleDriveOptions, R.id.rlDropbox, R.id.rlGoogleDrive, R.id.tbGoogleDriveOnlyFavorite, R.id.tbOnlyFavorite })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivDropboxOptions:
                // Dropbox options do nothing until the state has loaded, and they offer a logout
                // confirmation only while Dropbox is bound; confirming calls unbind.
                if (!mDropboxPresenter.hasStateInfo()) return;
                if (mDropboxPresenter.isBound()) {
                    showAlertDialog(R.string.storage_logout_dropbox_title, getContext().getString(R.string.dropbox_unbind_message),
                            android.R.string.ok, () -> mDropboxPresenter.unbind(), android.R.string.cancel, null);
                }
                break;
            case R.id.ivGoogleDriveOptions:
                // Unlike the Dropbox branch, this one leaves the connected check to
                // showUnlinkGoogleDriveDialog.
                if (!mGoogleDrivePresenter.isAuthInfoLoaded()) return;
                showUnlinkGoogleDriveDialog();
                break;
            case R.id.rlDropbox:
                // A tap on the row starts binding only when the state has loaded and Dropbox is
                // not yet bound; taps on a bound row are ignored.
                if (!mDropboxPresenter.hasStateInfo() || mDropboxPresenter.isBound()) return;
                mDropboxPresenter.bind();
                break;
            case R.id.rlGoogleDrive:
                // A tap on the Drive row starts connecting only after auth info has loaded and
                // only while no account is linked.
                if (!mGoogleDrivePresenter.isAuthInfoLoaded() || mGoogleDrivePresenter.hasAuthInfo()) return;
                mGoogleDrivePresenter.connectGoogleDrive();
                break;
            case R.id.tbGoogleDriveOnlyFavorite:
                // A ToggleButton flips its checked state before click listeners run, so isChecked
                // already holds the new value the user chose.
                mGoogleDrivePresenter.setOnlyFavorite(tbGoogleDriveOnlyFavorite.isChecked());
                break;
            case R.id.tbOnlyFavorite:
                mDropboxPresenter.setUploadFavoriteOnly(mTbOnlyFavorite.isChecked());
                break;
        }
    }

    private void onUnlinkDialogClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                mGoogleDrivePresenter.setGoogleDriveEnabled(false);
                break;
            case DialogInterface.BUTTON_NEUTRAL:
                showUnlinkGoogleDriveDialog();
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                break;
        }
    }

    private BottomPullupAlertDialog getBottomPullupAlertDialog() {
        if (mBottomPullupAlertDialog == null) {
            mBottomPullupAlertDialog = new BottomPullupAlertDialog(StorageBackupActivity.this);
        }
        return mBottomPullupAlertDialog;
    }

    /**
     * Does nothing when Google Drive is not connected; otherwise, confirming the dialog calls
     * disconnectGoogleDrive.
     */
    void showUnlinkGoogleDriveDialog() {
        if (mGoogleDrivePresenter.hasAuthInfo()) {
            showAlertDialog(R.string.google_drive_disconnect_title, getContext().getString(R.string.google_drive_disconnect_message),
                    android.R.string.ok, () -> mGoogleDrivePresenter.disconnectGoogleDrive(), android.R.string.cancel, null);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void exit() {
        finish();
    }

    @Override
    public void showAlertDialog(int titleId, String message, int okId, Runnable ok, int cancelId, Runnable cancel) {
        showAlertDialog(titleId, message, okId, ok, cancelId, cancel, true, true);
    }

    @Override
    public void setDropboxDetailVisible(boolean visible) {
        // The connected and not-connected groups always get opposite visibility. For example, true
        // shows the info, options and favourite views and hides the arrow and the connect text.
        for (View v : mDropboxBoundViews) {
            v.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        for (View v : mDropboxNotBoundViews) {
            v.setVisibility(visible ? View.GONE : View.VISIBLE);
        }
        // Hiding the details also hides the status row. Showing them leaves the status row to
        // setDropboxStatus.
        if (!visible) {
            setDropboxStatusVisible(false);
        }
        mTvDropBoxConnect.setText(R.string.dropbox_connect);
        // The charge prompt and the network dialog both depend on whether Dropbox is bound, so
        // both are rechecked each time this state changes.
        updateChargePrompt();
        checkShouldShowNetworkDialog();
        // The reorder is posted so that it runs after this call returns, on a later turn of the UI
        // thread.
        llContainer.post(() -> {
            updateOrder();
        });
    }

    @Override
    public void setOnlyFavoriteOn(boolean b) {
        mTbOnlyFavorite.setChecked(b);
    }

    @Override
    public void setDropboxStatus(String status, Drawable drawable, int textColor) {
        // A null or empty status hides the status row and skips the text, colour and icon.
        if (TextUtils.isEmpty(status)) {
            setDropboxStatusVisible(false);
            return;
        }
        setDropboxStatusVisible(true);
        mTvDropboxStatus.setText(status);
        mTvDropboxStatus.setTextColor(textColor);
        if (drawable != null) {
            // Only a RotateDrawable is animated; any other drawable is shown as it is.
            if (drawable instanceof RotateDrawable) {
                final RotateDrawable rotateDrawable = (RotateDrawable) drawable;
                if (mSyncDrawableAnimator == null) {
                    mSyncDrawableAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
                    mSyncDrawableAnimator.setInterpolator(new LinearInterpolator());
                }
                // A running animator is ended and its old listeners removed, so it stops turning
                // the previous drawable before the new one is attached.
                if (mSyncDrawableAnimator.isRunning()) {
                    mSyncDrawableAnimator.end();
                    mSyncDrawableAnimator.removeAllUpdateListeners();
                }
                // RotateDrawable levels span 0 to 10000, so the animated fraction maps onto the
                // drawable's full angle range. For example, fraction 0.25 gives level 2500, a
                // quarter of the way. With a 2000 ms duration and endless restarts, that is one
                // sweep every two seconds.
                mSyncDrawableAnimator.addUpdateListener(animation -> rotateDrawable.setLevel((int) (animation.getAnimatedFraction() * 10000)));
                mSyncDrawableAnimator.setRepeatMode(ValueAnimator.RESTART);
                mSyncDrawableAnimator.setRepeatCount(ValueAnimator.INFINITE);
                mSyncDrawableAnimator.setDuration(2000L);
                mSyncDrawableAnimator.start();
            }
        }
        // The drawable is set even when it is null, which clears any earlier icon.
        mTvDropboxStatus.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    private void setDropboxStatusVisible(boolean visible) {
        mTvDropboxStatus.setVisibility(visible ? View.VISIBLE : View.GONE);
        vDropboxDividerStatus.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setDropboxInfo(String connectedMessage) {
        tvDropBoxInfo.setText(connectedMessage);
    }

    @Override
    public void setDropboxOnlyFavoriteEnabled(boolean enabled) {
        mTbOnlyFavorite.setEnabled(enabled);
    }

    @Override
    public void needWriteSettingsPermission() {
        startActivityForWriteSettings();
    }

    @Override
    public void updateDropboxArrowAndInfoLayout(boolean moveArrowDown) {

    }

    @Override
    public void setGoogleDriveDetailVisible(boolean visible) {
        // The same flip as the Dropbox row, applied to the Google Drive groups; hiding the groups
        // again hides the status row too.
        for (View v : mGoogleDriveBoundViews) {
            v.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        for (View v : mGoogleDriveNotBoundViews) {
            v.setVisibility(visible ? View.GONE : View.VISIBLE);
        }
        if (!visible) {
            setGoogleDriveStatusVisible(false);
        }
        mTvGoogleDriveConnect.setText(R.string.dropbox_connect);
        updateChargePrompt();
        checkShouldShowNetworkDialog();
        llContainer.post(() -> {
            updateOrder();
        });
    }

    @Override
    public void setGoogleDriveInfo(String connectedMessage) {
        mTvGoogleDriveInfo.setText(connectedMessage);
    }

    @Override
    public void setGoogleDriveOnlyFavorite(boolean b) {
        tbGoogleDriveOnlyFavorite.setChecked(b);
        // Receiving a value also re-enables the toggle, which setGoogleDriveOnlyFavoriteEnabled
        // may have turned off.
        tbGoogleDriveOnlyFavorite.setEnabled(true);
    }

    @Override
    public void setGoogleDriveStatus(String status, Drawable drawable, int textColor) {
        // The same flow as setDropboxStatus, but with its own animator, so both rows can spin at
        // once.
        if (TextUtils.isEmpty(status)) {
            setGoogleDriveStatusVisible(false);
            return;
        }
        setGoogleDriveStatusVisible(true);
        mTvGoogleDriveStatus.setText(status);
        mTvGoogleDriveStatus.setTextColor(textColor);
        if (drawable != null) {
            if (drawable instanceof RotateDrawable) {
                final RotateDrawable rotateDrawable = (RotateDrawable) drawable;
                if (mSyncDrawableAnimatorForGoogleDrive == null) {
                    mSyncDrawableAnimatorForGoogleDrive = ValueAnimator.ofFloat(0.0f, 1.0f);
                    mSyncDrawableAnimatorForGoogleDrive.setInterpolator(new LinearInterpolator());
                }
                if (mSyncDrawableAnimatorForGoogleDrive.isRunning()) {
                    mSyncDrawableAnimatorForGoogleDrive.end();
                    mSyncDrawableAnimatorForGoogleDrive.removeAllUpdateListeners();
                }
                mSyncDrawableAnimatorForGoogleDrive.addUpdateListener(animation -> rotateDrawable.setLevel((int) (animation.getAnimatedFraction() * 10000)));
                mSyncDrawableAnimatorForGoogleDrive.setRepeatMode(ValueAnimator.RESTART);
                mSyncDrawableAnimatorForGoogleDrive.setRepeatCount(ValueAnimator.INFINITE);
                mSyncDrawableAnimatorForGoogleDrive.setDuration(2000L);
                mSyncDrawableAnimatorForGoogleDrive.start();
            }
        }
        mTvGoogleDriveStatus.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    @Override
    public void setGoogleDriveOnlyFavoriteEnabled(boolean enabled) {
        tbGoogleDriveOnlyFavorite.setEnabled(enabled);
    }

    private void setGoogleDriveStatusVisible(boolean visible) {
        mTvGoogleDriveStatus.setVisibility(visible ? View.VISIBLE : View.GONE);
        vGoogleDriveDividerStatus.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Empty module instance handed to the component builder in onCreate.
     */
    public class StorageBackupModule {
    }

    @Override
    public boolean checkUpgrade() {
        return false;
    }

    /**
     * Injection interface for this activity. onCreate gets an instance from
     * DaggerStorageBackupComponent built on the app component, and inject fills the two presenter
     * fields.
     */
    public interface StorageBackupComponent extends App.AppComponent {
        void inject(StorageBackupActivity storageBackupActivity);
    }
}
