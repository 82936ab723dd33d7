package com.alvavia.fr.library.ipc;

/**
 * Switches of the ipc layer.
 */
public class IpcSettings {

    /**
     * Enables the one-time log line of methods that log less.
     */
    public static boolean enabled = false;
}
