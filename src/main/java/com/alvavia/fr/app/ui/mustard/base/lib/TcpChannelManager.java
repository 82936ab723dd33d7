/*
 * Runs one connection attempt to the device over the text client. It checks the phone's network,
 * the device's network flag and reachability, then fetches the device's information to refresh
 * stored device preferences, then confirms the link with a heartbeat. Every outcome is reported
 * through a single TcpChannelListener. reconnect is the only entry point that starts an attempt:
 * it cancels any attempt in flight through disconnectTcp before calling connectTcp, so at most one
 * subscription is held. Network work runs on the io scheduler, and the result and error callbacks
 * run on the main thread.
 */
package com.alvavia.fr.app.ui.mustard.base.lib;

import android.util.Log;

import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.devices.DevicePreference;
import com.alvavia.fr.app.cmpts.statistics.StatisticsReporter;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.app.ui.mustard.DeviceUnsupportedFeatureException;
import com.alvavia.fr.app.ui.mustard.base.model.StopMarker;
import com.alvavia.fr.app.ui.mustard.base.model.SwitchFlag;
import com.alvavia.fr.common.ToastHelper;
import com.alvavia.fr.common.wifi.WifiManagerWrapper;
import com.alvavia.fr.library.common_io.base.ProtoException;
import com.alvavia.fr.models.FRNewFeature;
import com.alvavia.fr.models.FrontRowInformation;

import java.util.concurrent.TimeUnit;

import de.greenrobot.event.EventBus;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import org.apache.log4j.Logger;
import timber.log.Timber;
public class TcpChannelManager {

    private DevicePreference devicePreference;
    private WifiManagerWrapper wifiManager;
    private FRMultiTextClientManager clientManager;
    private DeviceStateManager deviceStateManager;
    private SwitchFlag tcpSwitch;
    private EventBus eventBus;

    /**
     * The in-flight attempt; disconnectTcp cancels and clears it.
     */
    private Subscription subscription;

    private TcpChannelListener listener;

    public TcpChannelManager(WifiManagerWrapper wifiManager, FRMultiTextClientManager clientManager, DeviceStateManager deviceStateManager, DevicePreference devicePreference, EventBus eventBus, ToastHelper toastHelper) {
        this.devicePreference = devicePreference;
        this.wifiManager = wifiManager;
        this.clientManager = clientManager;
        this.deviceStateManager = deviceStateManager;
        // Starts off. disconnectTcp, and therefore every reconnect, sets it back to off.
        this.tcpSwitch = new SwitchFlag(false);
        this.eventBus = eventBus;

        TraceLog.logInfo("Plucky", "TcpChannelManager Created.");
    }

    public void turnTcpOff() {
        Timber.d("tcpOff");

        tcpSwitch.setChecked(false);
    }

    public void turnTcpOn() {
        Timber.d("tcpOn");
        tcpSwitch.setChecked(true);
    }

