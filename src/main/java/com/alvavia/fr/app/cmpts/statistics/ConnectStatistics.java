package com.alvavia.fr.app.cmpts.statistics;

import android.content.Context;

/**
 * Events of connecting to the camera: over BLE or over the network, and the RTC channel.
 */
public final class ConnectStatistics {

    private ConnectStatistics() {
    }

    public static void reportConnectFailure(Context context, String reason, boolean fromBle) {
        StatisticsReporter.event(context, "CONNECT_FAILURE", reason, fromBle ? "ble" : "network");
    }

    public static void reportConnectSuccess(Context context, long durationMs, boolean fromBle, Object state) {
        StatisticsReporter.event(context, "CONNECT_SUCCESS", durationMs, fromBle ? "ble" : "network", state);
    }

    public static void reportRtcError(String message) {
        StatisticsReporter.event(null, "RTC_ERROR", message);
    }

    public static void reportRtcTimeout(String message) {
        StatisticsReporter.event(null, "RTC_TIMEOUT", message);
    }
}
