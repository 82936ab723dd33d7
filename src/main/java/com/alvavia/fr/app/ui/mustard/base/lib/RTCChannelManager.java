/*
 * Runs one RTC connection attempt for the device and reports its outcome through an
 * RTCChannelManagerListener. reconnect clears the previous disconnect reason, tears down any
 * running attempt with disconnect, then runs startConnect. startConnect checks the network,
 * fetches FrontRowInformation to refresh DevicePreference, and finishes with a heartbeat; the
 * subscription from that chain is kept so disconnect can cancel it. Failures are mapped to
 * listener callbacks by exception type first and by the client manager's disconnect reason second.
 * The client manager's RTC connecting type is shared state: disconnect resets it to -1, and
 * disconnectIfNeeded acts only when it holds something else.
 */
package com.alvavia.fr.app.ui.mustard.base.lib;

import android.util.Log;

import timber.log.Timber;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.devices.DevicePreference;
import com.alvavia.fr.app.cmpts.statistics.ConnectStatistics;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.app.ui.mustard.DeviceUnsupportedFeatureException;
import com.alvavia.fr.app.ui.mustard.base.model.StopMarker;
import com.alvavia.fr.app.ui.mustard.base.model.VisibilityFlag;
import com.alvavia.fr.library.common_io.base.ProtoException;
import com.alvavia.fr.models.FRNewFeature;
import com.alvavia.fr.models.FrontRowInformation;

import java.util.concurrent.TimeUnit;

