/*
 * Keeps the gallery list of locally stored activities, filters it by type and option, and drives
 * an ActivityDetailView through its callbacks. loadData can refill allItems from LocalActivityDao
 * for the current db tag. It then sorts the records into four type lists, picks one as
 * visibleItems, optionally narrows it, and passes it to the view. The DeviceStateManager
 * subscription and EventBus registration made in the constructor feed deletions, channel state,
 * device status and favorite flags back in, and onDestroy releases both. Delete and favorite
 * actions change the local store first, post an event, then send a request over the bridge whose
 * result is only logged.
 */
package com.alvavia.fr.app.ui.mustard.gallery;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.fendevan.app.R;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.util.FileUtils;
import com.alvavia.fr.app.cmpts.util.NullableDefaults;
import com.alvavia.fr.app.ui.mustard.base.bean.ActivityChangeStateBean;
import com.alvavia.fr.app.ui.mustard.base.bean.ChannelState;
import com.alvavia.fr.app.ui.mustard.base.lib.BitmapUtils;
import com.alvavia.fr.app.ui.mustard.base.lib.DeviceStateManager;
import com.alvavia.fr.app.ui.mustard.base.lib.SharedPrefsHelper;
import com.alvavia.fr.app.ui.mustard.base.lib.TraceLog;
import com.alvavia.fr.app.ui.mustard.base.model.ActivityChangeEvent;
import com.alvavia.fr.app.ui.mustard.base.model.IndexAndFlag;
import com.alvavia.fr.app.ui.mustard.share.ShareWindow;
import com.alvavia.fr.app.ui.mustard.share.item.VideoShareItem;
import com.alvavia.fr.greendao.LocalActivity;
import com.alvavia.fr.greendao.LocalActivityDao;
import com.alvavia.fr.models.FrontRowStatus;
import com.alvavia.fr.models.LLActivityDeleteRequest;
import com.alvavia.fr.models.LLActivityFavoriteListRequest;
import com.alvavia.fr.models.LLActivityListChangeResponse;
import com.alvavia.fr.models.LLActivityListItem;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rx.subscriptions.CompositeSubscription;

/**
 * Registered as the share window's callback in getShareWindow, so onDismiss hides the view's
 * loading indicator when that window closes.
 */
public class ActivityDetailViewModel implements ShareWindow.ShareCallback {
    /**
     * Full cached list, ordered by activityId descending as queried. It is refilled only when
     * loadData runs with updateCache true, and it shrinks when DELETE change events arrive.
     */
    private List<LocalActivity> allItems;
    /**
     * The list last passed to showActivities. It may be allItems itself, one of the four type
     * lists, or a new filtered list.
     */
    private List<LocalActivity> visibleItems;
    private List<LocalActivity> videoRecordItems;
    private List<LocalActivity> videoDiaryItems;
    private List<LocalActivity> photoItems;
    private List<LocalActivity> liveStreamItems;
    /**
     * filterType and filterOption hold the last arguments of loadData, so a reload triggered by a
     * DELETE event keeps the same filter.
     */
    private int filterType = 0;
    private int filterOption = 0;

    /**
     * Subscription returned by DeviceStateManager.subscribeAll; onDestroy passes it to
     * unsubscribeListener.
     */
    private CompositeSubscription stateListener;

    private ActivityDetailView view;
    /**
     * Single-thread executor that onDestroy stops with shutdownNow.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Null until the first share call; getShareWindow creates it and keeps it for later calls.
     */
    private ShareWindow shareWindow;

    /**
     * Every screen update made by this class goes through these callbacks on the view passed to
     * the constructor.
     */
    interface ActivityDetailView {

        void onActivityChanged(ActivityChangeStateBean localActivity);

        void downloadActivity(LocalActivity activityList, int shareOption);

        void refreshActivity(LocalActivity activity, boolean dismissAlert);

        void showActivityOptions(LocalActivity activity, int type);

        void onActivityUpdated(LocalActivity localActivity);

        void onDeviceStatusChanged(FrontRowStatus status);

        void showDeviceBusy();

        void showLoading();

        void hideLoading();

        void showActivities(List<LocalActivity> activityList);

        void showNotDownloaded();

