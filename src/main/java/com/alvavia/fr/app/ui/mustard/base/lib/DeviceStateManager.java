/*
 * Tracks the live state of one paired camera device and republishes it to screens. Each subscribeX
 * method opens a long-lived RxJava stream against the device through the bridge or API that
 * clientManager hands back. A reply that is not a success is turned into a ProtoException. A good
 * value is stored on deviceState and pushed into a static subject, while an error stores and
 * publishes null. The holders record which transport (TCP, Bluetooth or RTC) each stream runs on,
 * so releaseIdleSubscriptions can drop streams whose link went down and resubscribeAll can reopen
 * only the idle ones. Screens attach through subscribeAll with a MustardListener, receive every
 * subject on the main thread, and detach with unsubscribeListener. Key-function updates also start
 * and stop the two CountdownTimers that feed the elapsed-time subjects.
 */
package com.alvavia.fr.app.ui.mustard.base.lib;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.devices.DevicePreference;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.app.ui.mustard.base.bean.ActivityChangeStateBean;
import com.alvavia.fr.app.ui.mustard.base.bean.BaseDeviceBean;
import com.alvavia.fr.app.ui.mustard.base.bean.CameraPreviewParams;
import com.alvavia.fr.app.ui.mustard.base.bean.ChannelPlayerInfo;
import com.alvavia.fr.app.ui.mustard.base.bean.ChannelState;
import com.alvavia.fr.app.ui.mustard.base.bean.FastTransferState;
import com.alvavia.fr.app.ui.mustard.base.bean.MustardBTConnectionState;
import com.alvavia.fr.app.ui.mustard.base.bean.MustardDeviceState;
import com.alvavia.fr.app.ui.mustard.base.bean.MustardRTCConnectionState;
import com.alvavia.fr.app.ui.mustard.base.bean.MustardTCPConnectionState;
import com.alvavia.fr.app.ui.mustard.base.model.ClearMarker;
import com.alvavia.fr.common.services.CameraServiceApi;
import com.alvavia.fr.common.services.FRTextApiService;
import com.alvavia.fr.greendao.ItemRecord;
import com.alvavia.fr.library.common_io.base.ProtoException;
import com.alvavia.fr.models.FrontRowStatus;
import com.alvavia.fr.models.LCCameraClientState;
import com.alvavia.fr.models.LCMedia;
import com.alvavia.fr.models.LCVideo;
import com.alvavia.fr.models.LCVideoDiary;
import com.alvavia.fr.models.LLBindStatus;
import com.alvavia.fr.models.LLFRUpdateState;
import com.alvavia.fr.models.LLKeyFunction;
import com.alvavia.fr.models.LLLiveStream;
import com.alvavia.fr.models.LLLowStorage;
import com.alvavia.fr.models.LLSettingInfo;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

import org.apache.log4j.Logger;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.BehaviorSubject;
import timber.log.Timber;
/**
 * Instances own the device-side streams and the deviceState snapshot, but the subjects are static.
 * Every instance therefore posts into the same channels, and listeners attached through the static
 * subscribeAll see values from whichever instance posted last.
 */
public class DeviceStateManager {

    private static final String TAG = "DeviceStateManager";
    /**
     * BehaviorSubjects keep their latest value and replay it to each new subscriber. A screen that
     * attaches late still gets the current status at once, including a null posted after an error
     * or reset.
     */
    private static BehaviorSubject<FrontRowStatus> frontRowStatusSubject = BehaviorSubject.create();
    private static BehaviorSubject<LLKeyFunction> keyFunctionSubject = BehaviorSubject.create();
    private static BehaviorSubject<LCCameraClientState> cameraClientStateSubject = BehaviorSubject.create();
    private static BehaviorSubject<LCMedia> mediaSubject = BehaviorSubject.create();
    /**
     * Activity changes and low-storage alerts use PublishSubject. A listener attached after an
     * event never sees it, even though deviceState may still hold the activity change.
     */
    private static PublishSubject<ActivityChangeStateBean> activityChangeSubject = PublishSubject.create();
    private static PublishSubject<LLLowStorage> lowStorageSubject = PublishSubject.create();
    private static BehaviorSubject<LLSettingInfo> settingInfoSubject = BehaviorSubject.create();
    /**
     * Holds the idle/busy snapshot built by anySubscriptionIdle; the array order is fixed there.
     */
    private static BehaviorSubject<boolean[]> subscriptionFlagsSubject = BehaviorSubject.create();
    /**
     * The elapsed-time subjects are fed through the package-private
     * postVideoElapsed/postStoryElapsed, not by this class itself.
     */
    private static BehaviorSubject<Long> videoElapsedSubject = BehaviorSubject.create();
    private static BehaviorSubject<Long> storyElapsedSubject = BehaviorSubject.create();
    private static BehaviorSubject<CameraPreviewParams> cameraPreviewSubject = BehaviorSubject.create();
    private static BehaviorSubject<ChannelState> channelStateSubject = BehaviorSubject.create();
    private static BehaviorSubject<MustardBTConnectionState> btConnectionSubject = BehaviorSubject.create();
    private static BehaviorSubject<MustardTCPConnectionState> tcpConnectionSubject = BehaviorSubject.create();
    private static BehaviorSubject<MustardRTCConnectionState> rtcConnectionSubject = BehaviorSubject.create();
    private static BehaviorSubject<ChannelPlayerInfo> channelPlayerSubject = BehaviorSubject.create();
    private static BehaviorSubject<LLFRUpdateState> frUpdateStateSubject = BehaviorSubject.create();
    private static BehaviorSubject<LLBindStatus> liveBindStatusSubject = BehaviorSubject.create();
    private static BehaviorSubject<FastTransferState> fastTransferSubject = BehaviorSubject.create();
    /**
     * Per-instance snapshot of the most recent value of each device stream. It is also handed to
     * both CountdownTimers, so they work on the same object that the stream callbacks write.
     */
    private MustardDeviceState deviceState;
    /**
     * Both timers are stopped and started only from the key-function path, resubscribeAll and
     * resetSubscriptions.
     */
    private CountdownTimer videoCounter, storyCounter;
    /**
     * Each ConnectionHolder pairs a stream's Subscription with the transport it was opened on. A
     * null holder means the stream was never opened; a released one means it ended or was dropped.
     * The isXIdle checks treat both cases as idle.
     */
    private ConnectionHolder keepApConnectSubscription;
    private ConnectionHolder frontRowSubscription;
    private ConnectionHolder keyFunctionSubscription;
    private ConnectionHolder mediaSubscription;
    private ConnectionHolder cameraClientSubscription;
    private ConnectionHolder activityChangeSubscription;
    private ConnectionHolder lowStorageSubscription;
    private ConnectionHolder settingInfoSubscription;
    private ConnectionHolder liveBindSubscription;
    private ConnectionHolder osUpdateSubscription;
    private FRMultiTextClientManager clientManager;
    /**
     * Only the device name is read from this preference here; it is captured when each stream
     * starts and is later passed to BaseFunc.handleAuthFailure.
     */
    private DevicePreference devicePreference;

