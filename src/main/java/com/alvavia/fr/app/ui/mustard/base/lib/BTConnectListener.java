/*
 * Translates each Bluetooth connection event from BluetoothChannelManager into a
 * MustardBTConnectionState, which is posted to DeviceStateManager only when notify is set, and
 * into a signal on the inherited DownloadCallback. Every callback first logs under the
 * "BTConnection_Device" logger, then optionally posts, then reports. onConnected is the only path
 * that passes true to onResult. The failure and interruption events pass false, with a fixed
 * message or, for onConnectFailed, the caller's msg. onStartConnecting calls onDone instead, while
 * onConnectStart and onRetry post progress only and call neither, so they can fire any number of
 * times before an outcome.
 */
package com.alvavia.fr.app.ui.mustard.base.lib;

import com.alvavia.fr.app.ui.mustard.base.bean.MustardBTConnectionState;

import org.apache.log4j.Logger;

/**
 * States are posted to DeviceStateManager only when notify is set.
 */
public class BTConnectListener extends DownloadCallback implements BluetoothChannelManager.ConnectionListener {
    /**
     * Fixed at construction; when false, events still reach the logger and the DownloadCallback
     * result methods, but nothing is posted to DeviceStateManager.
     */
    private boolean notify;

    /**
     * Protected, so instances come from subclasses or from code in this package.
     */
    protected BTConnectListener(boolean notify) {
        this.notify = notify;
    }

    @Override
    public void onStartConnecting() {
        Logger.getLogger("BTConnection_Device").info("onBleStartFinding");
        if (notify) {
            MustardBTConnectionState bluetoothstate = new MustardBTConnectionState(MustardBTConnectionState.STATE_BLE_START_SEARCHING);
            DeviceStateManager.postBtConnectionState(bluetoothstate);
        }
        // Called regardless of notify; this start event ends in onDone rather than onResult, so
        // DownloadCallback sees no success or failure from it.
        onDone();
    }

    @Override
    public void onConnectStart() {
        Logger.getLogger("BTConnection_Device").info("onBTStartConnect");
        if (notify) {
            MustardBTConnectionState bluetoothstate = new MustardBTConnectionState(MustardBTConnectionState.STATE_BT_START_CONNECTING);
            // No onDone or onResult follows, unlike onStartConnecting, so the callback stays open
            // until a terminal event arrives.
            DeviceStateManager.postBtConnectionState(bluetoothstate);
        }
    }

    @Override
    public void onConnected() {
        Logger.getLogger("BTConnection_Device").info("onBTConnected");
        if (notify) {
            MustardBTConnectionState bluetoothstate = new MustardBTConnectionState(MustardBTConnectionState.STATE_BT_CONNECTED);
            DeviceStateManager.postBtConnectionState(bluetoothstate);
        }
        // The only onResult(true, ...) in this class; every other terminal event below reports
        // false.
        onResult(true, "success");
    }

    @Override
    public void onConnectFailed(int failType, String msg) {
        Logger.getLogger("BTConnection_Device").info("onBTConnectFailed " + msg);
        if (notify) {
            // failType 7 selects the separate STATE_BT_CANNOT_CONNECT_CAUSEBY_BLOCKGET constant;
            // every other value, including 0 and negatives, falls to the generic
            // STATE_BT_CANNOT_CONNECT.
            if (failType == 7) {
                MustardBTConnectionState bluetoothstate = new MustardBTConnectionState(MustardBTConnectionState.STATE_BT_CANNOT_CONNECT_CAUSEBY_BLOCKGET);
                DeviceStateManager.postBtConnectionState(bluetoothstate);
            } else {
                MustardBTConnectionState bluetoothstate = new MustardBTConnectionState(MustardBTConnectionState.STATE_BT_CANNOT_CONNECT);
                DeviceStateManager.postBtConnectionState(bluetoothstate);
            }
        }
        // Unlike the other failures, the message passed on is the caller's msg as given, so it is
        // null or empty whenever the channel manager sends that.
        onResult(false, msg);
    }

    @Override
    public void onDeviceClosed() {
        Logger.getLogger("BTConnection_Device").info("onDeviceShutDown");
        if (notify) {
            MustardBTConnectionState bluetoothstate = new MustardBTConnectionState(MustardBTConnectionState.STATE_BT_DEVICE_SHUTDOWN);
            DeviceStateManager.postBtConnectionState(bluetoothstate);
        }
        onResult(false, "device shut down");
    }