        void openInExternalEditor();

        void updateChannelState(boolean tcpConnected, boolean bluetoothConnected,
                                boolean rtcConnected);
    }

    /**
     * The listener is subscribed after all six lists exist, so the DELETE handler never sees them
     * as null.
     */
    ActivityDetailViewModel(ActivityDetailView view) {
        this.view = view;
        EventBus.getDefault().register(this);

        allItems = new ArrayList<>();
        visibleItems = new ArrayList<>();
        videoRecordItems = new ArrayList<>();
        videoDiaryItems = new ArrayList<>();
        photoItems = new ArrayList<>();
        liveStreamItems = new ArrayList<>();

        //register for device state changes
        stateListener = DeviceStateManager.subscribeAll(new DeviceStateManager.EmptyMustardListener() {
            @Override
            public void onActivityChange(final ActivityChangeStateBean bean) {
                if (bean == null) return;
                // Only DELETE changes are acted on; every other change type is ignored.
                if (bean.getType() == LLActivityListChangeResponse.LLActivityChangeType.DELETE) {
                    // If either list is empty, nothing is removed, and neither the reload nor the
                    // view notification runs.
                    if (visibleItems == null || visibleItems.size() == 0 || allItems == null || allItems.size() == 0)
                        return;
                    // Example: allItems has ids [9, 7, 4] and the event lists id 7, so
                    // indexOfActivity returns 1 and allItems becomes [9, 4].
                    for (LocalActivity item : bean.getList()) {
                        int index = indexOfActivity(item);
                        // An index of -1 means no item in allItems has that activityId, so nothing
                        // is removed for it.
                        if (index > -1 && index < allItems.size()) {
                            allItems.remove(index);
                        }
                    }

                    org.apache.log4j.Logger.getLogger("ActivityDetailViewModel").debug("ActivityDownload>> onMustardActivityChanged");
                    // Passing false skips the database query, so the type lists are rebuilt from
                    // the trimmed in-memory allItems under the previous filter.
                    loadData(filterType, filterOption, false);
                    view.onActivityChanged(bean);
                }
            }

            @Override
            public void onChannelState(ChannelState channelState) {
                // A null channel state is ignored, leaving the view's last shown connection flags
                // in place.
                if (channelState != null) {
                    view.updateChannelState(channelState.isTcpChannelOn(),
                            channelState.isBluetoothChannelOn(), channelState.isRTCChannelOn());
                }
            }

            @Override
            public void onFrontRowStatus(FrontRowStatus status) {
                if (status != null) {
                    view.onDeviceStatusChanged(status);
                }
            }
        });
    }

    /**
     * Forwards the intent only when a share window has already been created.
     */
    void onNewIntent(Intent intent) {
        if (shareWindow != null) {
            shareWindow.onActivityNewIntent(intent);
        }
    }

    void onResume() {
        if (shareWindow != null) {
            shareWindow.onActivityResume();
        }
    }

