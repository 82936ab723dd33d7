/*
 * Drives the device settings screen: it handles SettingView clicks, sends commands to the bound
 * device through the client manager's bridges and calls the server through the device API, then
 * pushes results back to the view. setView creates the live login helper; loadUserProfile checks
 * the session and calls updateBoundState, which subscribes to channel state when a device is
 * bound. When the combined Bluetooth, TCP or RTC state turns on, handleChannelStatusChanged loads
 * status, setting info, live accounts and possibly the wallpaper; when it turns off, the account
 * query is dropped. Unbinding, storage switching and live-account unbinding each wait for a
 * confirm dialog, and SD card selection comes back through onActivityResult.
 */
package com.alvavia.fr.app.ui.mustard.setting;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.fendevan.app.R;
import com.google.gson.Gson;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.DebugSettings;
import com.alvavia.fr.app.cmpts.StorageSettings;
import com.alvavia.fr.app.cmpts.devices.DevicePreference;
import com.alvavia.fr.app.cmpts.devices.DeviceResources;
import com.alvavia.fr.app.cmpts.devices.RxDeviceHelper;
import com.alvavia.fr.app.cmpts.devices.WallpaperStorage;
import com.alvavia.fr.app.cmpts.devices.info.DeviceApi;
import com.alvavia.fr.app.cmpts.devices.modelv2.UnbindParamV2;
import com.alvavia.fr.app.cmpts.api.ApiError;
import com.alvavia.fr.app.cmpts.live.LiveLoginHelper;
import com.alvavia.fr.app.cmpts.live.LiveResourceMapper;
import com.alvavia.fr.app.cmpts.login.helper.SessionManager;
import com.alvavia.fr.app.cmpts.login.model.Session;
import com.alvavia.fr.app.cmpts.login.model.UserProfile;
import com.alvavia.fr.app.cmpts.login.thirdlogin.ThirdLoginException;
import com.alvavia.fr.app.cmpts.login.thirdlogin.TwitterLoginPlatform;
import com.alvavia.fr.app.cmpts.network.NetworkMonitor;
import com.alvavia.fr.app.cmpts.statistics.StatisticsTracker;
import com.alvavia.fr.app.cmpts.storage.StorageManager;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.app.cmpts.util.FileUtils;
import com.alvavia.fr.app.cmpts.util.NullableDefaults;
import com.alvavia.fr.app.cmpts.util.RxUtils;
import com.alvavia.fr.app.ui.login.profile.UserProfileActivity;
import com.alvavia.fr.app.ui.mustard.base.BasePresenter;
import com.alvavia.fr.app.ui.mustard.base.bean.ChannelState;
import com.alvavia.fr.app.ui.mustard.base.bean.MustardBTConnectionState;
import com.alvavia.fr.app.ui.mustard.base.lib.BaseFunc;
import com.alvavia.fr.app.ui.mustard.base.lib.DeviceStateManager;
import com.alvavia.fr.app.ui.mustard.base.model.NameHolder;
import com.alvavia.fr.app.ui.mustard.home.MainActivity;
import com.alvavia.fr.app.ui.mustard.searching.DeviceSearchingActivity;
import com.alvavia.fr.app.ui.mustard.start.StartActivity;
import com.alvavia.fr.app.ui.test.TestActivity;
import com.alvavia.fr.common.ToastHelper;
import com.alvavia.fr.common.services.CameraServiceApi;
import com.alvavia.fr.greendao.BoundDeviceInfo;
import com.alvavia.fr.greendao.BoundDeviceInfoDao;
import com.alvavia.fr.greendao.ItemRecord;
import com.alvavia.fr.library.common_io.base.Response;
import com.alvavia.fr.models.FrontRowStatus;
import com.alvavia.fr.models.LLBindStatus;
import com.alvavia.fr.models.LLFRUpdateState;
import com.alvavia.fr.models.LLLiveAccount;
import com.alvavia.fr.models.LLSettingInfo;
import com.alvavia.fr.models.LLSettingLiveWatermark;
import com.alvavia.fr.models.LLWallpaperParam;
import com.alvavia.fr.models.LLWallpaperRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Results that arrive asynchronously usually reach the view through runIfAttached, and most
 * streams are registered through addSubscription. The live-account query is the exception: it is
 * kept in its own field so it can be dropped on its own.
 */
class SettingPresenter extends BasePresenter<SettingView> {
    /**
     * deviceBinder performs the server-side unbind. apiClient supplies the Bluetooth-first and
     * TCP-first bridges used for every device command here, and its isTcpFirst flag decides
     * whether onDisconnectClick disconnects or unbinds.
     */
    DeviceApi deviceBinder;
    FRMultiTextClientManager apiClient;
    ToastHelper toast;
    /**
     * deviceManager holds the paired device, its unique id and bound token, the FTM flag keyed by
     * device id, and the saved wallpaper MD5.
     */
    DevicePreference deviceManager;
    Gson gson;
    BoundDeviceInfoDao boundDeviceInfoDao;
    DebugSettings appSettings;
    NetworkMonitor networkMonitor;
    /**
     * storageUtil reads the current SD card path and checks access to it. storageConfig persists
     * the storage choice, written as 0 by the internal switch and 1 by the SD card paths, along
     * with the granted tree URI and the card path.
     */
    StorageManager storageUtil;
    StorageSettings storageConfig;