    /**
     * Two timers are built with the identifiers 0 and 1 over the same fresh deviceState. No stream
     * is opened until resubscribeAll or resubscribeKeepApConnect is called.
     */
    public DeviceStateManager(FRMultiTextClientManager clientManager, DevicePreference devicePreference) {
        this.clientManager = clientManager;
        this.deviceState = new MustardDeviceState();
        videoCounter = new CountdownTimer(0, deviceState);
        storyCounter = new CountdownTimer(1, deviceState);
        this.devicePreference = devicePreference;
    }

    /**
     * Package-private, so callers elsewhere in this package push elapsed values here; nothing in
     * this class calls it.
     */
    static void postVideoElapsed(Long elapsed) {
        videoElapsedSubject.onNext(elapsed);
    }

    static void postStoryElapsed(Long elapsed) {
        storyElapsedSubject.onNext(elapsed);
    }

    /**
     * The public posters let other components publish transport, channel and preview state that
     * this class does not fetch itself. The values go straight to listeners and are not copied
     * into deviceState.
     */
    public static void postCameraPreview(CameraPreviewParams cameraPreviewParams) {
        cameraPreviewSubject.onNext(cameraPreviewParams);
    }

    public static void postFrUpdateState(LLFRUpdateState updateState) {
        frUpdateStateSubject.onNext(updateState);
    }

    public static void postChannelPlayer(ChannelPlayerInfo channelPlayerInfo) {
        channelPlayerSubject.onNext(channelPlayerInfo);
    }

    public static void postChannelState(ChannelState channelState) {
        channelStateSubject.onNext(channelState);
    }

    public static void postBtConnectionState(MustardBTConnectionState mustardBTConnectionState) {
        btConnectionSubject.onNext(mustardBTConnectionState);
    }

    public static void postTcpConnectionState(MustardTCPConnectionState mustardTCPConnectionState) {
        tcpConnectionSubject.onNext(mustardTCPConnectionState);
    }

    public static void postRtcConnectionState(MustardRTCConnectionState mustardRTCConnectionState) {
        rtcConnectionSubject.onNext(mustardRTCConnectionState);
    }

    public static void postFastTransferState(FastTransferState mustardFastTransferState) {
        fastTransferSubject.onNext(mustardFastTransferState);
    }


    /**
     * The private posters are called from the stream callbacks and from clearDeviceState, always
     * after the matching deviceState field has been set, so the field and the subject agree.
     */
    private static void postFrontRowStatus(FrontRowStatus frontRowStatus) {
        frontRowStatusSubject.onNext(frontRowStatus);
    }

    private static void postKeyFunction(LLKeyFunction keyFunction) {
        keyFunctionSubject.onNext(keyFunction);
    }

    private static void postCameraClientState(LCCameraClientState cameraClientState) {
        cameraClientStateSubject.onNext(cameraClientState);
    }

    private static void postMedia(LCMedia media) {
        mediaSubject.onNext(media);
    }

    private static void postActivityChange(ActivityChangeStateBean activityChangeState) {
        activityChangeSubject.onNext(activityChangeState);
    }

    private static void postLowStorage(LLLowStorage lowStorage) {
        lowStorageSubject.onNext(lowStorage);
    }


    private static void postSubscriptionFlags(boolean[] flags) {
        subscriptionFlagsSubject.onNext(flags);
    }

    private static void postSettingInfo(LLSettingInfo settingInfo) {
        settingInfoSubject.onNext(settingInfo);
    }

    // Delivers the subject's values on the Android main thread.
    private static <T> Observable.Transformer<T, T> mainThread() {
        // Subjects ignore downstream demand, so the first buffer absorbs bursts before observeOn's
        // bounded queue. Without it, a burst of posts could overflow that queue and fail with a
        // backpressure error. The trailing buffer does the same for a slow listener on the main
        // thread.
        return observable -> observable.onBackpressureBuffer()
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer();
    }

    private static void postLiveBindStatus(LLBindStatus bindStatus) {
        liveBindStatusSubject.onNext(bindStatus);
    }

    public MustardDeviceState getDeviceState() {
        return deviceState;
    }

    /**
     * The background flag lives on deviceState, so any code holding the shared state object sees
     * the same value.
     */
    public boolean isEnterBackground() {
        return deviceState.isEnterBackgroundFlag();
    }

    public void setEnterBackground(boolean on) {
        deviceState.setEnterBackgroundFlag(on);
    }

    public boolean isInDirectLive() {
        return deviceState.isInDirectLive();
    }

    public boolean isRtcOn() {
        return clientManager.isRtcOn();
    }

    /**
     * Gives the same answer as isTcpOn; both ask clientManager whether the TCP link is up.
     */
    public boolean isLocalLinkOn() {
        return clientManager.isTcpOn();
    }

    public boolean isTcpOn() {
        return clientManager.isTcpOn();
    }

    public boolean isFastTransferMode() {
        return deviceState.isFastTransferMode();
    }

    public FastTransferState getFastTransferModeState() {
        return deviceState.getFastTransferModeState();
    }

    /**
     * ESTABLISHING counts as active as well as ON. For example, a session still being set up
     * already reports true, while any other state, or null, reports false.
     */
    public boolean isFastTransferActive() {
        FastTransferState state = getFastTransferModeState();
        return state == FastTransferState.ESTABLISHING || state == FastTransferState.ON;

    }

    public boolean isBtOn() {
        return clientManager.isBluetoothOn();
    }

    /**
     * Any one of the three links being up is enough. resubscribeAll uses this as its gate.
     */
    public boolean isAnyConnected() {
        return isBtOn() || isTcpOn() || isRtcOn();
    }

    /**
     * The keep-alive stream is left out of resubscribeAll and is reopened only through this
     * method.
     */
    void resubscribeKeepApConnect() {
        subscribeKeepApConnect();
    }

    /**
     * Without any link it returns at once and leaves every holder untouched. Otherwise each stream
     * is reopened only when its holder is null or released. Calling this repeatedly therefore
     * never stacks a second live stream on one that is still running, and it only refills the gaps
     * left by errors or releaseIdleSubscriptions.
     */
    public void resubscribeAll(Context context) {
        if (!isAnyConnected()) return;
        if (isFrontRowIdle()) {
            subscribeFrontRowStatus(context);
        }
        // Both counters are stopped before the key-function stream reopens. No countdown from the
        // lost stream keeps ticking while the first new value is awaited, and that value restarts
        // whichever counter applies.
        if (isKeyFunctionIdle()) {
            videoCounter.stopCountdown();
            storyCounter.stopCountdown();
            subscribeKeyFunction();
        }
        if (isCameraIdle()) {
            subscribeCameraClientState();
        }
        if (isMediaIdle()) {
            subscribeMedia();
        }
        if (isActivityIdle()) {
            subscribeActivityChange();
        }
        if (isLowStorageIdle()) {
            subscribeLowStorage();
        }
        if (isSettingIdle()) {
            subscribeSettingInfo();
        }
        if (isLiveBindIdle()) {
            subscribeLiveBindStatus();
        }
        if (isOsUpdateIdle()) {
            subscribeOsUpdateState();
        }
    }

