package com.alvavia.fr.app.ui.flow.devices;

import android.app.Activity;

import com.gitonway.lee.niftynotification.lib.Configuration;
import com.gitonway.lee.niftynotification.lib.Effects;
import com.gitonway.lee.niftynotification.lib.NiftyNotificationView;

/**
 * Shows error and success notifications inside the container view given by containerId.
 */
public class DevicesToast {

    private Activity activity;
    private int containerId;
    private Configuration errorNotification;
    private Configuration successNotification;

    public DevicesToast(Activity activity, int containerId) {
        this.activity = activity;
        this.containerId = containerId;
        // Both configurations are built once and reused. They differ only in their first string
        // color argument.
        errorNotification = new Configuration.Builder()
                .a(300L)
                .b(2000L)
                .b("#f15242")
                .a("#ccffffff")
                .b(45)
                .a(10)
                .d(1)
                .c(17)
                .a();

        successNotification = new Configuration.Builder()
                .a(300L)
                .b(2000L)
                .b("#009893")
                .a("#ccffffff")
                .b(45)
                .a(10)
                .d(1)
                .c(17)
                .a();
    }

    public void showError(String text) {
        NiftyNotificationView.build(activity, text, Effects.standard, containerId, errorNotification).l();
    }

    public void showSuccess(String text) {
        NiftyNotificationView.build(activity, text, Effects.standard, containerId, successNotification).l();
    }


    /**
     * The int overloads resolve a string resource through the activity and then delegate to the
     * String versions.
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
