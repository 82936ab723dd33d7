/*
 * Keeps the phone's locally stored activity records and the lists the gallery screen shows, and
 * sends favourite and delete changes over the Bluetooth bridge. loadActivities reads the records
 * for the current database tag into allActivities. classifyActivities then splits them into
 * per-type lists, and showActivityList picks one list, applies the filter and fills
 * visibleActivities for the view. Every selection method takes Integer positions into
 * visibleActivities, so those positions hold only until the next showActivityList call rebuilds
 * that list. currentType and currentFilter remember the last view, so refreshList and
 * removeActivities can rebuild it without being told.
 */
package com.alvavia.fr.app.ui.base.activity;

import android.text.TextUtils;
import android.util.Log;

import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.activitydownload.ActivityDownloadController;
import com.alvavia.fr.app.cmpts.util.FileUtils;
import com.alvavia.fr.app.cmpts.util.NullableDefaults;
import com.alvavia.fr.app.ui.mustard.base.BasePresenter;
import com.alvavia.fr.app.ui.mustard.base.lib.SharedPrefsHelper;
import com.alvavia.fr.app.ui.mustard.base.lib.TraceLog;
import com.alvavia.fr.app.ui.mustard.base.model.ActivityChangeEvent;
import com.alvavia.fr.app.ui.mustard.base.model.IndexAndFlag;
import com.alvavia.fr.app.ui.mustard.gallery.GalleryUtils;
import com.alvavia.fr.app.ui.mustard.home.HomeActivityListView;
import com.alvavia.fr.greendao.LocalActivity;
import com.alvavia.fr.greendao.LocalActivityDao;
import com.alvavia.fr.library.common_io.base.ProtoException;
import com.alvavia.fr.models.LLActivityDeleteRequest;
import com.alvavia.fr.models.LLActivityFavoriteListRequest;
import com.alvavia.fr.models.LLActivityListChangeResponse;
import com.alvavia.fr.models.LLActivityListItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

import de.greenrobot.event.EventBus;
import rx.android.schedulers.AndroidSchedulers;
import timber.log.Timber;
/**
 * Process-wide singleton. initLists must run before any list is loaded or shown, because it
 * creates the per-type lists and visibleActivities.
 */
public class ActivityGalleryPresenter extends BasePresenter<HomeActivityListView> {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built instance.
     */
    private static volatile ActivityGalleryPresenter instance;
    private static final String TAG = "GalleryPresenter";
    private List<LocalActivity> allActivities;
    private List<LocalActivity> visibleActivities;
    private List<LocalActivity> videoRecords;
    private List<LocalActivity> videoDiaries;
    private List<LocalActivity> photos;
    private List<LocalActivity> liveStreams;
    /**
     * End of the window taken from the chosen list on the last unfiltered call; it carries over
     * into the next showActivityList call.
     */
    private int loadedCount;
    private boolean hasMore;
    /**
     * Type and filter of the last showActivityList call; refreshList and removeActivities reuse
     * them.
     */
    private int currentType = 0;
    private int currentFilter = 0;
    private LocalActivityDao dao;
    /**
     * Non-null only while the favourite stream is active; doOnTerminate resets it so a later
     * subscribeFavourite call can subscribe again.
     */
    private volatile Subscription subscription;
    private ActivityDownloadController downloadManager;

    private ActivityGalleryPresenter(LocalActivityDao dao) {
        this.dao = dao;
    }

    /**
     * Only the dao passed on the first call is kept; later calls return the same instance and
     * ignore their argument.
     */
    public static ActivityGalleryPresenter getInstance(LocalActivityDao dao) {
        if (instance == null) {
            synchronized (ActivityGalleryPresenter.class) {
                if (instance == null) {
                    instance = new ActivityGalleryPresenter(dao);
                }
            }
        }
        return instance;
    }

