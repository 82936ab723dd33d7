package com.alvavia.fr.app.cmpts;

/**
 * Whether the user is joining the device's access point by hand in the system Wi-Fi settings;
 * held in memory for the life of the process.
 */
public class ApConnectionState {

    private volatile boolean connectingManually;

    public void setConnectingManually(boolean connectingManually) {
        this.connectingManually = connectingManually;
    }
}