    @Override
    public void onManualDisconnect() {
        Logger.getLogger("BTConnection_Device").info("onDeviceManualDisconnect");
        if (notify) {
            MustardBTConnectionState bluetoothstate = new MustardBTConnectionState(MustardBTConnectionState.STATE_BT_MANUAL_DISCONNECT);
            DeviceStateManager.postBtConnectionState(bluetoothstate);
        }
        onResult(false, "manual closed");
    }

    @Override
    public void onPowerSave() {
        Logger.getLogger("BTConnection_Device").info("onDevicePowerSave");
        if (notify) {
            MustardBTConnectionState bluetoothstate = new MustardBTConnectionState(MustardBTConnectionState.STATE_BT_POWER_SAVE);
            DeviceStateManager.postBtConnectionState(bluetoothstate);
        }
        onResult(false, "device power save");
    }

    @Override
    public void onRetry(int retryTime) {
        Logger.getLogger("BTConnection_Device").info("onRetryBTConnect " + retryTime);
        if (notify) {
            // The retry count travels inside the posted state through the two-argument
            // constructor; it is only logged and posted, and no result is reported, so retries do
            // not end the callback.
            MustardBTConnectionState bluetoothstate = new MustardBTConnectionState(MustardBTConnectionState.STATE_RETRY_BT_CONNECT, retryTime);
            DeviceStateManager.postBtConnectionState(bluetoothstate);
        }
    }

    @Override
    public void onDeviceNotFound() {
        Logger.getLogger("BTConnection_Device").info("onNotFound ");
        if (notify) {
            MustardBTConnectionState bluetoothstate = new MustardBTConnectionState(MustardBTConnectionState.STATE_BLE_NOT_FOUND);
            DeviceStateManager.postBtConnectionState(bluetoothstate);
        }
        // Reported as a plain failure, the same way as the interruption events above.
        onResult(false, "not found");
    }

    @Override
    public void onBtServerFailed() {
        Logger.getLogger("BTConnection_Device").info("onOpenBTServerFailed ");
        if (notify) {
            MustardBTConnectionState bluetoothstate = new MustardBTConnectionState(MustardBTConnectionState.STATE_BLE_OPEN_BT_FAILED);
            DeviceStateManager.postBtConnectionState(bluetoothstate);
        }
        onResult(false, "ble can't open bt server");
    }

    @Override
    public void onBluetoothOff() {
        Logger.getLogger("BTConnection_Device").info("onClientBluetoothOff ");
        if (notify) {
            MustardBTConnectionState bluetoothstate = new MustardBTConnectionState(MustardBTConnectionState.STATE_BT_CLIENT_BLUETOOTH_OFF);
            DeviceStateManager.postBtConnectionState(bluetoothstate);
        }
        onResult(false, "client bluetooth is off");
    }

    @Override
    public void onOsUpgrading() {
        Logger.getLogger("BTConnection_Device").info("onDeviceOsUpgrading ");
        if (notify) {
            MustardBTConnectionState bluetoothstate = new MustardBTConnectionState(MustardBTConnectionState.STATE_BT_UPGRADE_INSTALLING);
            DeviceStateManager.postBtConnectionState(bluetoothstate);
        }
        onResult(false, "client os upgrading");
    }

    @Override
    public void on4kRecording() {
        Logger.getLogger("BTConnection_Device").info("onDevice4KRecording ");
        if (notify) {
            MustardBTConnectionState bluetoothstate = new MustardBTConnectionState(MustardBTConnectionState.STATE_BT_4K_RECORDING);
            DeviceStateManager.postBtConnectionState(bluetoothstate);
        }
        onResult(false, "device 4k recording");
    }

    @Override
    public void onNewClientConnected() {
        Logger.getLogger("BTConnection_Device").info("onDeviceNewClientConnected ");
        if (notify) {
            MustardBTConnectionState bluetoothstate = new MustardBTConnectionState(MustardBTConnectionState.STATE_BT_NEW_CLIENT_CONNECTED);
            DeviceStateManager.postBtConnectionState(bluetoothstate);
        }
        onResult(false, "device new client connected");
    }

    @Override
    public void onUnsupportedFeature(String featureName) {
        // featureName reaches only the log line; the posted state and the result message carry no
        // feature name.
        Logger.getLogger("BTConnection_Device").info("onDeviceUsingUnsupportedFeature: " + featureName);
        if (notify) {
            MustardBTConnectionState bluetoothstate = new MustardBTConnectionState(MustardBTConnectionState.STATE_BT_UNSUPPORTED_FEATURE);
            DeviceStateManager.postBtConnectionState(bluetoothstate);
        }
        onResult(false, "device using unsupported feature");
    }
}
