/*
 * Connects a CameraView to the camera device. setView builds a CameraModel and fetches CameraPrefs
 * and DeviceStateManager from the app component, so it must run before any method that uses them.
 * Camera actions such as recording, capture, opening, preview and zoom go through CameraModel, and
 * setting changes go out over the bridge from getBluetoothFirstBridge. subscribeToDevice forwards
 * device events to the view and caches settings, storage flags and battery state, which the view
 * later reads through the getters. Every subscription except the one from subscribeFrames goes
 * through addSubscription, so release ends them together.
 */
package com.alvavia.fr.app.ui.mustard.camera;

import android.util.Log;

import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.camera.CameraPrefs;
import com.alvavia.fr.app.cmpts.preview.PreviewCallback;
import com.alvavia.fr.app.cmpts.preview.dispatch.DispatchTarget;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.app.ui.mustard.base.BasePresenter;
import com.alvavia.fr.app.ui.mustard.base.bean.ChannelState;
import com.alvavia.fr.app.ui.mustard.base.bean.MustardBTConnectionState;
import com.alvavia.fr.app.ui.mustard.base.bean.MustardTCPConnectionState;
import com.alvavia.fr.app.ui.mustard.base.lib.DeviceStateManager;
import com.alvavia.fr.app.ui.mustard.camera.callback.LiveStateCallback;
import com.alvavia.fr.app.ui.mustard.camera.callback.OpenCameraCallback;
import com.alvavia.fr.app.ui.mustard.camera.callback.PictureCallback;
import com.alvavia.fr.common.services.CameraServiceApi;
import com.alvavia.fr.library.common_io.base.ProtoException;
import com.alvavia.fr.library.common_io.base.Response;
import com.alvavia.fr.library.common_io.video.VideoFrame;
import com.alvavia.fr.models.FrontRowStatus;
import com.alvavia.fr.models.LCCameraClientRequest;
import com.alvavia.fr.models.LCCameraClientState;
import com.alvavia.fr.models.LCMedia;
import com.alvavia.fr.models.LLKeyFunction;
import com.alvavia.fr.models.LLSettingInfo;
import com.alvavia.fr.models.LLSettingMicrophone;
import com.alvavia.fr.models.LLSettingStoryResolution;
import com.alvavia.fr.models.LLSettingVideoResolution;

import timber.log.Timber;
import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.schedulers.Schedulers;

class CameraPresenter extends BasePresenter<CameraView> {

    /**
     * Null until setView runs and rebuilt on each setView call; setZoomLevel is the only method
     * that guards against null.
     */
    private CameraModel cameraModel;
    /**
     * The request passed to the latest startCameraClient call, kept so it can be read back later.
     */
    private LCCameraClientRequest cameraClientRequest;

    private CameraPrefs cameraPrefs;
    private DeviceStateManager deviceStateManager;

    /**
     * Kept separately from the other subscriptions so keepCameraAlive can tell whether a
     * keep-alive call is already active.
     */
    private Subscription keepAliveSubscription;
    private FRMultiTextClientManager textClientManager;
    private int timerValue;

    /**
     * Both storage flags start true, so record and picture stay enabled until the first setting
     * info arrives.
     */
    private boolean recordSpaceEnough = true;
    private boolean pictureSpaceEnough = true;

    /**
     * The last non-null setting info from the device; null until one arrives, which toggleMic and
     * is4kSelected check for.
     */
    private LLSettingInfo settingInfo;

    /**
     * Set from the battery level in onFrontRowStatus and read through isLowBattery.
     */
    private boolean lowBattery;

    CameraPresenter(FRMultiTextClientManager textClientManager) {
        this.textClientManager = textClientManager;
    }

    @Override
    public void setView(CameraView view) {
        // Each call rebuilds cameraModel, which drops any earlier model instance.
        super.setView(view);
        cameraModel = new CameraModel(this.textClientManager, getContext());
        cameraPrefs = App.getAppComponent(getContext()).getCameraPrefs();
        deviceStateManager = App.getAppComponent(getContext()).getDeviceStateManager();
    }

