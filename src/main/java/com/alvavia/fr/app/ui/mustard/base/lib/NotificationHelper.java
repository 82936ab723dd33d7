/*
 * Builds and posts one notification per show call, reusing a single NotificationCompat.Builder for
 * the helper's lifetime. show writes the options onto the builder through applyNotificationOptions
 * and builds the Notification on the calling thread, then hands posting to a Bolts background
 * task. The value passed as notifyImageId becomes the notification id, so calls with the same id
 * replace each other. cancelAll removes the app's notifications.
 */
package com.alvavia.fr.app.ui.mustard.base.lib;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;

import bolts.Task;

import com.fendevan.app.R;

@SuppressLint("NewApi")
public class NotificationHelper {
    private Context context;
    private NotificationManager notificationManager;
    private NotificationCompat.Builder builder;
    private Notification notification;
    private int notificationId;

    public NotificationHelper(Context context) {
        this.notificationId = (int) SystemClock.uptimeMillis();
        this.context = context;
        this.notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        this.builder = new NotificationCompat.Builder(this.context);
    }

    /**
     * Each call sets every option handled here, so values from an earlier show are overwritten
     * rather than kept.
     */
    private void applyNotificationOptions(PendingIntent intent, int notifyIcon, int smallIcon, String ticker, String contentTitle, String contentText, boolean isError, boolean enableVibrate, boolean enableLights) {
        this.builder.setContentIntent(intent);
        // A smallIcon of 0 selects the default small icon.
        int sIcon = smallIcon == 0 ? R.drawable.icon_notification_small : smallIcon;
        this.builder.setSmallIcon(sIcon);
        this.builder.setColor(Color.argb(255, 44, 146, 236));
        // notifyIcon is a drawable resource decoded into the large icon bitmap.
        Bitmap icon = BitmapFactory.decodeResource(this.context.getResources(), notifyIcon);
        this.builder.setLargeIcon(icon);
        this.builder.setTicker(ticker);
        this.builder.setContentTitle(contentTitle);
        this.builder.setContentText(contentText);

        this.builder.setWhen(System.currentTimeMillis());
        // Auto-cancel removes the notification once the user taps it.
        this.builder.setAutoCancel(true);

        this.builder.setPriority(Notification.PRIORITY_HIGH);

        // Sound is added only for errors, while vibrate and lights are ORed in: isError false with
        // both flags true gives DEFAULT_VIBRATE | DEFAULT_LIGHTS.
        int defaults = 0;
        if (isError) {
            defaults = Notification.DEFAULT_SOUND;
        }

        if (enableVibrate) {
            defaults |= Notification.DEFAULT_VIBRATE;
        }

        if (enableLights) {
            defaults |= Notification.DEFAULT_LIGHTS;
        }

        this.builder.setDefaults(defaults);
    }

    public void show(int notifyImageId, PendingIntent intent, int notifyIconId, int smallIcon, String ticker, String contentTitle, String contentText, boolean isError, boolean enableVibrate, boolean enableLight) {
        applyNotificationOptions(intent, notifyIconId, smallIcon, ticker, contentTitle, contentText, isError, enableVibrate, enableLight);
        postNotification(notifyImageId);
    }

    private void postNotification(final int notifyImageId) {
        final Notification built = this.builder.build();
        Task.call(() -> {
            // The builder is read when show() is called, before the task runs.
            NotificationHelper.this.notification = built;
            NotificationHelper.this.notificationManager.notify(notifyImageId, built);
            return true;
        }, Task.BACKGROUND_EXECUTOR);
    }

    public void cancelAll() {
        this.notificationManager.cancelAll();
    }
}