    /**
     * Nulls six cached values and publishes each null, so listeners drop what they show. The
     * frontRowStatus field is nulled before wifiInfoChanged is raised. Low-storage, live-bind and
     * update state are left untouched here.
     */
    private void clearDeviceState() {
        deviceState.cameraClientState = null;
        postCameraClientState(null);
        deviceState.keyFunc = null;
        postKeyFunction(null);
        deviceState.media = null;
        postMedia(null);
        deviceState.activityChangeState = null;
        postActivityChange(null);
        deviceState.frontRowStatus = null;
        deviceState.wifiInfoChanged = true;
        postFrontRowStatus(null);
        deviceState.settingInfo = null;
        postSettingInfo(null);
    }

    /**
     * Releases eight holders (keep-alive, front row, key function, media, camera, activity, low
     * storage and settings) before clearing state. The live-bind and update holders are not
     * released here. The stream error handlers call this after an authentication failure.
     */
    public void resetSubscriptions() {
        disposeSubscription(keepApConnectSubscription);
        disposeSubscription(frontRowSubscription);
        disposeSubscription(keyFunctionSubscription);
        disposeSubscription(mediaSubscription);
        disposeSubscription(cameraClientSubscription);
        disposeSubscription(activityChangeSubscription);
        disposeSubscription(lowStorageSubscription);
        disposeSubscription(settingInfoSubscription);
        // The counters are stopped before clearDeviceState so that no elapsed value keeps flowing
        // for a device whose state has just been wiped.
        videoCounter.stopCountdown();
        storyCounter.stopCountdown();
        clearDeviceState();
    }