    /**
     * Builds visibleItems in three steps: an optional reload from the store, bucketing by activity
     * type, and an optional option filter. It always ends by calling showActivities.
     */
    void loadData(int type, int options, boolean updateCache) {
        // Only records whose DbTag equals this value are loaded from the store.
        String dbTag = SharedPrefsHelper.getDbTag(App.getInstance());
        org.apache.log4j.Logger.getLogger("ActivityDetailViewModel")
         .debug(String.format("ActivityDownload>> loadData, type: %1$d, options: %2$d, pid: %3$d, dbTag: %4$s, fromDB: %5$s", type, options, android.os.Process.myPid(), dbTag, updateCache));
        this.filterType = type;
        this.filterOption = options;

        if (updateCache) {
            List<LocalActivity> allActivities = App.getAppComponent().getLocalActivityDao().queryBuilder()
                                                .where(LocalActivityDao.Properties.DbTag.eq(dbTag))
                                                .orderDesc(LocalActivityDao.Properties.ActivityId).list();
            // Clearing and refilling keeps the same list object, so a visibleItems that points at
            // allItems still sees the new contents.
            allItems.clear();
            allItems.addAll(allActivities);
        }

        // The type lists are rebuilt on every call, so removals made directly in allItems show up
        // here too.
        videoRecordItems.clear();
        videoDiaryItems.clear();
        photoItems.clear();
        liveStreamItems.clear();

        // Items whose activityType matches none of the four types are counted in no bucket and
        // appear only under type 0.
        for (LocalActivity item : allItems) {
            if (item.getActivityType() == LLActivityListItem.LLActivityType.VIDEO_RECORD.getValue()) {
                videoRecordItems.add(item);
            } else if (item.getActivityType() == LLActivityListItem.LLActivityType.VIDEO_DIARY.getValue()) {
                videoDiaryItems.add(item);
            } else if (item.getActivityType() == LLActivityListItem.LLActivityType.PHOTO.getValue()) {
                photoItems.add(item);
            } else if (item.getActivityType() == LLActivityListItem.LLActivityType.LIVE_STREAM.getValue()) {
                liveStreamItems.add(item);
            }
        }

        org.apache.log4j.Logger.getLogger("ActivityDetailViewModel")
         .debug(String.format("ActivityDownload>> Counts: V: %1$d, S: %2$d, P: %3$d, L: %4$d", videoRecordItems.size(), videoDiaryItems.size(), photoItems.size(), liveStreamItems.size()));
        // Maps type 0 to every item, 1 to video records, 2 to video diaries, 3 to photos and 6 to
        // live streams. Any other value leaves visibleItems as the list chosen last time.
        switch (type) {
            case 0:
                visibleItems = allItems;
                break;
            case 1:
                visibleItems = videoRecordItems;
                break;
            case 2:
                visibleItems = videoDiaryItems;
                break;
            case 3:
                visibleItems = photoItems;
                break;
            case 6:
                visibleItems = liveStreamItems;
                break;
        }

        // Option 1 keeps favorites and option 2 keeps items with an available preview. Any other
        // nonzero value keeps nothing and yields an empty list. Example: photos [A favorite, B
        // not] with option 1 give [A].
        if (options != 0) {
            // A fresh list is built, so the type lists and allItems are not modified by filtering.
            List<LocalActivity> filteredItems = new ArrayList<>();
            for (LocalActivity item : visibleItems) {
                if (options == 1 && NullableDefaults.unboxOrDefault(item.isFavorite())) {
                    filteredItems.add(item);
                } else if (options == 2 && GalleryUtils.isPreviewAvailable(item)) {
                    filteredItems.add(item);
                }
            }
            visibleItems = filteredItems;
        }

        org.apache.log4j.Logger.getLogger("ActivityDetailViewModel")
         .debug(String.format("ActivityDownload>> showing size: %1$d", visibleItems.size()));

        view.showActivities(visibleItems);
    }

    /**
     * Enqueues the item with the download controller and reacts to the returned code. 3 shows the
     * busy notice, 1 shows the not-downloaded notice, and 0 starts the download flow. Any other
     * code does nothing.
     */
    void handleActivityClick(LocalActivity item, int position) {
        int shareOption = GalleryUtils.getShareOption(item, position);
        int canShare = App.getAppComponent().getActivityDownloadController().enqueue(
         shareOption, item);
        if (canShare == 3) {
            view.showDeviceBusy();
        } else if (canShare == 1) {
            view.showNotDownloaded();
        } else if (canShare == 0) {
            // The diary's path is stored under its thumb prefix plus ".vde" before
            // downloadActivity, so the entry already exists when that call runs.
            if (item.getActivityType() == LLActivityListItem.LLActivityType.VIDEO_DIARY.getValue()) {
                String key
                 = item.getThumbPrefix() + ".vde";
                String data = FileUtils.getTimePath(item.getThumbImage(), ".vde");
                App.getAppComponent().getChannelFileDownloader().download(key, data);
            }
            view.downloadActivity(item, shareOption);
        }
    }

