/*
 * Runs the settings screen for the user's account and bound device as the view half of a presenter
 * pair. onCreate inflates the layout, binds views with ButterKnife, injects its collaborators
 * through a Dagger component, and records whether a device was bound, and with which Bluetooth
 * MAC, when the screen opened. The injected SettingPresenter then pushes state in through the
 * SettingView callbacks, which switch item visibility and fill in texts, images and counts. Clicks
 * either open other screens directly behind simple guards or are handed to the presenter. On
 * finish, the binding recorded at open is compared with the current one to choose the result code
 * returned to the caller.
 */
package com.alvavia.fr.app.ui.mustard.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.Transformation;
import com.fendevan.app.R;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.DebugSettings;
import com.alvavia.fr.app.cmpts.StorageSettings;
import com.alvavia.fr.app.cmpts.devices.DeviceFeatureSupport;
import com.alvavia.fr.app.cmpts.devices.DevicePreference;
import com.alvavia.fr.app.cmpts.devices.RecordingBitrates;
import com.alvavia.fr.app.cmpts.network.NetworkMonitor;
import com.alvavia.fr.app.cmpts.storage.StorageManager;
import com.alvavia.fr.app.cmpts.util.FileUtils;
import com.alvavia.fr.app.cmpts.util.SdkVersion;
import com.alvavia.fr.app.ui.community.CommunityActivity;
import com.alvavia.fr.app.ui.mustard.about.AboutActivity;
import com.alvavia.fr.app.ui.mustard.base.BaseDialogActivity;
import com.alvavia.fr.app.ui.mustard.base.lib.BaseFunc;
import com.alvavia.fr.app.ui.mustard.base.lib.DeviceStateManager;
import com.alvavia.fr.app.ui.mustard.base.lib.DurationFormatter;
import com.alvavia.fr.app.ui.mustard.network.AplistWindow;
import com.alvavia.fr.app.ui.mustard.setting.devicename.ModifyDeviceNameActivity;
import com.alvavia.fr.app.ui.mustard.setting.storage.SettingStorageActivity;
import com.alvavia.fr.app.ui.mustard.setting.storage.backups.StorageBackupActivity;
import com.alvavia.fr.app.ui.mustard.setting.story.StoryOptionsActivity;
import com.alvavia.fr.app.ui.mustard.setting.system.SystemSettingActivity;
import com.alvavia.fr.app.ui.mustard.setting.video.VideoSettingsActivity;
import com.alvavia.fr.app.ui.mustard.setting.wallpaper.WallpaperActivity;
import com.alvavia.fr.app.ui.mustard.setting.wallpaper.WallpaperCenterTransformation;
import com.alvavia.fr.app.ui.mustard.update.UpdateActivity;
import com.alvavia.fr.app.ui.store.home.HomeActivity;
import com.alvavia.fr.common.ToastHelper;
import com.alvavia.fr.models.FrontRowStatus;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import java.io.File;

/**
 * Dialog helpers such as showProgressDialog and showSimpleConfirmDialogWithCancelButton, and
 * getServiceManager, are inherited rather than defined here.
 */
public class SettingActivity extends BaseDialogActivity implements SettingView {
    private static final String TAG = "SettingActivity";

    /**
     * Result codes seen by the caller. finish chooses among RESULT_UNBIND_DEVICE,
     * RESULT_BIND_DEVICE and RESULT_CHANGE_DEVICE by comparing the binding at open with the
     * binding at close.
     */
    public static final int RESULT_UNBIND_DEVICE = 1000;

    public static final int RESULT_LOG_OUT = 1001;

    public static final int RESULT_BIND_DEVICE = 1002;

    public static final int RESULT_CHANGE_DEVICE = 1003;

    @Bind(R.id.llDetailSettings)
    LinearLayout llDetailSettings;
    @Bind(R.id.llAddDevices)
    LinearLayout llAddDevices;

