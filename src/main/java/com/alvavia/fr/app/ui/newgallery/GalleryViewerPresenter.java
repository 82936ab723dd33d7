/*
 * Presenter for a full-screen pager of locally stored activities. When the view is attached it
 * loads the database rows for the current db tag and filters them by the option and type that
 * initArgs read. It then builds the pager adapter and keeps the title, menus and debug text in
 * step with the selected page. Device state, deletion changes, favorite flags and download events
 * arrive through DeviceStateManager and EventBus, and they edit the shared activities list and
 * currentPosition. Share and edit on an activity with no cached file start a download, remember
 * its id, and act when a download event for that id reports completion. initArgs must have run
 * before the load result arrives, because that result is filtered and positioned with the values
 * initArgs set.
 */
package com.alvavia.fr.app.ui.newgallery;

import timber.log.Timber;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.SharedElementCallback;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.fendevan.app.R;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.DebugSettings;
import com.alvavia.fr.app.cmpts.activitydownload.ActivityDownloadController;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.app.cmpts.util.FileUtils;
import com.alvavia.fr.app.cmpts.util.NullableDefaults;
import com.alvavia.fr.app.cmpts.util.SdkVersion;
import com.alvavia.fr.app.ui.mustard.base.BasePresenter;
import com.alvavia.fr.app.ui.mustard.base.model.ActivityChangeEvent;
import com.alvavia.fr.app.ui.mustard.base.model.DownloadEvent;
import com.alvavia.fr.app.ui.mustard.base.model.IndexAndFlag;
import com.alvavia.fr.app.ui.mustard.base.bean.ActivityChangeStateBean;
import com.alvavia.fr.app.ui.mustard.base.bean.ChannelState;
import com.alvavia.fr.app.ui.mustard.base.lib.DeviceStateManager;
import com.alvavia.fr.app.ui.mustard.base.lib.FriendlyTimeFormatter;
import com.alvavia.fr.app.ui.mustard.base.lib.SharedPrefsHelper;
import com.alvavia.fr.app.ui.mustard.base.ui.PullBackLayout;
import com.alvavia.fr.app.ui.mustard.gallery.GalleryUtils;
import com.alvavia.fr.app.ui.newgallery.item.GalleryViewerItemFragment;
import com.alvavia.fr.common.ToastHelper;
import com.alvavia.fr.greendao.LocalActivity;
import com.alvavia.fr.greendao.LocalActivityDao;
import com.alvavia.fr.library.common_io.base.Response;
import com.alvavia.fr.models.FrontRowStatus;
import com.alvavia.fr.models.LLActivityDeleteRequest;
import com.alvavia.fr.models.LLActivityFavoriteListRequest;
import com.alvavia.fr.models.LLActivityListChangeResponse;
import com.alvavia.fr.models.LLActivityListItem;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GalleryViewerPresenter extends BasePresenter<GalleryViewerView> implements PullBackLayout.PullListener {

    /**
     * Used for connection checks (isAnyOn, isTcpFirst) that gate the menus, and for the bridge
     * that carries favorite and delete requests.
     */
    FRMultiTextClientManager clientManager;
    DebugSettings config;

    LocalActivityDao activityDao;
    ToastHelper toaster;

    /**
     * Asked per activity id whether a download is in progress, which disables several actions;
     * also enqueues new downloads.
     */
    ActivityDownloadController downloadManager;

    /**
     * The filtered, displayed records, newest id first; the pager page index is an index into this
     * list. The list is handed to the adapter, so every removal is followed by
     * notifyDataSetChanged in refreshAfterRemoval.
     */
    private final List<LocalActivity> activities = new ArrayList<>();
    /**
     * Page the viewer opened at. It stays fixed so that onMapSharedElements and the result intent
     * can tell whether the user paged away.
     */
    private int startPosition;
    private int currentPosition;
    /**
     * Id of the record at the opening page, captured once the load completes.
     */
    private long startingActivityId;

    private GalleryViewerAdapter adapter;
    private int filterOption;
    private int galleryType;

    private boolean thumbnailReady;
    /**
     * Id of an activity whose share or edit waits for its download; -1 means none is pending.
     */
    private long pendingShareId = -1;
    private long pendingEditId = -1;

    /**
     * Starts null, so the first non-null channel state always counts as a change and refreshes the
     * menus.
     */
    private Boolean deviceConnected;

    void release() {
        // no-op
    }

    /**
     * Reads the launch arguments, each defaulting to 0 or false; startPosition copies the opening
     * index before any paging changes currentPosition.
     */
    void initArgs(Bundle bundle) {
        this.currentPosition = bundle.getInt("index", 0);
        this.filterOption = bundle.getInt("option", 0);
        this.galleryType = bundle.getInt("type", 0);
        this.thumbnailReady = bundle.getBoolean("thumbnail_ready", false);
        this.startPosition = currentPosition;

        Timber.d("initArgs, curPos: %1$d, option: %2$d, type: %3$d, thumbReady: %4$s",
                currentPosition, filterOption, galleryType, thumbnailReady);
    }

    @Override
    public void setView(GalleryViewerView view) {
        super.setView(view);

        // Registration lets the onEventMainThread handlers receive IndexAndFlag and DownloadEvent
        // posts; detachView unregisters.
        EventBus.getDefault().register(this);

        setupSharedElementCallback();

        addSubscription(DeviceStateManager.subscribeAll(new DeviceStateManager.EmptyMustardListener() {
            @Override
            public void onFrontRowStatus(FrontRowStatus status) {
                runIfAttached(() -> getView().applyFrontRowStatusForBatteryView(status));
            }

            @Override
            public void onChannelState(ChannelState state) {
                Boolean connected = state.isChannelOn();
                // Acting only on a change avoids rebuilding the menus for repeated identical
                // channel states.
                if (deviceConnected != connected) {
                    deviceConnected = connected;
                    updateMenus(getCurrentActivity());

                    runIfAttached(() -> getView().setDeviceConnected(state.isChannelOn()));
                }
            }

            @Override
            public void onActivityChange(ActivityChangeStateBean bean) {
                if (isViewDetached() || bean == null) {
                    return;
                }
                List<LocalActivity> list = bean.getList();
                if (list == null || list.isEmpty()) {
                    return;
                }

                // Only deletions are handled here; other change types leave the list alone.
                // ActivityIds are collected first so each item is matched by id. Removal goes
                // through the iterator to avoid a ConcurrentModificationException.
                if (bean.getType() == LLActivityListChangeResponse.LLActivityChangeType.DELETE) {
                    boolean anyRemoved = false;
                    List<Long> timestamps = new ArrayList<>();
                    for (LocalActivity localActivity : list) {
                        timestamps.add(localActivity.getActivityId());
                    }

                    // For example, deleted ids [5, 9] and displayed ids [9, 7, 5] leave [7], and
                    // anyRemoved becomes true.
                    Iterator<LocalActivity> iterator = activities.iterator();
                    while (iterator.hasNext()) {
                        LocalActivity activity = iterator.next();
                        if (timestamps.contains(activity.getActivityId())) {
                            iterator.remove();
                            anyRemoved = true;
                        }
                    }

                    if (anyRemoved) {
                        refreshAfterRemoval();
                    }
                }
            }

        }));

        // Loading starts after the listeners are in place, so device and deletion updates that
        // arrive during the load are not missed.
        loadActivitiesFromDb();
    }

    @Override
    public void detachView() {
        super.detachView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only the favorite icon is touched, and only when the flagged record is the one on screen;
     * flags for other records are ignored.
     */
    public void onEventMainThread(IndexAndFlag indexAndFlag) {
        LocalActivity currentActivity = getCurrentActivity();
        // The event index is compared against the current record's activityId.
        if (currentActivity != null && indexAndFlag.getIndex() == currentActivity.getActivityId()) {
            runIfAttached(() -> getView().setFavorited(indexAndFlag.isSelected(), null));
        }
    }

    /**
     * Runs only on API 21 and later. On a return transition there are three cases. If the current
     * page has no re-enter image, all mappings are cleared so nothing animates. If the page or the
     * record at it differs from the opening one, the mapping is replaced by the current page's
     * image under its own transition name. Otherwise the default mapping stays.
     */
    private void setupSharedElementCallback() {
        if (Build.VERSION.SDK_INT >= 21) {
            getView().setActivityEnterSharedElementCallback(new SharedElementCallback() {
                @Override
                @TargetApi(21)
                public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                    if (getView().isReturning()) {
                        ImageView mSharedElement = adapter.getCurrentFragment().getReEnterImageView();
                        if (mSharedElement == null) {
                            names.clear();
                            sharedElements.clear();
                        } else if (startPosition != currentPosition || startingActivityId != activities
                                .get(currentPosition).getActivityId()) {
                            names.clear();
                            names.add(mSharedElement.getTransitionName());
                            sharedElements.clear();
                            sharedElements.put(mSharedElement.getTransitionName(), mSharedElement);
                        }
                        Timber.d("GalleryTransition>> onMapSharedElements, names: %1$s", names);
                    }
                }
            });
        }
    }

    private void setupGalleryAdapter() {
        // The pager opens at startPosition, and each page selection moves currentPosition and
        // refreshes the title and menus. Positions outside the list are ignored, which keeps later
        // list indexing in range.
        adapter = new GalleryViewerAdapter(getView().getViewFragmentManager(), activities);

        getView().setGalleryAdapter(adapter, startPosition, new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                Timber.d("onPageSelected, position: %1$d, showing total: %2$d", position, activities.size());

                if (position >= activities.size() || position < 0) {
                    return;
                }
                currentPosition = position;
                updateViewsForCurrentActivity();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Builds the title from the activity's end time (start plus duration) and then refreshes the
     * menus. It does nothing when currentPosition is out of range, for example after the list has
     * emptied.
     */
    private void updateViewsForCurrentActivity() {
        if (currentPosition < 0 || currentPosition >= activities.size()) {
            return;
        }

        LocalActivity activity = activities.get(currentPosition);
        Timber.d("updateViewsByShowingActivity, position: %1$s, cache: %2$s", currentPosition, activity.getCachePath());

        String title = FriendlyTimeFormatter.formatFriendly(getContext(), activity.getStartTime() + activity.getDuration(), true);
        String subTitle = null;

        // The formatted time may carry a second part after '@'
        if (title.contains("@")) {
            // For a formatted value such as "Today@10:30", the title becomes "Today" and the
            // subtitle "10:30"; without '@' the subtitle stays null.
            String[] split = title.split("@");
            title = split[0];
            subTitle = split[1];
        }

        // The lambda needs effectively final copies of the reassigned title and subTitle.
        String finalTitle = title;
        String finalSubTitle = subTitle;
        runIfAttached(() -> getView().setTitleTime(finalTitle, finalSubTitle));

        updateMenus(activity);

        // The debug text takes three lines, for example "Id: 42", "1920x1080" and "FileSize: "
        // followed by the formatted size. A null file size is unboxed through NullableDefaults.
        if (config.isShowGalleryDebugInfo() && !GalleryUtils.isLiveStream(activity)) {
            StringBuilder builder = new StringBuilder();
            builder.append("Id: ").append(activity.getActivityId()).append("\n");
            builder.append(activity.getVideoWidth()).append("x").append(activity.getVideoHeight()).append("\n");
            builder.append("FileSize: ").append(
                    FileUtils.formatFileSize(NullableDefaults.unboxOrDefault(activity.getFileSize())));

            runIfAttached(() -> getView().setGalleryDebugInfo(builder.toString()));
        }
    }

    /**
     * Works out cache presence and download state once and then sets each menu. Share needs no
     * active download plus isShareAllowed. Download depends on a connection, a non-live-stream
     * record and no active download. Edit is shown on Lollipop or later for video records or
     * diaries. Favorite and delete need a connection that is not TCP-first. Each call is wrapped
     * in runIfAttached so that a detached view is never touched.
     */
    private void updateMenus(final LocalActivity activity) {
        if (activity == null) {
            return;
        }

        final boolean isFullFileExist = GalleryUtils.hasCacheFile(activity);
        final long id = activity.getActivityId();

        final boolean isDownloading = downloadManager.contains(id);

        final boolean canShare = !isDownloading && isShareAllowed(activity, isFullFileExist);
        runIfAttached(() -> getView().setShareMenuEnabled(canShare));

        runIfAttached(() -> {
            boolean downloadable = clientManager.isAnyOn() && !GalleryUtils.isLiveStream(activity) && !isDownloading;
            getView().setDownloadMenu(isFullFileExist, downloadable);
        });

        runIfAttached(() -> {
            // In the enabled argument, && binds tighter than ||, so it reads: cached file, or else
            // no active download while connected.
            getView().setEditButtonVisible(
                    SdkVersion.isLollipopOrLater() && GalleryUtils.isVideoRecordOrDiary(activity),
                    (isFullFileExist || !isDownloading && clientManager.isAnyOn())
            );
        });

        runIfAttached(() -> {
            getView().setFavorited(NullableDefaults.unboxOrDefault(activity.isFavorite()),
                    clientManager.isAnyOn() && !clientManager.isTcpFirst());
        });

        runIfAttached(() -> {
            getView().setDeleteMenuEnabled(clientManager.isAnyOn() && !clientManager.isTcpFirst() && !isDownloading);
        });
    }

    /**
     * Returns true if the activity can be shared.
     */
    private boolean isShareAllowed(LocalActivity activity, boolean hasFilePath) {
        // liveStream shareMenu should be enable
        if (GalleryUtils.isLiveStream(activity)) {
            return true;
        }
        // Without a connection, a non-live activity can be shared only when its file is already
        // cached.
        return hasFilePath || clientManager.isAnyOn();
    }

    private void loadActivitiesFromDb() {
        final String currentDbTag = SharedPrefsHelper.getDbTag(App.getInstance());
        // Reads only rows for the current db tag, newest activityId first, as the grids that pass
        // the index list them. The query runs on the io scheduler and the result arrives on the
        // main thread, where the list and adapter are touched.
        Single.fromCallable(() -> activityDao.queryBuilder().where(LocalActivityDao.Properties.DbTag.eq(currentDbTag))
                .orderDesc(LocalActivityDao.Properties.ActivityId)
                .list())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<List<LocalActivity>>() {

                    @Override
                    public void onSuccess(List<LocalActivity> localActivities) {
                        onActivitiesLoaded(localActivities);
                    }

                    public void onActivitiesLoaded(List<LocalActivity> localActivities) {
                        if (isViewDetached()) {
                            return;
                        }

                        // Clearing before refilling keeps a repeated load from duplicating
                        // records.
                        activities.clear();
                        for (LocalActivity activity : localActivities) {
                            if (matchesFilterOption(activity) && matchesGalleryType(activity)) {
                                activities.add(activity);
                            }
                        }

                        // With nothing to show, the viewer closes instead of building an empty
                        // pager.
                        if (activities.isEmpty()) {
                            Logger.getLogger("GalleryViewerPresenter").error("Not showing activity matches, finish");
                            getView().exit();
                            return;
                        }

                        setupGalleryAdapter();
                        updateViewsForCurrentActivity();

                        // Read after the list is filled, so it reflects the record at the opening
                        // index within the filtered list.
                        startingActivityId = activities.get(currentPosition).getActivityId();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("GalleryViewerPresenter", "loadDataFromDb failed", e);

                        if (!isViewDetached()) {
                            getView().exit();
                        }
                    }
                });
    }

    /**
     * Each listed type maps to one GalleryUtils check. Any other value returns false, which
     * filters out every record and makes the load close the viewer.
     */
    private boolean matchesGalleryType(LocalActivity activity) {
        switch (galleryType) {
            case 0:
                return true;

            case 1:
                return GalleryUtils.isVideoRecord(activity);

            case 2:
                return GalleryUtils.isVideoDiary(activity);

            case 3:
                return GalleryUtils.isPhoto(activity);

            case 6:
                return GalleryUtils.isLiveStream(activity);
        }
        return false;
    }

    /**
     * Unlike matchesGalleryType, an unlisted option falls through to true, so nothing is filtered
     * out.
     */
    private boolean matchesFilterOption(LocalActivity activity) {
        switch (filterOption) {
            case 0:
                return true;

            case 1:
                return NullableDefaults.unboxOrDefault(activity.isFavorite());

            case 2:
                return GalleryUtils.isPreviewAvailable(activity);
        }
        return true;
    }

    @Override
    public void onPullStart() {
        GalleryViewerItemFragment fragment = adapter.getCurrentFragment();
        if (fragment != null) {
            fragment.onPullStarted();
        }
    }

    /**
     * Fades the background as the pull grows. Progress 0.5 gives alpha (int) (255 * 0.5) = 127,
     * and any progress of 1 or more is clamped to alpha 0.
     */
    @Override
    public void onPull(float progress) {
        progress = Math.min(1f, progress);
        int oneMinusProgress = (int) (255 * (1f - progress));
        getView().setBackgroundAlpha(oneMinusProgress);
    }

    @Override
    public void onPullCancel() {
        GalleryViewerItemFragment fragment = adapter.getCurrentFragment();
        if (fragment != null) {
            fragment.onPullCanceled();
        }
    }

    @Override
    public void onPullComplete() {
        runIfAttached(() -> getView().exit());
    }

    /**
     * Tells the current fragment that the viewer is about to exit.
     */
    void notifyGoingToExit() {
        // The adapter stays null until the first successful load, so this call may come before the
        // pager exists.
        GalleryViewerItemFragment fragment = adapter == null ? null : adapter.getCurrentFragment();
        if (fragment != null) {
            fragment.onGoingToExit();
        }
    }

    /**
     * Reports the opening and current positions and their activity ids, so the caller can align
     * its shared-element return. The current id is added only when currentPosition indexes a
     * record.
     */
    Intent getResultIntent() {
        Intent intent = new Intent();
        intent.putExtra("extra_starting_item_position", startPosition);
        intent.putExtra("EXTRA_STARTING_ALBUM_ID", startingActivityId);
        intent.putExtra("extra_current_item_position", currentPosition);
        if (currentPosition >= 0 && currentPosition < activities.size()) {
            intent.putExtra("EXTRA_CURRENT_ALBUM_ID", activities.get(currentPosition).getActivityId());
        }
        return intent;
    }

    /**
     * Reflects the thumbnail_ready argument passed to initArgs.
     */
    boolean isThumbnailReady() {
        return thumbnailReady;
    }

    LocalActivity getCurrentActivity() {
        if (currentPosition >= 0 && currentPosition < activities.size()) {
            return activities.get(currentPosition);
        } else {
            return null;
        }
    }

    void refreshMenus() {
        updateMenus(getCurrentActivity());
    }

    boolean isDeviceConnected() {
        // Unboxes through NullableDefaults, so it also answers before any channel state has
        // arrived.
        return NullableDefaults.unboxOrDefault(deviceConnected);
    }

    /**
     * Sends the inverted favorite flag for the current id, narrowed to int, over the bridge that
     * getBluetoothFirstBridge supplies. The result is only logged; neither the local record nor
     * the menu is changed here.
     */
    void toggleFavorite() {
        final LocalActivity activity = getCurrentActivity();
        final LLActivityFavoriteListRequest request = new LLActivityFavoriteListRequest(
                Collections.singletonList((int) activity.getActivityId()),
                !NullableDefaults.unboxOrDefault(activity.isFavorite()));

        clientManager.getBluetoothFirstBridge().toSingle().flatMap(
                api -> api.setActivityFavorites(request))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<Response<Void>>() {
                    @Override
                    public void onSuccess(Response<Void> response) {
                        handleResponse(response);
                    }

                    public void handleResponse(Response<Void> response) {
                        Timber.d("toggleFavorite for %1$s success", activity.getActivityId());
                    }

                    @Override
                    public void onError(Throwable error) {
                        Log.e("GalleryViewerPresenter", "toggleFavorite failed", error);
                    }
                });
    }

    /**
     * Tells the current page first, then asks the device to delete the activity. The database row
     * and the list entry are removed only after the request succeeds.
     */
    void deleteCurrentActivity() {
        final GalleryViewerItemFragment fragment = adapter.getCurrentFragment();
        if (fragment != null) {
            fragment.onGoingToDelete();
        }

        final LocalActivity activity = getCurrentActivity();
        final long id = activity.getActivityId();
        final LLActivityDeleteRequest request = new LLActivityDeleteRequest(
                Collections.singletonList((int) id));

        clientManager.getBluetoothFirstBridge().toSingle().flatMap(
                api -> api.deleteActivity(request))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<Response<Void>>() {

                    @Override
                    public void onSuccess(Response<Void> response) {
                        handleDeleteResponse(response);
                    }

                    public void handleDeleteResponse(Response<Void> response) {
                        Timber.d("deleteCurrentActivity for %1$s success", id);

                        // Other subscribers learn of the deletion through the posted change event,
                        // which carries the deleted record.
                        EventBus.getDefault().post(new ActivityChangeEvent(LLActivityListChangeResponse.LLActivityChangeType.DELETE, Collections.singletonList(
                                activity)));

                        runIfAttached(() -> {
                            // The database row and the in-memory record are removed together, so a
                            // later reload does not bring the record back.
                            activityDao.deleteByKey(id);
                            activities.remove(activity);
                            refreshAfterRemoval();

                            Timber.d("After delete, adapter count: %1$d", adapter.getCount());
                        });
                    }

                    @Override
                    public void onError(Throwable error) {
                        Log.e("GalleryViewerPresenter", "deleteCurrentActivity failed", error);

                    }
                });
    }

    /**
     * Clamps the position to the shrunken list and redraws. For example, with three records on
     * page 2, removing the last one leaves size 2 and moves currentPosition to 1.
     */
    private void refreshAfterRemoval() {
        if (activities.isEmpty()) {
            getView().exit();
        }
        if (currentPosition >= activities.size()) {
            currentPosition = activities.size() - 1;
        }
        adapter.notifyDataSetChanged();
        updateViewsForCurrentActivity();
    }

    boolean hasNoActivities() {
        return activities.isEmpty();
    }

    /**
     * Clearing a matching pending share or edit id means a plain download does not trigger a share
     * or an edit when it completes.
     */
    void downloadCurrentActivity() {
        final LocalActivity activity = getCurrentActivity();
        if (GalleryUtils.hasCacheFile(activity)) {
            toaster.showToastRes(R.string.download_downloaded);
        } else {
            startDownload(activity);
            if (pendingShareId == activity.getActivityId()) {
                pendingShareId = -1;
            }
            if (pendingEditId == activity.getActivityId()) {
                pendingEditId = -1;
            }
        }
    }

    /**
     * Returns false only for statuses 3 and 1, after showing their alert or dialog. Any other
     * status returns true, and only status 0 does the extra queuing and refreshes the page and
     * menus.
     */
    private boolean startDownload(LocalActivity activity) {
        // 3: not enough space, 1: too large for the current connection, 0: downloadable
        int status = downloadManager.enqueue(GalleryUtils.getTypeOption(activity), activity);
        if (status == 3) {
            runIfAttached(() -> getView().showNotEnoughSpaceAlert());
            return false;

        } else if (status == 1) {
            runIfAttached(() -> getView().showConnectionSetupDialog(getContext().getString(R.string.tips_of_oversize)));
            return false;
        }

        if (status == 0) {
            // A video diary also queues its .vde file, named after the thumb prefix, next to the
            // main download.
            if (activity.getActivityType() == LLActivityListItem.LLActivityType.VIDEO_DIARY.getValue()) {
                App.getAppComponent().getChannelFileDownloader()
                        .download(activity.getThumbPrefix() + ".vde", FileUtils.getTimePath(activity.getThumbImage(), ".vde"));
            }

            adapter.getCurrentFragment().handleActivityDownloadStart();

            updateMenus(activity);
        }

        return true;
    }

    void shareCurrentActivity() {
        final LocalActivity activity = getCurrentActivity();

        // Live streams and cached files are shared immediately; anything else is shared after its
        // download completes.
        if (GalleryUtils.isLiveStream(activity) || GalleryUtils.hasCacheFile(activity)) {
            runIfAttached(() -> getView().shareLocalActivity(activity));
        } else {
            // The pending id is recorded only when the enqueue was not rejected, so a refused
            // download leaves nothing waiting.
            if (startDownload(activity)) {
                pendingShareId = activity.getActivityId();
            }
        }
    }

    void editCurrentActivity() {
        final LocalActivity activity = getCurrentActivity();

        // Without a cached file the editor opens later, from the download-completion handler.
        if (GalleryUtils.hasCacheFile(activity)) {
            runIfAttached(() -> getView().gotoVideoEditor(activity));

        } else if (startDownload(activity)) {
            pendingEditId = activity.getActivityId();
        }
    }

    /**
     * Reacts only to downloads of the record on screen; events for other ids are ignored. On
     * completion it carries out any pending share or edit for that record.
     */
    public void onEventMainThread(DownloadEvent event) {
        LocalActivity activity = getCurrentActivity();

        if (activity != null && event.taskId == activity.getActivityId()) {

            // state 4: the download has finished
            boolean completed = event.type == 4;
            if (completed) {
                if (pendingShareId == activity.getActivityId()) {
                    runIfAttached(() -> getView().shareLocalActivity(activity));
                    pendingShareId = -1;
                }

                // Edit resumes only for video records or diaries; otherwise pendingEditId stays
                // set.
                if (pendingEditId == activity.getActivityId() && GalleryUtils.isVideoRecordOrDiary(activity)) {
                    pendingEditId = -1;
                    runIfAttached(() -> getView().gotoVideoEditor(activity));
                }
            }

            boolean downloading = event.type == 1;
            // Event types 1, -1, 3 and 4 rebuild the menus so that download-dependent items follow
            // the current state.
            boolean needUpdateMenu = completed || event.type == -1
                    || event.type == 3;

            if (downloading || needUpdateMenu) {
                updateMenus(activity);
            }
        }
    }

    /**
     * Copies the view's current controls visibility onto the page shown in the pager.
     */
    void syncControlsVisibility() {
        adapter.getCurrentFragment().setControlsVisible(getView().isControlsVisible());
    }
}
