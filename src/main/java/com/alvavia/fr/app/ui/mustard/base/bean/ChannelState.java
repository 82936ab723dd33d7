/*
 * Immutable record of which of three transport channels, TCP, Bluetooth and RTC, are on;
 * isChannelOn is true when at least one is.
 */
package com.alvavia.fr.app.ui.mustard.base.bean;

public class ChannelState {

    private boolean isTcpOn;
    private boolean isBtOn;
    private boolean isRTCOn;

    /**
     * Arguments come in the order Bluetooth, TCP, RTC, which differs from the field order.
     */
    public ChannelState(boolean isBt, boolean isTcpOn, boolean isRTCOn) {
        this.isBtOn = isBt;
        this.isTcpOn = isTcpOn;
        this.isRTCOn = isRTCOn;
    }

    public boolean isTcpChannelOn() {
        return isTcpOn;
    }

    public boolean isBluetoothChannelOn() {
        return isBtOn;
    }

    public boolean isRTCChannelOn() {
        return isRTCOn;
    }

    public boolean isChannelOn() {
        return isTcpOn
                || isBtOn
                || isRTCOn;
    }

    @Override
    public String toString() {
        return "isTcpOn=" + isTcpOn
                + " isBtOn=" + isBtOn;
    }
}