    /**
     * Posts the DELETE event and removes the row by its activityId before the device request is
     * sent. The view is refreshed right away, without waiting for the device's reply.
     */
    void deleteActivity(LocalActivity activity) {
        ArrayList<LocalActivity> items = new ArrayList<>();
        items.add(activity);

        EventBus.getDefault().post(new ActivityChangeEvent(LLActivityListChangeResponse.LLActivityChangeType.DELETE, items));
        App.getAppComponent().getLocalActivityDao().deleteByKey(activity.getActivityId());

        final List<Integer> itemIds = new ArrayList<>();
        // The activityId is used as the item id; the int cast keeps only its low 32 bits.
        itemIds.add((int) activity.getActivityId());

        // The request goes through the bridge from getBluetoothFirstBridge and results are
        // observed on the main thread. A success response is ignored and an error is only logged.
        new CompositeSubscription().add(App.getAppComponent().getMultiTextClientManager().getBluetoothFirstBridge().flatMap(client -> client.deleteActivity(new LLActivityDeleteRequest(itemIds)).toObservable())
                                      .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(response -> {
                },
                error -> {
                    TraceLog.logInfo("ActivityDetailViewModel", "requestDeleteActivity error:%s", error);

                }));

        // dismissAlert is passed as true.
        view.refreshActivity(activity, true);
    }