    /**
     * Called only from reconnect. The listener first gets onTcpOn for a manual attempt and
     * onTcpOff otherwise, before any check runs. The three checks then stop early in this order,
     * and the last two both report onNetworkUnavailable. These early callbacks run on the caller's
     * thread.
     */
    private void connectTcp(boolean isManualConnect) {

        if (listener != null) {
            if (isManualConnect) {
                listener.onTcpOn();
            } else {
                listener.onTcpOff();
            }
        }

        if (!wifiManager.isNetworkAvailable()) {
            if (listener != null) {
                listener.onWifiDisconnected();
            }
            return;
        }

        if (deviceStateManager.getDeviceState().isDeviceNetworkUnAvaliable()) {
            if (listener != null) {
                listener.onNetworkUnavailable();
            }
            return;
        }

        if (!clientManager.isDeviceReachable()) {
            if (listener != null) {
                listener.onNetworkUnavailable();
            }
            return;
        }

        subscription = clientManager.getCurrentTcpService()
                .flatMap(tcpService -> tcpService.getFrontRowInfo().toObservable())
                .onErrorReturn(err -> {
                    Log.w("TcpChannelManager", "Get information error", err);
                    return null;
                })
                .subscribeOn(Schedulers.io())
                .flatMap(informationResponse -> {
                    boolean isSuccess = informationResponse != null && informationResponse.isSuccess() && informationResponse.data != null;

                    if (isSuccess) {

                        FrontRowInformation information = informationResponse.data;
                        deviceStateManager.getDeviceState().setFrontRowInformation(information);

                        // Captured before the setters so the comparison below can detect a change.
                        int oldFROSVersionCode = devicePreference.getFrosVersionCode();
                        int oldDeviceBranch = devicePreference.getDeviceBranch();
                        int oldDeviceType = devicePreference.getCurrentDeviceType();

                        devicePreference.setSupportSmartPowerSave(BaseFunc.isTrue(informationResponse.data.is_support_smartpowersave));

                        devicePreference.setDeviceOsVer(informationResponse.data.fr_os_version_name);
                        devicePreference.setFrosVersionCode(informationResponse.data.fr_os_version_code);
                        // An absent branch is stored as -1.
                        int branch = informationResponse.data.fr_os_check_branch != null ? informationResponse.data.fr_os_check_branch : -1;
                        Timber.d("new branch: %1$d", branch);
                        devicePreference.setDeviceBranch(branch);
                        devicePreference.setDeviceVersionName(informationResponse.data.firmware_version);
                        devicePreference.setCurrentDeviceType(informationResponse.data.device_type);
                        devicePreference.applyChanges();

                        // A change in any of the three stored values posts StopMarker. For
                        // example, a stored branch of 3 and a response with no branch stores -1
                        // and triggers the post.
                        if (oldFROSVersionCode != devicePreference.getFrosVersionCode() || oldDeviceBranch != devicePreference.getDeviceBranch() || oldDeviceType != devicePreference.getCurrentDeviceType()) {
                            Log.d("TcpChannelManager", "FROSVersionCode changed during tcp connecting");
                            eventBus.post(new StopMarker());
                        }
                    }

                    // The 4K check wins when both conditions hold. Either error skips the
                    // heartbeat and goes straight to the early returns in the error handler.
                    if (isSuccess && BaseFunc.isTrue(informationResponse.data.is_4k_recording)) {
                        return Observable.error(new Device4KRecordingException());
                    } else if (isSuccess && informationResponse.data.current_feature != null) {
                        return Observable.error(new DeviceUnsupportedFeatureException(informationResponse.data.current_feature));
                    }

                    // The 10000 ms timeout wraps only this heartbeat chain, not the information
                    // request above. The 5500L value is passed to heartBeat as is.
                    return clientManager
                            .getCurrentTcpService().flatMap(udpService -> udpService.heartBeat(5500L))
                            .flatMap(idResponse -> {
                                // An unsuccessful heartbeat reply is turned into a ProtoException
                                // carrying its code and message.
                                if (!idResponse.isSuccess()) {
                                    return Observable.error(new ProtoException(idResponse.code, idResponse.msg));
                                } else {
                                    return Observable.just(idResponse.data);
                                }
                            })
                            .timeout(10000, TimeUnit.MILLISECONDS);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    // If the client already reports TCP on, onConnected is not repeated and only a
                    // warning is logged.
                    boolean isOldConn = clientManager.isTcpOn();
                    if (!isOldConn && !isManualConnect) {
                        // The statistics event is recorded for a fresh, non-manual connection,
                        // whether or not a listener is set.
                        StatisticsReporter.logEvent(App.getInstance(), "Timeout=10000");
                    }
                    TraceLog.logInfo("TcpChannelManager", "Tcp connected data=%s old=%s", data, isOldConn);

                    if (listener != null) {
                        if (!isOldConn) {
                            listener.onConnected();
                            boolean isGuest = deviceStateManager.isFastTransferActive();
                            // After a fresh connection, the keep-AP-connected subscription is
                            // renewed when the client prefers TCP or fast transfer is active.
                            if (clientManager.isTcpFirst() || isGuest) {
                                Timber.d("GuestMode>>> Keep ap connected ASAP");
                                deviceStateManager.resubscribeKeepApConnect();
                            }
                        } else {
                            Logger.getLogger("TcpChannelManager").warn("Tcp connected success, but already connected");
                        }
                    }
                }, err -> {
                    TraceLog.logInfo("TcpChannelManager", "Tcp connect error=%s", err);
                    if (listener != null) {
                        // Errors raised by this chain itself are handled first, so a device
                        // already in 4K recording is reported whether or not a disconnect reason
                        // is set.
                        if (err instanceof Device4KRecordingException) {
                            listener.on4KRecording();
                            return;
                        } else if (err instanceof DeviceUnsupportedFeatureException) {
                            FRNewFeature feature = ((DeviceUnsupportedFeatureException) err).getFeature();
                            listener.onUnsupportedFeature(feature != null ? feature.name : "Unknown new feature");
                            return;
                        }

                        // Otherwise the client's stored disconnect reason decides the callback,
                        // checked in this fixed order. Only when none matches is the error classed
                        // as a closed-connection timeout or a generic error, and the generic case
                        // goes to statistics only for non-manual attempts. With no listener set,
                        // errors are only logged.
                        if (clientManager.getDisconnectReason() == FRMultiTextClientManager.DisconnectReason.Manual) {
                            listener.onManualDisconnect();
                        } else if (clientManager.getDisconnectReason() == FRMultiTextClientManager.DisconnectReason.PowerSave) {
                            listener.onPowerSaveDisconnect();
                        } else if (clientManager.getDisconnectReason() == FRMultiTextClientManager.DisconnectReason.OSUpgrading) {
                            listener.onOsUpgrading();
                        } else if (clientManager.getDisconnectReason() == FRMultiTextClientManager.DisconnectReason.FourKRecording) {
                            listener.on4KRecording();
                        } else if (clientManager.getDisconnectReason() == FRMultiTextClientManager.DisconnectReason.New_Client) {
                            listener.onNewClient();
                        } else if (BaseFunc.isClosedProtoError(err)) {
                            listener.onTimeout();
                        } else {
                            if (!isManualConnect) {
                                StatisticsReporter.logError(App.getInstance(), err.getMessage());
                            }
                            listener.onError(err.getMessage());
                        }
                    }
                });

    }

