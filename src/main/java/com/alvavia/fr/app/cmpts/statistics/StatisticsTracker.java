package com.alvavia.fr.app.cmpts.statistics;

import android.content.Context;

/**
 * Events of finding, binding and unbinding a camera, and of guest mode.
 */
public final class StatisticsTracker {

    private StatisticsTracker() {
    }

    public static void trackPairClick(Context context) {
        StatisticsReporter.event(context, "PAIR_CLICK");
    }

    public static void trackGuideClick(Context context) {
        StatisticsReporter.event(context, "GUIDE_CLICK");
    }

    public static void trackBindSuccess(Context context) {
        StatisticsReporter.event(context, "BIND_SUCCESS");
    }

    public static void trackBindFailure(Context context, String reason) {
        StatisticsReporter.event(context, "BIND_FAILURE", reason);
    }

    public static void trackUnbindSuccess(Context context) {
        StatisticsReporter.event(context, "UNBIND_SUCCESS");
    }

    public static void trackUnbindFailure(Context context, String reason) {
        StatisticsReporter.event(context, "UNBIND_FAILURE", reason);
    }

    public static void trackOpenBluetoothSuccess(Context context, long durationMs) {
        StatisticsReporter.event(context, "OPEN_BLUETOOTH_SUCCESS", durationMs);
    }

    public static void trackOpenBluetoothFailure(Context context, String reason) {
        StatisticsReporter.event(context, "OPEN_BLUETOOTH_FAILURE", reason);
    }

    public static void trackPingBeforeSearch(Context context, boolean reachable, Exception detail) {
        StatisticsReporter.event(context, "PING_BEFORE_SEARCH", reachable, detail);
    }

    public static void trackDeviceFoundTime(Context context, long durationMs) {
        StatisticsReporter.event(context, "DEVICE_FOUND_TIME", durationMs);
    }

    public static void trackDeviceSearchError(Context context, String message) {
        StatisticsReporter.event(context, "DEVICE_SEARCH_ERROR", message);
    }

    public static void trackGuestModeConnected(Context context) {
        StatisticsReporter.event(context, "GUEST_MODE_CONNECTED");
    }

    public static void trackGuestModeEvent(Context context, String event) {
        StatisticsReporter.event(context, "GUEST_MODE", event);
    }
}
