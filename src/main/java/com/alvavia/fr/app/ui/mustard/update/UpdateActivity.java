/*
 * Runs the device's OS and firmware update screen. On creation it sends a CHECK operation over the
 * first available bridge and shows the stored versions. It then reacts to update-state events from
 * DeviceStateManager, switching between the up-to-date, available, downloading, downloaded,
 * installing and error views. Each event rewrites mUpdateActionType, which onClick and
 * doUpdateOperation send back as an LLFRUpdateOperator. Battery, storage, network, recording,
 * streaming and shutdown flags come from the same listener and either hide the action button or
 * redirect the click. mInstallState and mInstallingState carry a downloaded or installing state
 * forward, so later power, storage or channel events can refresh the view.
 */
package com.alvavia.fr.app.ui.mustard.update;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.fendevan.app.R;
import com.fendevan.app.binding.MustardUpdateActivityBinding;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.devices.DevicePreference;
import com.alvavia.fr.app.cmpts.util.Throttle;
import com.alvavia.fr.app.ui.mustard.base.bean.BaseDeviceBean;
import com.alvavia.fr.app.ui.mustard.base.bean.ChannelState;
import com.alvavia.fr.app.ui.mustard.base.bean.MustardBTConnectionState;
import com.alvavia.fr.app.ui.mustard.base.bean.MustardTCPConnectionState;
import com.alvavia.fr.app.ui.mustard.base.lib.BaseFunc;
import com.alvavia.fr.app.ui.mustard.base.lib.DeviceStateManager;
import com.alvavia.fr.app.ui.mustard.base.lib.FriendlyTimeFormatter;
import com.alvavia.fr.app.ui.mustard.network.AplistWindow;
import com.alvavia.fr.app.ui.mustard.setting.SettingSubActivity;
import com.alvavia.fr.models.FrontRowStatus;
import com.alvavia.fr.models.LLFRUpdateOperator;
import com.alvavia.fr.models.LLFRUpdateState;
import com.alvavia.fr.models.LLKeyFunction;
import com.alvavia.fr.models.LLSettingInfo;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import rx.android.schedulers.AndroidSchedulers;
import timber.log.Timber;