    /**
     * CameraModel.setRecording takes isStart before usingBack, so the first two arguments are
     * swapped here on purpose.
     */
    public void setRecording(final boolean usingBack, final boolean isStart, final LiveStateCallback callback, final boolean isTimelapse) {
        addSubscription(cameraModel.setRecording(isStart, usingBack, callback, isTimelapse));
    }


    public void startCapture(boolean usingBack, PictureCallback callback) {
        addSubscription(cameraModel.takePicture(usingBack, callback));
    }

    /**
     * The PreviewCallback passed here does nothing with errors or frames. The returned
     * Subscription is not added to the tracked set, so release does not end it and the caller must
     * unsubscribe it.
     */
    Subscription subscribeFrames(int type, DispatchTarget target){
        return cameraModel.openPreview(type, target, new PreviewCallback() {
            @Override
            public void onError() {

            }

            @Override
            public void onFrame(VideoFrame videoFrame) {

            }
        });
    }

    void startCameraClient(LCCameraClientRequest clientRequest, OpenCameraCallback callback) {
        // The request is stored before the camera opens, so getCameraClientRequest returns it even
        // if the open fails.
        this.cameraClientRequest = clientRequest;
        addSubscription(cameraModel.openCamera(clientRequest.type, clientRequest.back, callback));
    }

    CameraModel getCameraModel() {
        return cameraModel;
    }

    LCCameraClientRequest getCameraClientRequest() {
        return cameraClientRequest;
    }

    public void setTimerValue(int timerValue) {
        this.timerValue = timerValue;
        // The value is stored even when no view is attached; only the text refresh is skipped.
        runIfAttached(() -> getView().updateTimerText());
    }

    public int getTimerValue() {
        return timerValue;
    }

    void setZoomLevel(float zoom) {
        if(cameraModel==null){
            return;
        }
        cameraModel.changeZoom(zoom);
    }