    @Bind(R.id.ivAvatar)
    ImageView ivAvatar;
    @Bind(R.id.vTopLine)
    View vTopLine;
    @Bind(R.id.ivAvatarPlatform)
    ImageView ivAvatarPlatform;
    @Bind(R.id.tvLiveCount)
    TextView tvLiveCount;
    @Bind(R.id.tvVideoCount)
    TextView tvVideoCount;
    @Bind(R.id.tvPhotoCount)
    TextView tvPhotoCount;
    @Bind(R.id.tvStorageUsage)
    TextView tvStorageUsage;
    @Bind(R.id.ivStorageArrow)
    ImageView ivStorageArrow;
    @Bind(R.id.tvStorageRemain)
    TextView tvStorageRemain;
    @Bind(R.id.pbStorage)
    ProgressBar pbStorage;
    @Bind(R.id.tvWifiSSID)
    TextView tvWifiSSID;
    @Bind(R.id.tvFacebookAccount)
    TextView tvFacebookAccount;
    @Bind(R.id.tvYoutubeAccount)
    TextView tvYoutubeAccount;
    @Bind(R.id.tvTwitterAccount)
    TextView tvTwitterAccount;
    @Bind(R.id.storage_manage)
    RelativeLayout storage_manage;
    @Bind(R.id.tvBtnUnbind)
    TextView tvBtnUnbind;
    @Bind(R.id.tvDeviceName)
    TextView tvDeviceName;
    @Bind(R.id.rlDeviceName)
    RelativeLayout rlDeviceName;
    @Bind(R.id.tvDeviceNameTitle)
    TextView tvDeviceNameTitle;
    @Bind(R.id.ivDeviceNameArrow)
    ImageView ivDeviceNameArrow;
    @Bind(R.id.flCategoryBackup)
    FrameLayout flCategoryGeneral;
    @Bind(R.id.ivWallpaper)
    ImageView ivWallpaper;
    @Bind(R.id.rootLayout)
    ViewGroup rootLayout;
    @Bind(R.id.tv_update_new)
    TextView mTvUpdateNew;
    @Bind(R.id.rlFindDeviceItem)
    View rlFindDeviceItem;

    @Bind(R.id.rlTwitterItem)
    View rlTwitterItem;
    @Bind(R.id.flAvatarGroup)
    View flAvatarGroup;
    @Bind(R.id.llMediaSummary)
    View llMediaSummary;
    @Bind(R.id.tvYiZhiboAccount)
    TextView tvYiZhiboAccount;
    @Bind(R.id.rlBackups)
    View rlBackups;
    @Bind(R.id.rlLivestreamWatermarkItem)
    View rlLivestreamWatermarkItem;
    @Bind(R.id.tbLivestreamWatermark)
    ToggleButton tbLivestreamWatermark;
    @Bind(R.id.rlDebug)
    View rlDebug;
    @Bind(R.id.rlUsingStorage)
    View rlUsingStorage;
    @Bind(R.id.tvUsingStorage)
    TextView tvUsingStorage;
    @Bind(R.id.tbConnectFTM)
    ToggleButton tbConnectFTM;

    /**
     * ButterKnife fills this array in the listed order. initView hides every entry when the
     * service manager reports guest mode.
     */
    @Bind({R.id.rlWallpaper, R.id.rl_update, R.id.flLiveAccountCategory, R.id.rlFacebookItem, R.id.rlTwitterItem, R.id.rlYoutubeItem, R.id.rlFindDeviceItem})
    View[] viewsToHideInGuestMode;

    /**
     * These collaborators are not private, so the Dagger component can assign them in onCreate.
     * They stay null until injectActivity has run.
     */
    SettingPresenter mPresenter;
    StorageSettings mAppPreferences;
    DevicePreference mDevicePrefs;
    ToastHelper mAppToast;
    NetworkMonitor mNetworkManager;
    StorageManager mSDCardHelper;
    DebugSettings mDebugPreference;
    DeviceFeatureSupport mDeviceFeatureController;
    DeviceStateManager deviceStateManager;

    /**
     * These two are taken once in onCreate; finish compares them with the live DevicePreference
     * values.
     */
    private boolean mHasBoundDeviceWhenAttached;
    private String mBoundDeviceMacWhenAttached;