    // Device state
    private boolean bluetoothChannelOn;
    private boolean tcpChannelOn;
    private boolean rtcChannelOn;
    /**
     * Tri-state: null means unknown. The next channel update then always counts as a change, so
     * data reloads even if the connection value matches the old one.
     */
    private Boolean deviceConnected;
    private Subscription subscription;
    /**
     * The live-account query is kept outside addSubscription. queryLiveAccounts can then skip
     * starting a second query while one is active, and unsubscribeAccountQuery can cancel it
     * alone.
     */
    private Subscription accountSubscription;

    /**
     * These are filled from the device's bind status and start as false. Each platform click reads
     * its flag to choose between logging in and unbinding.
     */
    private boolean facebookLoggedIn;
    private boolean youtubeLoggedIn;
    private boolean twitterLoggedIn;
    private boolean yiZhiboLoggedIn;
    /**
     * liveManager is built in setView from the host activity and closed in detachView. It also
     * receives every activity result.
     */
    private LiveLoginHelper liveManager;
    /**
     * liveLoginCallback is created lazily in getLiveLoginCallback, and the same instance is shared
     * by the Facebook, Twitter and YouTube logins.
     */
    private LiveLoginHelper.LoginCallback liveLoginCallback;

    /**
     * liveCount stores the last live_count from setting info, with null stored as 0.
     */
    private int liveCount;

    public SettingPresenter() {
    }

    @Override
    public void setView(SettingView mvpView) {
        super.setView(mvpView);
        // liveManager must exist before any live click, activity result or detachView, because
        // those paths use it.
        liveManager = new LiveLoginHelper(getView().getHostActivity());

        runIfAttached(() -> {
            // This shows the FTM switch for the current device id. It reads the same key that
            // updateDeviceSetting writes.
            view.setConnectFTM(deviceManager.isFtmwEnabled(deviceManager.getDeviceUniqueId()));
        });
    }

    void onAddDeviceClick() {
        startDeviceSearching();
    }

    private void startDeviceSearching() {
        Intent intent = new Intent(getContext(), DeviceSearchingActivity.class);
        // The search screen is opened with its setting entry hidden, because it is launched from
        // settings.
        intent.putExtra("show_setting_entry", false);
        getContext().startActivity(intent);
    }

    /**
     * In TCP-first mode this only disconnects locally from the bound device. Otherwise it unbinds
     * the paired device on the server, which needs a network connection. An empty name
     * falls back to the generic message.
     */
    void onDisconnectClick() {
        if (apiClient.isTcpFirst()) {
            ItemRecord device = deviceManager.getPairedDevice();
            String description = null;
            if (device != null) {
                description = device.getName();
            }
            String message;
            if (TextUtils.isEmpty(description)) {
                message = getContext().getString(R.string.setting_disconnect_message);
            } else {
                message = getContext().getString(R.string.setting_disconnect_message_template, description);
            }
            // The disconnect is only requested by posting a NameHolder event on the app event bus.
            // No channel is closed directly here, and nothing runs unless the dialog is confirmed.
            getView().showConfirmDialog(R.string.setting_disconnect_title, message, () -> disconnectFromDevice());
        } else {
            // The network check happens before the dialog opens, so the user is never asked to
            // confirm an unbind that cannot reach the server.
            if (!networkMonitor.isNetworkConnected()) {
                toast.showToastRes(R.string.common_network_unavailable);
                return;
            }
            ItemRecord device = deviceManager.getPairedDevice();
            String description = null;
            if (device != null) {
                description = device.getName();
            }
            String message;
            if (TextUtils.isEmpty(description)) {
                message = getContext().getString(R.string.setting_unbind_message);
            } else {
                message = getContext().getString(R.string.setting_unbind_message_template, description);
            }
            getView().showConfirmDialog(R.string.setting_unbind_title, message, () -> unbindCurrentDevice());
        }
    }

    private void disconnectFromDevice() {
        // Whoever listens on the event bus for this NameHolder text performs the actual
        // disconnect.
        App.getAppComponent().getEventBus().post(new NameHolder("Disconnect from setting"));
    }

    /**
     * liveManager is created in setView, so detachView assumes setView ran first.
     */
    @Override
    public void detachView() {
        super.detachView();
        // liveManager is closed before the account query is dropped. Both happen after the base
        // class has detached the view.
        liveManager.close();
        unsubscribeAccountQuery();
    }