    /**
     * subscribeAll is static and has no guard against repeats, so each call adds another listener
     * subscription. The listener overrides only the events this screen uses.
     */
    public void subscribeToDevice() {
        addSubscription(DeviceStateManager.subscribeAll(new DeviceStateManager.EmptyMustardListener() {

            @Override
            public void onVideoElapsed(Long elapsed) {
                // These handlers use the view field directly rather than runIfAttached, so they
                // expect a view to be set while the subscription is active.
                CameraPresenter.this.view.handleNormalCounting(elapsed);
            }

            @Override
            public void onStoryElapsed(Long elapsed) {
                CameraPresenter.this.view.handleStoryCounting(elapsed);
            }

            @Override
            public void onCameraClientState(LCCameraClientState cameraClientState) {
                CameraPresenter.this.view.handleCameraClientState(cameraClientState);
            }

            @Override
            public void onKeyFunction(LLKeyFunction keyFunction) {
                CameraPresenter.this.view.handleKeyFunction(keyFunction);
                // The key function can change device state that the preview tip depends on, so the
                // tip is recalculated after the view handles it.
                updatePreviewTip();
            }

            @Override
            public void onFrontRowStatus(FrontRowStatus frontRowStatus) {
                if (frontRowStatus == null) {
                    return;
                }
                // A level of 5 or below counts as low, so 5 sets true and 6 sets false. A null
                // battery clears the flag, while a null status leaves it unchanged.
                lowBattery = frontRowStatus.battery != null && frontRowStatus.battery <= 5;
                CameraPresenter.this.view.handleFrontRowStatus(frontRowStatus);
            }

            @Override
            public void onMedia(LCMedia media) {
                CameraPresenter.this.view.handleMediaChange(media);
            }

            @Override
            public void onChannelState(ChannelState state) {
                // All three flags default to false, so a null state ends in onAllChannelOff.
                boolean tcpConn = false, btConn = false, rtcConn = false;
                if (state != null) {
                    btConn = state.isBluetoothChannelOn();
                    tcpConn = state.isTcpChannelOn();
                    rtcConn = state.isRTCChannelOn();
                }
                if (btConn || tcpConn || rtcConn) {
                    CameraPresenter.this.view.onChannelOn(tcpConn, btConn, rtcConn);
                } else {
                    CameraPresenter.this.view.onAllChannelOff();
                }
                // The tip depends on which channels are on, so it is recalculated after every
                // channel change.
                updatePreviewTip();
            }

            @Override
            public void onSettingInfo(LLSettingInfo settingInfo) {
                // A null update is ignored, so the previous setting info and storage flags stay in
                // place.
                if (settingInfo == null) {
                    return;
                }
                CameraPresenter.this.settingInfo = settingInfo;
                Timber.d("onMustardSettingInfo: %1$s", CameraPresenter.this.settingInfo);
                // Without an explicit flag from the device, fall back to a 150 MB free-space threshold
                boolean recExh;
                // An explicit flag from the device takes precedence. In the fallback, 150 * 1024 *
                // 1024 equals 157,286,400. For example, a freeSpace of 100 MB marks recording as
                // exhausted, while a null freeSpace leaves recording enabled.
                if (settingInfo.isEnoughSpaceRecord != null) {
                    recExh = !settingInfo.isEnoughSpaceRecord;
                } else {
                    recExh = settingInfo.freeSpace != null && settingInfo.freeSpace < 150 * 1024 * 1024;
                }
                recordSpaceEnough = !recExh;

                // The same rule is applied separately for pictures, so one action can be disabled
                // while the other stays enabled.
                boolean picExh;
                if (settingInfo.isEnoughSpacePicture != null) {
                    picExh = !settingInfo.isEnoughSpacePicture;
                } else {
                    picExh = settingInfo.freeSpace != null && settingInfo.freeSpace < 150 * 1024 * 1024;
                }
                pictureSpaceEnough = !picExh;

                // The view is notified only after both flags are stored.
                getView().handleRecordOrPictureEnabled();
                getView().updateStorageTip();
                getView().setMicOn(!settingInfo.isMicrophoneMute);
                if (settingInfo.currentTimeLapseSpeed != null) {
                    getView().setTimelapseSpeed(settingInfo.currentTimeLapseSpeed);
                }
            }

            @Override
            public void onBtConnectionState(MustardBTConnectionState btConnectionState) {
                if (btConnectionState != null) {
                    // Only the start-searching state shows the connecting dialog, and every other
                    // Bluetooth state hides it. A null state does nothing.
                    if (btConnectionState.getType() != MustardBTConnectionState.STATE_BLE_START_SEARCHING) {
                        CameraPresenter.this.runIfAttached(() -> {
                            getView().hideDeviceConnectingDialogIfNeeded();
                        });
                    } else {
                        CameraPresenter.this.runIfAttached(() -> {
                            getView().showDeviceConnectingDialogIfNeeded();
                        });
                    }
                }
            }

            @Override
            public void onTcpConnectionState(MustardTCPConnectionState tcpConnectionState) {
                if (tcpConnectionState != null) {
                    // Same as the Bluetooth case: only a manual TCP connection start shows the
                    // dialog, and every other TCP state hides it.
                    if (tcpConnectionState.getType() != MustardTCPConnectionState.STATE_TCP_MANUAL_START_CONNECTING) {
                        CameraPresenter.this.runIfAttached(() -> {
                            getView().hideDeviceConnectingDialogIfNeeded();
                        });
                    } else {
                        CameraPresenter.this.runIfAttached(() -> {
                            getView().showDeviceConnectingDialogIfNeeded();
                        });
                    }
                }
            }

        }));
        // Started after the listener is subscribed. Its own guard makes repeated calls of
        // subscribeToDevice harmless for the keep-alive.
        keepCameraAlive();
    }

