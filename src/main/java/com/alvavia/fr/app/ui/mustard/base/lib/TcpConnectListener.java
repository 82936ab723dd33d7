/*
 * Turns TcpChannelManager listener callbacks into MustardTCPConnectionState values and
 * DownloadCallback signals. Start callbacks go through handleStart, which ends in onDone. Outcome
 * callbacks go through handleEnd, which ends in onResult with success only for
 * STATE_TCP_CONNECTED. Both helpers record the state, write it into the shared client manager's
 * TCP connecting type and post it to DeviceStateManager when notify is set. step records which
 * start callback ran last, for subclasses to read through getStep.
 */
package com.alvavia.fr.app.ui.mustard.base.lib;

import android.util.Log;

import com.alvavia.fr.app.App;
import com.alvavia.fr.app.ui.mustard.base.bean.MustardTCPConnectionState;

import org.apache.log4j.Logger;

public class TcpConnectListener extends DownloadCallback implements TcpChannelManager.TcpChannelListener {

    /**
     * Invalid until the first callback; afterwards it holds the last constant passed to
     * handleStart or handleEnd.
     */
    private int state = MustardTCPConnectionState.STATE_TCP_INVALID_STATE;
    /**
     * 0 until a start callback runs, then 1 after onTcpOff and 2 after onTcpOn; outcome callbacks
     * leave it unchanged, so it still tells which start preceded the result.
     */
    private int step;
    private boolean notify;

    protected TcpConnectListener(boolean notify) {
        this.notify = notify;
    }

    private void handleStart(int type) {
        Logger.getLogger("TcpConnection_Device").debug("handleStart, type: " + type);
        this.state = type;
        App.getAppComponent().getMultiTextClientManager().setTcpConnectingType(state);
        if (notify) {
            MustardTCPConnectionState tcpstate = new MustardTCPConnectionState(state);
            DeviceStateManager.postTcpConnectionState(tcpstate);
        }
        // Start events signal onDone and never onResult, so the callback gets no success or
        // failure until an outcome event arrives.
        onDone();
    }

    private void handleEnd(int type, String msg) {
        Logger.getLogger("TcpConnection_Device").debug("handleEnd, type: " + type + ", msg: " + msg);
        this.state = type;
        App.getAppComponent().getMultiTextClientManager().setTcpConnectingType(state);
        if (notify) {
            MustardTCPConnectionState tcpstate = new MustardTCPConnectionState(state);
            DeviceStateManager.postTcpConnectionState(tcpstate);
        }
        // For example onError("refused") stores STATE_TCP_CONNECT_FAILED and calls onResult(false,
        // "refused"); only onConnected passes true.
        onResult(type == MustardTCPConnectionState.STATE_TCP_CONNECTED, msg);
    }

    protected int getState() {
        return state;
    }

    protected int getStep() {
        return step;
    }

    @Override
    public void onTcpOff() {
        Logger.getLogger("TcpConnection_Device").info("onStartTcpConnecting(manual) ");
        // step is set before handleStart, so it already holds the new value when the state is
        // posted.
        step = 1;
        handleStart(MustardTCPConnectionState.STATE_TCP_MANUAL_START_CONNECTING);
    }

    @Override
    public void onTcpOn() {
        Log.d("TcpConnection_Device", "onAutoStartTcpConnecting");
        step = 2;
        handleStart(MustardTCPConnectionState.STATE_TCP_AUTO_START_CONNECTING);
    }

    @Override
    public void onConnected() {
        Log.d("TcpConnection_Device", "onTcpConnected");
        handleEnd(MustardTCPConnectionState.STATE_TCP_CONNECTED, "success");
    }

    @Override
    public void onError(String msg) {
        Log.d("TcpConnection_Device", "onTcpConnectFailed " + msg);
        handleEnd(MustardTCPConnectionState.STATE_TCP_CONNECT_FAILED, msg);
    }

    @Override
    public void onTimeout() {
        Log.d("TcpConnection_Device", "onDeviceShutDown");
        // A timeout is reported with the device-shutdown state and message, not with a separate
        // timeout state.
        handleEnd(MustardTCPConnectionState.STATE_TCP_CONNECT_FAILED_DEVICE_SHUTDOWN, "device shutdown");
    }

    @Override
    public void onManualDisconnect() {
        Log.d("TcpConnection_Device", "onDeviceManualDisconnect");
        handleEnd(MustardTCPConnectionState.STATE_TCP_CONNECT_FAILED_MANUAL_DISCONNECT, "device manual disconnect");
    }

    @Override
    public void onPowerSaveDisconnect() {
        Log.d("TcpConnection_Device", "onDevicePowerSave");
        handleEnd(MustardTCPConnectionState.STATE_TCP_CONNECT_FAILED_POWER_SAVE, "device power-save");
    }

    @Override
    public void onWifiDisconnected() {
        Log.d("TcpConnection_Device", "onNetworkUnAvaliable");
        // onWifiDisconnected and onNetworkUnavailable map to different constants:
        // STATE_TCP_NETWORK_UNAVAIABLE here and STATE_TCP_DEVICE_NETWORK_UNAVAIABLE below.
        handleEnd(MustardTCPConnectionState.STATE_TCP_NETWORK_UNAVAIABLE, "network unavaliable");
    }

    @Override
    public void onNetworkUnavailable() {
        Log.d("TcpConnection_Device", "onDeviceNetworkUnAvaliable");
        handleEnd(MustardTCPConnectionState.STATE_TCP_DEVICE_NETWORK_UNAVAIABLE, "device network unavaliable");
    }

    @Override
    public void onOsUpgrading() {
        Log.d("TcpConnection_Device", "onDeviceOsUpgrading");
        handleEnd(MustardTCPConnectionState.STATE_TCP_CONNECT_FAILED_UPGRADE_INSTALLING, "device os upgrading");
    }

    @Override
    public void on4KRecording() {
        Log.d("TcpConnection_Device", "onDevice4KRecording");
        handleEnd(MustardTCPConnectionState.STATE_TCP_CONNECT_FAILED_4K_RECORDING, "device 4k recording");
    }

    @Override
    public void onNewClient() {
        Log.d("TcpConnection_Device", "onDeviceNewClientConnected");
        handleEnd(MustardTCPConnectionState.STATE_TCP_CONNECT_FAILED_NEW_CLIENT_CONNECTED, "device new client connected");
    }

    @Override
    public void onUnsupportedFeature(String featureName) {
        Log.d("TcpConnection_Device", "onDeviceUsingUnsupportedFeature: " + featureName);
        // The feature name becomes the result message as given, so a null name is passed on as
        // null.
        handleEnd(MustardTCPConnectionState.STATE_TCP_CONNECT_FAILED_UNSUPPORTED_FEATURE, featureName);
    }
}