import de.greenrobot.event.EventBus;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class RTCChannelManager {
    private static final String TAG = "RTCChannelManager";
    private FRMultiTextClientManager clientManager;
    private RTCChannelManagerListener listener;
    private DevicePreference deviceInfo;
    private DeviceStateManager stateBus;
    /**
     * Handle for the in-flight startConnect chain; null when no attempt was started or after
     * disconnect has cancelled it.
     */
    private Subscription subscription;

    /**
     * Starts off; enableRtc and disableRtc flip it and disconnect always turns it off, but
     * startConnect itself does not read it.
     */
    private VisibilityFlag rtcSwitch;

    public RTCChannelManager(FRMultiTextClientManager clientManager, DevicePreference deviceInfo, DeviceStateManager stateBus) {
        this.clientManager = clientManager;
        this.deviceInfo = deviceInfo;
        this.stateBus = stateBus;
        this.rtcSwitch = new VisibilityFlag(false);
    }

    public void disableRtc() {
        Log.v(TAG, "rtcOff");
        rtcSwitch.setVisible(false);
    }

    public void enableRtc() {
        Log.v(TAG, "rtcOn");
        rtcSwitch.setVisible(true);
    }

    public boolean isRtcEnabled() {
        return rtcSwitch.isVisible();
    }

    /**
     * Private, so it is reached only through reconnect, which has already cleared the disconnect
     * reason and cancelled any previous subscription.
     */
    private void startConnect() {
        Log.v(TAG, "startConnect");
        if (listener != null) {
            // onConnecting fires before the network check, so a listener can see onConnecting
            // immediately followed by onNetworkUnavailable.
            listener.onConnecting();
        }

        if (!App.getAppComponent().getWifiManagerWrapper().isNetworkAvailable()) {
            if (listener != null) {
                listener.onNetworkUnavailable();
            }
            // Returning here leaves subscription as disconnect left it, so no chain runs and no
            // heartbeat is attempted.
            return;
        }

        subscription = clientManager.getRtcApi()
                .flatMap(stub -> stub.getFrontRowInfo().toObservable())
                .onErrorReturn(e -> {
                    Log.e(TAG, "startConnect onErrorReturn error:", e);
                    return null;
                })
                .subscribeOn(Schedulers.io())
                .flatMap(informationResponse -> {
                    Log.d(TAG, "startConnect call informationResponse=" + informationResponse);
                    boolean isSupportInformation = informationResponse != null && informationResponse.isSuccess()
                            && informationResponse.data != null;
                    if (isSupportInformation) {
                        FrontRowInformation information = informationResponse.data;
                        stateBus.getDeviceState().setFrontRowInformation(information);

                        // Old values are read before the setters so the comparison below can tell
                        // whether this response changed the version code, the branch or the device
                        // type.
                        int oldVersionCode = deviceInfo.getFrosVersionCode();
                        int oldBranch = deviceInfo.getDeviceBranch();
                        int oldType = deviceInfo.getCurrentDeviceType();

                        deviceInfo.setSupportSmartPowerSave(BaseFunc.isTrue(informationResponse.data.is_support_smartpowersave));

                        deviceInfo.setDeviceOsVer(information.fr_os_version_name);
                        deviceInfo.setFrosVersionCode(information.fr_os_version_code);
                        // A missing branch is stored as -1, so for example a device reporting no
                        // branch after one that reported 2 counts as a change.
                        int branch = information.fr_os_check_branch == null ? -1 : information.fr_os_check_branch;
                        Timber.d("new branch: %1$d", branch);
                        deviceInfo.setDeviceBranch(branch);
                        deviceInfo.setDeviceVersionName(information.firmware_version);
                        deviceInfo.setCurrentDeviceType(information.device_type);
                        deviceInfo.applyChanges();
                        //和前面拿到的值进行比较
                        if (oldVersionCode != deviceInfo.getFrosVersionCode() || oldBranch != deviceInfo.getDeviceBranch() || oldType != deviceInfo.getCurrentDeviceType()) {
                            Log.d(TAG, "FROSVersionCode changed during tcp connecting");
                            // A change to any of the three values posts a StopMarker on the
                            // default EventBus; the connection attempt itself carries on.
                            EventBus.getDefault().post(new StopMarker());
                        }
                    }

                    // The 4K check wins over the unsupported-feature check when both are set, and
                    // both end the chain as errors before any heartbeat is sent.
                    if (isSupportInformation && BaseFunc.isTrue(informationResponse.data.is_4k_recording)) {
                        return Observable.error(new Device4KRecordingException());
                    } else if (isSupportInformation && informationResponse.data.current_feature != null) {
                        return Observable.error(new DeviceUnsupportedFeatureException(informationResponse.data.current_feature));
                    } else {
                        // The heartbeat fetches the RTC API again rather than reusing the earlier
                        // stub; a non-success reply becomes a ProtoException with its code and
                        // message, which the error handler below then maps like any other error.
                        return clientManager.getRtcApi().flatMap(stub -> {
                            return stub.heartBeat(5500L).asObservable();
                        }).flatMap(connectResp -> {
                            if (connectResp.isSuccess()) {
                                return Observable.just(connectResp.data);
                            } else {
                                return Observable.error(new ProtoException(connectResp.code, connectResp.msg));
                            }
                        }).timeout(10 * 1000, TimeUnit.MILLISECONDS);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .timeout(30, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        Log.d(TAG, "startConnect subscribe action");
                        // Both the timeout statistic and onConnected depend on isRtcOn() returning
                        // false; when it returns true this success path reports nothing.
                        boolean clientManagerRtcOn = clientManager.isRtcOn();
                        if (!clientManagerRtcOn) {
                            ConnectStatistics.reportRtcTimeout("Timeout=10000");
                        }
                        if (listener != null && !clientManagerRtcOn) {
                            listener.onConnected();
                        }
                    }
                }, e -> {
                    Log.d(TAG, "startConnect subscribe throwable:", e);
                    // Every error, including the 30-second timeout, closes the RTC channel before
                    // the listener is told, even when no listener is set.
                    clientManager.closeRtc();
                    if (listener != null) {
                        // Order matters: exception types are checked before the client manager's
                        // disconnect reason, and the reason before isClosedProtoError, so a Manual
                        // reason wins over a closed-proto error from the same failure.
                        if (e instanceof Device4KRecordingException) {
                            listener.on4KRecording();
                        } else if (e instanceof DeviceUnsupportedFeatureException) {
                            FRNewFeature feature = ((DeviceUnsupportedFeatureException) e).getFeature();
                            listener.onUnsupportedFeature(feature != null ? feature.name : "Unknown new feature");
                        } else if (clientManager.getDisconnectReason() == FRMultiTextClientManager.DisconnectReason.Manual) {
                            listener.onManualDisconnect();
                        } else if (clientManager.getDisconnectReason() == FRMultiTextClientManager.DisconnectReason.PowerSave) {
                            listener.onPowerSave();
                        } else if (clientManager.getDisconnectReason() == FRMultiTextClientManager.DisconnectReason.OSUpgrading) {
                            listener.onOsUpgrading();
                        } else if (clientManager.getDisconnectReason() == FRMultiTextClientManager.DisconnectReason.FourKRecording) {
                            listener.on4KRecording();
                        } else if (clientManager.getDisconnectReason() == FRMultiTextClientManager.DisconnectReason.New_Client) {
                            listener.onNewClient();
                        } else if (BaseFunc.isClosedProtoError(e)) {
                            listener.onShutDown();
                        } else {
                            listener.onCannotConnect(e.getMessage());
                            // The error statistic is reported only on this fallback branch, and
                            // only when a listener is set.
                            ConnectStatistics.reportRtcError(e.getMessage());
                        }
                    }
                });
    }

    /**
     * Can be called repeatedly: a null or already-unsubscribed subscription is skipped, and the
     * remaining steps just repeat the same reset.
     */
    public void disconnect() {
        if (subscription != null) {
            if (!subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
            subscription = null;
        }

        disableRtc();
        // -1 is the value disconnectIfNeeded treats as nothing to disconnect.
        clientManager.setRtcConnectingType(-1);
        clientManager.closeRtc();
    }

    public void reconnect() {
        Log.v(TAG, "reConnect");
        // Cleared before disconnect and startConnect so the error handler does not map a new
        // failure to a reason left from an earlier session, unless one is set again.
        clientManager.clearDisconnectReason();
        disconnect();
        startConnect();
    }

    public void setListener(RTCChannelManagerListener listener) {
        this.listener = listener;
    }

    /**
     * Skips disconnect only when the connecting type is -1; RTCConnectListener writes its state
     * constants into the same field, so after any of its callbacks this disconnects unless that
     * constant equals -1.
     */
    public void disconnectIfNeeded() {
        int currentType = clientManager.getRtcConnectingType();
        if (currentType != -1) {
            disconnect();
        }
    }

    /**
     * Callbacks are driven by startConnect: onConnecting comes first on each attempt, followed by
     * outcomes from the network check, the success path or the error mapping.
     */
    public interface RTCChannelManagerListener {

        void onCannotConnect(String reason);

        void onConnecting();

        void onUnsupportedFeature(String featureName);

        void onConnected();

        void onManualDisconnect();

        void onPowerSave();

        void onNetworkUnavailable();

        void onOsUpgrading();

        void on4KRecording();

        void onShutDown();

        void onNewClient();
    }

}