    private void updatePreviewTip() {
        boolean btOn = textClientManager.isBluetoothOn();
        boolean tcpOn = textClientManager.isTcpOn();
        // The tip shows only when all of these hold: the preference allows it, no RTC connection
        // is being made, Bluetooth is on and TCP is off, and the live stream is idle and not
        // preloading. For example, with both Bluetooth and TCP on, the tip is hidden.
        final boolean enabled = cameraPrefs.isPreviewTipShown() && !textClientManager.isRtcConnectingAny()
                && btOn && !tcpOn && deviceStateManager.getDeviceState().isLiveStreamIdle()
                && !deviceStateManager.getDeviceState().isLiveStreamPreloading();
        runIfAttached(() -> getView().setPreviewTipVisible(enabled));
    }

    public void release() {
        // Ends every subscription added through addSubscription, including the keep-alive, but not
        // the one returned by subscribeFrames.
        unsubscribeAll();
    }

    boolean isRecordEnabled() {
        // Reflects the latest onSettingInfo result, or true before any setting info has arrived.
        return recordSpaceEnough;
    }

    boolean isPictureEnabled() {
        return pictureSpaceEnough;
    }

    void keepCameraAlive() {
        // Prevents a second keep-alive while one is running. Once the current one has ended or
        // been unsubscribed, a new one can start.
        if (keepAliveSubscription != null && !keepAliveSubscription.isUnsubscribed()) {
            Timber.d("Already kept");
            return;
        }
        keepAliveSubscription = textClientManager.getBluetoothFirstBridge()
                .flatMap(CameraServiceApi::keepActiveCameraClient)
                .flatMap(response -> {
                    if (response.isSuccess()) {
                        return Observable.just(response.data);
                    } else {
                        return Observable.error(new ProtoException(response.code, response.msg));
                    }
                })
                .subscribe(data -> {

                    Timber.d("keepActiveCameraClient data:%s", data);
                }, error -> {
                    Timber.e(error, "keepActiveCameraClient error");
                });
        addSubscription(keepAliveSubscription);
    }

    LLSettingInfo getSettingInfo() {
        return settingInfo;
    }

    boolean isLowBattery() {
        return lowBattery;
    }

    boolean is4kSelected() {
        // Compares case-insensitively with "4K" and returns false before any setting info has
        // arrived.
        return settingInfo != null && "4K".equalsIgnoreCase(settingInfo.currentVideoResolution);
    }

    /**
     * The message is built from the current cached on state. settingInfo is not changed here, so
     * the mic shown on screen changes only when the device sends new setting info and
     * onSettingInfo calls setMicOn.
     */
    void toggleMic() {
        if(settingInfo==null){
            Log.w("CameraPresenter", "Settings info not synced");
            return;
        }
        boolean isMicOn = !settingInfo.isMicrophoneMute;
        Timber.d("toggleMic: %1$s", isMicOn);
        LLSettingMicrophone microphone = new LLSettingMicrophone(isMicOn);
        // Unlike setVideoResolution, no first() is applied here, so toSingle requires the bridge
        // observable to emit exactly one item and then complete. The button is disabled on
        // subscribe and re-enabled after success or error, and both steps are observed on the main
        // thread.
        addSubscription(textClientManager.getBluetoothFirstBridge().toSingle().flatMap(o -> o.setMicrophone(microphone))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> runIfAttached(() -> {
                    getView().setMicButtonEnabled(false);
                }))
                .doAfterTerminate(() -> runIfAttached(() -> {
                    getView().setMicButtonEnabled(true);
                }))
                .subscribe(new SingleSubscriber<Response<Void>>() {
                    @Override
                    public void onSuccess(Response<Void> response) {
                        if (response.isSuccess()) {
                            Log.d("CameraPresenter", "toggleMic success");
                        } else {
                            // A response that reports failure is handled the same way as a thrown
                            // error, which is only logged.
                            handleMicError(response.exception());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        handleMicError(throwable);
                    }
                }));
    }

