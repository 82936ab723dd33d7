/*
 * Presenter for the home screen that turns device events into view calls and runs the camera and
 * activity-list requests. One listener from subscribeToDevice maps Bluetooth, TCP and RTC state
 * types to progress and all-channels-off messages, and forwards key function, timer, story and
 * channel changes to the view and the auto-connect helper. Camera actions go through CameraModel,
 * and keep-alive and connected subscriptions through HomeModel. The activity list is fetched over
 * the Bluetooth-first bridge and cached through ActivityCacheModel and LocalActivityDao. Shared
 * state includes activityId, which is both the list request cursor and a gate on applying
 * responses, and dbTag with the per-user tags kept in shared preferences.
 */
package com.alvavia.fr.app.ui.mustard.home;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.TextureView;

import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.DebugSettings;
import com.alvavia.fr.app.cmpts.devices.DevicePreference;
import com.alvavia.fr.app.cmpts.devices.WallpaperStorage;
import com.alvavia.fr.app.cmpts.preview.PreviewCallback;
import com.alvavia.fr.app.cmpts.preview.dispatch.DispatchTarget;
import com.alvavia.fr.app.cmpts.rx.ScanCacheConsumer;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.app.ui.mustard.base.BasePresenter;
import com.alvavia.fr.app.ui.mustard.base.bean.ActivityChangeStateBean;
import com.alvavia.fr.app.ui.mustard.base.bean.ActivityResultData;
import com.alvavia.fr.app.ui.mustard.base.bean.BaseDeviceBean;
import com.alvavia.fr.app.ui.mustard.base.bean.ChannelState;
import com.alvavia.fr.app.ui.mustard.base.bean.FastTransferState;
import com.alvavia.fr.app.ui.mustard.base.bean.MustardBTConnectionState;
import com.alvavia.fr.app.ui.mustard.base.bean.MustardRTCConnectionState;
import com.alvavia.fr.app.ui.mustard.base.bean.MustardTCPConnectionState;
import com.alvavia.fr.app.ui.mustard.base.lib.BitmapUtils;
import com.alvavia.fr.app.ui.mustard.base.lib.DeviceStateManager;
import com.alvavia.fr.app.ui.mustard.base.lib.SharedPrefsHelper;
import com.alvavia.fr.app.ui.mustard.base.lib.TraceLog;
import com.alvavia.fr.app.ui.mustard.camera.CameraModel;
import com.alvavia.fr.app.ui.mustard.camera.callback.LiveStateCallback;
import com.alvavia.fr.app.ui.mustard.debuginfo.DebugInfoService;
import com.alvavia.fr.app.ui.mustard.gallery.GalleryUtils;
import com.alvavia.fr.common.services.CameraServiceApi;
import com.alvavia.fr.greendao.LocalActivity;
import com.alvavia.fr.greendao.LocalActivityDao;
import com.alvavia.fr.library.common_io.base.ProtoException;
import com.alvavia.fr.library.common_io.base.Response;
import com.alvavia.fr.library.common_io.video.VideoFrame;
import com.alvavia.fr.models.FrontRowStatus;
import com.alvavia.fr.models.LCCameraClientRequest;
import com.alvavia.fr.models.LCCameraClientState;
import com.alvavia.fr.models.LCVideoDiary;
import com.alvavia.fr.models.LLActivityListChangeResponse;
import com.alvavia.fr.models.LLActivityListRequest;
import com.alvavia.fr.models.LLActivitySyncRequest;
import com.alvavia.fr.models.LLBindStatus;
import com.alvavia.fr.models.LLFRUpdateState;
import com.alvavia.fr.models.LLKeyFunction;
import com.alvavia.fr.models.LLLiveStream;
import com.alvavia.fr.models.LiveLayoutType;


import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;
import rx.SingleSubscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;

import org.apache.log4j.Logger;
import rx.android.schedulers.AndroidSchedulers;
import timber.log.Timber;
public class HomePresenter extends BasePresenter<HomeView> {

    private static final String TAG = "HomePresenter";
    private HomeModel homeModel;
    private CameraModel cameraModel;
    private FRMultiTextClientManager clientManager;
    private DeviceStateManager deviceStateManager;
    private AutoConnectFtmHelper autoConnectFtmHelper;
    private ActivityCacheModel activityStore;
    /**
     * Non-null while a HomeModel connected subscription exists; the callback sets it back to null
     * on disconnect so subscribeState can create a new one.
     */
    private Subscription stateSubscription;
    /**
     * Non-null while a camera keep-alive subscription exists; the callback clears it when it
     * reports not finished so subscribeCamera can subscribe again.
     */
    private Subscription cameraSubscription;
    private LocalActivityDao localActivityDao;
    /**
     * URL prefix last written to the sync tag store; saveSyncTag compares against it to skip
     * writing the same prefix again.
     */
    private String lastSyncTag = null;
    /**
     * True from subscribe until termination of a switch-face request, so switchCameraFace drops
     * calls that overlap one in flight.
     */
    private boolean requestingStream;
    /**
     * TCP state seen by the previous saveSyncTag call; a change from that state forces a tag write
     * even if the prefix is unchanged.
     */
    private boolean lastWifiConnected = false;