    /**
     * With no subscription, it only turns the switch off.
     */
    public void disconnectTcp() {
        if (subscription != null) {
            if (!subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
            subscription = null;
        }
        turnTcpOff();
    }

    public void reconnect(boolean isManual) {
        // The error handler consults the disconnect reason before anything else. A manual attempt
        // therefore keeps the earlier reason and reports it again if it fails.
        if (!isManual) {
            /** 如果是非手动连接，则清除disconnect reason。*/
            clientManager.clearDisconnectReason();
        }
        disconnectTcp();
        connectTcp(isManual);
    }

    /**
     * Reflects only the local switch, not clientManager.isTcpOn.
     */
    public boolean isTcpOn() {
        return tcpSwitch.isChecked();
    }

    public void setListener(TcpChannelListener listener) {
        this.listener = listener;
    }

    public TcpChannelListener getListener() {
        return listener;
    }

    /**
     * Results of the async chain arrive on the main thread. The early precondition callbacks
     * arrive on whichever thread calls reconnect.
     */
    public interface TcpChannelListener {
        void onError(String error);
        void onUnsupportedFeature(String featureName);
        void onTcpOff();

        void onTcpOn();

        void onConnected();

        void onTimeout();

        void onManualDisconnect();

        void onPowerSaveDisconnect();

        void onWifiDisconnected();

        void onNetworkUnavailable();

        void onOsUpgrading();

        void on4KRecording();

        void onNewClient();
    }

}
