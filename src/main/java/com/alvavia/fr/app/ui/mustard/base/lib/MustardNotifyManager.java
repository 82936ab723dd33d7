/*
 * Posts system notifications about the device while the app is not in the foreground. The
 * constructor prepares texts built with the current model name and two pending intents, then
 * subscribes an EmptyMustardListener to DeviceStateManager. That listener turns activity-added
 * events and low-storage events into notifications through a NotificationHelper. clear cancels the
 * shown notifications and ends that subscription; until it is called the instance keeps reacting
 * to events.
 */
package com.alvavia.fr.app.ui.mustard.base.lib;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.fendevan.app.R;
import com.alvavia.fr.app.cmpts.devices.DeviceResources;
import com.alvavia.fr.app.ui.mustard.base.bean.ActivityChangeStateBean;
import com.alvavia.fr.app.ui.mustard.home.MainActivity;
import com.alvavia.fr.app.ui.mustard.setting.storage.SettingStorageActivity;
import com.alvavia.fr.models.LLActivityListChangeResponse;
import com.alvavia.fr.models.LLActivityListItem;
import com.alvavia.fr.models.LLLowStorage;

import rx.Subscription;

public class MustardNotifyManager {
    private Context context;
    private NotificationHelper notifier;
    private PendingIntent storageIntent;
    private PendingIntent mainIntent;
    private String tickerText;
    private String titleText;
    private Subscription listenerSubscription;

    public MustardNotifyManager(Context context) {
        this.context = context;

        notifier = new NotificationHelper(context);

        CharSequence modelName = DeviceResources.getCurrentModelName(context);

        tickerText = context.getString(R.string.fr_mustard_notification_storage_ticker, modelName);
        titleText = context.getString(R.string.fr_mustard_notification_storage_title, modelName);

        Intent storageActivityIntent = new Intent(context, SettingStorageActivity.class);
        // SINGLE_TOP reuses the screen if it is already on top instead of stacking another copy.
        storageActivityIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Drawable ids double as request codes for the two pending intents. The same ids are
        // passed to show as notification ids below, so activity notifications replace each other
        // and storage notifications replace each other without the two kinds colliding.
        storageIntent = PendingIntent.getActivity(context, R.drawable.fr_mustard_frontrow_blue, storageActivityIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent mainActivityIntent = new Intent(context, MainActivity.class);
        mainActivityIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mainIntent = PendingIntent.getActivity(context, R.drawable.fr_mustard_frontrow_white, mainActivityIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        listenerSubscription = DeviceStateManager.subscribeAll(new DeviceStateManager.EmptyMustardListener() {
            @Override
            public void onActivityChange(ActivityChangeStateBean activityChangeState) {
                // Only background events notify; in the foreground the event is dropped, not
                // queued.
                if (BaseFunc.isAppInForeground()) {
                    return;
                }
                if (activityChangeState != null) {
                    LLActivityListChangeResponse.LLActivityChangeType type = activityChangeState.getType();

                    LLActivityListItem.LLActivityType activityType = activityChangeState.getActivityType();
                    // Only ADD changes notify; other change types, a null type or a null activity
                    // type produce nothing.
                    if (activityType != null && type != null && type == LLActivityListChangeResponse.LLActivityChangeType.ADD) {
                        String contentText = "";
                        String tipsText = context.getString(R.string.fr_mustard_notification_click_tips);
                        // Activity types other than these four leave contentText empty, which the
                        // check below turns into no notification.
                        switch (activityType) {
                            case VIDEO_DIARY:
                                contentText = context.getString(R.string.fr_mustard_notification_activity_title_story);
                                break;
                            case LIVE_STREAM:
                                contentText = context.getString(R.string.fr_mustard_notification_activity_title_livestream);
                                break;
                            case VIDEO_RECORD:
                                contentText = context.getString(R.string.fr_mustard_notification_activity_title_video);
                                break;
                            case PHOTO:
                                contentText = context.getString(R.string.fr_mustard_notification_activity_title_photo);
                                break;
                        }
                        if (!TextUtils.isEmpty(contentText)) {
                            // The blue drawable id is the notification id, so a newer activity
                            // notification replaces an older one; tapping it opens the main
                            // screen.
                            notifier.show(R.drawable.fr_mustard_frontrow_blue, mainIntent, R.drawable.ic_logo_splash, 0, tickerText, contentText, tipsText, false, true, true);
                        }
                    }
                }
            }

            @Override
            public void onLowStorage(LLLowStorage lowStorage) {
                // Needs a reported free space value; the storage notification uses the white
                // drawable id as its id and opens the storage settings screen.
                if (lowStorage != null && lowStorage.freeSpace != null) {
                    String tipsText = context.getString(R.string.fr_mustard_notification_click_tips);

                    TraceLog.logInfo("MustardNotifyManager", "onMustardLowStorage isStorageFull=true free=%s", tipsText);

                    notifier.show(R.drawable.fr_mustard_frontrow_white, storageIntent, R.drawable.ic_logo_splash, 0, tickerText, titleText, tipsText, false, true, true);
                }
            }
        });
    }

    public void clear() {
        // NotificationManager.cancelAll removes all of this app's notifications, including ones
        // posted by other code.
        notifier.cancelAll();
        if (listenerSubscription != null && !listenerSubscription.isUnsubscribed()) {
            listenerSubscription.unsubscribe();
        }
    }
}
