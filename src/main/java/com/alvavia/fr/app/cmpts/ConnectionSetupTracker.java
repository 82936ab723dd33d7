package com.alvavia.fr.app.cmpts;

import android.content.Context;

import com.alvavia.fr.app.cmpts.statistics.StatisticsReporter;

/**
 * Events of the connection setup dialog: the user skipped it, started a setup from it, or took
 * its action elsewhere.
 */
public class ConnectionSetupTracker {

    private final Context context;

    public ConnectionSetupTracker(Context context) {
        this.context = context.getApplicationContext();
    }

    public void onSetupSkipped() {
        StatisticsReporter.logEvent(context, "CONNECTION_SETUP_SKIPPED");
    }

    public void onSetupStarted() {
        StatisticsReporter.logEvent(context, "CONNECTION_SETUP_STARTED");
    }

    public void onSetupActionTaken() {
        StatisticsReporter.logEvent(context, "CONNECTION_SETUP_ACTION_TAKEN");
    }
}
