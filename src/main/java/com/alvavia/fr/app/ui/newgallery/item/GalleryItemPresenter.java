/*
 * Runs one gallery detail page for a single LocalActivity. It picks the photo, video or
 * live-stream views, shows the thumbnail from disk or requests it over Bluetooth, and follows the
 * item's place in the activity download queue. setItem must run before setView, because setView at
 * once reads the item and the thumbnail path. setView registers on the EventBus and subscribes to
 * device state, and detachView unregisters from the EventBus. Thumbnail events, download events
 * and device-state changes all lead into updateDownloadState, updateDownloadProgress or
 * updateDownloadTip, which push text, progress and tips to the view, with the downloading and
 * thumbnailDownloading flags carrying state between these callbacks.
 */
package com.alvavia.fr.app.ui.newgallery.item;

import timber.log.Timber;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.fendevan.app.R;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.activitydownload.ActivityDownloadController;
import com.alvavia.fr.app.cmpts.devices.DeviceFeatureSupport;
import com.alvavia.fr.app.cmpts.live.LiveResourceMapper;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.app.cmpts.transfer.download.DownloadManager;
import com.alvavia.fr.app.cmpts.transfer.thumb.ThumbnailDownloader;
import com.alvavia.fr.app.cmpts.util.FileUtils;
import com.alvavia.fr.app.cmpts.util.NullableDefaults;
import com.alvavia.fr.app.ui.dialog.ActivityPreference;
import com.alvavia.fr.app.ui.mustard.base.BasePresenter;
import com.alvavia.fr.app.ui.mustard.base.bean.ChannelState;
import com.alvavia.fr.app.ui.mustard.base.bean.FastTransferState;
import com.alvavia.fr.app.ui.mustard.base.lib.DeviceStateManager;
import com.alvavia.fr.app.ui.mustard.base.lib.DurationFormatter;
import com.alvavia.fr.app.ui.mustard.base.model.ActivityThumbDownloadedEvent;
import com.alvavia.fr.app.ui.mustard.base.model.DownloadEvent;
import com.alvavia.fr.app.ui.mustard.gallery.GalleryUtils;
import com.alvavia.fr.common.ToastHelper;
import com.alvavia.fr.greendao.LocalActivity;
import com.alvavia.fr.models.LLFRUpdateState;
import com.alvavia.fr.models.LLKeyFunction;

import de.greenrobot.event.EventBus;

public class GalleryItemPresenter extends BasePresenter<GalleryItemView> {
    /**
     * The item shown; it stays null until setItem, and nearly every method dereferences it.
     */
    private LocalActivity galleryItem;
    ThumbnailDownloader thumbnailDownloader;
    ToastHelper messageNotifier;

    ActivityDownloadController activityDownloadManager;
    DeviceFeatureSupport featureSupport;
    FRMultiTextClientManager textClientManager;
    DeviceStateManager stateMonitor;
    ActivityPreference activityPreference;

    /**
     * Local preview path; an ActivityThumbDownloadedEvent can replace it with the downloaded
     * file's path.
     */
    private String thumbnailPath;
    /**
     * True while a Bluetooth thumbnail request for this item is pending; thumbnail events are
     * ignored while it is false.
     */
    private boolean thumbnailDownloading;
    private int thumbWidth;
    private int thumbHeight;
    /**
     * Cached answer to whether the download queue holds this item; only updateDownloadState
     * refreshes it, and the device-state callbacks, refreshDownloadProgress and cancelDownload all
     * read it.
     */
    private boolean downloading;
    /**
     * Set after the first successful thumbnail load, so the size is recorded and onThumbnailLoaded
     * runs once per presenter.
     */
    private boolean sizeLoaded;

    public void setItem(LocalActivity galleryItem) {
        this.galleryItem = galleryItem;
        // updateMediaViews later checks whether this path exists on disk to choose between showing
        // the file and downloading it.
        thumbnailPath = GalleryUtils.getPreviewUrl(this.galleryItem, true,  false);
    }

    GalleryItemPresenter() {
    }

