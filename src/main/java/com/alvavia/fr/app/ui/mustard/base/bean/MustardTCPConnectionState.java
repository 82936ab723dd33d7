/*
 * Wraps one integer TCP connection state code, defined by the constants below, gives each of
 * several codes a short text label for toString, and groups the codes that mean a connection is
 * starting or up. Unlike the RTC states it has an automatic connecting code, 2. The type is fixed
 * at construction.
 */
package com.alvavia.fr.app.ui.mustard.base.bean;

public class MustardTCPConnectionState {
    public static final int STATE_TCP_INVALID_STATE = -1;
    public static final int STATE_TCP_MANUAL_START_CONNECTING = 1;
    public static final int STATE_TCP_AUTO_START_CONNECTING = 2;
    public static final int STATE_TCP_NETWORK_UNAVAIABLE = 3;
    public static final int STATE_TCP_DEVICE_NETWORK_UNAVAIABLE = 4;
    public static final int STATE_TCP_CONNECTED = 5;
    public static final int STATE_TCP_CONNECT_FAILED = 6;
    public static final int STATE_TCP_CONNECT_FAILED_DEVICE_SHUTDOWN = 7;
    public static final int STATE_TCP_CONNECT_FAILED_MANUAL_DISCONNECT = 8;
    public static final int STATE_TCP_CONNECT_FAILED_POWER_SAVE = 9;
    public static final int STATE_TCP_CONNECT_FAILED_UPGRADE_INSTALLING = 10;
    public static final int STATE_TCP_CONNECT_FAILED_4K_RECORDING = 11;
    public static final int STATE_TCP_CONNECT_FAILED_NEW_CLIENT_CONNECTED = 12;
    public static final int STATE_TCP_CONNECT_FAILED_UNSUPPORTED_FEATURE = 13;
    private int type;

    public MustardTCPConnectionState(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Codes without a case, including INVALID and codes 10 to 13, return an empty string, which
     * toString also returns.
     */
    public String getStateDesc() {
        switch (type) {
            case STATE_TCP_MANUAL_START_CONNECTING:
                return "connecting(manual)";
            case STATE_TCP_AUTO_START_CONNECTING:
                return "connecting(auto)";
            case STATE_TCP_CONNECTED:
                return "connected";
            case STATE_TCP_NETWORK_UNAVAIABLE:
                return "no_network(phone)";
            case STATE_TCP_DEVICE_NETWORK_UNAVAIABLE:
                return "no_network(device)";
            case STATE_TCP_CONNECT_FAILED:
                return "failed";
            case STATE_TCP_CONNECT_FAILED_DEVICE_SHUTDOWN:
                return "closed";
            case STATE_TCP_CONNECT_FAILED_MANUAL_DISCONNECT:
                return "disconnect(manual)";
            case STATE_TCP_CONNECT_FAILED_POWER_SAVE:
                return "disconnect(powersave)";
        }
        return "";
    }

    @Override
    public String toString() {
        return getStateDesc();
    }

    /**
     * Manual connect, automatic connect and connected all count, so a retry in progress still
     * reads as connecting.
     */
    public boolean isConnecting() {
        return type == STATE_TCP_MANUAL_START_CONNECTING
                || type == STATE_TCP_AUTO_START_CONNECTING || type == STATE_TCP_CONNECTED;
    }
}