    /**
     * Calling this again replaces the lists with new empty ones, so visibleActivities is empty
     * until the next showActivityList call.
     */
    public void initLists() {
        visibleActivities = new ArrayList<>();
        videoRecords = new ArrayList<>();
        videoDiaries = new ArrayList<>();
        photos = new ArrayList<>();
        liveStreams = new ArrayList<>();
        downloadManager = App.getAppComponent().getActivityDownloadController();
    }

    /**
     * Listens for favourite changes coming from the device over the Bluetooth bridge. Each change
     * updates the matching stored record on a background thread and, after a 300 ms delay, is
     * posted on the main thread as an IndexAndFlag event. The second check inside the lock keeps
     * two callers from both subscribing. A response that is not a success becomes a
     * ProtoException, which ends the stream and is only logged.
     */
    public void subscribeFavourite() {
        if (!isSubscribed()) {
            synchronized (this) {
                if (!isSubscribed()) {
                    subscription = App.getAppComponent().getMultiTextClientManager().getBluetoothFirstBridge().flatMap(service -> service.getActivityFavorites())
                            .flatMap(response -> {
                                if (!response.isSuccess()) {
                                    return Observable.error(new ProtoException(response.code, response.msg));
                                } else {
                                    return Observable.just(response.data);
                                }
                            })
                            .doOnNext(response -> {
                                Timber.d("Gallery>> onLLActivityFavoriteResponse");
                                // A record missing from the database is skipped, but the event
                                // below is still posted for it.
                                LocalActivity activity = dao.load((long)response.activityId);
                                if (activity != null) {
                                    activity.setFavorite(response.isFavorite);
                                    dao.update(activity);
                                }
                            })
                            .subscribeOn(Schedulers.io())
                            .delay(300L, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnTerminate(() -> subscription = null)
                            .subscribe(response -> EventBus.getDefault().post(new IndexAndFlag(response.activityId, response.isFavorite)),
                                    e -> Log.e(TAG, "subscribeFavourite exception=" + e.getMessage()));
                }
            }
        }
    }

    private boolean isSubscribed() {
        return subscription != null;
    }


    /**
     * Records are matched by activityId, not identity. The first match is returned, or -1 if none
     * matches.
     */
    private int indexOfActivity(LocalActivity ba) {
        for (int i = 0; i < allActivities.size(); ++i) {
            if (allActivities.get(i).getActivityId() == ba.getActivityId()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Records are found by activityId in allActivities and removed one at a time, and then the
     * current view is rebuilt. A record that is not found leaves the list unchanged.
     */
    public void removeActivities(List<LocalActivity> activities) {
        if (allActivities == null) {
            return;
        }
        if (allActivities.size() == 0 || activities.size() == 0) {
            return;
        }

        for (LocalActivity activity : activities) {
            int index = indexOfActivity(activity);
            if (index > -1 && index < allActivities.size()) {
                allActivities.remove(index);
            }
        }
        classifyActivities(currentType, currentFilter);
    }

    /**
     * Replaces allActivities with every stored record whose DbTag matches the one in shared
     * preferences, newest activityId first, and then shows the given type and filter. initLists
     * must have run first, because classifyActivities clears the per-type lists.
     */
    public void loadActivities(final int type, final int filter) {
        List<LocalActivity> list = dao.queryBuilder().where(LocalActivityDao.Properties.DbTag.eq(SharedPrefsHelper.getDbTag(getContext()))).orderDesc(LocalActivityDao.Properties.ActivityId).list();
        allActivities = new ArrayList<>();
        allActivities.addAll(list);
        classifyActivities(type, filter);
    }

    /**
     * Rebuilds the per-type lists from allActivities, then shows the last type and filter again.
     */
    public void refreshList() {
        classifyActivities(currentType, currentFilter);
    }

    /**
     * getActivityType() must not be null. Records whose activityType matches none of the four types
     * stay only in allActivities.
     */
    private void classifyActivities(final int type, final int filter) {
        videoRecords.clear();
        videoDiaries.clear();
        photos.clear();
        liveStreams.clear();
        for (LocalActivity activity : allActivities) {
            if (activity.getActivityType().intValue() == LLActivityListItem.LLActivityType.VIDEO_RECORD.getValue()) {
                videoRecords.add(activity);
            } else if (activity.getActivityType().intValue() == LLActivityListItem.LLActivityType.VIDEO_DIARY.getValue()) {
                videoDiaries.add(activity);
            } else if (activity.getActivityType().intValue() == LLActivityListItem.LLActivityType.PHOTO.getValue()) {
                photos.add(activity);
            } else if (activity.getActivityType().intValue() == LLActivityListItem.LLActivityType.LIVE_STREAM.getValue()) {
                liveStreams.add(activity);
            }
        }
        showActivityList(type, filter);
    }

    public int getAllCount() {
        return allActivities == null ? 0 : allActivities.size();
    }

    public int getVideoRecordCount() {
        return videoRecords == null ? 0 : videoRecords.size();
    }

    public int getVideoDiaryCount() {
        return videoDiaries == null ? 0 : videoDiaries.size();
    }

    public int getPhotoCount() {
        return photos == null ? 0 : photos.size();
    }

    public int getLiveStreamCount() {
        return liveStreams == null ? 0 : liveStreams.size();
    }

    /**
     * A record whose favourite flag is null counts as not a favourite. A type with no list, such
     * as 4, gives 0.
     */
    public int getFavoriteCount(int type) {
        int count = 0;
        List<LocalActivity> list = getListByType(type);
        if (list == null) {
            return 0;
        }
        for (LocalActivity activity : list) {
            if (activity.isFavorite() != null && activity.isFavorite()) {
                count += 1;
            }
        }
        return count;
    }

    /**
     * Uses the same test as filter 2 in showActivityList: a non-empty cache path, or an activityId
     * the download controller already holds.
     */
    public int getShareableCount(int type) {
        int count = 0;
        List<LocalActivity> list = getListByType(type);
        if (list == null) {
            return 0;
        }
        for (LocalActivity activity : list) {
            if (!TextUtils.isEmpty(activity.getCachePath()) || downloadManager.contains(activity.getActivityId())) {
                count += 1;
            }
        }
        return count;
    }

    /**
     * Maps a view type to its list: 0 is all, 1 is video records, 2 is video diaries, 3 is photos
     * and 6 is live streams. Any other type gives null.
     */
    private List<LocalActivity> getListByType(int type) {
        List<LocalActivity> list = null;
        switch (type) {
            case 0:
                list = allActivities;
                break;
            case 1:
                list = videoRecords;
                break;
            case 2:
                list = videoDiaries;
                break;
            case 3:
                list = photos;
                break;
            case 6:
                list = liveStreams;
                break;
        }
        return list;
    }

    /**
     * Uses the same type mapping as getListByType, except that an unknown type leaves an empty
     * list, so the view gets an empty result. The result always goes to the view through
     * onActivityList.
     */
    public void showActivityList(final int type, int filter) {
        currentType = type;
        currentFilter = filter;

        List<LocalActivity> list = new ArrayList<LocalActivity>();

        switch (type) {
            case 0:
                list = allActivities;
                break;
            case 1:
                list = videoRecords;
                break;
            case 2:
                list = videoDiaries;
                break;
            case 3:
                list = photos;
                break;
            case 6:
                list = liveStreams;
                break;
        }

        // The unfiltered view takes at most loadedCount + 10000 records. For example, with
        // loadedCount 0 and a list of 25, subTo becomes 25 and all 25 are shown.
        int subTo = loadedCount + 10000;

        if (subTo >= list.size()) {
            subTo = list.size();
            hasMore = true;
        } else {
            hasMore = false;
        }

        if (visibleActivities != null) {
            visibleActivities.clear();
        }

        // Filter 1 keeps favorites and filter 2 keeps records with a cache path or a running
        // download. A filtered view ignores the window and takes every match.
        if (filter != 0) {
            List<LocalActivity> matches = new ArrayList<LocalActivity>();
            for (LocalActivity activity : list) {
                if (filter == 1 && NullableDefaults.unboxOrDefault(activity.isFavorite())) {
                    matches.add(activity);
                } else if (filter == 2 && (!TextUtils.isEmpty(activity.getCachePath()) || downloadManager.contains(activity.getActivityId()))) {
                    matches.add(activity);
                }
            }
            visibleActivities.addAll(matches);
        } else {
            // addAll copies the records out of the subList view, so visibleActivities does not
            // change when the source list is cleared later.
            visibleActivities.addAll(list.subList(0, subTo));
        }

        // Set even for a filtered view, so the next unfiltered call starts its window from here.
        loadedCount = subTo;
        getView().onActivityList(false, visibleActivities);
    }

    /**
     * Keeps the selected records that have no cache file and are not live streams.
     */
    public List<LocalActivity> getNonLiveSelection(Integer[] selection) {
        List<LocalActivity> activities = new ArrayList<LocalActivity>();
        for (Integer a : selection) {
            LocalActivity activity = visibleActivities.get(a);
            if (!GalleryUtils.hasCacheFile(activity) && activity.getActivityType().intValue() != LLActivityListItem.LLActivityType.LIVE_STREAM.getValue()) {
                activities.add(activity);
            }
        }
        return activities;
    }

    /**
     * The opposite test to getNonLiveSelection: keeps live streams and records that already have a
     * cache file. Together the two methods split any selection with no overlap.
     */
    public List<LocalActivity> getLiveStreamSelection(Integer[] selection) {
        List<LocalActivity> activities = new ArrayList<LocalActivity>();
        for (Integer a : selection) {
            LocalActivity activity = visibleActivities.get(a);
            if (activity.getActivityType().intValue() == LLActivityListItem.LLActivityType.LIVE_STREAM.getValue()) {
                activities.add(activity);
            } else if (GalleryUtils.hasCacheFile(activity)) {
                activities.add(activity);
            }
        }
        return activities;
    }

    /**
     * Applies the same test as getNonLiveSelection and gives the same result for the same
     * selection.
     */
    public List<LocalActivity> getNonLiveSelectionCopy(Integer[] selection) {
        List<LocalActivity> activities = new ArrayList<LocalActivity>();
        for (Integer a : selection) {
            LocalActivity activity = visibleActivities.get(a);
            if (GalleryUtils.hasCacheFile(activity) || activity.getActivityType().intValue() == LLActivityListItem.LLActivityType.LIVE_STREAM.getValue()) {
                continue;
            }
            activities.add(activity);
        }
        return activities;
    }

    /**
     * Every selected position must be a valid index into visibleActivities, or get throws.
     */
    public boolean isAllLiveStreams(Integer[] selection) {
        if (selection == null || selection.length == 0) {
            return false;
        }
        // A selection longer than the visible list returns false; selecting every visible record
        // is still checked.
        if (visibleActivities == null || selection.length > visibleActivities.size()) {
            return false;
        }
        for (int a : selection) {
            LocalActivity activity = visibleActivities.get(a);
            if (activity.getActivityType().intValue() != LLActivityListItem.LLActivityType.LIVE_STREAM.getValue()) {
                return false;
            }
        }
        return true;
    }

    /**
     * A null favourite flag counts as false, so one such record makes the result false.
     */
    public boolean isAllFavorite(Integer[] selection) {
        if (selection == null || selection.length == 0) {
            return false;
        }
        if (visibleActivities == null || selection.length > visibleActivities.size()) {
            return false;
        }
        for (int a : selection) {
            LocalActivity activity = visibleActivities.get(a);
            if (!NullableDefaults.unboxOrDefault(activity.isFavorite())) {
                return false;
            }
        }
        return true;
    }

    public boolean isAllSaved(Integer[] selection) {
        if (selection == null || selection.length == 0) {
            return false;
        }
        if (visibleActivities == null || selection.length > visibleActivities.size()) {
            return false;
        }
        // When the download controller holds nothing, the result is false without looking at the
        // selection.
        if (downloadManager.getCount() == 0) {
            return false;
        }
        for (int a : selection) {
            LocalActivity activity = visibleActivities.get(a);
            if (downloadManager.contains(activity.getActivityId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only when every selected record has a cache file. isAllDownloadedCopy runs the same
     * checks.
     */
    public boolean isAllDownloaded(Integer[] selection) {
        if (selection == null || selection.length == 0) {
            return false;
        }
        if (visibleActivities == null || selection.length > visibleActivities.size()) {
            return false;
        }
        for (int a : selection) {
            LocalActivity activity = visibleActivities.get(a);
            if (!GalleryUtils.hasCacheFile(activity)) {
                return false;
            }
        }
        return true;
    }

    public boolean isAllDownloadedCopy(Integer[] selection) {
        if (selection == null || selection.length == 0) {
            return false;
        }
        if (visibleActivities == null || selection.length > visibleActivities.size()) {
            return false;
        }
        for (int a : selection) {
            LocalActivity activity = visibleActivities.get(a);
            if (!GalleryUtils.hasCacheFile(activity)) {
                return false;
            }
        }
        return true;
    }


    /**
     * Favourites are set all together: if any selected record is not a favourite, all of them
     * become favourites, and otherwise all are unfavourited. For example, if one record is a
     * favourite and one is not, forceFav is true and only the second record is changed and sent.
     */
    public void toggleFavorite(Integer[] selection) {
        boolean forceFav = false;

        for (Integer integer : selection) {
            if (!NullableDefaults.unboxOrDefault(visibleActivities.get(integer).isFavorite())) {
                forceFav = true;
                break;
            }
        }

        List<Integer> activityIds = new ArrayList<Integer>();

        for (Integer integer : selection) {
            // A null flag is set to false first, so the unboxing checks below cannot throw.
            if (visibleActivities.get(integer).isFavorite() == null) {
                visibleActivities.get(integer).setFavorite(false);
            }
            if (forceFav && !visibleActivities.get(integer).isFavorite()) {
                visibleActivities.get(integer).setFavorite(true);
                // Only records whose flag actually changes are sent. The cast keeps only the low
                // 32 bits of the activityId.
                activityIds.add((int) visibleActivities.get(integer).getActivityId());
            } else if (!forceFav && visibleActivities.get(integer).isFavorite()) {
                visibleActivities.get(integer).setFavorite(false);
                activityIds.add((int) visibleActivities.get(integer).getActivityId());
            }
        }
        // The local flags have already changed when the request goes out. If the request fails,
        // the error is only logged and the flags are not set back.
        requestFavorite(activityIds, forceFav);
    }

    /**
     * Sends the changed ids and the new flag to the device. The result is only logged.
     */
    private void requestFavorite(List<Integer> activityIds, final boolean forceFav) {
        addSubscription(App
                .getAppComponent(getContext())
                .getMultiTextClientManager()
                .getBluetoothFirstBridge()
                .flatMap(service -> service.setActivityFavorites(new LLActivityFavoriteListRequest(activityIds, forceFav)).toObservable())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> TraceLog.logInfo(TAG, "local_favoriteActivity result %s", response.toString()),
                        e -> {TraceLog.logInfo(TAG, "local_favoriteActivity error:%s", e);}));
    }


    /**
     * Each selected record is deleted from the local database before the device is asked, and the
     * DELETE event is posted with those records. visibleActivities itself is not changed here. The
     * device's reply is ignored, and a failure is only logged.
     */
    public void deleteActivities(Integer[] selection) {
        if (selection.length == 0) {
            return;
        }
        List<LocalActivity> list = new ArrayList<LocalActivity>();
        List<Integer> activityIds = new ArrayList<Integer>();
        for (Integer integer : selection) {
            list.add(visibleActivities.get(integer));
            dao.delete(visibleActivities.get(integer));
            // Same 32-bit narrowing of the activityId as in toggleFavorite.
            activityIds.add((int) visibleActivities.get(integer).getActivityId());
        }

        EventBus.getDefault().post(new ActivityChangeEvent(LLActivityListChangeResponse.LLActivityChangeType.DELETE, list));

        addSubscription(App
                .getAppComponent(getContext())
                .getMultiTextClientManager()
                .getBluetoothFirstBridge()
                .flatMap(service -> service.deleteActivity(new LLActivityDeleteRequest(activityIds)).toObservable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {}, e -> {TraceLog.logInfo("deleteActivities", "getActivityList error:%s", e);}));

    }


    /**
     * Queues downloads for the selected records that are not already shareable for this option and
     * are not live streams. The enqueue result drives the view callbacks. 3 sets noSpace, 1 sets
     * needTcp, and 0 on a video diary also starts a separate download of its .vde file.
     */
    public void downloadActivities(Integer[] selection, int option) {
        List<LocalActivity> list = new ArrayList<LocalActivity>();
        boolean noSpace = false;
        boolean needTcp = false;
        for (Integer a : selection) {
            LocalActivity activity = visibleActivities.get(a);
            if (GalleryUtils.isShareableAt(activity, option) || activity.getActivityType().intValue() == LLActivityListItem.LLActivityType.LIVE_STREAM.getValue()) {
                continue;
            }
            list.add(activity);
        }
        int shareOption = 0;
        for (LocalActivity activity : list) {
            shareOption = GalleryUtils.getShareOption(activity, option);
            int result = downloadManager.enqueue(shareOption, activity);
            if (result == 3) {
                noSpace = true;
            } else if (result == 1) {
                needTcp = true;
            } else if (result == 0 && activity.getActivityType().intValue() == LLActivityListItem.LLActivityType.VIDEO_DIARY.getValue()) {
                // The remote name is the record's thumb prefix plus ".vde". The local path is
                // built by FileUtils.getTimePath from the thumb image name.
                App.getAppComponent().getChannelFileDownloader().download(activity.getThumbPrefix() + ".vde",  FileUtils.getTimePath(activity.getThumbImage(), ".vde"));
            }
        }
        // Only one notice is shown: no space wins over the TCP request. The flags are collected
        // over the whole loop, so later records are still queued after a failure.
        if (noSpace) {
            getView().onNoEnoughSpace();
        } else if (needTcp) {
            getView().onNeedTcpOn();
        }
    }


    /**
     * Cache paths are updated for every record the cache path matches, but only the first match that
     * is also visible is returned. Returns null if none is visible.
     */
    public LocalActivity findActivity(String cachePath) {
        for (LocalActivity activity : allActivities) {
            if (GalleryUtils.cacheContains(cachePath, activity)) {
                GalleryUtils.updateCachePaths(getContext(), activity);
                if (visibleActivities.contains(activity)) {
                    return activity;
                }
            }
        }
        return null;
    }

    /**
     * Refreshes the cache paths of every record whose cache path starts with the given path.
     */
    public void handlePrefixMatches(String path) {
        for (LocalActivity activity : allActivities) {
            String cachePath = activity.getCachePath();
            // A null path or a null cache path matches nothing.
            if (cachePath != null && path != null && cachePath.startsWith(path)) {
                GalleryUtils.updateCachePaths(getContext(), activity);
            }
        }
    }

    /**
     * Passes the whole allActivities list to GalleryUtils.checkCaches together with the context.
     */
    public void clearAll() {
        GalleryUtils.checkCaches(getContext(), allActivities);
    }


}