    @Override
    public void setView(GalleryItemView galleryItemView) {
        super.setView(galleryItemView);
        EventBus.getDefault().register(this);
        // Each device-state callback refreshes the tip only while a download is queued, because
        // the download info area is hidden otherwise.
        addSubscription(DeviceStateManager.subscribeAll(new DeviceStateManager.EmptyMustardListener() {
            @Override
            public void onChannelState(ChannelState channelState) {
                if (downloading) {
                    updateDownloadTip();
                }
            }

            @Override
            public void onFastTransferState(FastTransferState state) {
                if (downloading) {
                    updateDownloadTip();
                }
            }

            @Override
            public void onKeyFunction(LLKeyFunction keyFunction) {
                if (downloading) {
                    updateDownloadTip();
                }
            }

            @Override
            public void onFrUpdateState(LLFRUpdateState updateState) {
                if (downloading) {
                    updateDownloadTip();
                }
            }
        }));
        // Media views are set up before download state, so that a queued download can pause a
        // player the view has already set up.
        updateMediaViews();
        updateDownloadState();
    }

    private void updateDownloadState() {
        this.downloading = activityDownloadManager.contains(galleryItem.getActivityId());
        getView().setDownloadInfoVisible(downloading);
        if (downloading) {
            updateDownloadProgress();
            updateDownloadTip();
            // A queued download pauses playback through runIfAttached, so nothing is called on a
            // detached view.
            runIfAttached(() -> getView().pausePlayerIfNeeded());
        }
    }

    private void updateDownloadTip() {
        // larger than 100 MB
        boolean isOversize = activityDownloadManager.getTotalOf(galleryItem.getActivityId()) > 104857600L;
        Drawable icon = null;
        String tip = null, action = null;
        Runnable actionListener = null;
        boolean showTip = false, showAction = false;
        // With RTC on, every flag stays false and every value null, so the view is told to hide
        // the tip.
        if (!textClientManager.isRtcOn()) {
            Resources res = getContext().getResources();
            // A fast-transfer link being set up takes priority: it gives an icon and a tip, but no
            // action.
            if (stateMonitor.getFastTransferModeState() == FastTransferState.ESTABLISHING) {
                showTip = true;
                icon = res.getDrawable(R.drawable.ic_device_conn_ftm);
                tip = res.getString(R.string.gallery_tip_establishing_ftm);
            } else if (!textClientManager.isTcpOn()) {
                // With TCP off, an oversize item gets a tip plus action text and listener but
                // leaves showAction false; a smaller one shows the switch-Wi-Fi tip with its
                // action only until the user dismisses it.
                if (isOversize) {
                    showTip = true;
                    tip = res.getString(R.string.fr_mustard_tips_need_tcp_on_to_download);
                    action = res.getString(R.string.connection_setup_wifi);
                    // The lambda captures res and runs only when the user taps the action.
                    actionListener = () -> getView().showConnectionSetupDialog(res.getString(R.string.tips_of_oversize));
                } else if (activityPreference.isShowSwitchWifiTips()) {
                    showTip = true;
                    showAction = true;
                    tip = res.getString(R.string.fr_mustard_tips_switch_wifi_to_download);
                    action = res.getString(R.string.connection_setup_wifi);
                    actionListener = () -> getView().showConnectionSetupDialog(res.getString(R.string.tips_of_switch_wifi));
                }
            } else if (isOversize) {
                boolean liveStreamOngoing = stateMonitor.getDeviceState().isLiveStreamOngoing();
                boolean fimwareUpdating = stateMonitor.getDeviceState().frUpdateState != null
                        && stateMonitor.getDeviceState().frUpdateState.type == LLFRUpdateState.Type.DOWNLOADING;
                if (featureSupport.supportsBuild616()
                        && !liveStreamOngoing && !fimwareUpdating
                        && activityPreference.isShowSwitchWifiTips()) {
                    showTip = true;
                    showAction = true;
                    tip = res.getString(R.string.fr_mustard_tips_switch_wifi_to_download);
                    action = res.getString(R.string.connection_setup_fast_transfer_mode);
                    actionListener = () -> getView().showAplistAndConnectFTM();
                }
            }
        }
        // Called even when no branch matched, so a tip shown earlier is cleared by showTip being
        // false.
        getView().setDownloadTip(showTip, icon, tip, action, actionListener, showAction);
    }

    @Override
    public void detachView() {
        super.detachView();
        // Balances the register call in setView so the bus stops delivering to a detached
        // presenter.
        EventBus.getDefault().unregister(this);
    }