    /**
     * Cursor for the activity list request and a gate on its response: 0 means start from the
     * beginning and accept the next result, otherwise it holds the int-cast activityId of the last
     * activity received.
     */
    private int activityId = 0;
    /**
     * db_tag from the latest successful list response, passed along when a single activity is
     * saved.
     */
    private String dbTag;
    /**
     * One-shot flag set by prepareRestart; the next all-channels-off event skips the all-off UI
     * and clears it.
     */
    private boolean suppressAllChannelOffUi;
    /**
     * Bluetooth channel state from the previous channel event, used to detect the off-to-on edge.
     */
    private boolean lastBluetoothChannelOn = false;
    /**
     * Story status from the previous key function event; starts as null, so the first IDLE,
     * GENERATING or GENERATED status triggers a story refresh.
     */
    private LCVideoDiary.Status lastStoryStatus;
    /**
     * Armed by armPreviewStart; the first preview frame after arming clears it, and compareAndSet
     * makes only one frame report the start even if frames arrive on several threads.
     */
    private AtomicBoolean previewStarted;

    /**
     * Builds the models around the same client manager. The ScanCacheConsumer hands each
     * subscription the auto-connect helper creates to addSubscription, so those are tracked with
     * this presenter's own subscriptions.
     */
    public HomePresenter(FRMultiTextClientManager clientManager, LocalActivityDao localActivityDao, DeviceStateManager deviceStateManager, DevicePreference devicePreference, DebugSettings debugSettings) {
        this.clientManager = clientManager;
        this.localActivityDao = localActivityDao;
        this.deviceStateManager = deviceStateManager;
        this.homeModel = new HomeModel(clientManager);
        this.activityStore = new ActivityCacheModel(localActivityDao);
        this.cameraModel = new CameraModel(clientManager, App.getInstance());
        this.previewStarted = new AtomicBoolean(false);
        autoConnectFtmHelper = new AutoConnectFtmHelper(devicePreference, deviceStateManager, debugSettings, clientManager, new ScanCacheConsumer() {
            @Override
            public void attach(Subscription ks) {
                addSubscription(ks);
            }
        });
    }

    /**
     * Passes the same view to the auto-connect helper, so its callbacks reach the screen this
     * presenter drives; detachView removes it from both.
     */
    @Override
    public void setView(HomeView view) {
        super.setView(view);
        autoConnectFtmHelper.attachView(view);
    }

    @Override
    public void detachView() {
        super.detachView();
        autoConnectFtmHelper.detachView();
    }