    private void handleMicError(Throwable e) {
        Timber.e(e, "handleSetMicError");
    }

    void setVideoResolution(String resolution) {
        LLSettingVideoResolution llResolution = new LLSettingVideoResolution(resolution);
        // first() takes the first bridge that is emitted, so toSingle succeeds even if the source
        // would emit more than one.
        addSubscription(textClientManager.getBluetoothFirstBridge().first().toSingle().flatMap(o -> o.setVideoResolution(llResolution))
                .subscribeOn(Schedulers.io())
                .subscribe(new SingleSubscriber<Response<Void>>() {
                    @Override
                    public void onSuccess(Response<Void> response) {
                        // onSuccess does not check response.isSuccess(), so any Response that is
                        // delivered triggers handleVideoResolutionChanged.
                        Timber.d("setVideoResolution, success: %1$s", response);
                        runIfAttached(() -> CameraPresenter.this.view.handleVideoResolutionChanged());
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Timber.e(throwable, "setVideoResolution error");
                    }
                }));
    }

    boolean isUsingFrontCamera() {
        // Derived from the device state rather than from any request stored here, so it follows
        // the device's current camera.
        return !deviceStateManager.getDeviceState().isUsingBack();
    }

    void setStoryResolution(String resolution) {
        LLSettingStoryResolution storyResolution = new LLSettingStoryResolution(resolution);
        addSubscription(textClientManager.getBluetoothFirstBridge().toSingle()
                .flatMap(o -> o.setStoryResolution(storyResolution))
                .subscribeOn(Schedulers.io())
                .subscribe(new SingleSubscriber<Response<Void>>() {
                    @Override
                    public void onSuccess(Response<Void> response) {
                        // The result is only logged; the view is not notified.
                        Timber.d("local_setStoryResolution success: %1$s", response);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Timber.e(throwable, "local_setStoryResolution failed");
                    }
                }));
    }

    void setTimeLapseResolution(String resolution) {
        final LLSettingVideoResolution videoResolution = new LLSettingVideoResolution(resolution);
        // Time-lapse resolution is sent through setTimeLapseResolution, not setVideoResolution.
        addSubscription(textClientManager.getBluetoothFirstBridge().toSingle()
                .flatMap(o -> o.setTimeLapseResolution(videoResolution))
                .subscribeOn(Schedulers.io())
                .subscribe(new SingleSubscriber<Response<Void>>() {
                    @Override
                    public void onSuccess(Response<Void> response) {
                        // The result is only logged, and no view refresh follows.
                        Timber.d("local_setTimeLapseResolution success: %1$s", response);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Timber.e(throwable, "local_setTimeLapseResolution failed");
                    }
                }));
    }

    void hidePreviewTip() {
        // The preference is saved as false, and since it is the first condition in
        // updatePreviewTip, the tip stays hidden on later recalculations.
        cameraPrefs.setPreviewTipShown(false);
        runIfAttached(() -> getView().setPreviewTipVisible(false));
    }

    public void setTimeLapseSpeed(int index) {
        // The index is sent without a range check. The speed the device confirms comes back
        // through onSettingInfo as currentTimeLapseSpeed.
        addSubscription(textClientManager.getBluetoothFirstBridge().toSingle().flatMap(o -> o.setTimeLapseSpeed(index)).subscribeOn(Schedulers.io()).subscribe(new SingleSubscriber<Response<Void>>() {
            @Override
            public void onSuccess(Response<Void> response) {
                Timber.d("local_setTimeLapseSpeed success: %1$s", response);
            }

            @Override
            public void onError(Throwable throwable) {
                Timber.e(throwable,"local_setTimeLapseSpeed failed");
            }
        }));
    }
}