    private void updateMediaViews() {
        boolean isLiveStream = GalleryUtils.isLiveStream(galleryItem);
        boolean isPhoto = GalleryUtils.isPhoto(galleryItem);
        boolean isVideo = GalleryUtils.isVideoRecordOrDiary(galleryItem);
        // Live streams reuse the photo view, but only real photos are zoomable.
        getView().setPhotoViewVisible(isPhoto || isLiveStream);
        getView().setVideoViewVisible(isVideo);
        getView().setPhotoViewZoomable(isPhoto);
        // The live view is only ever hidden here; for a live stream it is left as the view has it.
        if (!isLiveStream) {
            getView().setLiveViewVisible(false);
        }
        // With no local file, a Bluetooth request is made and a spinner shown; the result comes
        // back as an ActivityThumbDownloadedEvent.
        if (FileUtils.fileExists(thumbnailPath)) {
            getView().showThumbnail(isVideo, thumbnailPath, createThumbnailListener());
        } else {
            // The long activity id is narrowed to int for the downloader.
            thumbnailDownloader.downloadSingleThumbByBluetooth((int) galleryItem.getActivityId(), galleryItem.getThumbImage(), null);
            getView().showDownloadingThumbProgress();
            thumbnailDownloading = true;
        }
    }

    private RequestListener<String, GlideDrawable> createThumbnailListener() {
        return new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                // Records the intrinsic size only on the first resource, so later reloads of a new
                // thumbnail path keep the first size.
                if (!sizeLoaded) {
                    thumbWidth = resource.getIntrinsicWidth();
                    thumbHeight = resource.getIntrinsicHeight();
                    onThumbnailLoaded();
                    sizeLoaded = true;
                }
                // Returning false lets Glide go on and set the resource on the target as usual.
                return false;
            }

            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                // Returning false leaves the failure to Glide's normal handling; no size is
                // recorded, so isSizeLoaded stays false.
                return false;
            }
        };
    }

    private void onThumbnailLoaded() {
        Timber.d("Timeline  onThumbnailLoaded, id: %1$s", galleryItem.getActivityId());
        // The Glide callback can arrive after the view detached, so the view work is guarded.
        runIfAttached(() -> {
            ((GalleryItemView) getView()).startHostActivityPostponedEnterTransition();
            if (GalleryUtils.isLiveStream(galleryItem)) {
                // Live type and duration may be null; unboxOrDefault turns null into a default
                // before the platform lookup and timer formatting.
                int int_platform = NullableDefaults.unboxOrDefault(galleryItem.getLiveType());
                String platformName = getContext().getString(LiveResourceMapper.getPlatformName(int_platform));
                String vodDuration = DurationFormatter.formatTimer(NullableDefaults.unboxOrDefault(galleryItem.getDuration()));
                getView().showLivestreamInfo(galleryItem.getTitle(),
                        vodDuration,
                        LiveResourceMapper.getPlatformTinyIcon(int_platform),
                        getContext().getString(R.string.gallery_detail_view_on_template, platformName));

            } else if (GalleryUtils.isVideoRecordOrDiary(galleryItem)) {
                getView().initVideoAndStory();
            }
        });
    }

    /**
     * EventBus delivers this on the main thread; events for other items, or ones arriving after
     * the thumbnail was replaced, fall through.
     */
    public void onEventMainThread(ActivityThumbDownloadedEvent event) {
        if (isViewDetached()) {
            return;
        }
        if (thumbnailDownloading && event.id == galleryItem.getActivityId()) {

            Log.d("GalleryViewerItemPr", "ActivityThumbDownloadedEvent event=" + event);

            // The two "already showed" branches leave thumbnailDownloading set and the progress
            // spinner untouched.
            if (TextUtils.equals(thumbnailPath, event.path)) {
                //already showed
            } else if (event.status == 1 && FileUtils.fileExists(thumbnailPath)) {
                //already showed
            } else {
                thumbnailPath = event.path;
                getView().hideDownloadingThumbProgress();
                getView().showThumbnail(GalleryUtils.isVideoRecordOrDiary(galleryItem), thumbnailPath, createThumbnailListener());
                thumbnailDownloading = false;
            }
        }
    }

    public void onEventMainThread(DownloadEvent event) {
        // Events are dropped while this page is not actually visible to the user.
        if (!getView().isActuallyVisibleToUser()) {
            return;
        }
        boolean match = event.taskId == galleryItem.getActivityId();
        // For this item, types 3, 4, -1 and 1 re-read queue membership; type 5 does so for any
        // taskId. Types 1, 2 and 7 refresh progress, and type 4 also tells the view the downloaded
        // status changed. A matching type 1 therefore refreshes progress twice, once inside
        // updateDownloadState.
        boolean stopOrFinished = match && (event.type == 3
                || event.type == 4
                || event.type == -1);
        boolean started = match && event.type == 1;
        if (event.type == 5 || stopOrFinished
                || started) {
            updateDownloadState();
        }
        if (match && (event.type == 2
                || event.type == 1
                || event.type == 7)) {
            updateDownloadProgress();
        }
        if (match && event.type == 4) {
            runIfAttached(() -> getView().handleActivityDownloadedStatusChanged());
        }
    }

    /**
     * display activity download progress
     */
    private void updateDownloadProgress() {
        final String progress;
        final int progressNumber;
        // The download quality code picks the icon shown beside the progress.
        final int downloadQuality = activityDownloadManager.getTypeOf(galleryItem.getActivityId());
        final Drawable qualityIcon = getContext().getResources().getDrawable(DownloadManager.getQualityIcon(downloadQuality));
        // Only the item being transferred now has byte counts; queued items show waiting or paused
        // text instead.
        if (activityDownloadManager.getCurrentId() == galleryItem.getActivityId()) {
            long[] computationResult = activityDownloadManager.getCurrentBytes();
            long downloaded = computationResult[0], total = computationResult[1];
            // Negative or non-positive totals are skipped, which also keeps the percentage below
            // from dividing by zero.
            if (downloaded < 0 || total <= 0) {
                return;
            }
            progress = getContext().getString(R.string.gallery_download_progress_template,
                    FileUtils.formatFileSize(downloaded),
                    FileUtils.formatFileSize(total));
            // Multiplying before dividing in long keeps precision: 31457280 of 125829120 bytes
            // gives 3145728000 / 125829120 = 25.
            progressNumber = (int) (downloaded * 100 / total);
            runIfAttached(() -> getView().setDownloadProgressInfo(progress, progressNumber, qualityIcon));
        } else if (activityDownloadManager.contains(galleryItem.getActivityId())) {
            progressNumber = 0;
            // if the activity will be paused due to file size limit
            if (activityDownloadManager.getTotalOf(galleryItem.getActivityId()) > 104857600L
                    && !App.getAppComponent().getMultiTextClientManager().isRtcOrTcpOn()) {
                progress = getContext().getString(R.string.gallery_download_paused);
            } else {
                progress = getContext().getString(R.string.gallery_download_waiting);
            }

            runIfAttached(() -> getView().setDownloadProgressInfo(progress, progressNumber, qualityIcon));
        }
    }

    /**
     * Intrinsic thumbnail size in pixels, 0 until isSizeLoaded returns true.
     */
    int getThumbWidth() {
        return thumbWidth;
    }

    int getThumbHeight() {
        return thumbHeight;
    }

    /**
     * Opens the preview URL in an external viewer; any failure, such as no matching app, becomes a
     * toast.
     */
    void openInPlayer() {
        try {
            Intent intent = new Intent();
            intent.setAction(android.content.Intent.ACTION_VIEW);
            Uri uri = Uri.parse(galleryItem.getPreviewUrl());
            intent.setData(uri);
            getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            messageNotifier.showToastRes(R.string.can_not_find_player);
        }
    }

    void onShow() {
    }

    void onHide() {
    }

    /**
     * No-op after detach, or when the last updateDownloadState found no queued download.
     */
    void refreshDownloadProgress() {
        if (isViewDetached()) {
            return;
        }
        if (downloading) {
            updateDownloadProgress();
        }
    }

    void cancelDownload() {
        // Relies on the cached flag, so it cancels nothing if no queued download was found at the
        // last refresh.
        if (downloading) {
            activityDownloadManager.cancelById(galleryItem.getActivityId());
        }
    }

    void dismissWifiPrompt() {
        // Persists the dismissal, then refreshes so the branches that check isShowSwitchWifiTips
        // no longer show their tip.
        activityPreference.setShowSwitchWifiTips(false);
        updateDownloadTip();
    }

    boolean isSizeLoaded() {
        return sizeLoaded;
    }
}