    private void subscribeKeepApConnect() {
        TraceLog.logInfo(TAG, "reSubscribe subscribeKeepApConnect begin:(tcp_on=%s,btc_on=%s,rtc_on=%s)",
                clientManager.isTcpOn(), clientManager.isBluetoothOn(), clientManager.isRtcOn());
        // Unlike the other streams, this one asks for a TCP-first bridge. The transport that is
        // actually chosen is recorded in the holder below.
        TaggedObservable<CameraServiceApi> tagged = clientManager.getTcpFirstBridgeWithProtocol();
        // Errors, including ProtoExceptions built from failed replies, are turned by onErrorReturn
        // into one null item followed by completion. The error lambda at the end therefore does
        // not see them, and the success log also fires for that null. Bind statuses arriving here
        // are only logged and are never stored or posted.
        Subscription subscription = tagged.getObservable().flatMap(service -> service.getBindStatus().asObservable())
                .flatMap(response -> {
                    // A reply is only passed on when isSuccess holds. Otherwise its code and msg
                    // become a ProtoException, which sends the failure down the error path where
                    // handleDeviceClosed can match a "closed" message.
                    if (!response.isSuccess()) {
                        return Observable.error(new ProtoException(response.code, response.msg));
                    }
                    return Observable.just(response.data);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(handleDeviceClosed())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(t -> {
                    TraceLog.logDebug(TAG, "keepApConnectOnSubcribe error", t);
                    return null;
                })
                .onBackpressureBuffer()
                .subscribe(v -> Log.d(TAG, "subscribeKeepApConnect success"), e -> Log.e(TAG, "subscribeKeepApConnect, error", e));
        // The holder is created only after subscribe returns, so releaseIdleSubscriptions and
        // resetSubscriptions can only see this stream from here on.
        keepApConnectSubscription = new ConnectionHolder(subscription, tagged.getProtocol());
    }

    private void subscribeFrontRowStatus(Context context) {
        TraceLog.logInfo(TAG, "reSubscribe subscribeFrontRowStatus begin:(tcp_on=%s,btc_on=%s,rtc_on=%s) frontRowStatus=%s",
                clientManager.isTcpOn(), clientManager.isBluetoothOn(), clientManager.isRtcOn(),
                deviceState.frontRowStatus != null);
        // The front-row status comes through the Bluetooth-first text API rather than the camera
        // bridge that the other streams use.
        TaggedObservable<FRTextApiService> tagged = clientManager.getBluetoothFirstApiWithProtocol();
        // The name is read once, before subscribing, so an authentication failure later is
        // reported against the device that was current when the stream opened.
        String deviceName = devicePreference.getDeviceName();
        Subscription subscription = tagged.getObservable().flatMap(service -> service.getFrontRowStatus().toObservable())
                .flatMap(response -> {
                    if (!response.isSuccess()) {
                        return Observable.error(new ProtoException(response.code, response.msg));
                    }
                    return Observable.just(response.data);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(handleDeviceClosed())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        frontRowStatus -> {
                            // Persistence runs first, so the paired record and clientManager
                            // already hold the new address before any listener reacts to the post
                            // below.
                            applyFrontRowStatus(context, frontRowStatus);
                            // hasWifiChanged is evaluated before the next line replaces
                            // frontRowStatus, so it can still compare against the previous status.
                            // Swapping these two lines would make it compare the new status with
                            // itself.
                            deviceState.wifiInfoChanged = deviceState.hasWifiChanged(frontRowStatus);
                            deviceState.frontRowStatus = frontRowStatus;
                            postFrontRowStatus(deviceState.frontRowStatus);
                            TraceLog.logInfo(TAG, "subscribeFrontRowStatus wifiInfoChanged=%s frontRowStatus=%s",
                                    deviceState.wifiInfoChanged, deviceState.frontRowStatus);
                            // ClearMarker is posted only when the Wi-Fi info changed, a status is
                            // present and BaseFunc.isValidAddress accepts its wifi_ip and
                            // text_tcp_port. Any other combination stops here after the status has
                            // been published.
                            if (!deviceState.wifiInfoChanged) return;
                            if (deviceState.frontRowStatus == null) return;
                            if (!BaseFunc.isValidAddress(deviceState.frontRowStatus.wifi_ip, deviceState.frontRowStatus.text_tcp_port))
                                return;
                            App.getAppComponent().getEventBus().post(new ClearMarker());
                        },
                        e -> {
                            TraceLog.logDebug(TAG, "subscribeFrontRowStatus error:%s", e);
                            // On error the status is dropped and Wi-Fi is marked as changed, so
                            // listeners see null until the stream is reopened.
                            deviceState.wifiInfoChanged = true;
                            deviceState.frontRowStatus = null;
                            postFrontRowStatus(deviceState.frontRowStatus);
                            // When BaseFunc.handleAuthFailure returns true for this error and
                            // device, every stream is torn down and the cached state cleared.
                            // Otherwise only this stream's holder is released.
                            if (BaseFunc.handleAuthFailure(e, deviceName)) {
                                resetSubscriptions();
                            }

                            // The holder field is assigned only after subscribe returns, so this
                            // releases whatever holder the field holds when the error is
                            // delivered.
                            disposeSubscription(frontRowSubscription);
                        }
                );
        frontRowSubscription = new ConnectionHolder(subscription, tagged.getProtocol());
    }

    private void subscribeKeyFunction() {
        TraceLog.logInfo(TAG, "reSubscribe subscribeKeyFunctionChanges begin:(tcp_on=%s,btc_on=%s,rtc_on=%s) keyFunc=%s",
                clientManager.isTcpOn(), clientManager.isBluetoothOn(), clientManager.isRtcOn(),
                deviceState.keyFunc != null);
        TaggedObservable<CameraServiceApi> tagged = clientManager.getBluetoothFirstBridgeWithProtocol();
        String deviceName = devicePreference.getDeviceName();
        // The key function drives both the cached value and the countdown timers, so each update
        // also passes through applyKeyFunctionCounting after it is posted.
        Subscription subscription = tagged.getObservable().flatMap(CameraServiceApi::getKeyFunction)
                .flatMap(response -> {
                    if (!response.isSuccess()) {
                        return Observable.error(new ProtoException(response.code, response.msg));
                    }
                    return Observable.just(response.data);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(handleDeviceClosed())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        keyFunc -> {
                            Timber.d("subscribeKeyFunctionChanges success: %1$s", keyFunc);
                            deviceState.keyFunc = keyFunc;
                            postKeyFunction(deviceState.keyFunc);
                            // Counting runs after the post, so listeners already have the key
                            // function when the first elapsed value from a restarted timer
                            // arrives.
                            applyKeyFunctionCounting(keyFunc);
                        },
                        e -> {
                            TraceLog.logDebug(TAG, "subscribeKeyFunctionChanges error:%s", e);
                            deviceState.keyFunc = null;
                            postKeyFunction(deviceState.keyFunc);
                            // Passing null stops both counters, so no elapsed time keeps ticking
                            // for a stream that has failed.
                            applyKeyFunctionCounting(null);
                            if (BaseFunc.handleAuthFailure(e, deviceName)) {
                                resetSubscriptions();
                            }
                            disposeSubscription(keyFunctionSubscription);
                        }
                );
        keyFunctionSubscription = new ConnectionHolder(subscription, tagged.getProtocol());

    }

    private void subscribeCameraClientState() {
        TraceLog.logInfo(TAG, "reSubscribe subscribeCameraClientStateChanges begin:(tcp_on=%s,btc_on=%s,rtc_on=%s) cameraClientState=%s",
                clientManager.isTcpOn(), clientManager.isBluetoothOn(), clientManager.isRtcOn(),
                deviceState.cameraClientState != null);
        TaggedObservable<CameraServiceApi> tagged = clientManager.getBluetoothFirstBridgeWithProtocol();
        String deviceName = devicePreference.getDeviceName();
        // The camera, media, activity and settings streams follow the same flow: cache the value,
        // post it, and on error cache and post null, check for an authentication failure, then
        // release the holder.
        Subscription subscription = tagged.getObservable().flatMap(CameraServiceApi::getCameraState)
                .flatMap(response -> {
                    if (!response.isSuccess()) {
                        return Observable.error(new ProtoException(response.code, response.msg));
                    }
                    return Observable.just(response.data);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(handleDeviceClosed())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cameraClientState -> {
                            deviceState.cameraClientState = cameraClientState;
                            postCameraClientState(deviceState.cameraClientState);
                        },
                        e -> {
                            TraceLog.logDebug(TAG, "subscribeCameraClientStateChanges error:%s", e);
                            deviceState.cameraClientState = null;
                            postCameraClientState(deviceState.cameraClientState);
                            if (BaseFunc.handleAuthFailure(e, deviceName)) {
                                resetSubscriptions();
                            }
                            disposeSubscription(cameraClientSubscription);
                        });
        cameraClientSubscription = new ConnectionHolder(subscription, tagged.getProtocol());

    }

    private void subscribeMedia() {
        TraceLog.logInfo(TAG, "reSubscribe subscribeMediaChange begin:(tcp_on=%s,btc_on=%s,rtc_on=%s) media=%s",
                clientManager.isTcpOn(), clientManager.isBluetoothOn(), clientManager.isRtcOn(),
                deviceState.media != null);
        TaggedObservable<CameraServiceApi> tagged = clientManager.getBluetoothFirstBridgeWithProtocol();
        String deviceName = devicePreference.getDeviceName();
        Subscription subscription = tagged.getObservable().flatMap(CameraServiceApi::getCameraMedia)
                .flatMap(response -> {
                    if (!response.isSuccess()) {
                        return Observable.error(new ProtoException(response.code, response.msg));
                    }
                    return Observable.just(response.data);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(handleDeviceClosed())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(media -> {
                            Log.d(TAG, "subscribeMediaChange, got: " + String.valueOf(media));
                            deviceState.media = media;
                            postMedia(deviceState.media);
                        },
                        e -> {
                            TraceLog.logDebug(TAG, "subscribeMediaChange error:%s", e);
                            deviceState.media = null;
                            postMedia(deviceState.media);
                            if (BaseFunc.handleAuthFailure(e, deviceName)) {
                                resetSubscriptions();
                            }
                            disposeSubscription(mediaSubscription);
                        });
        mediaSubscription = new ConnectionHolder(subscription, tagged.getProtocol());

    }

    private void subscribeActivityChange() {
        TraceLog.logInfo(TAG, "reSubscribe subscribeActivityChange begin:(tcp_on=%s,btc_on=%s,rtc_on=%s) activityChangeState=%s",
                clientManager.isTcpOn(), clientManager.isBluetoothOn(), clientManager.isRtcOn(),
                deviceState.activityChangeState != null);
        TaggedObservable<CameraServiceApi> tagged = clientManager.getBluetoothFirstBridgeWithProtocol();
        String deviceName = devicePreference.getDeviceName();
        Subscription subscription = tagged.getObservable().flatMap(service -> service.getActivityListChanges().asObservable())
                .flatMap(response -> {
                    if (!response.isSuccess()) {
                        return Observable.error(new ProtoException(response.code, response.msg));
                    }
                    return Observable.just(response.data);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(handleDeviceClosed())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(activityChangeState -> {
                            // The raw change is copied into an ActivityChangeStateBean holding
                            // only its type and item; that bean is both cached and posted.
                            ActivityChangeStateBean bean = new ActivityChangeStateBean(activityChangeState.type, activityChangeState.item);
                            deviceState.activityChangeState = bean;
                            postActivityChange(deviceState.activityChangeState);
                        },
                        e -> {
                            TraceLog.logDebug(TAG, "subscribeActivityChange error:%s", e);
                            deviceState.activityChangeState = null;
                            postActivityChange(deviceState.activityChangeState);
                            if (BaseFunc.handleAuthFailure(e, deviceName)) {
                                resetSubscriptions();
                            }
                            disposeSubscription(activityChangeSubscription);
                        });
        activityChangeSubscription = new ConnectionHolder(subscription, tagged.getProtocol());

    }

    private void subscribeSettingInfo() {
        TraceLog.logInfo(TAG, "reSubscribe subscribeSettingInfo begin:(tcp_on=%s,btc_on=%s,rtc_on=%s) settingInfo=%s",
                clientManager.isTcpOn(), clientManager.isBluetoothOn(), clientManager.isRtcOn(),
                deviceState.settingInfo != null);
        TaggedObservable<CameraServiceApi> tagged = clientManager.getBluetoothFirstBridgeWithProtocol();
        String deviceName = devicePreference.getDeviceName();
        // Settings are cached on deviceState and replayed to late listeners by the
        // BehaviorSubject.
        Subscription subscription = tagged.getObservable().flatMap(service -> service.getSettingInfo().asObservable())
                .flatMap(response -> {
                    if (!response.isSuccess()) {
                        return Observable.error(new ProtoException(response.code, response.msg));
                    }
                    return Observable.just(response.data);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(handleDeviceClosed())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(settingInfo -> {
                    deviceState.settingInfo = settingInfo;
                    postSettingInfo(deviceState.settingInfo);

                }, e -> {
                    TraceLog.logDebug(TAG, "subscribeSettingInfo error:%s", e);
                    deviceState.settingInfo = null;
                    postSettingInfo(deviceState.settingInfo);
                    if (BaseFunc.handleAuthFailure(e, deviceName)) {
                        resetSubscriptions();
                    }
                    disposeSubscription(settingInfoSubscription);
                });
        settingInfoSubscription = new ConnectionHolder(subscription, tagged.getProtocol());

    }

    private void subscribeLowStorage() {
        TraceLog.logInfo(TAG, "reSubscribe subscribeLowStorage begin:(tcp_on=%s,btc_on=%s,rtc_on=%s)",
                clientManager.isTcpOn(), clientManager.isBluetoothOn(), clientManager.isRtcOn());
        TaggedObservable<CameraServiceApi> tagged = clientManager.getBluetoothFirstBridgeWithProtocol();
        String deviceName = devicePreference.getDeviceName();
        // Low-storage alerts are not cached on deviceState. They only pass through the
        // PublishSubject, so they reach only the listeners attached at that moment. On error a
        // null alert is published.
        Subscription subscription = tagged.getObservable().flatMap(service -> service.getLowStorage().asObservable())
                .flatMap(response -> {
                    if (!response.isSuccess()) {
                        return Observable.error(new ProtoException(response.code, response.msg));
                    }
                    return Observable.just(response.data);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(handleDeviceClosed())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lowStorage -> {
                    TraceLog.logInfo(TAG, "subscribeLowStorage data:%s", lowStorage);
                    postLowStorage(lowStorage);
                }, e -> {
                    TraceLog.logDebug(TAG, "subscribeLowStorage error:%s", e);
                    postLowStorage(null);
                    if (BaseFunc.handleAuthFailure(e, deviceName)) {
                        resetSubscriptions();
                    }
                    disposeSubscription(lowStorageSubscription);
                });
        lowStorageSubscription = new ConnectionHolder(subscription, tagged.getProtocol());
    }

    private void subscribeLiveBindStatus() {
        Log.d(TAG, "subscribeLiveBindStatus bt="+clientManager.isBluetoothOn()+" tcp="+clientManager.isTcpOn()+" rtc="+clientManager.isRtcOn());
        TaggedObservable<CameraServiceApi> observableTagged = clientManager.getBluetoothFirstBridgeWithProtocol();
        String deviceName = devicePreference.getDeviceName();
        // This stream uses getBindStatus as a method reference on the Bluetooth-first bridge. The
        // keep-alive stream calls the same method on a TCP-first bridge and discards the results.
        Subscription subscription = observableTagged.getObservable().flatMap(CameraServiceApi::getBindStatus)
                .flatMap(response -> {
                    if (!response.isSuccess()) {
                        return Observable.error(new ProtoException(response.code, response.msg));
                    }
                    return Observable.just(response.data);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(handleDeviceClosed())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bindStatus -> {
                            Timber.d("subscribeLiveBindStatus: %1$s", bindStatus);
                            deviceState.liveBindStatus = bindStatus;
                            postLiveBindStatus(deviceState.liveBindStatus);
                            // A null bind status is still cached and posted, and is logged as a
                            // warning.
                            if (bindStatus == null) {
                                Logger.getLogger(TAG).warn("Get null live bind status");
                            }
                        },
                        e -> {
                            Logger.getLogger(TAG).error("subscribeLiveBindStatus error", e);
                            deviceState.liveBindStatus = null;
                            postLiveBindStatus(deviceState.liveBindStatus);
                            if (BaseFunc.handleAuthFailure(e, deviceName)) {
                                resetSubscriptions();
                            }
                            disposeSubscription(liveBindSubscription);
                        });
        liveBindSubscription = new ConnectionHolder(subscription, observableTagged.getProtocol());
    }

    private void subscribeOsUpdateState() {
        Timber.d("subscribeOSUpdateState bt="+clientManager.isBluetoothOn()+" tcp="+clientManager.isTcpOn()+" rct="+clientManager.isRtcOn());
        TaggedObservable<CameraServiceApi> observableTagged = clientManager.getBluetoothFirstBridgeWithProtocol();
        // The stream carrying the device's update state logs every raw reply before the success
        // check.
        Subscription subscription = observableTagged.getObservable().flatMap(CameraServiceApi::getFrUpdateState)
                .flatMap(response -> {
                    Timber.d("subscribeOSUpdateState response="+String.valueOf(response)+" isSuccess()="+response.isSuccess());
                    if (response.isSuccess()) {
                        return Observable.just(response.data);
                    } else {
                        return Observable.error(new ProtoException(response.code, response.msg));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(handleDeviceClosed())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dataResponse -> {
                            Timber.d("subscribeOSUpdateState response success d = %1$s", dataResponse);
                            // Update logs and creation time are passed to clientManager before the
                            // state is cached and posted.
                            clientManager.setUpdateInfo(dataResponse.update_logs, dataResponse.create_time);
                            deviceState.frUpdateState = dataResponse;
                            postFrUpdateState(deviceState.frUpdateState);
                        },
                        e -> {
                            // The error path only clears and publishes null. Whether the holder
                            // then counts as released depends on ConnectionHolder itself.
                            Timber.e(e,"subscribeOSUpdateState response error");
                            deviceState.frUpdateState = null;
                            postFrUpdateState(deviceState.frUpdateState);
                        });
        osUpdateSubscription = new ConnectionHolder(subscription,observableTagged.getProtocol());
    }


    /**
     * A null holder means the stream was never opened, so there is nothing to release.
     */
    private void disposeSubscription(ConnectionHolder conn) {
        if (conn != null) {
            conn.release();
        }
    }

    // Drops live subscriptions whose transport is no longer connected.
    public void releaseIdleSubscriptions() {
        // The three link flags are read once, so every holder below is judged against the same
        // snapshot even if a link changes during the loop.
        boolean tcpOn = isTcpOn();
        boolean btOn = isBtOn();
        boolean rtcOn = isRtcOn();
        // A holder is released only when its own transport is down. Example: a stream opened over
        // Bluetooth while Bluetooth drops but TCP stays up skips the first branch, matches the
        // second and is released. The next resubscribeAll sees it as idle and asks clientManager
        // for a bridge again. The live-bind and update holders are not checked here.
        if (keepApConnectSubscription != null && !keepApConnectSubscription.isReleased()) {
            if (!tcpOn && keepApConnectSubscription.isTcp()) {
                keepApConnectSubscription.release();
            } else if (!btOn && keepApConnectSubscription.isBtc()) {
                keepApConnectSubscription.release();
            } else if (!rtcOn && keepApConnectSubscription.isRtc()) {
                keepApConnectSubscription.release();
            }
        }
        if (frontRowSubscription != null && !frontRowSubscription.isReleased()) {
            if (!tcpOn && frontRowSubscription.isTcp()) {
                frontRowSubscription.release();
            } else if (!btOn && frontRowSubscription.isBtc()) {
                frontRowSubscription.release();
            } else if (!rtcOn && frontRowSubscription.isRtc()) {
                frontRowSubscription.release();
            }
        }
        if (mediaSubscription != null && !mediaSubscription.isReleased()) {
            if (!tcpOn && mediaSubscription.isTcp()) {
                mediaSubscription.release();
            } else if (!btOn && mediaSubscription.isBtc()) {
                mediaSubscription.release();
            } else if (!rtcOn && mediaSubscription.isRtc()) {
                mediaSubscription.release();
            }
        }
        if (keyFunctionSubscription != null && !keyFunctionSubscription.isReleased()) {
            if (!tcpOn && keyFunctionSubscription.isTcp()) {
                keyFunctionSubscription.release();
            } else if (!btOn && keyFunctionSubscription.isBtc()) {
                keyFunctionSubscription.release();
            } else if (!rtcOn && keyFunctionSubscription.isRtc()) {
                keyFunctionSubscription.release();
            }
        }
        if (cameraClientSubscription != null && !cameraClientSubscription.isReleased()) {
            if (!tcpOn && cameraClientSubscription.isTcp()) {
                cameraClientSubscription.release();
            } else if (!btOn && cameraClientSubscription.isBtc()) {
                cameraClientSubscription.release();
            } else if (!rtcOn && cameraClientSubscription.isRtc()) {
                cameraClientSubscription.release();
            }
        }
        if (activityChangeSubscription != null && !activityChangeSubscription.isReleased()) {
            if (!tcpOn && activityChangeSubscription.isTcp()) {
                activityChangeSubscription.release();
            } else if (!btOn && activityChangeSubscription.isBtc()) {
                activityChangeSubscription.release();
            } else if (!rtcOn && activityChangeSubscription.isRtc()) {
                activityChangeSubscription.release();
            }
        }
        if (lowStorageSubscription != null && !lowStorageSubscription.isReleased()) {
            if (!tcpOn && lowStorageSubscription.isTcp()) {
                lowStorageSubscription.release();
            } else if (!btOn && lowStorageSubscription.isBtc()) {
                lowStorageSubscription.release();
            } else if (!rtcOn && lowStorageSubscription.isRtc()) {
                lowStorageSubscription.release();
            }
        }
        if (settingInfoSubscription != null && !settingInfoSubscription.isReleased()) {
            if (!tcpOn && settingInfoSubscription.isTcp()) {
                settingInfoSubscription.release();
            } else if (!btOn && settingInfoSubscription.isBtc()) {
                settingInfoSubscription.release();
            } else if (!rtcOn && settingInfoSubscription.isRtc()) {
                settingInfoSubscription.release();
            }
        }
    }

    /**
     * A null status does nothing. The address is only written to the paired record when wifi_ip is
     * non-empty and http_port is set, so a status without a usable address leaves the last known
     * one in place.
     */
    private void applyFrontRowStatus(Context context, FrontRowStatus frontRowStatus) {
        if (frontRowStatus != null) {
            // The preference object comes from the app component for the given context, not from
            // the devicePreference field.
            DevicePreference component = App.getAppComponent(context).getDevicePreference();
            if (!TextUtils.isEmpty(frontRowStatus.wifi_ip) && frontRowStatus.http_port != null) {
                ItemRecord paired = component.getPairedDevice();
                paired.setLastIp(frontRowStatus.wifi_ip);
                paired.setLastPort(frontRowStatus.http_port);
                // A missing text TCP port is stored as 0 rather than left null.
                paired.setLastTcpTextPort(frontRowStatus.text_tcp_port == null ? 0 : frontRowStatus.text_tcp_port);
                component.setPairedDevice(paired);
                // The updated record is saved first and then passed to clientManager, so later
                // connections use the new address.
                clientManager.updateConnectedDevice(null, paired);
                // The access key is logged only as masked asterisks or null, never as its value.
                TraceLog.logInfo(TAG, "when FrontRow Changed mPaired(ip=%s port=%s tcp_text_port=%s accessKey=%s realAddr=%s)",
                        paired.getLastIp(), paired.getLastPort(), paired.getLastTcpTextPort(),
                        paired.getAccessKey() == null ? null : "***", paired.getRealAddress());
            }
            // The SSID is written whenever a status arrives, even when the address branch above
            // was skipped, and applyChanges then commits it.
            component.setWifiSsid(frontRowStatus.wifi_ssid);
            component.applyChanges();
        }
    }

    // Logs errors caused by the device closing the connection.
    private <T> Observable.Transformer<T, T> handleDeviceClosed() {
        // doOnError only adds logging: the error still reaches the subscriber's error callback. It
        // logs only when the error is a ProtoException whose message equals "closed", and
        // TextUtils.equals also handles a null message.
        return observable -> observable
                .doOnError((Action1<Throwable>) t -> {
                    if (t instanceof ProtoException) {
                        if (TextUtils.equals("closed", ((ProtoException) t).getMsg())) {
                             TraceLog.logDebug(TAG, "handleDeviceClosedException %s", t);
                        }
                    }
                });
    }

    /**
     * The checks run in priority order: an ongoing video diary wins over recording or live
     * streaming. When neither applies, or keyFunc is null, both counters stop. In the diary branch
     * the video counter is left as it was.
     */
    private void applyKeyFunctionCounting(LLKeyFunction keyFunc) {
        if (keyFunc != null) {
            if (BaseDeviceBean.isVideoDiaryOngoing(keyFunc)) {
                LCVideoDiary diary = keyFunc.ongoing_video_diary;
                handleStoryCounting(diary);
            } else if (BaseDeviceBean.isVideoRecording(keyFunc) || BaseDeviceBean.isLiveStreamOngoing(keyFunc)) {
                handleNormalCounting(keyFunc);
            } else {
                videoCounter.stopCountdown();
                storyCounter.stopCountdown();
            }
        } else {
            videoCounter.stopCountdown();
            storyCounter.stopCountdown();
        }
    }

    /**
     * The starting value comes from the first source present: recording_video.recorded_time, then
     * ongoing_live_stream.lived_time, then the time since live start_time on the phone clock.
     * Example: a live stream whose start_time is 12,000 ms before now gives milliSec 12000.
     */
    private void handleNormalCounting(LLKeyFunction keyFunc) {
        Long milliSec = null;
        LCVideo video = keyFunc.recording_video;
        LLLiveStream live = keyFunc.ongoing_live_stream;
        if (video != null && video.recorded_time != null) {
            milliSec = video.recorded_time;
            Logger.getLogger("Counting").info("handleNormalCounting for videoRecording recorded_time=" + milliSec);
        } else if (live != null) {
            if(live.lived_time != null){
                milliSec = live.lived_time;
            }else if( live.start_time != null) {
                milliSec = System.currentTimeMillis() - live.start_time;
            }
            Logger.getLogger("Counting").info("handleNormalCounting for live live.start_time" + live.start_time + " recorded_time=" + milliSec);
        }
        // The video counter is always stopped first. A missing, zero or negative value therefore
        // leaves it stopped instead of running on from an old value.
        videoCounter.stopCountdown();
        if (milliSec != null && milliSec > 0) {
            videoCounter.startCountdown(milliSec);
        }
    }

    /**
     * A null diary only stops the story counter.
     */
    private void handleStoryCounting(LCVideoDiary diary) {
        if (diary == null) {
            storyCounter.stopCountdown();
            return;
        }

        Long milliSec = null;
        if (diary.elapsed_time != null) {
            milliSec = diary.elapsed_time;
            Logger.getLogger("Counting").info("handleNormalCounting for StoryCounting diary.elapsed_time" + milliSec);
        }

        // The IDLE check and the start check are independent. An IDLE diary with elapsed_time 5000
        // is stopped and then started again from 5000, while a non-IDLE diary with no elapsed time
        // leaves the counter untouched.
        if (diary.status == LCVideoDiary.Status.IDLE) {
            storyCounter.stopCountdown();
        }

        if (milliSec != null && milliSec > 0) {
            storyCounter.startCountdown(milliSec);
        }
    }

    /**
     * These checks return true when the holder is null (never opened) or released. resubscribeAll
     * and anySubscriptionIdle both rely on them.
     */
    private boolean isFrontRowIdle() {
        return frontRowSubscription == null || frontRowSubscription.isReleased();
    }

    private boolean isMediaIdle() {
        return mediaSubscription == null || mediaSubscription.isReleased();
    }

    private boolean isKeyFunctionIdle() {
        return keyFunctionSubscription == null || keyFunctionSubscription.isReleased();
    }

    private boolean isCameraIdle() {
        return cameraClientSubscription == null || cameraClientSubscription.isReleased();
    }

    private boolean isActivityIdle() {
        return activityChangeSubscription == null || activityChangeSubscription.isReleased();
    }

    private boolean isLowStorageIdle() {
        return lowStorageSubscription == null || lowStorageSubscription.isReleased();
    }

    private boolean isSettingIdle() {
        return settingInfoSubscription == null || settingInfoSubscription.isReleased();
    }

    private boolean isLiveBindIdle() {
        return liveBindSubscription == null || liveBindSubscription.isReleased();
    }

    private boolean isOsUpdateIdle() {
        return osUpdateSubscription == null || osUpdateSubscription.isReleased();
    }

    /**
     * A new flag array is posted in a fixed order: front row, media, key function, camera,
     * activity, low storage, settings, live bind, update. Listeners read it by index, so changing
     * the order breaks them. The keep-alive stream is not included, and the result is true if any
     * flag is set.
     */
    public boolean anySubscriptionIdle() {
        boolean isFrontRowIdle = isFrontRowIdle();
        boolean isMediaIdle = isMediaIdle();
        boolean isKeyFunctionIdle = isKeyFunctionIdle();
        boolean isCameraIdle = isCameraIdle();
        boolean isActivityIdle = isActivityIdle();
        boolean isLowStorageIdle = isLowStorageIdle();
        boolean isSettingIdle = isSettingIdle();
        boolean isLiveBindIdle = isLiveBindIdle();
        boolean isOsUpdateIdle = isOsUpdateIdle();
        postSubscriptionFlags(new boolean[]{isFrontRowIdle, isMediaIdle, isKeyFunctionIdle,
                isCameraIdle, isActivityIdle, isLowStorageIdle, isSettingIdle, isLiveBindIdle, isOsUpdateIdle});
        return isFrontRowIdle || isMediaIdle || isKeyFunctionIdle
                || isCameraIdle || isActivityIdle
                || isLowStorageIdle
                || isSettingIdle
                || isLiveBindIdle
                || isOsUpdateIdle;
    }

    /**
     * A null listener gets null back and nothing is subscribed. Otherwise each of the 19 subjects
     * is subscribed into one CompositeSubscription, with every callback run on the main thread.
     * The BehaviorSubjects immediately replay their current value.
     */
    public static CompositeSubscription subscribeAll(MustardListener mustardListener) {
        if (mustardListener != null) {
            CompositeSubscription screenSubscription = new CompositeSubscription();

            // In RxJava 1 an exception thrown inside a listener callback is routed to that
            // subscription's onError and ends that one subscription. The listener's other subjects
            // keep running.
            Observable<FrontRowStatus> frontRowObservable = frontRowStatusSubject.compose(mainThread());
            screenSubscription.add(frontRowObservable.subscribe(mustardListener::onFrontRowStatus,
                    mustardListener::onError));

            Observable<LCCameraClientState> cameraClientState = cameraClientStateSubject.compose(mainThread());
            screenSubscription.add(cameraClientState.subscribe(mustardListener::onCameraClientState,
                    mustardListener::onError)
            );

            Observable<LLKeyFunction> liveVideoObservable = keyFunctionSubject.compose(mainThread());
            screenSubscription.add(liveVideoObservable.subscribe(mustardListener::onKeyFunction,
                    mustardListener::onError)
            );

            Observable<LCMedia> lcMediaObservable = mediaSubject.compose(mainThread());
            screenSubscription.add(lcMediaObservable.subscribe(mustardListener::onMedia,
                    mustardListener::onError)
            );

            Observable<ActivityChangeStateBean> activityChangeObservable = activityChangeSubject.compose(mainThread());
            screenSubscription.add(activityChangeObservable.subscribe(mustardListener::onActivityChange,
                    mustardListener::onError));

            Observable<LLLowStorage> lowStorageObservable = lowStorageSubject.compose(mainThread());
            screenSubscription.add(lowStorageObservable.subscribe(mustardListener::onLowStorage,
                    mustardListener::onError));

            Observable<LLSettingInfo> settingInfoObservable = settingInfoSubject.compose(mainThread());
            screenSubscription.add(settingInfoObservable.subscribe(mustardListener::onSettingInfo,
                    mustardListener::onError));

            Observable<Long> videoElapsedObservable = videoElapsedSubject.compose(mainThread());
            screenSubscription.add(videoElapsedObservable.subscribe(mustardListener::onVideoElapsed,
                    mustardListener::onError));

            Observable<Long> videoStoryElapsedObservable = storyElapsedSubject.compose(mainThread());
            screenSubscription.add(videoStoryElapsedObservable.subscribe(mustardListener::onStoryElapsed,
                    mustardListener::onError)
            );

            Observable<CameraPreviewParams> cameraPreviewObservable = cameraPreviewSubject.compose(mainThread());
            screenSubscription.add(cameraPreviewObservable.subscribe(mustardListener::onCameraPreview,
                    mustardListener::onError)
            );

            Observable<ChannelState> channelStateObservable = channelStateSubject.compose(mainThread());
            screenSubscription.add(channelStateObservable.subscribe(mustardListener::onChannelState,
                    mustardListener::onError));

            Observable<MustardBTConnectionState> btConnectionObservable = btConnectionSubject.compose(mainThread());
            screenSubscription.add(btConnectionObservable.subscribe(mustardListener::onBtConnectionState,
                    mustardListener::onError)
            );

            Observable<MustardTCPConnectionState> tcpConnectionObservable = tcpConnectionSubject.compose(mainThread());
            screenSubscription.add(tcpConnectionObservable.subscribe(mustardListener::onTcpConnectionState,
                    mustardListener::onError)
            );

            Observable<MustardRTCConnectionState> rtcConnectionObservable = rtcConnectionSubject.compose(mainThread());
            screenSubscription.add(rtcConnectionObservable.subscribe(mustardListener::onRtcConnectionState,
                    mustardListener::onError)
            );

            Observable<LLBindStatus> liveBindObservable = liveBindStatusSubject.compose(mainThread());
            screenSubscription.add(liveBindObservable.subscribe(mustardListener::onLiveBindStatus,
                    mustardListener::onError));

            Observable<boolean[]> subscriptionFlagsObservable = subscriptionFlagsSubject.compose(mainThread());
            screenSubscription.add(subscriptionFlagsObservable.subscribe(mustardListener::onSubscriptionFlags,
                    mustardListener::onError));

            Observable<ChannelPlayerInfo> channelPlayerObservable = channelPlayerSubject.compose(mainThread());
            screenSubscription.add(channelPlayerObservable.subscribe(mustardListener::onChannelPlayer,
                    mustardListener::onError));

            Observable<LLFRUpdateState> frUpdateStateObservable = frUpdateStateSubject.compose(mainThread());
            screenSubscription.add(frUpdateStateObservable.subscribe(mustardListener::onFrUpdateState,
                    mustardListener::onError));

            // distinctUntilChanged is applied per listener before the hop to the main thread, so
            // repeated equal fast-transfer states are delivered only once.
            Observable<FastTransferState> fastTransferObservable = fastTransferSubject.distinctUntilChanged()
                    .compose(mainThread());
            screenSubscription.add(fastTransferObservable.subscribe(mustardListener::onFastTransferState,
                    mustardListener::onError));

            return screenSubscription;
        }
        return null;
    }

    /**
     * clear unsubscribes every listener subscription but leaves the composite usable. A null
     * composite, as returned for a null listener, is ignored.
     */
    public static void unsubscribeListener(CompositeSubscription screenSubscription) {
        if (screenSubscription != null) {
            screenSubscription.clear();
        }
    }

    /**
     * Every callback runs on the Android main thread, and many values can be null after a stream
     * error or a reset, so implementations must handle null. onError is shared by all subjects.
     */
    public interface MustardListener {
        void onSubscriptionFlags(boolean[] subscriptionFlags);

        void onFrontRowStatus(FrontRowStatus mFrontRowStatus);

        void onCameraClientState(LCCameraClientState mCameraClientState);

        void onMedia(LCMedia mCameraMedia);

        void onKeyFunction(LLKeyFunction mKeyFuncBean);

        void onActivityChange(ActivityChangeStateBean mActivityChangeState);

        void onLowStorage(LLLowStorage mLowStorage);

        void onSettingInfo(LLSettingInfo mSettingInfoBean);

        void onVideoElapsed(Long mVideoElapsed);

        void onStoryElapsed(Long mStoryElapsed);

        void onCameraPreview(CameraPreviewParams mCameraPreviewParams);

        void onChannelState(ChannelState mChannelState);

        void onBtConnectionState(MustardBTConnectionState mBTConnectionState);

        void onTcpConnectionState(MustardTCPConnectionState mMustardTCPConnectionState);

        void onRtcConnectionState(MustardRTCConnectionState mMustardRTCConnectionState);

        void onLiveBindStatus(LLBindStatus mLiveBindStatus);

        void onChannelPlayer(ChannelPlayerInfo mChannelPlayerInfo);

        void onFrUpdateState(LLFRUpdateState updateState);

        void onFastTransferState(FastTransferState mFastTransferState);

        void onError(Throwable e);

    }

    /**
     * A no-op base implementation: subclasses override only the callbacks they need, and errors
     * are logged through log4j instead of being dropped.
     */
    public static class EmptyMustardListener implements MustardListener {
        @Override
        public void onError(Throwable e) {
            Logger.getLogger(TAG).error("onMustardSubjectError", e);
        }

        @Override
        public void onSubscriptionFlags(boolean[] subscriptionFlags) {

        }

        @Override
        public void onFrontRowStatus(FrontRowStatus mFrontRowStatus) {

        }

        @Override
        public void onCameraClientState(LCCameraClientState mCameraClientState) {

        }


        @Override
        public void onMedia(LCMedia mCameraMedia) {

        }

        @Override
        public void onKeyFunction(LLKeyFunction mKeyFuncBean) {

        }

        @Override
        public void onActivityChange(ActivityChangeStateBean mActivityChangeState) {

        }

        @Override
        public void onLowStorage(LLLowStorage mLowStorage) {

        }

        @Override
        public void onSettingInfo(LLSettingInfo mSettingInfoBean) {

        }

        @Override
        public void onVideoElapsed(Long mVideoElapsed) {

        }

        @Override
        public void onStoryElapsed(Long mStoryElapsed) {
        }

        @Override
        public void onCameraPreview(CameraPreviewParams mCameraPreviewParams) {

        }

        @Override
        public void onChannelState(ChannelState mChannelState) {

        }

        @Override
        public void onBtConnectionState(MustardBTConnectionState mBTConnectionState) {

        }

        @Override
        public void onTcpConnectionState(MustardTCPConnectionState mMustardTCPConnectionState) {

        }

        @Override
        public void onRtcConnectionState(MustardRTCConnectionState mMustardRTCConnectionState) {

        }

        @Override
        public void onLiveBindStatus(LLBindStatus mLiveBindStatus) {

        }

        @Override
        public void onChannelPlayer(ChannelPlayerInfo mChannelPlayerInfo) {

        }

        @Override
        public void onFrUpdateState(LLFRUpdateState mLLFRUpdateState) {

        }

        @Override
        public void onFastTransferState(FastTransferState mFastTransferState) {

        }
    }

}