public class UpdateActivity
        extends SettingSubActivity
        implements View.OnClickListener {

    /**
     * Compared with freeSpace divided by 1024 twice; for example, a freeSpace of 524288000 gives
     * 500.0, which counts as full.
     */
    private final static int STORAGE_FULL_THRESHOLD = 500;

    /**
     * A battery level at or below this, while not charging, sets mIsLowBattery.
     */
    private static final int LOW_BATTERY_THRESHOLD = 20;

    /**
     * The operation the action button sends next. Each state event replaces it, and
     * doUpdateOperation reads it when the bridge emits.
     */
    private LLFRUpdateOperator.Type mUpdateActionType = LLFRUpdateOperator.Type.DOWNLOAD;

    private MustardUpdateActivityBinding mBinding;

    /**
     * mInstallState is set on DOWNLOADED and cleared on INSTALLING; while it is non-null, battery
     * and storage events re-run updateViewWithStatus. mInstallingState holds the installing state
     * that onChannelState uses to show the new version after the device shuts down.
     */
    private LLFRUpdateState mInstallingState, mInstallState;

    private AplistWindow mAplistWindow;

    /**
     * Written by the listener callbacks and read only by updateViewWithStatus and onClick.
     */
    private boolean mIsNetworkError, mIsLowBattery, mIsStorageFull, mVideoRecording, mLiveStreaming, mIsShutDown;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = DataBindingUtil.setContentView(this, R.layout.mustard_update_activity);

        App.getAppComponent().getDebugSettings().setHockeyUpdateEnabled(false);

        // do the os update check whenever entering the ui
        addSubscription(App.getAppComponent()
                .getMultiTextClientManager()
                .getBluetoothFirstBridge()
                .flatMap(s -> s.operateFrUpdate(new LLFRUpdateOperator(LLFRUpdateOperator.Type.CHECK, true)).toObservable())
                .first()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> Timber.d("onCreate response type=LLFRUpdateOperator.Type.CHECK data=" + response),
                        throwable -> Timber.e(throwable, "onCreate error type=LLFRUpdateOperator.Type.CHECK")));

        // Fills both version lines from stored preferences and shows the up-to-date layout until
        // an update event replaces it.
        checkVersionUpToDate(null);

        mBinding.actionButton.setOnClickListener(this);

        // The window's callback opens the write-settings screen; a later activity result refreshes
        // this window.
        mAplistWindow = new AplistWindow(mBinding.getRoot(), () -> startActivityForWriteSettings());

        addSubscription(DeviceStateManager.subscribeAll(new DeviceStateManager.EmptyMustardListener() {
            @Override
            public void onFrUpdateState(LLFRUpdateState state) {
                Timber.d("UpdateActivity onMustardOSUpdateState state=" + state);

                // Events with no state or no type leave the screen unchanged.
                if (state == null || state.type == null) {
                    return;
                }

                // NO_UPDATE shows the up-to-date layout, with the state's version placed in the
                // firmware or OS line.
                if (state.type == LLFRUpdateState.Type.NO_UPDATE) {
                    checkVersionUpToDate(state);
                    return;
                }

                // All remaining types fill the new-version info (only the first time) and show the
                // update-available layout.
                updateVersionBasicInfo(state);

                // Hidden first so that only the INSTALLING branch shows it again.
                mBinding.installingLayout.setVisibility(View.GONE);

                // A DOWNLOADING event missing progress or either size matches no later branch
                // either: it shows the info layout and keeps the previous button text and action.
                if (state.type == LLFRUpdateState.Type.DOWNLOADING && state.progress != null && state.package_size != null && state.downloaded_size != null) {
                    updateDownloadView(state);
                    return;
                }

                mBinding.updateInfoLayout.setVisibility(View.VISIBLE);
                mBinding.downloadLayout.setVisibility(View.GONE);

                if (state.type == LLFRUpdateState.Type.UPDATE_AVAILABLE) {
                    mBinding.actionButton.setText(getString(R.string.mustard_setting_item_update));
                    mUpdateActionType = LLFRUpdateOperator.Type.DOWNLOAD;
                    return;
                }

                if (state.type == LLFRUpdateState.Type.DOWNLOADING_ERROR) {
                    mBinding.actionButton.setText(getString(R.string.os_update_download_error));
                    mUpdateActionType = LLFRUpdateOperator.Type.DOWNLOAD;
                    return;
                }

                // updateViewWithStatus may hide the install button at once if storage is full or
                // the battery is low. Keeping the state lets later battery or storage events
                // re-check it.
                if (state.type == LLFRUpdateState.Type.DOWNLOADED) {
                    mBinding.actionButton.setText(getString(R.string.os_update_install));
                    mUpdateActionType = LLFRUpdateOperator.Type.INSTALL;
                    updateViewWithStatus();

                    mInstallState = state;
                    return;
                }

                // Clearing mInstallState stops battery and storage events from calling
                // updateViewWithStatus, which could make the button visible again during the
                // install.
                if (state.type == LLFRUpdateState.Type.INSTALLING) {
                    mInstallState = null;
                    if (state.isFirmware) {
                        mBinding.installingHint.setText(R.string.upgrading_hint_firmware);
                    } else {
                        mBinding.installingHint.setText(R.string.upgrading_hint_os);
                    }
                    // INVISIBLE hides the button but keeps its layout space.
                    mBinding.actionButton.setVisibility(View.INVISIBLE);
                    mBinding.installingLayout.setVisibility(View.VISIBLE);
                    mInstallingState = state;
                    return;
                }

                // An INSTALLING_ERROR with an empty error_msg matches no branch, so only the
                // layouts set above change.
                if (state.type == LLFRUpdateState.Type.INSTALLING_ERROR && !TextUtils.isEmpty(state.error_msg)) {
                    mInstallingState = null;
                    mBinding.actionButton.setText(getString(R.string.os_update_install));
                    mUpdateActionType = LLFRUpdateOperator.Type.INSTALL;
                    mBinding.installingLayout.setVisibility(View.GONE);
                    updateViewWithStatus();
                    return;
                }
            }


            @Override
            public void onKeyFunction(LLKeyFunction state) {
                mVideoRecording = BaseDeviceBean.isVideoRecording(state);
                mLiveStreaming = BaseDeviceBean.isLiveStreamOngoing(state);
            }


            @Override
            public void onFrontRowStatus(FrontRowStatus state) {
                // For example, 20 while not charging is low, 21 is not, and a null battery is
                // never low.
                mIsLowBattery = state.battery != null && state.battery <= LOW_BATTERY_THRESHOLD && !BaseFunc.isTrue(state.charging);
                // Re-checks only while an install is pending or an error is showing, so the button
                // is not revealed during a download or install.
                if (mInstallState != null || mBinding.updateErrorLayout.getVisibility() == View.VISIBLE) {
                    updateViewWithStatus();
                }
                mIsNetworkError = BaseDeviceBean.getWifiHealthDescResId(state) == R.string.fr_mustard_wifi_health_unreachable;
            }


            @Override
            public void onSettingInfo(LLSettingInfo state) {
                // A null freeSpace is never treated as full.
                mIsStorageFull = state.freeSpace != null && (float) state.freeSpace / 1024 / 1024 <= STORAGE_FULL_THRESHOLD;

                if (mInstallState != null || mBinding.updateErrorLayout.getVisibility() == View.VISIBLE) {
                    updateViewWithStatus();
                }
            }


            @Override
            public void onBtConnectionState(MustardBTConnectionState state) {
                Timber.d("onMustardBTConnectionState connectionStateType=" + state.getType());
                // The BT and TCP callbacks write the same flag, so the latest event of either kind
                // decides it.
                mIsShutDown = state.getType() == MustardBTConnectionState.STATE_BT_DEVICE_SHUTDOWN;
            }


            @Override
            public void onTcpConnectionState(MustardTCPConnectionState state) {
                Timber.d("onMustardTCPConnectionState connectionStateType=" + state.getType());
                mIsShutDown = state.getType() == MustardTCPConnectionState.STATE_TCP_CONNECT_FAILED_DEVICE_SHUTDOWN;
            }


            @Override
            public void onChannelState(ChannelState channelState) {
                Timber.d("onMustardChannelState channelState=" + channelState + " mIsShutDown=" + mIsShutDown + " mInstallingState=" + mInstallingState);
                // A lost channel after a shutdown during an install is taken as the device
                // restarting; the screen shows up-to-date with the installed version. Clearing the
                // state makes this happen once.
                if ((channelState == null || !channelState.isChannelOn()) && mIsShutDown && mInstallingState != null) {
                    checkVersionUpToDate(mInstallingState);
                    mInstallingState = null;
                }
            }
        }));

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 4095 makes the AP list window reload.
        if (requestCode == 4095) {
            mAplistWindow.onRefresh(null);
        }
    }


    @Override
    protected void onDestroy() {
        if (mAplistWindow != null) {
            mAplistWindow.exit();
            mAplistWindow.destroy();
        }

        super.onDestroy();
    }


    /**
     * Storage-full is checked before low-battery, so only one error text shows; with neither, any
     * error is cleared and the button returns.
     */
    private void updateViewWithStatus() {
        if (mIsStorageFull) {
            mBinding.actionButton.setVisibility(View.INVISIBLE);
            mBinding.updateErrorText.setText(R.string.update_error_storage_full);
            mBinding.updateErrorLayout.setVisibility(View.VISIBLE);
        } else if (mIsLowBattery) {
            mBinding.actionButton.setVisibility(View.INVISIBLE);
            mBinding.updateErrorText.setText(R.string.update_error_low_battery);
            mBinding.updateErrorLayout.setVisibility(View.VISIBLE);
        } else {
            mBinding.updateErrorLayout.setVisibility(View.GONE);
            mBinding.actionButton.setVisibility(View.VISIBLE);
        }
    }


    private void updateDownloadView(LLFRUpdateState state) {
        // The title is built as prefix, then the firmware or OS label, then the version name.
        mBinding.downloadingTitle.setText(getString(R.string.update_downloading_prefix) + getString(state.isFirmware ? R.string.update_firmware : R.string.update_fros) + state.version_name);

        String downloadSize = com.alvavia.fr.app.cmpts.util.FileUtils.formatFileSize(state.downloaded_size);
        String totalSize = com.alvavia.fr.app.cmpts.util.FileUtils.formatFileSize(state.package_size);
        mBinding.downloadSizeText.setText(getString(R.string.update_progress_template, downloadSize, totalSize));

        DecimalFormat decimalFormat = new DecimalFormat("#0.000");
        // For example, 1500000 downloaded of 6000000 gives 25.0, shown as "25.000%".
        float progressRatio = (Float.valueOf(state.downloaded_size) * 100) / (Float.valueOf(state.package_size));
        mBinding.downloadPercentText.setText(((progressRatio == 0) ? "0.000" : decimalFormat.format(progressRatio)) + "%");

        // The bar uses the device-reported progress, not the ratio computed above.
        mBinding.downloadProgressBar.setProgress(state.progress);

        mBinding.updateInfoLayout.setVisibility(View.GONE);
        mBinding.downloadLayout.setVisibility(View.VISIBLE);

        // While downloading, the button cancels the download.
        mBinding.actionButton.setText(getString(android.R.string.cancel));
        mUpdateActionType = LLFRUpdateOperator.Type.CANCEL;
    }


    /**
     * With null, both lines come from preferences. Otherwise the state's version_name replaces
     * only the component it describes. For example, isFirmware true with "2.1" shows firmware 2.1
     * and the stored OS version.
     */
    private void checkVersionUpToDate(LLFRUpdateState updateInfo) {
        DevicePreference device = App.getAppComponent(this).getDevicePreference();
        if (updateInfo == null) {
            mBinding.frosVersionText.setText(getString(R.string.update_fros) + device.getDeviceOsVer());
            mBinding.firmwareVersionText.setText(getString(R.string.update_firmware) + device.getDeviceVersionName());
        } else {
            mBinding.frosVersionText.setText(getString(R.string.update_fros) + (updateInfo.isFirmware ? device.getDeviceOsVer() : updateInfo.version_name));
            mBinding.firmwareVersionText.setText(getString(R.string.update_firmware) + (updateInfo.isFirmware ? updateInfo.version_name : device.getDeviceVersionName()));
        }

        // ui
        mBinding.updateAvailableLayout.setVisibility(View.GONE);
        mBinding.upToDateLayout.setVisibility(View.VISIBLE);
    }


    private void updateVersionBasicInfo(LLFRUpdateState response) {

        // Filled only while empty, so the first event's version stays for the life of the screen.
        if (TextUtils.isEmpty(mBinding.newVersionTitle.getText())) {
            mBinding.newVersionTitle.setText(getString(R.string.fmt_fros_version, response.isFirmware ? "Firmware" : "FROS", response.version_name));
        }

        UpdateCacheModel model = App.getAppComponent().getMultiTextClientManager().getUpdateManager();

        if (TextUtils.isEmpty(mBinding.releaseDateText.getText())) { // empty create time
            String createTime = "";
            // Falls back to the cached create time when the state has none; a still-empty time
            // leaves the text blank.
            if (TextUtils.isEmpty(response.create_time)) { // empty create time in response, try to get from cache
                createTime = model.getCreateTime();
            } else { // not empty  create time in response
                createTime = response.create_time;
            }
            if (!TextUtils.isEmpty(createTime)) {
                mBinding.releaseDateText.setText(formatTime(createTime));
            }
        }

        // Logs come from the state, or from the cache when the state has none. They are joined
        // with CRLF, and the no-logs text is used when both are empty.
        if (TextUtils.isEmpty(mBinding.updateLogsText.getText())) {
            List<String> updateLogList = response.update_logs;
            if (updateLogList == null || updateLogList.size() == 0) {
                if (model != null) {
                    updateLogList = model.getUpdateLogs();
                }
            }
            if (updateLogList != null && updateLogList.size() > 0) {
                StringBuilder builder = new StringBuilder();
                for (String log : updateLogList) {
                    builder.append(log);
                    builder.append("\r\n");
                }
                mBinding.updateLogsText.setText(builder);
            } else {
                mBinding.updateLogsText.setText(R.string.update_no_logs);
            }
        }

        // ui
        mBinding.updateAvailableLayout.setVisibility(View.VISIBLE);
        mBinding.upToDateLayout.setVisibility(View.GONE);
    }


    /**
     * Strings containing "T" are cut to the part before it and parsed as a date only; other
     * strings are parsed with date and time. A parse failure is logged and returns an empty
     * string.
     */
    public String formatTime(String timeString) {
        SimpleDateFormat dateFormat;
        if (!TextUtils.isEmpty(timeString) && timeString.contains("T")) {
            timeString = timeString.split("T")[0];
            dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        } else {
            dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        }
        String timeStr = "";
        try {
            long timeMs = dateFormat.parse(timeString).getTime();
            timeStr = FriendlyTimeFormatter.formatDayFirst(this, timeMs);
        } catch (Exception pe) {
            Timber.w("formatTime Exception message=" + pe.getMessage());
        }
        return timeStr;
    }


    @Override
    public boolean checkUpgrade() {
        return false;
    }


    private void doUpdateOperation() {
        // For a firmware install, mInstallingState is set before sending, so onChannelState can
        // show the new version even if no INSTALLING event arrives.
        if (mInstallState != null && mUpdateActionType == LLFRUpdateOperator.Type.INSTALL && mInstallState.isFirmware) {
            mInstallingState = mInstallState;
        }
        addSubscription(App.getAppComponent()
                .getMultiTextClientManager()
                .getBluetoothFirstBridge()
                .flatMap(s -> s.operateFrUpdate(new LLFRUpdateOperator(mUpdateActionType, false)).toObservable())
                .first()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> Timber.d("updateAction response type=" + mUpdateActionType + " data=" + response),
                        throwable -> Timber.e(throwable, "updateAction error type=" + mUpdateActionType)));
    }


    @Override
    public void onClick(View v) {
        // Taps that Throttle reports as repeated within 300 ms are dropped.
        if (Throttle.isRepeatedCallWithin(300)) {
            return;
        }

        // Without network, a download tap opens the AP list instead; install and cancel taps are
        // not diverted.
        if (mIsNetworkError && mUpdateActionType == LLFRUpdateOperator.Type.DOWNLOAD) {
            mAplistWindow.show();
            return;
        }

        // During recording or live streaming, an install asks for confirmation first; the confirm
        // action runs doUpdateOperation.
        if (mVideoRecording && mUpdateActionType == LLFRUpdateOperator.Type.INSTALL) {
            showSimpleConfirmDialogWithCancelButton(R.string.update_title, getString(R.string.update_install_confirm_recording), () -> doUpdateOperation(), R.string.os_update_install, android.R.string.cancel);
            return;
        }

        if (mLiveStreaming && mUpdateActionType == LLFRUpdateOperator.Type.INSTALL) {
            showSimpleConfirmDialogWithCancelButton(R.string.update_title, getString(R.string.update_install_confirm_living), () -> doUpdateOperation(), R.string.os_update_install, android.R.string.cancel);
            return;
        }

        doUpdateOperation();
    }
}