    /**
     * mHasBoundDevice changes only in setHasBoundDevice and mDeviceConnected only in
     * setDeviceConnected. Both start false, so the updateDeviceName call in onCreate takes the
     * not-connected branch.
     */
    private boolean mHasBoundDevice;
    private boolean mDeviceConnected;
    AplistWindow aplistWindow;


    /**
     * Request code for the rename screen, matched in onActivityResult to refresh the shown name.
     */
    private static final int REQUEST_MODIFY_DEVICE_NAME = 2001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity);
        // Binding must follow setContentView, because every required view is looked up in the
        // inflated layout.
        ButterKnife.bind(this);
        // Injection has to finish before mDevicePrefs is read just below and before mPresenter is
        // used.
        DaggerSettingComponent.builder()
                .appComponent(App.getAppComponent(this))
                .settingModule(new SettingModule())
                .build()
                .injectActivity(this);

        mHasBoundDeviceWhenAttached = mDevicePrefs.isBound();
        mBoundDeviceMacWhenAttached = mDevicePrefs.getBoundDeviceBtMac();
        // The window is built with the bound vTopLine, so it has to be created after
        // ButterKnife.bind.
        aplistWindow = new AplistWindow(vTopLine, () -> startActivityForWriteSettings());
        // The presenter receives the view only after binding and injection, so any callback it
        // makes on setView finds non-null fields.
        mPresenter.setView(this);
        initView();
        // With mDeviceConnected still false, this shows the not-connected state, or changes
        // nothing when no device is bound.
        updateDeviceName();
    }

    /**
     * Applies layout choices that depend on guest mode, device features, debug flags and the SD
     * card. Binding and connection state come later through the presenter callbacks.
     */
    private void initView() {
        boolean isGuestMode = getServiceManager().isGuestMode();
        ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) tvStorageUsage.getLayoutParams();
        // In guest mode the storage arrow is hidden, so the usage text drops its right margin to
        // 0. Otherwise it keeps setting_subtitle_margin_right to leave room for the arrow.
        param.rightMargin = isGuestMode ? 0 : SettingActivity.this.getResources().getDimensionPixelSize(R.dimen.setting_subtitle_margin_right);
        tvStorageUsage.setLayoutParams(param);
        ivStorageArrow.setVisibility(isGuestMode ? View.GONE : View.VISIBLE);
        tvBtnUnbind.setText(isGuestMode ? R.string.mustard_setting_disconnect_device : R.string.mustard_setting_unbind_device);

        // The Twitter row is hidden for every user here, not only for guests.
        rlTwitterItem.setVisibility(View.GONE);
        if (isGuestMode) {
            for (View view : viewsToHideInGuestMode) {
                view.setVisibility(View.GONE);
            }
            llMediaSummary.setVisibility(View.GONE);

            // Removing ALIGN_PARENT_LEFT from the avatar group leaves its position to the other
            // rules in its layout params.
            RelativeLayout.LayoutParams flGroupParam = (RelativeLayout.LayoutParams) flAvatarGroup.getLayoutParams();
            flGroupParam.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            flAvatarGroup.setLayoutParams(flGroupParam);
        }

        rlLivestreamWatermarkItem.setVisibility(mDeviceFeatureController.supportsLivestreamWatermark() ? View.VISIBLE : View.GONE);
        // The backups row needs both the build-744 feature and the debug flag isUseBackupNewUi.
        rlBackups.setVisibility(mDeviceFeatureController.supportsBuild744() && mDebugPreference.isUseBackupNewUi() ? View.VISIBLE : View.GONE);
        // isExternal is true when the SD card path equals the primary external storage directory.
        // The storage-switch row is shown only when the SDK check passes, an SD card exists, and
        // its path differs from that directory.
        boolean isExternal = TextUtils.equals(mSDCardHelper.getSdCardPath(), Environment.getExternalStorageDirectory().getAbsolutePath());
        if (SdkVersion.isSupported() && mSDCardHelper.hasSdCard() && !isExternal) {
            rlUsingStorage.setVisibility(View.VISIBLE);
            updateUsingStorage();
        } else {
            rlUsingStorage.setVisibility(View.GONE);
        }
        // This runs after the guest-mode loop, so its result replaces the GONE that the loop set
        // on rlFindDeviceItem. When isNotSidekick is true, the row is visible even for guests.
        rlFindDeviceItem.setVisibility(mDeviceFeatureController.isNotSidekick() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // If the AP list window is showing it is dismissed first, then destroyed. The presenter is
        // detached after that.
        if (aplistWindow != null) {
            if (aplistWindow.isShowing()) {
                aplistWindow.dismiss();
            }
            aplistWindow.destroy();
        }
        mPresenter.detachView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Checked on every start, so a debug flag changed on another screen takes effect when the
        // user returns.
        rlDebug.setVisibility(mDebugPreference.isShowDebugInSetting() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void finish() {
        // The result starts at 0 (Activity.RESULT_CANCELED), meaning no binding change. It replaces
        // a code set earlier through setActivityResult only when the binding changed.
        int result = Activity.RESULT_CANCELED;
        // Example: the screen opened with MAC A bound. If MAC B is bound at finish, the result is
        // RESULT_CHANGE_DEVICE (1003); if nothing is bound, it is RESULT_UNBIND_DEVICE (1000); if
        // A is still bound, it stays 0. A null MAC recorded at open never yields 1003.
        if (mHasBoundDeviceWhenAttached) {
            // User has unbound during this visit
            if (!mDevicePrefs.isBound()) {
                result = RESULT_UNBIND_DEVICE;
            } else if (mBoundDeviceMacWhenAttached != null && !mBoundDeviceMacWhenAttached.equals(mDevicePrefs.getBoundDeviceBtMac())) {
                // User has rebound to another device during this visit
                result = RESULT_CHANGE_DEVICE;
            }
        } else {
            // No device was bound when this screen was opened
            if (mDevicePrefs.isBound()) {
                // User has bound a device during this visit
                result = RESULT_BIND_DEVICE;
            }
        }
        if (result != Activity.RESULT_CANCELED) {
            setResult(result);
        }
        // Logs the chosen code, which is 0 when the binding did not change.
        Log.d(TAG, "DeviceUnbind>> Set result: " + result);
        super.finish();
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Section: View Callback
    ////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void exit() {
        // Exits requested by the presenter go through finish, so the result code is still
        // computed.
        finish();
    }

    @Override
    public void setHasBoundDevice(boolean hasBoundDevice) {
        timber.log.Timber.d("setHasBoundDevice: %1$s", hasBoundDevice);
        this.mHasBoundDevice = hasBoundDevice;
        // Item visibility also depends on mDeviceConnected, so it is recomputed whenever either
        // flag changes.
        updateItemVisibility();
    }

    /**
     * Example: bound but not connected shows the general category, the name row and the unbind
     * button, and hides both the detail settings and add-devices. Not bound hides all of these
     * except add-devices.
     */
    private void updateItemVisibility() {
        flCategoryGeneral.setVisibility(mHasBoundDevice ? View.VISIBLE : View.GONE);
        rlDeviceName.setVisibility(mHasBoundDevice ? View.VISIBLE : View.GONE);
        llDetailSettings.setVisibility(mHasBoundDevice && mDeviceConnected ? View.VISIBLE : View.GONE);
        tvBtnUnbind.setVisibility(mHasBoundDevice ? View.VISIBLE : View.GONE);
        llAddDevices.setVisibility(mHasBoundDevice ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setAvatar(String avatarUrl) {
        // The avatar is cropped to a circle using Glide's shared bitmap pool. The default avatar
        // shows while loading and on failure.
        Glide.with(this)
                .load(avatarUrl)
                .bitmapTransform(new Transformation[]{new CropCircleTransformation(Glide.get(getContext()).getBitmapPool())})
                .placeholder(R.drawable.mustard_avatar_default)
                .error(R.drawable.mustard_avatar_default)
                .into(ivAvatar);
    }

    @Override
    public void showUnbindingProgress() {
        showProgressDialog();
    }

    @Override
    public void hideUnbindingProgress() {
        hideProgressDialog();
    }

    @Override
    public void setActivityResult(int resultCode) {
        // The code is recorded at once and reaches the caller when the activity finishes.
        Log.d(TAG, "DeviceUnbind>> setActivityResult: " + resultCode);
        setResult(resultCode);
    }

    @Override
    public void onFROSUpdateState(boolean hasNewVersion) {
        if (hasNewVersion) {
            mTvUpdateNew.setVisibility(View.VISIBLE);
        } else {
            mTvUpdateNew.setVisibility(View.GONE);
        }
    }

    @Override
    public void setFindDeviceItemEnabled(boolean enabled) {
        rlFindDeviceItem.setEnabled(enabled);
    }

    @Override
    public void setLivestreamWatermarkOn(boolean on) {
        tbLivestreamWatermark.setChecked(on);
    }

    @Override
    public void setYiZhiboAccount(String string) {
        tvYiZhiboAccount.setText(string);
    }

    @Override
    public void updateUsingStorage() {
        // A value of 0 shows the internal-storage label; any other value shows the SD card label.
        tvUsingStorage.setText(mAppPreferences.getUsingStorage() == 0 ? R.string.setting_storage_internal_storage : R.string.setting_storage_sd_card);
    }

    @Override
    public void showConfirmDialogWithCancelButton(int title, String message, Runnable action) {
        showSimpleConfirmDialogWithCancelButton(title, message, action);
    }

    @Override
    public void setConnectFTM(boolean isConnect) {
        // The toggle's checked state is set without a click, so onClicked does not run and the
        // presenter is not notified again.
        tbConnectFTM.setChecked(isConnect);
    }

    @Override
    public void setMediaCount(Integer liveCount, Integer videoCount, Integer photoCount) {
        // String.valueOf(Object) is the overload chosen for Integer arguments, so a null count
        // shows as the text "null".
        tvLiveCount.setText(String.valueOf(liveCount));
        tvVideoCount.setText(String.valueOf(videoCount));
        tvPhotoCount.setText(String.valueOf(photoCount));
    }

    @Override
    public void resetSettingData(int type) {
        // type is a bit mask: 2 clears the media counts, 4 clears the storage texts and bar, and 8
        // clears the SSID. Example: type 6 (2|4) clears counts and storage but keeps the SSID,
        // while 14 clears all three.
        if ((type & 2) != 0) {
            tvLiveCount.setText(String.valueOf(0));
            tvVideoCount.setText(String.valueOf(0));
            tvPhotoCount.setText(String.valueOf(0));
        }
        if ((type & 4) != 0) {
            tvStorageRemain.setText(null);
            tvStorageUsage.setText(null);
            pbStorage.setProgress(0);
        }
        if ((type & 8) != 0) {
            tvWifiSSID.setText(null);
        }
    }

    @Override
    public void setAvatarPlatform(int id) {
        // 0 means no platform, so the image is set to transparent instead of calling
        // setImageResource with 0.
        if (id == 0) {
            ivAvatarPlatform.setImageResource(android.R.color.transparent);
        } else {
            ivAvatarPlatform.setImageResource(id);
        }
    }

    @Override
    public void setStorageInfo(long used, long total, long remainVideoMinutes) {
        String usedStr = FileUtils.formatFileSize(used);
        String totalStr = FileUtils.formatFileSize(total);
        tvStorageUsage.setText(getString(R.string.mustard_setting_storage_template, usedStr, totalStr));
        pbStorage.setProgress((int) Math.round(used / (double) total * 100));

        long remainSize = total - used;
        // -1 means the caller gave no estimate, so minutes are derived from the remaining space
        // total minus used through RecordingBitrates.
        remainVideoMinutes = remainVideoMinutes == -1 ? RecordingBitrates.getRemainingVideoMinutes(remainSize) : remainVideoMinutes;
        Log.d(TAG, "Remain video mins: " + remainVideoMinutes);
        String remainStr = DurationFormatter.formatDuration(this, remainVideoMinutes * 60 * 1000);
        // The long photo count is cast to int before it is placed in the template.
        int photoCount = (int) RecordingBitrates.getRemainingPhotoCount(remainSize);
        tvStorageRemain.setText(getString(R.string.mustard_setting_storage_remain_template, remainStr, photoCount));
    }

    @Override
    public void setFrontRowStatus(FrontRowStatus status) {
        // status is dereferenced directly, so a null status throws here.
        tvWifiSSID.setText(status.wifi_ssid);
    }

    @Override
    public void setFacebookAccount(String accountName) {
        tvFacebookAccount.setText(accountName);
    }

    @Override
    public void setYoutubeAccount(String accountName) {
        tvYoutubeAccount.setText(accountName);
    }

    @Override
    public void setDeviceConnected(boolean connected) {
        // The flag is stored before updateItemVisibility and updateDeviceName, because both read
        // it. On disconnect an open AP list window is also closed.
        this.mDeviceConnected = connected;
        updateItemVisibility();
        updateDeviceName();
        if (!connected) {
            if (aplistWindow != null && aplistWindow.isShowing()) {
                aplistWindow.dismiss();
            }
        }
    }

    @Override
    public void setTwitterAccount(String accountName) {
        tvTwitterAccount.setText(accountName);
    }

    @Override
    public void setWallpaperData(byte[] doweloadBytes) {
        // Device type 3 gets only the CropCircleTransformation. Other types get
        // WallpaperCenterTransformation ahead of it in the array.
        if (mDevicePrefs.getCurrentDeviceType() == 3) {
            Glide.with(getContext())
                    .load(doweloadBytes)
                    .bitmapTransform(new Transformation[]{new CropCircleTransformation(Glide.get(getContext()).getBitmapPool())})
                    .into(ivWallpaper);
        } else {
            Glide.with(getContext())
                    .load(doweloadBytes)
                    .bitmapTransform(new Transformation[]{new WallpaperCenterTransformation(getContext()), new CropCircleTransformation(Glide.get(getContext()).getBitmapPool())})
                    .into(ivWallpaper);
        }
    }

    /**
     * Shows the same dialog as showConfirmDialogWithCancelButton, cancel button included.
     */
    @Override
    public void showConfirmDialog(int title, String message, Runnable action) {
        showSimpleConfirmDialogWithCancelButton(title, message, action);
    }

    @Override
    public void showLiveLoginProgress() {
        showProgressDialog(R.string.live_account_login);
    }

    @Override
    public void hideLiveLoginProgress() {
        hideProgressDialog();
    }

    @Override
    public void setWallpaperFile(File file) {
        // Skipping both the memory and the disk cache makes each call decode the file again, so
        // new contents at the same path replace the old image. Both transformations are applied
        // whatever the device type, unlike setWallpaperData.
        Glide.with(getContext())
                .load(file)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .bitmapTransform(new Transformation[] {new WallpaperCenterTransformation(getContext()), new CropCircleTransformation(Glide.get(getContext()).getBitmapPool())})
                .into(ivWallpaper);
    }

    /**
     * Connected selects onConnected; otherwise onConnectFailed runs, which returns at once when no
     * device is bound.
     */
    private void updateDeviceName() {
        timber.log.Timber.d("updateDeviceName, connected: %1$s", mDeviceConnected);
        if (mDeviceConnected) {
            onConnected();
        } else {
            onConnectFailed();
        }
    }

    @Override
    public void onConnecting() {
        if (!mDevicePrefs.isBound()) {
            return;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvDeviceName.getLayoutParams();
        String deviceName = getDeviceName();
        rlDeviceName.setVisibility(View.VISIBLE);
        tvDeviceName.setText(R.string.setting_device_connecting);
        tvDeviceNameTitle.setText(TextUtils.isEmpty(deviceName) ? getString(R.string.mustard_setting_item_device_name) : deviceName);
        params.rightMargin = 0;
        ivDeviceNameArrow.setVisibility(View.GONE);
        tvDeviceName.setLayoutParams(params);
    }

    /**
     * Unlike the other two states, the title is the generic label and the value is the device
     * name, and binding is not checked. An empty name hides the whole row. The arrow and its
     * margin appear only outside guest mode, matching onClicked, which opens the rename screen
     * only for non-guests.
     */
    public void onConnected() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvDeviceName.getLayoutParams();
        String deviceName = getDeviceName();
        tvDeviceNameTitle.setText(R.string.mustard_setting_item_device_name);
        if (TextUtils.isEmpty(deviceName)) {
            rlDeviceName.setVisibility(View.GONE);
        } else {
            tvDeviceName.setText(deviceName);
        }
        if (getServiceManager().isGuestMode()) {
            params.rightMargin = 0;
            ivDeviceNameArrow.setVisibility(View.GONE);
        } else {
            params.rightMargin = SettingActivity.this.getResources().getDimensionPixelSize(R.dimen.setting_subtitle_margin_right);
            ivDeviceNameArrow.setVisibility(View.VISIBLE);
        }
        tvDeviceName.setLayoutParams(params);
    }

    /**
     * Same layout as onConnecting, but with the not-connected text, and it also does nothing when
     * no device is bound.
     */
    public void onConnectFailed() {
        if (!mDevicePrefs.isBound()) {
            return;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvDeviceName.getLayoutParams();
        String deviceName = getDeviceName();
        rlDeviceName.setVisibility(View.VISIBLE);
        tvDeviceName.setText(R.string.setting_device_not_connected);
        tvDeviceNameTitle.setText(TextUtils.isEmpty(deviceName) ? getString(R.string.mustard_setting_item_device_name) : deviceName);
        params.rightMargin = 0;
        ivDeviceNameArrow.setVisibility(View.GONE);
        tvDeviceName.setLayoutParams(params);
    }

    @Override
    public void showAlert(int title, String message) {
        showSimpleAlertDialog(title, message);
    }


    private String getDeviceName() {
        // The name is read from the service manager on every call rather than stored in a field.
        return getServiceManager().getDeviceName();
    }
    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Section: Clicks
    ////////////////////////////////////////////////////////////////////////////////////////////////

    @OnClick({R.id.ivAvatar, R.id.tvBtnAddDevice, R.id.rlFacebookItem, R.id.rlYoutubeItem, R.id.rlTwitterItem, R.id.rlFindDeviceItem, R.id.rlUsingStorage, R.id.tbConnectFTM,
            R.id.storage_manage, R.id.tvBtnUnbind, R.id.rlDeviceName, R.id.rlWallpaper, R.id.rlCommunity, R.id.rlStore, R.id.rlLiveItem, R.id.tbLivestreamWatermark, R.id.rlStoryOptions,
            R.id.rl_update, R.id.rlBackups, R.id.rlVideoOptions, R.id.rlYiZhiboItem, R.id.rlDebug})
    void onClicked(View view) {
        // Some ids open screens directly behind guards that silently ignore the click when they
        // fail; the rest are delegated to the presenter.
        Context context = SettingActivity.this;
        switch (view.getId()) {
            case R.id.ivAvatar:
                mPresenter.openUserProfile();
                break;
            case R.id.storage_manage:
                // The storage screen opens only when DeviceStateManager reports any device
                // connected and the user is not a guest.
                if (deviceStateManager.isAnyConnected() && !getServiceManager().isGuestMode())
                    BaseFunc.startActivity(context, SettingStorageActivity.class);
                break;
            case R.id.rlDeviceName:
                if (mDeviceConnected && !getServiceManager().isGuestMode())
                    BaseFunc.startActivityForResult(this, ModifyDeviceNameActivity.class, REQUEST_MODIFY_DEVICE_NAME);
                break;
            case R.id.tbConnectFTM:
                // Android flips a ToggleButton's checked state before its click listener runs, so
                // isChecked here is the new state the user chose.
                mPresenter.updateDeviceSetting(tbConnectFTM.isChecked());
                break;
            case R.id.rlFacebookItem:
                mPresenter.onFacebookLiveClick();
                break;
            case R.id.rlYoutubeItem:
                mPresenter.onYoutubeLiveClick();
                break;
            case R.id.rlTwitterItem:
                mPresenter.onTwitterLiveClick();
                break;
            case R.id.tvBtnAddDevice:
                mPresenter.onAddDeviceClick();
                break;
            case R.id.rlFindDeviceItem:
                mPresenter.onFindDeviceClick();
                break;
            case R.id.rlUsingStorage:
                mPresenter.onStorageSwitchClick();
                break;
            case R.id.rlWallpaper:
                // Wallpaper, story options and video options open only while mDeviceConnected is
                // true.
                if (mDeviceConnected)
                    BaseFunc.startActivity(this, WallpaperActivity.class);
                break;
            case R.id.rlBackups:
                BaseFunc.startActivity(this, StorageBackupActivity.class);
                break;
            case R.id.rl_update:
                BaseFunc.startActivity(this, UpdateActivity.class);
                break;
            case R.id.rlCommunity:
                // Community and store need a network connection; without one a toast is shown
                // instead.
                if (!mNetworkManager.isNetworkConnected()) {
                    mAppToast.showToastRes(R.string.common_network_unavailable);
                } else {
                    CommunityActivity.gotoCommunity(SettingActivity.this);
                }
                break;
            case R.id.rlStore:
                if (!mNetworkManager.isNetworkConnected()) {
                    mAppToast.showToastRes(R.string.common_network_unavailable);
                } else {
                    HomeActivity.gotoStoreActivity(SettingActivity.this);
                }
                break;
            case R.id.tvBtnUnbind:
                mPresenter.onDisconnectClick();
                break;
            case R.id.rlYiZhiboItem:
                mPresenter.onYiZhiboLiveClick();
                break;
            case R.id.rlStoryOptions:
                if (mDeviceConnected) {
                    BaseFunc.startActivity(this, StoryOptionsActivity.class);
                }
                break;
            case R.id.rlVideoOptions:
                if (mDeviceConnected) {
                    BaseFunc.startActivity(SettingActivity.this, VideoSettingsActivity.class);
                }
                break;
            case R.id.tbLivestreamWatermark:
                mPresenter.setLiveStreamWatermark(tbLivestreamWatermark.isChecked());
                break;
            case R.id.rlDebug:
                mPresenter.openTestActivity();
                break;
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }


    @OnClick({R.id.rlWifiItem, R.id.rlSystem, R.id.rlAboutFrontRow})
    void onSettingItemClicked(View rootView) {
        Context context = SettingActivity.this;
        switch (rootView.getId()) {
            case R.id.rlAboutFrontRow:
                BaseFunc.startActivity(context, AboutActivity.class);
                break;
            case R.id.rlSystem:
                BaseFunc.startActivity(context, SystemSettingActivity.class);
                break;
            case R.id.rlWifiItem:
                // When the access point is enabled, the Wi-Fi row does nothing. aplistWindow is
                // created in onCreate, so it is non-null here.
                if (App.getAppComponent(this).getWifiManagerWrapper().isApEnabled()) {
                    return;
                }
                aplistWindow.show();
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // The profile is reloaded on every resume, including after returning from screens opened
        // here.
        mPresenter.loadUserProfile();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A rename refreshes the shown name only when it returns RESULT_OK. Request code 4095
        // calls connectWhenWritable whatever the resultCode. The presenter then receives every
        // result, including these two.
        switch (requestCode) {
            case REQUEST_MODIFY_DEVICE_NAME:
                if (resultCode == Activity.RESULT_OK) {
                    updateDeviceName();
                }
                break;
            case 4095:
                aplistWindow.connectWhenWritable();
                break;
        }
        mPresenter.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPresenter.onPause();
    }

    @Override
    public boolean checkUpgrade() {
        return true;
    }

    @Override
    public Context getContext() {
        return SettingActivity.this;
    }

    @Override
    public Activity getHostActivity() {
        return SettingActivity.this;
    }

    /**
     * This module holds no bindings; onCreate passes a new instance of it to the component
     * builder.
     */
    public class SettingModule {

    }

    /**
     * Reuses the AppComponent bindings and adds injection of this activity. onCreate builds the
     * generated DaggerSettingComponent from it.
     */
    public interface SettingComponent extends App.AppComponent {
        void injectActivity(SettingActivity activity);
    }
}