    private void unbindCurrentDevice() {
        org.apache.log4j.Logger.getLogger("SettingPresenter").info("unbindCurrentDevice");
        // The id is captured before the asynchronous chain starts. Both the server request and the
        // later database cleanup therefore use the device that was current at confirm time.
        String deviceUniqueId = deviceManager.getDeviceUniqueId();
        // Only the first session emitted is used, turned into a Single, so one unbind request is
        // sent per confirm.
        addSubscription(SessionManager.getSessionSubject()
                .first()
                .toSingle()
                .flatMapObservable(session -> {
                    // The unbind request carries the device unique id and the bound token stored
                    // for it, together with the session's user id and token.
                    UnbindParamV2 param = UnbindParamV2.builder()
                            .setUniqueId(deviceUniqueId)
                            .setUnbindToken(deviceManager.getDeviceBoundToken())
                            .build();
                    return deviceBinder.unbindDevice(session.userId(), session.token(), param)
                            // Do the unbind from device side asynchronously
                            .doOnNext(res -> {
                                int code = res.getCode();
                                if (code == 1) {
                                    // When the server returns code 1, the device is also told to
                                    // stop background Bluetooth Classic listening. This runs as a
                                    // separate subscription whose result is only logged, so its
                                    // failure never changes the outcome shown to the user.
                                    addSubscription(apiClient.getBluetoothFirstApi()
                                            .flatMap(api -> api.disableBtClassicListenInBackground().toObservable())
                                            .subscribe(response -> org.apache.log4j.Logger.getLogger("SettingPresenter")
                                                            .info("Unbind from device, success: " + response.isSuccess()
                                                                    + ", exception: " + response.exception()),
                                                    throwable -> {
                                                        org.apache.log4j.Logger.getLogger("SettingPresenter")
                                                                .info("Unbind from device error=" + throwable.getMessage());
                                                    }));
                                }
                            });
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> {
                    // The progress indicator appears on subscribe. It is hidden in both the result
                    // and the error handler.
                    runIfAttached(() -> {
                        getView().showUnbindingProgress();
                    });
                })
                .subscribe(res -> {
                    getView().hideUnbindingProgress();
                    int code = res.getCode();
                    // Code 1 is the only success case. Any other code logs the code and name,
                    // records a failure with the code and shows the cannot-unbind toast.
                    if (code == 1) {
                        StatisticsTracker.trackUnbindSuccess(getContext());
                        boolean noDevices = true;
                        // Remove current device from database
                        List<BoundDeviceInfo> boundDevices = boundDeviceInfoDao.queryBuilder().list();
                        if (boundDevices != null && !boundDevices.isEmpty()) {
                            List<BoundDeviceInfo> deviceToRemove = new ArrayList<>();
                            for (BoundDeviceInfo device : boundDevices) {
                                // Bound rows are matched by comparing the unbound unique id with
                                // each row's getUniqueId() value. Every matching row is removed, so
                                // duplicates are all dropped, not just the first.
                                if (TextUtils.equals(deviceUniqueId, device.getUniqueId())) {
                                    deviceToRemove.add(device);
                                }
                            }

                            // Matches are collected first and removed afterwards, so the list
                            // being iterated is never modified during the loop.
                            for (BoundDeviceInfo item : deviceToRemove) {
                                boundDeviceInfoDao.delete(item);
                                boundDevices.remove(item);
                            }

                            // Example: with rows A, B, A and A being unbound, both A rows are
                            // deleted, B is left and saved as the new device, and noDevices
                            // becomes false.
                            if (!boundDevices.isEmpty()) {
                                noDevices = false;
                                BoundDeviceInfo nextDevice = boundDevices.get(0);
                                RxDeviceHelper.saveBoundDevice(getContext(), deviceManager, nextDevice);
                            }
                        }

                        timber.log.Timber.d("unbind success, noDevices? %1$s", noDevices);
                        // Passing true resets deviceConnected and resubscribes to channel state
                        // for the new device. Passing false resets the settings data and drops the
                        // account query.
                        updateBoundState(!noDevices);

                        // The media cache is cleared on a background AsyncTask so the file
                        // deletion stays off the main thread.
                        new AsyncTask<Void, Void, Void>() {
                            @Override
                            protected Void doInBackground(Void... voids) {
                                FileUtils.deleteMediaCache(true);
                                return null;
                            }
                        }.execute();

                        // With nothing left bound, device preferences are cleared and applied.
                        // Device search then opens as the top activity, and UnbindDeviceSuccess is
                        // posted. Otherwise only this screen closes.
                        if (noDevices) {
                            deviceManager.clear();
                            deviceManager.applyChanges();
                            BaseFunc.startActivityClearTop(getContext(), DeviceSearchingActivity.class);
                            App.getAppComponent().getEventBus().post(new NameHolder("UnbindDeviceSuccess"));
                        } else {
                            getView().exit();
                        }
                    } else {
                        org.apache.log4j.Logger.getLogger("SettingPresenter").info("Cannot_unbind_from_server: " + res.getCode() + " msg=" + res.getName());
                        StatisticsTracker.trackUnbindFailure(getContext(), "Cannot_unbind_from_server: " + res.getCode());
                        toast.showToastRes(R.string.setting_cannot_unbind_device);
                    }
                }, error -> {
                    org.apache.log4j.Logger.getLogger("SettingPresenter").info("Error unbind device msg=" + error.getMessage());
                    // Thrown errors are wrapped in ApiError to choose the toast, then progress is
                    // hidden and the failure is tracked with the error's simple class name.
                    showApiError(new ApiError(error));
                    getView().hideUnbindingProgress();
                    StatisticsTracker.trackUnbindFailure(getContext(), error.getClass().getSimpleName());
                }));
    }

    private void showApiError(ApiError error) {
        // Error type -1 selects the network-failure message and -3 the server-failure message.
        // Every other type falls back to the generic unbind-failed message.
        switch (error.getErrorType()) {
            case -1:
                toast.showToastRes(R.string.fr_unbind_failed_network);
                break;
            case -3:
                toast.showToastRes(R.string.fr_unbind_failed_server);
                break;
            default:
                toast.showToastRes(R.string.fr_unbind_failed);
        }
    }

    private void updateBoundState(boolean hasBoundDevice) {
        getView().setHasBoundDevice(hasBoundDevice);
        if (hasBoundDevice) {
            // deviceConnected is reset to null so the first channel update after binding always
            // counts as a change and reloads the data.
            deviceConnected = null;
            subscribeChannelStatus();
        } else {
            // Clears the data currently shown with reset flag 2 before the account query is
            // dropped.
            getView().resetSettingData(2);
            unsubscribeAccountQuery();

            deviceConnected = null;
        }
    }

    private void subscribeChannelStatus() {
        timber.log.Timber.d("subscribeChannelStatus");
        // The listener reacts to three streams: channel state, firmware update state and Bluetooth
        // connection state.
        Subscription subscription = DeviceStateManager.subscribeAll(new DeviceStateManager.EmptyMustardListener() {
            @Override
            public void onChannelState(ChannelState s) {
                // A null channel state is treated as every channel being off, which can turn the
                // connection state to disconnected.
                if (s != null) {
                    bluetoothChannelOn = s.isBluetoothChannelOn();
                    tcpChannelOn = s.isTcpChannelOn();
                    rtcChannelOn = s.isRTCChannelOn();
                } else {
                    bluetoothChannelOn = false;
                    tcpChannelOn = false;
                    rtcChannelOn = false;
                }

                handleChannelStatusChanged();
            }

            @Override
            public void onFrUpdateState(LLFRUpdateState state) {
                timber.log.Timber.d("onMustardOSUpdateState state=" + state);
                // A null update state and the NO_UPDATE type both tell the view there is no
                // update. Any other type tells it one is available.
                if (state == null ||
                        state.type == LLFRUpdateState.Type.NO_UPDATE) {
                    view.onFROSUpdateState(false);
                } else {
                    view.onFROSUpdateState(true);
                }
            }

            @Override
            public void onBtConnectionState(MustardBTConnectionState state) {
                // Only the BLE start-searching state shows the connecting state. Every other
                // Bluetooth state is ignored here.
                if (state != null && state.getType() == MustardBTConnectionState.STATE_BLE_START_SEARCHING) {
                    runIfAttached(() -> {
                        getView().onConnecting();
                    });
                }
            }
        });
        addSubscription(subscription);
    }

    private void handleChannelStatusChanged() {
        // Example: Bluetooth off, TCP on and RTC off gives connected true. If deviceConnected was
        // false or null, changed is true.
        boolean connected = bluetoothChannelOn || tcpChannelOn || rtcChannelOn;
        // Unboxing deviceConnected is only reached when it is not null, because of the
        // short-circuit test.
        boolean changed = deviceConnected == null || deviceConnected != connected;
        Log.d("SettingPresenter", String.format("handleChannelStatusChanged, BTOn: %s, mTCPOn: %s, mDeviceConnected: %s, changed: %s",
                bluetoothChannelOn, tcpChannelOn, deviceConnected, changed));

        if (changed) {
            deviceConnected = connected;
            if (deviceConnected) {
                // Any earlier account query is dropped first, so queryLiveAccounts starts a fresh
                // query instead of skipping because one is active.
                unsubscribeAccountQuery();
                loadSettingData();

                // A wallpaper saved earlier is shown at once. loadFrontRowStatus may then replace
                // it if the device reports a different MD5.
                File wallpaperFile = WallpaperStorage.getSavedWallpaper(getContext());
                if (wallpaperFile != null) {
                    runIfAttached(() -> {
                        getView().setWallpaperFile(wallpaperFile);
                    });
                }
            } else {
                // On disconnect only the account query stops. The shown data stays in place, and
                // the view is told the new connection state.
                unsubscribeAccountQuery();
            }
            runIfAttached(() -> {
                getView().setDeviceConnected(connected);
            });
        }
    }

    private void loadSettingData() {
        // Front-row status and setting info come through a DeviceStateManager listener, while live
        // accounts come through a bind-status query on the Bluetooth-first bridge.
        loadFrontRowStatus();
        queryLiveAccounts();
    }

    private void fetchWallpaper() {
        // The wallpaper is requested as a square at the dimension resource size. maxSize is capped
        // at 256 * 1200 = 307200.
        int size = getContext().getResources().getDimensionPixelSize(R.dimen.mustard_setting_wallpaper_size);
        LLWallpaperRequest request = new LLWallpaperRequest.Builder()
                .width(size)
                .height(size)
                .maxSize(256 * 1200)
                .build();

        // The request goes over the TCP-first bridge. Errors are only logged, so the previously
        // shown wallpaper stays.
        addSubscription(apiClient.getTcpFirstBridge().toSingle()
                .flatMap(bridge -> bridge.getWallpaper(request))
                .subscribe(new SingleSubscriber<Response<LLWallpaperParam>>() {
                    @Override
                    public void onSuccess(Response<LLWallpaperParam> response) {
                        if (response.isSuccess()) {
                            LLWallpaperParam result = response.data();
                            // The JPEG bytes go to the view and are also saved through
                            // WallpaperStorage, so the next connect can show them without fetching
                            // again.
                            final byte[] data = result.jpeg_data.toByteArray();
                            runIfAttached(() -> {
                                getView().setWallpaperData(data);
                            });
                            WallpaperStorage.saveWallpaper(getContext(), data);
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        timber.log.Timber.d(error, "Error get wallpaper");
                    }
                }));
    }

    private void queryLiveAccounts() {
        // A new query starts only when none exists or the previous one has ended. This prevents
        // two bind-status queries running at once.
        if (accountSubscription == null || accountSubscription.isUnsubscribed()) {
            accountSubscription = apiClient.getBluetoothFirstBridge()
                    .flatMap(CameraServiceApi::getBindStatus)
                    .subscribe(response -> {
                        if (response.isSuccess()) {
                            runIfAttached(() -> {
                                LLBindStatus status = response.data();
                                // Platform codes 1 to 4 map to the Facebook, YouTube, Twitter and
                                // YiZhibo rows. Each row gets its label and login flag, and
                                // unknown codes are skipped.
                                for (LLLiveAccount account : status.accounts) {
                                    switch (account.platform) {
                                        case 1:
                                            getView().setFacebookAccount(getAccountLabel(account));
                                            facebookLoggedIn = account.is_login;
                                            break;
                                        case 2:
                                            getView().setYoutubeAccount(getAccountLabel(account));
                                            youtubeLoggedIn = account.is_login;
                                            break;
                                        case 3:
                                            getView().setTwitterAccount(getAccountLabel(account));
                                            twitterLoggedIn = account.is_login;
                                            break;
                                        case 4:
                                            getView().setYiZhiboAccount(getAccountLabel(account));
                                            yiZhiboLoggedIn = account.is_login;
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            });
                        }
                    }, error -> {
                        Log.e("SettingPresenter", "Error querying bind device");
                    });
        }
    }

    private String getAccountLabel(LLLiveAccount account) {
        // A logged-in account shows its name. Otherwise the row shows the connect prompt string.
        return account.is_login ? account.name : getContext().getString(R.string.mustard_setting_account_connect);
    }

    private void unsubscribeAccountQuery() {
        // Both fields are set to null after unsubscribing. A later queryLiveAccounts call
        // therefore sees no active query and starts a new one.
        RxUtils.unsubscribeQuietly(subscription);
        RxUtils.unsubscribeQuietly(accountSubscription);
        subscription = null;
        accountSubscription = null;
    }

    private void loadFrontRowStatus() {
        // Reset data currently displayed
        runIfAttached(() -> {
            // The shown values are cleared with reset flag 14 before the new subscription delivers
            // fresh status and setting info.
            getView().resetSettingData(14);
        });

        addSubscription(DeviceStateManager.subscribeAll(new DeviceStateManager.EmptyMustardListener() {
            @Override
            public void onFrontRowStatus(FrontRowStatus status) {
                Log.d("SettingPresenter", "Get frontRowStatus: " + status);
                // A null front-row status is ignored, so the view keeps whatever it showed last.
                if (status != null) {
                    runIfAttached(() -> {
                        getView().setFrontRowStatus(status);
                    });
                }
            }

            @Override
            public void onSettingInfo(LLSettingInfo info) {
                super.onSettingInfo(info);
                if (info != null) {
                    // showMediaCount receives the raw counts, while liveCount stores the live
                    // count with null turned into 0.
                    showMediaCount(info.live_count, info.video_count, info.photo_count);
                    liveCount = info.live_count != null ? info.live_count : 0;

                    // Used space is computed from free and total space, and the remaining
                    // recording minutes are passed along as given.
                    showStorageInfo(info.freeSpace, info.totalSpace, info.leftVideoRecordingMins);
                    if (info.watermark != null) {
                        runIfAttached(() -> {
                            getView().setLivestreamWatermarkOn(NullableDefaults.unboxOrDefault(info.watermark.live_stream));
                        });
                    }

                    // Both MD5 values are lowercased so a case difference alone never triggers a
                    // download.
                    String localMd5 = deviceManager.getWallpaperMd5().toLowerCase();
                    String serverMd5 = null;
                    if (info.wallpaperMd5 != null) {
                        serverMd5 = info.wallpaperMd5.toLowerCase();
                    }

                    // Example: local abc and server ABC compare equal after lowercasing, so
                    // md5Changed is false. An empty or null server MD5 never counts as a change.
                    boolean md5Changed = !TextUtils.isEmpty(serverMd5) &&
                            !TextUtils.equals(serverMd5, localMd5);
                    boolean isEmptyMd5 = TextUtils.isEmpty(localMd5);
                    boolean isWallpaperNoneExists = WallpaperStorage.getSavedWallpaper(getContext()) == null;
                    timber.log.Timber.d("Check wallpaper, saved md5: %s, new md5: %s, exists: %s", localMd5, info.wallpaperMd5, !isWallpaperNoneExists);
                    // The wallpaper is fetched when the local MD5 is empty, no wallpaper file is
                    // saved, or the server MD5 differs. Otherwise the saved file stays.
                    if (isEmptyMd5 || isWallpaperNoneExists || md5Changed) {
                        fetchWallpaper();
                    }
                }
            }
        }));
    }

    private void showMediaCount(final Integer live, final Integer video, final Integer photo) {
        // If any of the three counts is null, the view is not updated at all and only a warning is
        // logged.
        if (live == null || video == null || photo == null) {
            Log.w("SettingPresenter", "MediaCount info is invalid");
        } else {
            runIfAttached(() -> {
                getView().setMediaCount(live, video, photo);
            });
        }
    }

    private void showStorageInfo(final Long freeSpace, final Long totalSpace, final Long leftMinutes) {
        if (freeSpace == null || totalSpace == null) {
            Log.w("SettingPresenter", "Storage info is invalid");
        } else {
            runIfAttached(() -> {
                // Example: total 64000 and free 16000 give used 48000. A null leftMinutes is sent
                // as -1, and a null free or total value skips the update.
                getView().setStorageInfo(totalSpace - freeSpace, totalSpace,
                        leftMinutes == null ? -1L : leftMinutes);
            });
        }
    }

    void openUserProfile() {
        BaseFunc.startActivity(getContext(), UserProfileActivity.class);
    }

    public void loadUserProfile() {
        // With a session present, the avatar and its platform icon are shown. A null session sends
        // the user to the start screen as the top activity and closes this one.
        addSubscription(SessionManager.getSessionObservable().subscribe(new SingleSubscriber<Session>() {
            @Override
            public void onSuccess(Session session) {
                if (session != null) {
                    UserProfile profile = session.profile();
                    if (profile != null) {
                        getView().setAvatar(profile.getAvatar());
                        getView().setAvatarPlatform(getAccountIcon(profile.getUserFrom()));
                    }
                } else {
                    BaseFunc.startActivityClearTop(getContext(), StartActivity.class);
                    getView().exit();
                }
            }

            @Override
            public void onError(Throwable error) {
                Log.e("SettingPresenter", "Cannot get user infomation", error);
            }
        }));

        // This runs right after subscribing and does not wait for the session result. It uses the
        // stored bound flag to decide whether to watch channel state.
        updateBoundState(deviceManager.isBound());
    }

    private static int getAccountIcon(int accountType) {
        // In these user-from codes, 2 picks the Facebook icon and 3 the Google icon. Any other
        // value returns 0.
        switch (accountType) {
            case 2:
                return R.drawable.ic_live_account_facebook_small;
            case 3:
                return R.drawable.ic_mustard_google;
        }

        return 0;
    }

    public void onPause() {
        // Pausing cancels everything registered through the base class.
        unsubscribeAll();
    }

    void openTestActivity() {
        BaseFunc.startActivity(getContext(), TestActivity.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // liveManager sees every result first, so its login flows complete before the request
        // codes below are checked.
        if (liveManager != null) {
            liveManager.onActivityResult(requestCode, resultCode, data);
        }
        // Request 1000 with RESULT_OK opens the main screen and closes this one. Request 1001
        // closes this screen only when the result is not OK, after reporting 1001 back to the
        // view.
        if (requestCode == 1000) {
            if (resultCode == Activity.RESULT_OK) {
                MainActivity.gotoMainActivity(getContext(), true);
                getView().exit();
            }
        } else if (requestCode == 1001) {
            if (resultCode != Activity.RESULT_OK) {
                getView().setActivityResult(1001);
                getView().exit();
            }
        } else if (requestCode == 1002) {
            // Request 1002 is the tree picker started by switchToSdCardStorage. A cancelled pick
            // leaves the storage setting unchanged.
            if (resultCode == Activity.RESULT_OK) {
                handleSdCardSelected(data);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleSdCardSelected(Intent data) {
        final Uri treeUri = data.getData();
        timber.log.Timber.d("handleSDCardSelected, uri: %1$s", treeUri);
        // Only a URI recognised as an SD card is accepted. Any other choice shows the invalid-card
        // toast and changes nothing.
        if (StorageManager.isSdCardUri(treeUri)) {
            // SD card storage is selected before access is checked, and it is set back to internal
            // if the check fails.
            storageConfig.setUsingStorage(1);
            storageConfig.setSdCardUri(treeUri);
            storageConfig.setSdCardPath(storageUtil.getSdCardPath());

            // Only the read and write grant bits from the returned intent are kept. The
            // persistable permission is then taken so access to the tree lasts beyond this
            // session.
            int takeFlags = (data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
            getContext().getContentResolver().takePersistableUriPermission(treeUri, takeFlags);
            boolean valid = storageUtil.checkSdCardAccess();
            if (!valid) {
                storageConfig.setUsingStorage(0);
                toast.showToastRes(R.string.setting_storage_sdcard_fail);
            }
            runIfAttached(() -> {
                view.updateUsingStorage();
            });
        } else {
            toast.showToastRes(R.string.setting_storage_sd_card_invalid);
        }
    }

    void onFacebookLiveClick() {
        // A logged-in account is offered an unbind. Otherwise a Facebook login starts with the
        // shared callback.
        if (facebookLoggedIn) {
            unbindLiveAccount(1);
        } else {
            liveManager.loginFacebook(getLiveLoginCallback());
        }
    }

    private LiveLoginHelper.LoginCallback getLiveLoginCallback() {
        // onBindComplete shows progress, and success, cancel and error hide it. The callback is
        // reused across platforms because it holds no per-platform state.
        if (liveLoginCallback == null) {
            liveLoginCallback = new LiveLoginHelper.LoginCallback() {
                @Override
                public void onStart() {
                }

                @Override
                public void onBindComplete() {
                    runIfAttached(() -> {
                        getView().showLiveLoginProgress();
                    });
                }

                @Override
                public void onSuccess() {
                    runIfAttached(() -> {
                        getView().hideLiveLoginProgress();
                    });
                }

                @Override
                public void onCancelled() {
                    runIfAttached(() -> {
                        getView().hideLiveLoginProgress();
                    });
                }

                @Override
                public void onError(Throwable error) {
                    runIfAttached(() -> {
                        timber.log.Timber.e(error, "Error binding live account");
                        Log.e("SettingPresenter", "Error binding live account", error);
                        getView().hideLiveLoginProgress();
                        if (error instanceof ThirdLoginException) {
                            // A Twitter login error is checked inside the ThirdLoginException
                            // branch. A login-limit error shows an alert, and other Twitter errors
                            // show their readable message as a toast.
                            if (error instanceof TwitterLoginPlatform.TwitterLoginException) {
                                TwitterLoginPlatform.TwitterLoginException tle = (TwitterLoginPlatform.TwitterLoginException) error;
                                if (tle.isLoginLimitError()) {
                                    getView().showAlert(R.string.periscope_login_limit_title, tle.getHumanReadableMessage());
                                } else {
                                    toast.showToast(tle.getHumanReadableMessage());
                                }
                            } else {
                                toast.showToast(((ThirdLoginException) error).getHumanReadableMessage());
                            }
                        } else {
                            toast.showToastRes(R.string.live_bind_account_error);
                        }
                    });
                }
            };
        }
        return liveLoginCallback;
    }

    void onTwitterLiveClick() {
        if (twitterLoggedIn) {
            unbindLiveAccount(3);
        } else {
            liveManager.loginTwitter(getLiveLoginCallback());
        }
    }

    void onYoutubeLiveClick() {
        if (youtubeLoggedIn) {
            unbindLiveAccount(2);
        } else {
            liveManager.loginYoutube(getLiveLoginCallback());
        }
    }

    void onYiZhiboLiveClick() {
        // A logged-in YiZhibo account can be unbound here. Otherwise the toast names the current
        // device model as the place to bind.
        if (yiZhiboLoggedIn) {
            unbindLiveAccount(4);
        } else {
            // 其他账号没有绑定功能
            String message = getContext().getString(R.string.setting_live_account_please_bind_on_device,
                    DeviceResources.getCurrentModelName(getContext()));
            toast.showToast(message);
        }
    }

    private void unbindLiveAccount(final int platform) {
        // The platform code is turned into a display name through LiveResourceMapper for the
        // confirm text, and the unbind starts only after confirmation.
        String platformName = getContext().getString(LiveResourceMapper.getPlatformName(platform));
        getView().showConfirmDialog(R.string.live_unbind_title, getContext().getString(R.string.live_unbind_confirm_template, platformName),
                () -> {
                    // Progress is shown when the unbind completes its first step and hidden once a
                    // result arrives, whether it succeeded or not.
                    addSubscription(liveManager.unbindAccount(platform, new LiveLoginHelper.UnbindCallback() {
                        @Override
                        public void onComplete() {
                            runIfAttached(() -> {
                                getView().showUnbindingProgress();
                            });
                        }

                        @Override
                        public void onResult(boolean success, Throwable error) {
                            runIfAttached(() -> {
                                getView().hideUnbindingProgress();
                            });
                        }
                    }));
                });
    }

    void onFindDeviceClick() {
        // The find-device command is sent over the Bluetooth-first bridge, and the result is only
        // logged.
        addSubscription(apiClient.getBluetoothFirstBridge()
                .toSingle()
                .flatMap(CameraServiceApi::findMyDevice)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(() -> {
                    runIfAttached(() -> {
                        getView().setFindDeviceItemEnabled(false);
                    });
                })
                .doAfterTerminate(() -> {
                    // The menu item is disabled while the request runs and enabled again after it
                    // succeeds or fails, so repeated taps cannot overlap.
                    runIfAttached(() -> {
                        getView().setFindDeviceItemEnabled(true);
                    });
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<Response<Void>>() {
                    @Override
                    public void onSuccess(Response<Void> r) {
                        Log.d("SettingPresenter", "local_findMyDevice success: " + r);
                    }

                    @Override
                    public void onError(Throwable error) {
                        Log.e("SettingPresenter", "local_findMyDevice failed", error);
                    }
                }));
    }

    void setLiveStreamWatermark(final boolean enable) {
        // The watermark flag is sent to the device over the Bluetooth-first bridge, and the
        // outcome is only logged. The view's switch is not reverted on failure.
        LLSettingLiveWatermark watermark = new LLSettingLiveWatermark(enable);
        addSubscription(apiClient.getBluetoothFirstBridge()
                .toSingle()
                .flatMap(bridge -> bridge.setLiveWatermark(watermark))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<Response<Void>>() {
                    @Override
                    public void onSuccess(Response<Void> r) {
                        Log.d("SettingPresenter", "local_setLiveStreamWatermark success: " + r);
                    }

                    @Override
                    public void onError(Throwable error) {
                        Log.e("SettingPresenter", "local_setLiveStreamWatermark failed", error);
                    }
                }));
    }

    void onStorageSwitchClick() {
        // The current storage and whether the stored SD path matches the current card are read
        // before the dialog opens. The confirm action uses these values.
        boolean currentInternal = storageConfig.isInternalStorage();
        String newSDCardPath = storageUtil.getSdCardPath();
        boolean sameSDCardPath = TextUtils.equals(storageConfig.getSdCardPath(), newSDCardPath);

        // The title and message depend on the direction of the switch: switching to SD card when
        // internal storage is in use, and switching to internal otherwise.
        getView().showConfirmDialog(currentInternal ? R.string.setting_switch_to_sd_card : R.string.setting_switch_to_internal,
                currentInternal ? getContext().getString(R.string.setting_storage_switch_sd_message_granted) :
                        getContext().getString(R.string.setting_storage_switch_internal_msg),
                () -> {
                    if (currentInternal) {
                        switchToSdCardStorage(sameSDCardPath);
                    } else {
                        switchToInternalStorage();
                    }
                });
    }

    private void switchToInternalStorage() {
        storageConfig.setUsingStorage(0);
        runIfAttached(() -> {
            view.updateUsingStorage();
        });
    }

    private void switchToSdCardStorage(boolean sameSDCardPath) {
        // If the card path is unchanged, the earlier grant is reused and SD storage is selected
        // directly. A different path needs a new tree pick.
        if (sameSDCardPath) {
            storageConfig.setUsingStorage(1);
            runIfAttached(() -> {
                view.updateUsingStorage();
            });
        } else {
            // After this second confirmation the system tree picker opens with request 1002, and
            // its result is handled in handleSdCardSelected.
            getView().showConfirmDialogWithCancelButton(R.string.sdcard_select_sdcard_path,
                    getContext().getString(R.string.sdcard_select_sdcard_path_message),
                    () -> {
                        // Below Lollipop the tree picker does not exist, so confirming does
                        // nothing.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                            view.startActivityForResult(intent, 1002);
                        }
                    });
        }
    }

    public void updateDeviceSetting(boolean enable) {
        // The flag is stored under the current device unique id, the same key setView reads when
        // it shows the FTM switch.
        deviceManager.setFtmwEnabled(deviceManager.getDeviceUniqueId(), enable);
    }
}