    /**
     * Registers one listener covering all device streams; the empty base listener lets only the
     * needed callbacks be overridden. The Bluetooth, TCP, RTC, update-state and fast-transfer
     * handlers call view without a null check, so they rely on a view being attached when events
     * arrive.
     */
    void subscribeToDevice() {
        addSubscription(DeviceStateManager.subscribeAll(new DeviceStateManager.EmptyMustardListener() {
            @Override
            public void onBtConnectionState(MustardBTConnectionState connectionState) {
                if (connectionState != null) {
                    // Read once before the switch; it only gates startProgress for the searching
                    // and connecting states, while each failure state finishes the progress
                    // regardless.
                    boolean isLegal = view.shouldStartProgress();
                    switch (connectionState.getType()) {
                        case MustardBTConnectionState.STATE_BLE_START_SEARCHING:
                            if (isLegal) {
                                view.startProgress();
                            }
                            break;
                        // Shutdown and power save lead to the same all-off message.
                        case MustardBTConnectionState.STATE_BT_DEVICE_SHUTDOWN:
                        case MustardBTConnectionState.STATE_BT_POWER_SAVE:
                            view.onAllChannelOffCauseByDeviceShutDown();
                            view.finishProgress();
                            break;
                        case MustardBTConnectionState.STATE_BT_MANUAL_DISCONNECT:
                            view.onAllChannelOffCauseByManualDisconnect();
                            view.finishProgress();
                            break;
                        case MustardBTConnectionState.STATE_BT_START_CONNECTING:
                            if (isLegal) {
                                view.startProgress();
                            }
                            break;
                        // A completed Bluetooth connection ends the progress with
                        // finishProgressSlowly, while failures below use finishProgress.
                        case MustardBTConnectionState.STATE_BT_CONNECTED:
                            view.finishProgressSlowly();
                            break;
                        case MustardBTConnectionState.STATE_BT_CLIENT_BLUETOOTH_OFF:
                            view.onAllChannelOffCauseByClientBluetoothOff();
                            view.finishProgress();
                            break;
                        case MustardBTConnectionState.STATE_BLE_NOT_FOUND:
                            view.onAllChannelOffCauseByNotFound();
                            view.finishProgress();
                            break;
                        case MustardBTConnectionState.STATE_BT_CANNOT_CONNECT:
                            view.onAllChannelOffCauseByCannotConnect();
                            view.finishProgress();
                            break;
                        case MustardBTConnectionState.STATE_BLE_OPEN_BT_FAILED:
                            view.onAllChannelOffCauseByOpenBTServerFailed();
                            view.finishProgress();
                            break;
                        case MustardBTConnectionState.STATE_BT_CANNOT_CONNECT_CAUSEBY_BLOCKGET:
                            view.onAllChannelOffCauseByBlockGetException();
                            view.finishProgress();
                            break;
                        case MustardBTConnectionState.STATE_BT_UPGRADE_INSTALLING:
                            view.onAllChannelOffCausedByOsUpgrading();
                            view.finishProgress();
                            break;
                        case MustardBTConnectionState.STATE_BT_4K_RECORDING:
                            view.onAllChannelOffCausedBy4KRecording();
                            view.finishProgress();
                            break;
                        case MustardBTConnectionState.STATE_BT_NEW_CLIENT_CONNECTED:
                            view.onAllChannelOffCausedByNewClientConnected();
                            view.finishProgress();
                            break;
                        case MustardBTConnectionState.STATE_BT_UNSUPPORTED_FEATURE:
                            view.onAllChannelOffCausedByUnsupportedFeature();
                            view.finishProgress();
                            break;
                        default: {
                            break;
                        }
                    }
                }
            }

            @Override
            public void onTcpConnectionState(MustardTCPConnectionState connectionState) {
                if (connectionState != null) {
                    switch (connectionState.getType()) {
                        // The Wi-Fi auto-connect notice appears only when no channel is already on
                        // and Bluetooth is not reconnecting; otherwise this state is ignored.
                        case MustardTCPConnectionState.STATE_TCP_AUTO_START_CONNECTING:
                            if (!clientManager.isAnyOn() && !clientManager.isBtcReconnecting()) {
                                view.onAutoConnectingByWiFi();
                            }
                            break;
                        case MustardTCPConnectionState.STATE_TCP_MANUAL_START_CONNECTING:
                            if (view.shouldStartProgress()) {
                                view.startProgress();
                            }
                            break;
                        // TCP failures report their cause to the view but, unlike the Bluetooth
                        // branch, leave the progress indicator to other events.
                        case MustardTCPConnectionState.STATE_TCP_CONNECT_FAILED_MANUAL_DISCONNECT:
                            view.onAllChannelOffCauseByManualDisconnect();
                            break;
                        case MustardTCPConnectionState.STATE_TCP_CONNECT_FAILED_DEVICE_SHUTDOWN:
                        case MustardTCPConnectionState.STATE_TCP_CONNECT_FAILED_POWER_SAVE:
                            view.onAllChannelOffCauseByDeviceShutDown();
                            break;
                        case MustardTCPConnectionState.STATE_TCP_CONNECT_FAILED_UPGRADE_INSTALLING:
                            view.onAllChannelOffCausedByOsUpgrading();
                            break;
                        case MustardTCPConnectionState.STATE_TCP_CONNECT_FAILED_4K_RECORDING:
                            view.onAllChannelOffCausedBy4KRecording();
                            break;
                        case MustardTCPConnectionState.STATE_TCP_CONNECT_FAILED_NEW_CLIENT_CONNECTED:
                            view.onAllChannelOffCausedByNewClientConnected();
                            break;
                        case 16:
                            view.onAllChannelOffCausedByUnsupportedFeature();
                        default:
                            break;
                    }
                }
            }

            @Override
            public void onRtcConnectionState(MustardRTCConnectionState connectionState) {
                Log.d(TAG, "onMustardRTCConnectionState connectionState=" + connectionState);
                if (connectionState == null) {
                    return;
                }
                switch (connectionState.getType()) {
                    case MustardRTCConnectionState.STATE_RTC_CONNECTED:
                        view.finishProgressSlowly();
                        break;
                    // A manual RTC attempt shows progress only when the view says progress may
                    // start, as in the Bluetooth and TCP branches.
                    case MustardRTCConnectionState.STATE_RTC_MANUAL_START_CONNECTING:
                        if (view.shouldStartProgress()) {
                            view.startProgress();
                        }
                        break;
                    case MustardRTCConnectionState.STATE_RTC_CONNECT_FAILED_DEVICE_SHUTDOWN:
                    case MustardRTCConnectionState.STATE_RTC_CONNECT_FAILED_POWER_SAVE:
                        view.onAllChannelOffCauseByDeviceShutDown();
                        break;
                    case MustardRTCConnectionState.STATE_RTC_CONNECT_FAILED_MANUAL_DISCONNECT:
                        view.onAllChannelOffCauseByManualDisconnect();
                        break;
                    // A generic RTC failure is shown only when the app-wide DeviceStateManager
                    // reports no other connection; if Bluetooth or TCP is still up, nothing
                    // changes on screen.
                    case MustardRTCConnectionState.STATE_RTC_CONNECT_FAILED:
                        if (!App.getAppComponent().getDeviceStateManager().isAnyConnected()) {
                            view.onAllChannelOffCauseByCannotConnect();
                            view.finishProgress();
                        }
                        break;
                    case MustardRTCConnectionState.STATE_RTC_CONNECT_FAILED_UPGRADE_INSTALLING:
                        view.onAllChannelOffCausedByOsUpgrading();
                        break;
                    case MustardRTCConnectionState.STATE_RTC_CONNECT_FAILED_4K_RECORDING:
                        view.onAllChannelOffCausedBy4KRecording();
                        break;
                    case MustardRTCConnectionState.STATE_RTC_CONNECT_FAILED_NEW_CLIENT_CONNECTED:
                        view.onAllChannelOffCausedByNewClientConnected();
                        break;
                    case MustardRTCConnectionState.STATE_RTC_CONNECT_FAILED_UNSUPPORTED_FEATURE:
                        view.onAllChannelOffCausedByUnsupportedFeature();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onKeyFunction(LLKeyFunction keyFunction) {
                if (view == null) {
                    return;
                }
                // The helper sees the key function before the view handles it.
                autoConnectFtmHelper.onKeyFunctionChange(keyFunction);
                view.handleKeyFunction(keyFunction);
                // The ongoing story status comes from the key function and drives both the clock
                // view and the refresh check below.
                LCVideoDiary.Status status = BaseDeviceBean.getOngoingStoryStatus(keyFunction);
                view.handleStoryClockViewStatus(status);

                // Refreshes stories only when the status enters the group IDLE, GENERATING,
                // GENERATED from outside it. For example, null or any other status followed by
                // GENERATING refreshes once; GENERATING then GENERATED does not, since both are in
                // the group.
                if ((status == LCVideoDiary.Status.GENERATING || status == LCVideoDiary.Status.GENERATED || status == LCVideoDiary.Status.IDLE) && lastStoryStatus != LCVideoDiary.Status.IDLE && lastStoryStatus != LCVideoDiary.Status.GENERATING && lastStoryStatus != LCVideoDiary.Status.GENERATED) {
                    App.getAppComponent(getContext()).getStoryManager().refresh();
                }

                lastStoryStatus = status;
            }

            @Override
            public void onVideoElapsed(Long aLong) {
                if (view == null) {
                    return;
                }
                view.handleNormalCounting(aLong);
            }

            @Override
            public void onStoryElapsed(Long aLong) {
                if (view == null) {
                    return;
                }
                view.handleStoryCounting(aLong);
            }

            @Override
            public void onCameraClientState(LCCameraClientState state) {
                if (view == null) {
                    return;
                }
                view.handleTextureMatrix(state);
            }

            @Override
            public void onActivityChange(ActivityChangeStateBean activityChangeStateBean) {
                if (view == null) {
                    return;
                }
                view.handleActivityChange(activityChangeStateBean);
            }

            @Override
            public void onFrontRowStatus(FrontRowStatus frontRowStatus) {
                if (view == null) {
                    return;
                }
                view.handleFrontRowStatus(frontRowStatus);
            }

            @Override
            public void onChannelState(ChannelState cs) {
                if (view == null) {
                    return;
                }

                // A null ChannelState leaves all three flags false, so it is treated as every
                // channel off.
                boolean btcChannelOn = false;
                boolean tcpChannelOn = false;
                boolean rtcChannelOn = false;
                if (cs != null) {
                    btcChannelOn = cs.isBluetoothChannelOn();
                    tcpChannelOn = cs.isTcpChannelOn();
                    rtcChannelOn = cs.isRTCChannelOn();
                }

                // Resetting activityId to 0 makes the next list request start from the beginning
                // and lets its response pass the gate in loadActivityList.
                if (!btcChannelOn && !tcpChannelOn && !rtcChannelOn) {
                    activityId = 0;
                    onAllChannelsOff();
                } else {
                    view.onChannelOn(tcpChannelOn, btcChannelOn, rtcChannelOn);
                }

                // Only the off-to-on edge notifies the helper; two events in a row with Bluetooth
                // on call onBluetoothConnected once.
                if (!lastBluetoothChannelOn && btcChannelOn) {
                    autoConnectFtmHelper.onBluetoothConnected();
                }

                lastBluetoothChannelOn = btcChannelOn;
            }

            @Override
            public void onFrUpdateState(LLFRUpdateState state) {
                Timber.d("AutoConnectFTM>> onMustardOSUpdateState state: %1$s", state);
                // A null state and NO_UPDATE both report no update; the state itself, possibly
                // null, is still passed to the view.
                if (state == null) {
                    view.onFROSUpdateState(false, state);
                } else if (state.type == LLFRUpdateState.Type.NO_UPDATE) {
                    view.onFROSUpdateState(false, state);
                } else {
                    view.onFROSUpdateState(true, state);
                }
            }

            @Override
            public void onFastTransferState(FastTransferState fastTransferState) {
                Timber.d("onMustardFastTransferMode: %1$s", fastTransferState);
                view.onFastTransferModeChanged(fastTransferState);
            }

            @Override
            public void onLiveBindStatus(LLBindStatus status) {
                Timber.d("onMustardLiveBindStatus: %1$s", status);
                if (isViewDetached()) {
                    return;
                }
                // When the live-account setting hides this dock, the event is dropped before the
                // status is read, so the dock visibility is left as it was.
                if (App.getAppComponent(getContext()).getLiveAccountSettings().isYiZhiboHidden()) {
                    return;
                }
                if (status == null) {
                    return;
                }
                // The dock is shown only when the status has a bound account for platform code 4.
                boolean isBindingYiZhibo = BaseDeviceBean.getBoundLiveAccountByPlatform(status, 4) != null;
                view.setYiZhiboDockVisible(isBindingYiZhibo);
            }
        }));
    }

    /**
     * Order matters: progress ends first, then the all-off UI unless a restart suppressed it once,
     * then the stored db tag for the user is restored, and finally the view gets a null activity
     * list.
     */
    void onAllChannelsOff() {
        if (view == null) {
            return;
        }
        view.finishProgress();
        if (suppressAllChannelOffUi) {
            suppressAllChannelOffUi = false;
        } else {
            view.handleAllChannelOffUI();
        }
        updateDbTagStorage();
        view.onActivityList(true, null);
    }

    void openCamera(LCCameraClientRequest info, String purpose) {
        if (info == null) {
            return;
        }
        TraceLog.logInfo(TAG, "openCamera info:%1$s, reason: %2$s", info, purpose);
        // Only the request type and back flag are used; no callback is passed to CameraModel.
        addSubscription(cameraModel.openCamera(info.type, info.back, null));
    }

    /**
     * The subscription is returned rather than added, so the caller decides when the preview
     * stops. Every frame calls onPreviewFrame, and the frame that finds previewStarted armed also
     * calls onPreviewStarted first.
     */
    Subscription startPreview(final int delay, DispatchTarget dispatchTarget) {
        return cameraModel.openPreview(delay, dispatchTarget, new PreviewCallback() {
            @Override
            public void onFrame(VideoFrame videoFrame) {
                if (previewStarted.compareAndSet(true, false)) {
                    getView().onPreviewStarted();
                }
                getView().onPreviewFrame();
            }

            @Override
            public void onError() {
                getView().handleStartPreviewCameraError();
            }
        });
    }

    /**
     * Call before or while frames flow; the next frame delivered by startPreview's callback
     * reports the preview as started.
     */
    void armPreviewStart() {
        previewStarted.set(true);
    }

    /**
     * Clears the cursor so the request asks for the list from the start and the result is applied.
     */
    void reloadActivityList() {
        activityId = 0;
        loadActivityList();
    }

    int getActivityId() {
        return activityId;
    }

    /**
     * TCP takes precedence: with TCP on the sync tag is written, with only Bluetooth on it is
     * removed, and with neither nothing changes.
     */
    void saveActivityTag(boolean forceChange) {
        if (App.getAppComponent().getDeviceStateManager().isTcpOn()) {
            saveSyncTag(forceChange);
        } else if (App.getAppComponent().getDeviceStateManager().isBtOn()) {
            clearSyncTag();
        }
    }

    /**
     * The store key is the string kept in shared preferences under the last username, which
     * loadActivityList sets to the db tag. For example, with prefix P and TCP just turned on the
     * tag is written, a later call with P again writes nothing, and a call with prefix Q writes Q.
     */
    void saveSyncTag(boolean forceRefresh) {
        String urlPrefix = GalleryUtils.getUrlPrefix();
        boolean currentWifiConnected = App.getAppComponent().getDeviceStateManager().isTcpOn();
        // An empty prefix or TCP off only records the TCP state, so a later call with TCP on sees
        // a change and writes the tag.
        if (TextUtils.isEmpty(urlPrefix) || !currentWifiConnected) {
            this.lastWifiConnected = currentWifiConnected;
            return;
        }

        if (forceRefresh || currentWifiConnected != lastWifiConnected) {
            lastSyncTag = urlPrefix;
            App.getAppComponent().getSyncTagStore().putTag(SharedPrefsHelper.getString(getContext(), App.getAppComponent().getLoginPrefs().getLastUsername()), lastSyncTag);
        } else {
            if (!urlPrefix.equals(lastSyncTag)) {
                // The second comparison inside the lock stops two callers that both saw a changed
                // prefix from writing the same tag twice.
                synchronized (this) {
                    // double check
                    if (!urlPrefix.equals(lastSyncTag)) {
                        lastSyncTag = urlPrefix;
                        App.getAppComponent().getSyncTagStore().putTag(SharedPrefsHelper.getString(getContext(), App.getAppComponent().getLoginPrefs().getLastUsername()), lastSyncTag);
                    }
                }
            }
        }
        // Recorded after any write so the next call compares against this call's TCP state.
        lastWifiConnected = currentWifiConnected;
    }

    /**
     * Removes the tag under the same per-user key that saveSyncTag writes.
     */
    private void clearSyncTag() {
        App.getAppComponent().getSyncTagStore().removeTag(SharedPrefsHelper.getString(getContext(), App.getAppComponent().getLoginPrefs().getLastUsername()));
    }

    /**
     * Stores the activity with the current dbTag and URL prefix, then forces a sync tag write when
     * TCP is on.
     */
    void saveActivity(LocalActivity activity) {
        activityStore.updateActivity(activity, dbTag, GalleryUtils.getUrlPrefix());
        saveActivityTag(true);
    }

    /**
     * Compares each cached row for the db tag now in shared preferences with the remote list by
     * activityId, one nested scan per row, and deletes rows the remote list lacks. An empty remote
     * list therefore deletes every cached row for that tag.
     */
    private void removeDeletedActivities(List<LocalActivity> activities) {
        /* Download complete, remove the deleted ones from synced.  */
        List<LocalActivity> locals = localActivityDao.queryBuilder().where(LocalActivityDao.Properties.DbTag.eq(SharedPrefsHelper.getDbTag(getContext()))).orderDesc(LocalActivityDao.Properties.ActivityId).list();
        List<Long> toDeletes = new ArrayList<>();
        for (LocalActivity local : locals) {
            boolean toDelete = true;
            for (LocalActivity remote : activities) {
                if (remote.getActivityId() == local.getActivityId()) {
                    toDelete = false;
                    break;
                }
            }
            if (toDelete) {
                toDeletes.add(local.getActivityId());
            }
        }
        activityStore.deleteActivities(toDeletes);
    }

    /**
     * Reads up to 10000 cached activities for the user and returns early when there are none. The
     * request goes over the Bluetooth-first bridge with a 15 second timeout, a non-success
     * response becomes a ProtoException, and errors are only logged.
     */
    void syncActivities() {
        final List<LocalActivity> local = activityStore.queryActivitiesByUser(getContext(), 0, 10000);
        if (local.size() == 0) {
            return;
        }

        // The range sent to the device excludes the end activityIds themselves, e.g. a first record
        // at 120 and a last at 80 give startId 121 and endId 79. The int casts keep only the low
        // 32 bits of each activityId.
        int startId = (int) local.get(0).getActivityId() + 1;
        int endId = (int) local.get(local.size() - 1).getActivityId() - 1;
        TraceLog.logInfo(TAG, "syncActivity sync.activityId:%s %s", endId, startId);
        addSubscription(clientManager.getBluetoothFirstBridge().flatMap(cameraServiceApi -> cameraServiceApi.syncActivities(new LLActivitySyncRequest(endId, startId,
                clientManager.isTcpFirst())).toObservable())
                .timeout(15, TimeUnit.SECONDS)
                .flatMap(listResponse -> {
                    if (!listResponse.isSuccess()) {
                        return Observable.error(new ProtoException(listResponse.code, listResponse.msg));
                    }
                    return Observable.just(listResponse.data);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    TraceLog.logInfo(TAG, "syncActivity result.activityId.size():%s", result.activityId.size());
                    // An empty id list from the device leaves the cache untouched, so not every
                    // local activity is dropped.
                    if (result.activityId.size() <= 0) {
                        return;
                    }
                    activityStore.deleteActivities(findDeletedActivityIds(local, result.activityId));
                }, throwable -> {
                    TraceLog.logInfo(TAG, "getActivityList error:%s", throwable);
                }));
    }

    /**
     * Collects each cached activity whose id the device did not return, and posts a DELETE change
     * event with those activities before returning their ids for removal.
     */
    private List<Long> findDeletedActivityIds(List<LocalActivity> local, List<Integer> remote) {
        List<LocalActivity> deletedActivities = new ArrayList<>();
        List<Long> deletedActivityIds = new ArrayList<>();

        for (LocalActivity localCache : local) {
            // Remote ids are ints, so a local activityId is compared after the same int cast; an
            // activityId outside int range never matches and is reported as deleted.
            if (!remote.contains((int) localCache.getActivityId())) {
                deletedActivityIds.add(localCache.getActivityId());
                deletedActivities.add(localCache);
            }
        }
        // Posted on every call, even when nothing was found deleted, in which case the event
        // carries an empty list.
        EventBus.getDefault().post(new com.alvavia.fr.app.ui.mustard.base.model.ActivityChangeEvent(LLActivityListChangeResponse.LLActivityChangeType.DELETE, deletedActivities));
        return deletedActivityIds;
    }

    public void openCameraWithCallback(LCCameraClientRequest clientRequest, boolean mute, boolean live, LiveStateCallback callback) {
        // Of the request only its back flag reaches CameraModel, together with mute, live and the
        // callback.
        addSubscription(cameraModel.setRecording(mute, clientRequest.back, callback, live));
    }

    void openCameraWith(LiveStateCallback callback) {
        // Asks CameraModel to stop the live stream, reporting through the given callback.
        addSubscription(cameraModel.stopLive(callback));
    }

    private boolean hasCameraSubscription() {
        return cameraSubscription != null;
    }

    /**
     * Does nothing while a keep-alive subscription exists. When the callback reports not finished,
     * the subscription is released and cleared, so the next call starts a new one.
     */
    void subscribeCamera() {
        if (!hasCameraSubscription()) {
            cameraSubscription = homeModel.keepActiveCameraClient(new HomeModel.ConnectionCallback() {
                @Override
                public void setFinished(boolean finished) {
                    super.setFinished(finished);
                    if (!finished) {
                        if (cameraSubscription != null && !cameraSubscription.isUnsubscribed()) {
                            cameraSubscription.unsubscribe();
                        }
                        cameraSubscription = null;
                    }
                }
            });
            addSubscription(cameraSubscription);
        }
    }

    private boolean hasStateSubscription() {
        return stateSubscription != null;
    }

    /**
     * Same pattern as subscribeCamera, but keyed on the connected state: a disconnect releases and
     * clears stateSubscription so a later call resubscribes.
     */
    void subscribeState() {
        if (!hasStateSubscription()) {
            stateSubscription = homeModel.clientConnected(new HomeModel.ConnectionCallback() {
                @Override
                public void setConnected(boolean connected) {
                    super.setConnected(connected);
                    if (!connected) {
                        if (stateSubscription != null && !stateSubscription.isUnsubscribed()) {
                            stateSubscription.unsubscribe();
                        }
                        stateSubscription = null;
                    }
                }
            });
            addSubscription(stateSubscription);
        }
    }

    void releaseResources() {
        homeModel.stopMirror();
    }

    /**
     * Skipped while a previous switch is in flight or while the ongoing live stream uses a split
     * layout. The request runs on the io scheduler, and failed responses and errors are only
     * logged.
     */
    void switchCameraFace() {
        if (requestingStream) {
            return;
        }
        if (isLayoutSplit()) {
            return;
        }
        addSubscription(clientManager.getBluetoothFirstBridge()
                .toSingle()
                .flatMap(CameraServiceApi::switchLiveCameraFace)
                .doOnSubscribe(() -> requestingStream = true)
                .doAfterTerminate(() -> requestingStream = false)
                .subscribeOn(Schedulers.io())
                .subscribe(new SingleSubscriber<Response<Void>>() {
                    @Override
                    public void onSuccess(Response<Void> response) {
                        if (!response.isSuccess()) {
                            logSwitchError(response.exception());
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        logSwitchError(error);
                    }
                }));
    }

    /**
     * No ongoing live stream counts as not split; LEFT, RIGHT, BOTTOM_LEFT and BOTTOM_RIGHT count
     * as split.
     */
    private boolean isLayoutSplit() {
        LLLiveStream liveStream = deviceStateManager.getDeviceState().getOngoingLiveStream();
        if (liveStream == null) {
            return false;
        }
        return liveStream.layout_type == LiveLayoutType.LEFT || liveStream.layout_type == LiveLayoutType.RIGHT
                || liveStream.layout_type == LiveLayoutType.BOTTOM_LEFT || liveStream.layout_type == LiveLayoutType.BOTTOM_RIGHT;
    }

    private void logSwitchError(Throwable throwable) {
        Log.e(TAG, "Error switching camera face", throwable);
    }

    Bitmap captureFrame(TextureView textureView, int flag, int maxFrameSize) {
        if (textureView == null) {
            // A null view yields a null bitmap instead of calling BitmapUtils.
            return null;
        }
        return BitmapUtils.createPreviewBitmapSized(textureView, flag, maxFrameSize);
    }

    void openPictureCamera() {
        // Asks CameraModel to resume the story.
        addSubscription(cameraModel.resumeStory());
    }

    void openVideoCamera() {
        // Asks CameraModel to stop the story.
        addSubscription(cameraModel.stopStory());
    }


    /**
     * With the camera already in RECORD or PICTURE mode a picture is taken straight away with the
     * current back flag. Otherwise the camera is first opened in RECORD mode, and the picture is
     * taken only if the callback's argument is true.
     */
    void switchCameraBack() {
        LCCameraClientRequest info = deviceStateManager.getDeviceState().getCameraInfoWithDefault();
        if (info.type == LCCameraClientRequest.Type.RECORD || info.type == LCCameraClientRequest.Type.PICTURE) {
            addSubscription(cameraModel.takePicture(deviceStateManager.getDeviceState().isUsingBack(), null));
        } else {
            addSubscription(cameraModel.openCamera(LCCameraClientRequest.Type.RECORD, info.back, mute -> {
                if (mute) {
                    addSubscription(cameraModel.takePicture(deviceStateManager.getDeviceState().isUsingBack(), null));
                }
            }));
        }
    }

    void openSelfieCamera() {
        addSubscription(cameraModel.openHomePreview());
    }

    void bindDebugService(Context context) {
        // BIND_AUTO_CREATE creates the debug service if it is not already running.
        context.bindService(new Intent(context, DebugInfoService.class), debugServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * unbindService throws when the connection is not bound; the exception is caught and printed,
     * so calling this without a prior bind does not crash.
     */
    void unbindDebugService(Context context) {
        try {
            context.unbindService(debugServiceConnection);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the one-shot flag so the next all-channels-off event skips its UI, and deletes the
     * stored wallpaper.
     */
    public void prepareRestart() {
        suppressAllChannelOffUi = true;
        WallpaperStorage.deleteWallpaper(getContext());
    }

    private ServiceConnection debugServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    /**
     * Reads the string stored under the last username, the db tag that loadActivityList saved, and
     * makes it both the current db tag and the cache keyword. It uses the view's context, so a
     * view must be attached.
     */
    private void updateDbTagStorage() {
        final String username = App.getAppComponent().getLoginPrefs().getLastUsername();
        SharedPrefsHelper.setDbTag(view.getContext(), SharedPrefsHelper.getString(view.getContext(),
                username));
        activityStore.setKeyword(SharedPrefsHelper.getString(view.getContext(), username));
    }

    /**
     * Requests up to 100000 activities from the activityId cursor over the Bluetooth-first bridge.
     * The response is processed on the io scheduler with a 15 second timeout and the result is
     * delivered on the main thread.
     */
    private void loadActivityList() {
        TraceLog.logInfo(TAG, "activityId:%s", activityId);
        addSubscription(clientManager.getBluetoothFirstBridge().flatMap(cameraServiceApi -> cameraServiceApi.getActivityList(new LLActivityListRequest(activityId, 100000,
                clientManager.isTcpFirst())).toObservable())
                .observeOn(Schedulers.io())
                .timeout(15, TimeUnit.SECONDS)
                .flatMap(listResponse -> {
                    if (!listResponse.isSuccess()) {
                        // On a non-success response the stored per-user tag is restored before the
                        // error is raised; timeouts and transport errors skip this step.
                        updateDbTagStorage();
                        return Observable.error(new ProtoException(listResponse.code, listResponse.msg));
                    } else {
                        // On success the db tag is stored as the current tag, under the last
                        // username, and as the cache keyword, all before the activities are
                        // compared.
                        dbTag = listResponse.data.db_tag;
                        SharedPrefsHelper.setDbTag(view.getContext(), dbTag);
                        SharedPrefsHelper.putString(view.getContext(), App.getAppComponent().getLoginPrefs().getLastUsername(), dbTag);
                        activityStore.setKeyword(dbTag);

                        List<LocalActivity> activities = ActivityChangeStateBean.convert(listResponse.data.medias);
                        GalleryUtils.checkCaches(getContext(), activities);
                        // Runs after the tag is set above, so the deletion check compares against
                        // cached rows for the new tag.
                        removeDeletedActivities(activities);
                        Logger.getLogger(TAG).debug(String.format("ActivityDownload>> get activity list, dbTag: %1$s", dbTag));
                        // An empty tag skips caching, the sync tag write and the count event, but
                        // the activities still reach the view.
                        if (!TextUtils.isEmpty(dbTag)) {
                            activityStore.updateActivities(activities, dbTag,
                                    GalleryUtils.getUrlPrefix());
                            saveActivityTag(false);
                            // Posts a CountAndFlag event with -1 once the cache is updated.
                            EventBus.getDefault().post(new com.alvavia.fr.app.ui.mustard.base.model.CountAndFlag(-1));
                        }
                        ActivityResultData data = new ActivityResultData();
                        data.dbTag = dbTag;
                        data.activities = activities;
                        return Observable.just(data);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    if (isViewDetached()) {
                        return;
                    }
                    // Only a response that arrives while activityId is still 0 is applied.
                    // reloadActivityList and the all-channels-off handler reset it to 0; after a
                    // non-empty result it holds the last activity's activityId.
                    if (activityId != 0) {
                        return;
                    }
                    view.onActivityList(true, data.activities);
                    // A null tag resets the cursor, but a non-empty list below still sets it to
                    // the last activity's id.
                    if (data.dbTag == null) {
                        activityId = 0;
                    }

                    if (data.activities != null && data.activities.size() > 0) {
                        // The last element's activityId, cast to int, becomes the cursor and
                        // closes the gate for later responses until it is reset to 0.
                        activityId = (int) data.activities.get(data.activities.size() - 1).getActivityId();
                    }
                }, throwable -> {
                    if (isViewDetached()) {
                        return;
                    }
                    // On any error the view gets a null list, the same as when all channels go
                    // off.
                    view.onActivityList(true, null);
                    Logger.getLogger(TAG).error(("getActivityList error"), throwable);
                }));
    }
}
