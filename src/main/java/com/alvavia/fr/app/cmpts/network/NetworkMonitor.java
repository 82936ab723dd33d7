package com.alvavia.fr.app.cmpts.network;

/**
 * Answers whether the phone has a usable network, as the system's ConnectivityManager sees it.
 */
public interface NetworkMonitor {

    boolean isNetworkConnected();

    boolean isVpnConnected();
}