    /**
     * Flips the favorite flag, treating a null flag through unboxOrDefault, saves the record and
     * notifies the view. Then it sends the new flag to the device.
     */
    void toggleFavorite(LocalActivity activity) {
        activity.setFavorite(!NullableDefaults.unboxOrDefault(activity.isFavorite()));
        App.getAppComponent().getLocalActivityDao().update(activity);
        // This object is registered on EventBus and so also receives this event. When the visible
        // record with this id already carries the new flag, onEventMainThread skips saving it
        // again.
        EventBus.getDefault().post(new IndexAndFlag((int) activity.getActivityId(), activity.isFavorite()));
        view.onActivityUpdated(activity);

        final List<Integer> itemIds = new ArrayList<>();
        itemIds.add((int) activity.getActivityId());

        // The device request carries the new flag. Both the response and any error are only
        // logged, so a failure does not undo the local change.
        new CompositeSubscription().add(App.getAppComponent().getMultiTextClientManager().getBluetoothFirstBridge().flatMap(client -> client.setActivityFavorites(new LLActivityFavoriteListRequest(itemIds, activity.isFavorite())).toObservable()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                      .subscribe(response -> TraceLog.logInfo("ActivityDetailViewModel", "requestFavouriteActivity result %s", response.toString()),
                                       error -> {
                                           TraceLog.logInfo("ActivityDetailViewModel", "requestFavouriteActivity error:%s", error);
                                       }));
    }

    /**
     * Live streams share a link through the share window. An item still in the download queue only
     * shows the loading indicator. Photos and videos are shared from their cache path, either
     * through the share window when shareToWechat is true or through GalleryUtils otherwise.
     */
    void shareActivity(Context context, LocalActivity shareItem, boolean shareToWechat, View dialogTarget) {
        if (shareItem.getActivityType() == LLActivityListItem.LLActivityType.LIVE_STREAM.getValue()){
            GalleryUtils.shareLiveLink(getShareWindow(context), context, shareItem, dialogTarget);
            return;
        } else if (App.getAppComponent().getActivityDownloadController().contains(shareItem.getActivityId())) {
            view.showLoading();
            return;
        }

        // The cache path is the local file path. When it is empty, the options view
        // with type 1 is shown instead of sharing.
        String path = shareItem.getCachePath();
        if (shareItem.getActivityType() == LLActivityListItem.LLActivityType.PHOTO.getValue()) {
            if (!TextUtils.isEmpty(path)) {
                if (shareToWechat) {
                    String title = context.getString(R.string.share_window_additional_text_photo_weibo);
                    getShareWindow(context).showAndShareImage(dialogTarget, path, title);
                } else {
                    GalleryUtils.sharePicture(path, context);
                }
            } else {
                view.showActivityOptions(shareItem, 1);
            }
        } else {
            // Every type except photo and live stream takes this video branch; diaries are marked
            // as looping.
            boolean isDiary = shareItem.getActivityType() == LLActivityListItem.LLActivityType.VIDEO_DIARY.getValue();
            if (!TextUtils.isEmpty(path)) {
                if (shareToWechat) {
                    VideoShareItem item = new VideoShareItem(path);
                    // Create time, width, height and duration are read from startTime, videoWidth,
                    // videoHeight and duration.
                    item.createTime = shareItem.getStartTime();
                    item.videoWidth = shareItem.getVideoWidth();
                    item.videoHeight = shareItem.getVideoHeight();
                    item.looping = isDiary;
                    item.duration = shareItem.getDuration();
                    // The description and the default title receive the same string, chosen by
                    // whether the item is a diary.
                    item.defaultTitle = item.customDescription = context.getString(isDiary ? R.string.share_window_additional_text_story_wx : R.string.share_window_additional_text_video_wx);
                    item.customTitle = context.getString(isDiary ? R.string.share_window_additional_text_story_weibo : R.string.share_window_additional_text_video_weibo);
                    item.thumbData = BitmapUtils.loadJpegFromResource(context, R.raw.fr_share_logo, 32768);
                    // The cover comes from GalleryUtils.getPreviewUrl with the flags true and
                    // false.
                    item.coverPath = GalleryUtils.getPreviewUrl(shareItem, true, false);
                    getShareWindow(context).showAndShareVideo(dialogTarget, item);
                } else {
                    GalleryUtils.shareVideo(path, context);
                }
            } else {
                view.showActivityOptions(shareItem, 1);
            }
        }
    }

    /**
     * Unlike shareActivity, no path or type check is made; the given path goes straight to the
     * share window with the photo title.
     */
    void shareImage(Context context, View dialogTarget, String path) {
        String title = context.getString(R.string.share_window_additional_text_photo_weibo);
        getShareWindow(context).showAndShareImage(dialogTarget, path, title);
    }

    /**
     * Lazily creates the window with the first context passed in. Later calls reuse that window
     * whatever context they pass.
     */
    private ShareWindow getShareWindow(Context context) {
        if (shareWindow == null) {
            shareWindow = new ShareWindow(context);
            shareWindow.setCallback(this);
        }
        return shareWindow;
    }

    /**
     * Acts only for video diaries, video records and photos; other types are ignored. A cached
     * file opens the external editor, and an item already queued for download is left alone.
     * Otherwise the options view is shown with type 2.
     */
    void onEditClick(LocalActivity item) {
        if (item == null) return;
        if (item.getActivityType() == LLActivityListItem.LLActivityType.VIDEO_DIARY.getValue()
         || item.getActivityType() == LLActivityListItem.LLActivityType.VIDEO_RECORD.getValue()
         || item.getActivityType() == LLActivityListItem.LLActivityType.PHOTO.getValue()) {
            if (FileUtils.fileExists(item.getCachePath())) {
                view.openInExternalEditor();
                return;
            }
            if (App.getAppComponent().getActivityDownloadController().contains(item.getActivityId())) {
                return;
            }
            view.showActivityOptions(item, 2);
        }
    }

    /**
     * Linear search by activityId that returns the first match, or -1 when none matches.
     */
    private int indexOfActivity(LocalActivity record) {
        for (int i = 0; i < allItems.size(); i++) {
            if (allItems.get(i).getActivityId() == record.getActivityId()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * EventBus calls this on the main thread. Only the first visible record with a matching
     * activityId is considered. The store is written only when the flag actually differs, which
     * avoids saving and notifying twice.
     */
    public void onEventMainThread(IndexAndFlag event) {
        if (visibleItems == null) return;
        for (int i = 0; i < visibleItems.size(); i++) {
            LocalActivity record = visibleItems.get(i);
            if (record.getActivityId() == event.getIndex()) {
                if (NullableDefaults.unboxOrDefault(record.isFavorite()) != event.isSelected()) {
                    record.setFavorite(event.isSelected());
                    App.getAppComponent().getLocalActivityDao().update(record);
                    view.onActivityUpdated(record);
                }
                return;
            }
        }
    }

    /**
     * Unsubscribes from device state and EventBus, stops the executor, and closes any open share
     * window dialogs.
     */
    public void onDestroy() {
        DeviceStateManager.unsubscribeListener(stateListener);
        EventBus.getDefault().unregister(this);
        executor.shutdownNow();
        if (shareWindow != null) {
            shareWindow.dismissAll();
        }
    }

    @Override
    public void onDismiss() {
        if (view != null) {
            view.hideLoading();
        }
    }

}
