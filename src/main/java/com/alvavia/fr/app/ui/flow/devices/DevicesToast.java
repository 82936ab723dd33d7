/*
 * Shows short notifications inside the view whose id is containerId, in one of two fixed styles.
 * Both styles use the same animation and display times, height, padding and centred single-line
 * text, and differ only in background colour. The int overloads load the string resource and pass
 * it to the String versions.
 */
package com.alvavia.fr.app.ui.flow.devices;

import android.app.Activity;
import android.view.Gravity;

import com.gitonway.lee.niftynotification.lib.Configuration;
import com.gitonway.lee.niftynotification.lib.Effects;
import com.gitonway.lee.niftynotification.lib.NiftyNotificationView;

/**
 * Each call builds a new notification, so quick calls can overlap in the container.
 */
public class DevicesToast {

    private Activity activity;
    private int containerId;
    private Configuration errorNotification;
    private Configuration successNotification;

    public DevicesToast(Activity activity, int containerId) {
        this.activity = activity;
        this.containerId = containerId;
        // Display time is 2000 ms and the animation 300 ms; with setTextLines(1), long messages
        // show on a single line.
        errorNotification = new Configuration.Builder()
                .setAnimDuration(300L)
                .setDispalyDuration(2000L)
                .setBackgroundColor("#f15242")
                .setTextColor("#ccffffff")
                .setViewHeight(45)
                .setTextPadding(10)
                .setTextLines(1)
                .setTextGravity(Gravity.CENTER)
                .build();

        successNotification = new Configuration.Builder()
                .setAnimDuration(300L)
                .setDispalyDuration(2000L)
                .setBackgroundColor("#009893")
                .setTextColor("#ccffffff")
                .setViewHeight(45)
                .setTextPadding(10)
                .setTextLines(1)
                .setTextGravity(Gravity.CENTER)
                .build();
    }

    /**
     * containerId must name a view in the activity's layout, because the notification is attached
     * there.
     */
    public void showError(String text) {
        NiftyNotificationView.build(activity, text, Effects.standard, containerId, errorNotification).show();
    }

    public void showSuccess(String text) {
        NiftyNotificationView.build(activity, text, Effects.standard, containerId, successNotification).show();
    }


    /**
     * Resolves the text through the activity, so resId must be a string resource.
     */
    public void showError(int resId) {
        String text = activity.getString(resId);
        showError(text);
    }

    public void showSuccess(int resId) {
        String text = activity.getString(resId);
        showSuccess(text);
    }

}
