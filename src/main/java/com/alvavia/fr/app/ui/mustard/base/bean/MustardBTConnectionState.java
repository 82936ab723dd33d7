/*
 * Wraps an integer Bluetooth connection state code, plus an optional retry count, and turns it
 * into a short label for logs and display. The code is not checked against the constants, so any
 * int is accepted. getStateDesc maps each code to its label and toString returns the same text,
 * while isConnecting groups the in-progress codes.
 */
package com.alvavia.fr.app.ui.mustard.base.bean;

public class MustardBTConnectionState {

    /**
     * getStateDesc has no case for this code, so it gets an empty label like any unknown code.
     */
    public static final int STATE_INVALID = -1;
    public static final int STATE_BLE_START_SEARCHING = 1;
    public static final int STATE_BT_CLIENT_BLUETOOTH_OFF = 2;
    public static final int STATE_BLE_NOT_FOUND = 3;
    public static final int STATE_BLE_OPEN_BT_FAILED = 4;
    public static final int STATE_BT_START_CONNECTING = 5;
    public static final int STATE_BT_CONNECTED = 6;
    public static final int STATE_BT_CANNOT_CONNECT = 7;
    public static final int STATE_BT_DEVICE_SHUTDOWN = 8;
    public static final int STATE_BT_MANUAL_DISCONNECT = 9;
    public static final int STATE_BT_POWER_SAVE = 10;
    public static final int STATE_RETRY_BT_CONNECT = 11;
    public static final int STATE_BT_CANNOT_CONNECT_CAUSEBY_BLOCKGET = 12;
    public static final int STATE_BT_UPGRADE_INSTALLING = 13;
    public static final int STATE_BT_4K_RECORDING = 14;
    public static final int STATE_BT_NEW_CLIENT_CONNECTED = 15;
    public static final int STATE_BT_UNSUPPORTED_FEATURE = 16;


    private int type;
    /**
     * Stays 0 with the one-argument constructor, and is read only for STATE_RETRY_BT_CONNECT.
     */
    private int retryCount = 0;

    public MustardBTConnectionState(int type) {
        this.type = type;
    }

    public MustardBTConnectionState(int type, int retryCount) {
        this.type = type;
        this.retryCount = retryCount;
    }

    public int getType() {
        return type;
    }

    public String getStateDesc() {
        switch (type) {
            case STATE_BLE_START_SEARCHING:
                return "searching(ble)";
            case STATE_BT_CLIENT_BLUETOOTH_OFF:
                return "bluetooth_off";
            case STATE_BLE_NOT_FOUND:
                return "not_found(ble)";
            case STATE_BLE_OPEN_BT_FAILED:
                return "no_btserver(ble)";
            case STATE_BT_START_CONNECTING:
                return "connecting(btc)";
            case STATE_BT_CONNECTED:
                return "connected";
            case STATE_RETRY_BT_CONNECT:
                // The only label that includes the retry count: type 11 with retryCount 3 gives
                // "connecting(3)".
                return "connecting(" + retryCount + ")";
            case STATE_BT_CANNOT_CONNECT:
                return "failed(default)";
            case STATE_BT_CANNOT_CONNECT_CAUSEBY_BLOCKGET:
                return "failed(blockget)";
            case STATE_BT_UPGRADE_INSTALLING:
                return "failed(osupgrading)";
            case STATE_BT_4K_RECORDING:
                return "failed(4krecording)";
            case STATE_BT_NEW_CLIENT_CONNECTED:
                return "failed(new_client_connected)";
            case STATE_BT_DEVICE_SHUTDOWN:
                return "closed";
            case STATE_BT_POWER_SAVE:
                return "disconnect(powersave)";
            case STATE_BT_UNSUPPORTED_FEATURE:
                return "failed(unsupported feature)";
            case STATE_BT_MANUAL_DISCONNECT:
                return "disconnect(manual)";
            default:
                // STATE_INVALID and any code outside the constants give "".
                return "";
        }
    }

    @Override
    public String toString() {
        return getStateDesc();
    }

    public boolean isConnecting() {
        // Searching, starting a connection and retrying count as in progress; STATE_BT_CONNECTED
        // and all failure codes do not.
        return type == STATE_BLE_START_SEARCHING
                || type == STATE_BT_START_CONNECTING
                || type == STATE_RETRY_BT_CONNECT;
    }
}
