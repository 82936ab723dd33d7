/*
 * Turns RTCChannelManager listener callbacks into MustardRTCConnectionState values. Each callback
 * records the state locally, writes it into the shared client manager's RTC connecting type, posts
 * it to DeviceStateManager when notify is set, and signals the inherited DownloadCallback.
 * onConnecting ends with onDone, while every other callback goes through handleEnd, which calls
 * onResult with success only for STATE_RTC_CONNECTED.
 */
package com.alvavia.fr.app.ui.mustard.base.lib;

import android.util.Log;

import com.alvavia.fr.app.App;
import com.alvavia.fr.app.ui.mustard.base.bean.MustardRTCConnectionState;

import org.apache.log4j.Logger;

public class RTCConnectListener extends DownloadCallback implements RTCChannelManager.RTCChannelManagerListener {
    private static final String TAG = "RTCConnectListener";
    /**
     * When false, state is still tracked and written to the client manager; only the
     * DeviceStateManager post is skipped.
     */
    private boolean notify;
    /**
     * Holds the invalid state until the first callback replaces it.
     */
    private int state = MustardRTCConnectionState.STATE_RTC_INVALID_STATE;

    public RTCConnectListener(boolean notify) {
        this.notify = notify;
    }

    private void handleEnd(int type, String msg) {
        Log.d(TAG, "handleEnd type=" + type + " msg=" + msg);
        Logger.getLogger(TAG).debug("handleEnd, type: " + type + ", msg: " + msg);
        this.state = type;
        // This is the value RTCChannelManager.disconnectIfNeeded compares with -1 to decide
        // whether to tear the channel down.
        App.getAppComponent().getMultiTextClientManager().setRtcConnectingType(state);
        if (notify) {
            MustardRTCConnectionState rtcstate = new MustardRTCConnectionState(state);
            DeviceStateManager.postRtcConnectionState(rtcstate);
        }
        // Each failure constant, for example STATE_RTC_NETWORK_UNAVAILABLE with "network
        // unavailable", yields onResult(false, msg); only STATE_RTC_CONNECTED yields true.
        onResult(type == MustardRTCConnectionState.STATE_RTC_CONNECTED, msg);
    }

    @Override
    public void onConnecting() {
        Log.i(TAG, "onStartRTCConnecting");
        Logger.getLogger(TAG).debug("onStartRTCConnecting");
        this.state = MustardRTCConnectionState.STATE_RTC_MANUAL_START_CONNECTING;
        App.getAppComponent().getMultiTextClientManager().setRtcConnectingType(state);
        if (notify) {
            MustardRTCConnectionState rtcstate = new MustardRTCConnectionState(state);
            DeviceStateManager.postRtcConnectionState(rtcstate);
        }
        // Makes the same state writes as handleEnd, but the start event ends with onDone and
        // reports no success or failure.
        onDone();
    }

    @Override
    public void onConnected() {
        Log.i(TAG, "onRTCConnected");
        handleEnd(MustardRTCConnectionState.STATE_RTC_CONNECTED, "success");
    }

    @Override
    public void onCannotConnect(String msg) {
        Log.d(TAG, "onRTCCannotConnected " + msg);
        handleEnd(MustardRTCConnectionState.STATE_RTC_CONNECT_FAILED, msg);
    }

    @Override
    public void onShutDown() {
        Log.d(TAG, "onDeviceShutDown");
        handleEnd(MustardRTCConnectionState.STATE_RTC_CONNECT_FAILED_DEVICE_SHUTDOWN, "device shutdown");
    }

    @Override
    public void onManualDisconnect() {
        Log.d(TAG, "onDeviceManualDisconnect");
        handleEnd(MustardRTCConnectionState.STATE_RTC_CONNECT_FAILED_MANUAL_DISCONNECT, "device manual disconnect");
    }

    @Override
    public void onPowerSave() {
        Log.d(TAG, "onDevicePowerSave");
        handleEnd(MustardRTCConnectionState.STATE_RTC_CONNECT_FAILED_POWER_SAVE, "device power-save");
    }

    @Override
    public void onNetworkUnavailable() {
        Log.d(TAG, "onNetworkUnAvailable");
        handleEnd(MustardRTCConnectionState.STATE_RTC_NETWORK_UNAVAILABLE, "network unavailable");
    }

    @Override
    public void onOsUpgrading() {
        Log.d(TAG, "onDeviceOsUpgrading");
        handleEnd(MustardRTCConnectionState.STATE_RTC_CONNECT_FAILED_UPGRADE_INSTALLING, "device os upgrading");
    }

    @Override
    public void on4KRecording() {
        Log.d(TAG, "onDevice4KRecording");
        handleEnd(MustardRTCConnectionState.STATE_RTC_CONNECT_FAILED_4K_RECORDING, "device 4k recording");
    }

    @Override
    public void onNewClient() {
        Log.d(TAG, "onDeviceNewClientConnected");
        handleEnd(MustardRTCConnectionState.STATE_RTC_CONNECT_FAILED_NEW_CLIENT_CONNECTED, "device new_client");
    }

    @Override
    public void onUnsupportedFeature(String featureName) {
        Log.d(TAG, "onDeviceUsingUnsupportedFeature: " + featureName);
        // The feature name becomes the result message; RTCChannelManager passes "Unknown new
        // feature" when the device gives no feature.
        handleEnd(MustardRTCConnectionState.STATE_RTC_CONNECT_FAILED_UNSUPPORTED_FEATURE, featureName);
    }
}
