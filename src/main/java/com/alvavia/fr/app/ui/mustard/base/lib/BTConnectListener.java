package com.alvavia.fr.app.ui.mustard.base.lib;

import com.alvavia.fr.app.ui.mustard.base.bean.MustardBTConnectionState;

import org.apache.log4j.j;

/**
 * States are posted to DeviceStateManager only when notify is set.
 */
public class BTConnectListener extends DownloadCallback implements BTConnectionManager.ConnectionListener {
    /**
     * Posted state codes run from 1 to 16, one per callback, except onConnectFailed, which posts
     * 12 for failType 7 and 7 otherwise. They do not match the RTC and TCP codes: here 5 means
     * connect start, while there 5 means success.
     */
    private boolean notify;

    /**
     * notify only controls posting to DeviceStateManager. Logging and the onDone or onResult calls
     * always happen.
     */
    protected BTConnectListener(boolean notify0) {
        this.notify = notify0;
    }

    @Override
    public void onStartConnecting() {
        j.a("BTConnection_Device").c("onBleStartFinding");
        if (notify) {
            MustardBTConnectionState bluetoothstate = new MustardBTConnectionState(1);
            DeviceStateManager.postBtConnectionState(bluetoothstate);
        }
        // This is the only callback that ends with onDone. onConnectStart and onRetry call
        // neither, and all others end with onResult, which is true only in onConnected.
        onDone();
    }

    @Override
    public void onConnectStart() {
        j.a("BTConnection_Device").c("onBTStartConnect");
        if (notify) {
            MustardBTConnectionState bluetoothstate = new MustardBTConnectionState(5);
            DeviceStateManager.postBtConnectionState(bluetoothstate);
        }
    }

    @Override
    public void onConnected() {
        j.a("BTConnection_Device").c("onBTConnected");
        if (notify) {
            MustardBTConnectionState bluetoothstate = new MustardBTConnectionState(6);
            DeviceStateManager.postBtConnectionState(bluetoothstate);
        }
        onResult(true, "success");
    }

    @Override
    public void onConnectFailed(int failType, String msg) {
        j.a("BTConnection_Device").c("onBTConnectFailed " + msg);
        if (notify) {
            if (failType == 7) {
                MustardBTConnectionState bluetoothstate = new MustardBTConnectionState(12);
                DeviceStateManager.postBtConnectionState(bluetoothstate);
            } else {
                MustardBTConnectionState bluetoothstate = new MustardBTConnectionState(7);
                DeviceStateManager.postBtConnectionState(bluetoothstate);
            }
        }
        onResult(false, msg);
    }

    @Override
    public void onDeviceClosed() {
        j.a("BTConnection_Device").c("onDeviceShutDown");
        if (notify) {
            MustardBTConnectionState bluetoothstate = new MustardBTConnectionState(8);
            DeviceStateManager.postBtConnectionState(bluetoothstate);
        }
        onResult(false, "device shut down");
    }

    @Override
    public void onManualDisconnect() {
        j.a("BTConnection_Device").c("onDeviceManualDisconnect");
        if (notify) {
            MustardBTConnectionState bluetoothstate = new MustardBTConnectionState(9);
            DeviceStateManager.postBtConnectionState(bluetoothstate);
        }
        onResult(false, "manual closed");
    }

    @Override
    public void onPowerSave() {
        j.a("BTConnection_Device").c("onDevicePowerSave");
        if (notify) {
            MustardBTConnectionState bluetoothstate = new MustardBTConnectionState(10);
            DeviceStateManager.postBtConnectionState(bluetoothstate);
        }
        onResult(false, "device power save");
    }

    @Override
    public void onRetry(int retryTime) {
        j.a("BTConnection_Device").c("onRetryBTConnect " + retryTime);
        if (notify) {
            // The retry count travels with state 11.
            MustardBTConnectionState wifiState = new MustardBTConnectionState(11, retryTime);
            DeviceStateManager.postBtConnectionState(wifiState);
        }
    }

    @Override
    public void onDeviceNotFound() {
        j.a("BTConnection_Device").c("onNotFound ");
        if (notify) {
            MustardBTConnectionState bluetoothstate = new MustardBTConnectionState(3);
            DeviceStateManager.postBtConnectionState(bluetoothstate);
        }
        onResult(false, "not found");
    }

    @Override
    public void onBtServerFailed() {
        j.a("BTConnection_Device").c("onOpenBTServerFailed ");
        if (notify) {
            MustardBTConnectionState bluetoothstate = new MustardBTConnectionState(4);
            DeviceStateManager.postBtConnectionState(bluetoothstate);
        }
        onResult(false, "ble can't open bt server");
    }

    @Override
    public void onBluetoothOff() {
        j.a("BTConnection_Device").c("onClientBluetoothOff ");
        if (notify) {
            MustardBTConnectionState bluetoothstate = new MustardBTConnectionState(2);
            DeviceStateManager.postBtConnectionState(bluetoothstate);
        }
        onResult(false, "client bluetooth is off");
    }

    @Override
    public void onOsUpgrading() {
        j.a("BTConnection_Device").c("onDeviceOsUpgrading ");
        if (notify) {
            MustardBTConnectionState bluetoothstate = new MustardBTConnectionState(13);
            DeviceStateManager.postBtConnectionState(bluetoothstate);
        }
        onResult(false, "client os upgrading");
    }

    @Override
    public void on4kRecording() {
        j.a("BTConnection_Device").c("onDevice4KRecording ");
        if (notify) {
            MustardBTConnectionState bluetoothstate = new MustardBTConnectionState(14);
            DeviceStateManager.postBtConnectionState(bluetoothstate);
        }
        onResult(false, "device 4k recording");
    }

    @Override
    public void onNewClientConnected() {
        j.a("BTConnection_Device").c("onDeviceNewClientConnected ");
        if (notify) {
            MustardBTConnectionState bluetoothstate = new MustardBTConnectionState(15);
            DeviceStateManager.postBtConnectionState(bluetoothstate);
        }
        onResult(false, "device new client connected");
    }

    @Override
    public void onUnsupportedFeature(String featureName) {
        j.a("BTConnection_Device").c("onDeviceUsingUnsupportedFeature: " + featureName);
        if (notify) {
            MustardBTConnectionState bluetoothstate = new MustardBTConnectionState(16);
            DeviceStateManager.postBtConnectionState(bluetoothstate);
        }
        onResult(false, "device using unsupported feature");
    }
}
