/*
 * Keeps the video settings screen in step with the camera's reported settings and sends the user's
 * changes back over the bridge from clientManager. While started, a DeviceStateManager listener
 * receives each LLSettingInfo, caches it in settingInfo, and pushes resolutions, wide angle,
 * watermark states and remaining recording time to the view. The setter methods use that cached
 * object only as a gate: they send nothing until an update with the matching section has arrived.
 * Resolution changes go through one shared runnable that reads resolutionIndex and looks it up in
 * supportedResolutions, the same reversed list whose positions the view was given.
 */
package com.alvavia.fr.app.ui.mustard.setting.video;

import android.text.TextUtils;
import android.util.Log;

import com.fendevan.app.R;
import com.alvavia.fr.app.cmpts.DebugSettings;
import com.alvavia.fr.app.cmpts.devices.DeviceFeatureSupport;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.app.ui.mustard.base.LifecyclePresenter;
import com.alvavia.fr.app.ui.mustard.base.bean.BaseDeviceBean;
import com.alvavia.fr.app.ui.mustard.base.lib.BaseFunc;
import com.alvavia.fr.app.ui.mustard.base.lib.DeviceStateManager;
import com.alvavia.fr.app.ui.mustard.base.lib.DurationFormatter;
import com.alvavia.fr.common.ToastHelper;
import com.alvavia.fr.library.common_io.base.Response;
import com.alvavia.fr.models.LLLeftRecordingTime;
import com.alvavia.fr.models.LLSettingInfo;
import com.alvavia.fr.models.LLSettingPicWatermark;
import com.alvavia.fr.models.LLSettingVideoResolution;
import com.alvavia.fr.models.LLSettingVideoWatermark;
import com.alvavia.fr.models.LLSettingWideAngle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

import org.apache.log4j.Logger;

import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class VideoSettingsPresenter extends LifecyclePresenter<VideoSettingsView> {

    private static final String TAG = "VideoSettingsPresenter";

    /**
     * These four collaborators are package-private and unset after construction;
     * VideoSettingsPresenterMembersInjector assigns them, and setView dereferences
     * deviceCapabilities and settingsHelper, so injection has to happen first.
     */
    FRMultiTextClientManager clientManager;
    ToastHelper appToast;
    DebugSettings settingsHelper;
    DeviceFeatureSupport deviceCapabilities;

    /**
     * Last settings snapshot from the device, or null before the first update or after a null one;
     * the three toggle setters return early while it is null.
     */
    private LLSettingInfo settingInfo;
    /**
     * Holds the device's list in reverse order, and every index exchanged with the view refers to
     * this order, so it must stay in the order last passed to setSupportedVideoResolutions.
     */
    private List<String> supportedResolutions = new ArrayList<>();
    /**
     * Written by selectVideoResolution and read only when setResolutionRunnable runs, so a run
     * uses whatever index was set last.
     */
    private int resolutionIndex;

    /**
     * A single shared instance, so removeCallbacks in selectVideoResolution is handed the very
     * object that runIfAttached received.
     */
    private Runnable setResolutionRunnable = new Runnable() {

        @Override
        public void run() {
            if (isViewDetached()) {
                return;
            }
            // Rejects any index outside the list, which covers an empty list before settings
            // arrive and a -1 the view may hold when indexOf found no match.
            if (resolutionIndex < 0 || resolutionIndex >= supportedResolutions.size()) {
                Logger.getLogger(TAG).warn("Try to set resolution when supported is empty!");
                return;
            }
            final LLSettingVideoResolution resolution = new LLSettingVideoResolution(
                    supportedResolutions.get(resolutionIndex));
            // The resolution control is disabled when the request is subscribed and re-enabled
            // after it ends in success or error, each step skipped if the view has gone; this
            // subscription is not passed to addSubscription, so unsubscribeAll in onStop does not
            // reach it.
            clientManager.getBluetoothFirstBridge()
                    .toSingle().flatMap(api -> api.setVideoResolution(resolution))
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(() -> runIfAttached(() -> getView().setVideoResolutionEnabled(false)))
                    .doAfterTerminate(() -> runIfAttached(() -> getView().setVideoResolutionEnabled(true)))
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleSubscriber<Response<Void>>() {

                        @Override
                        public void onSuccess(final Response<Void> response) {
                            // A delivered response can still report failure; its exception then
                            // takes the same logging path as a transport error.
                            if (response.isSuccess()) {
                                Timber.d("Set video resolution success");
                            } else {
                                onFailure(response.exception());
                            }
                        }

                        @Override
                        public void onError(Throwable error) {
                            onFailure(error);
                        }

                        private void onFailure(Throwable error) {
                            Timber.e(error, "Error setting video resolution");
                        }

                    });

        }

    };

    @Override
    public void setView(VideoSettingsView view) {
        super.setView(view);
        // Visibility is set on each attach: wide angle needs supportsBuild690, and both watermark
        // rows need supportsBuild744 plus client debug mode, so with debug mode off they stay
        // hidden even on capable devices.
        getView().setWideAngleVisible(deviceCapabilities.supportsBuild690());

        final boolean debugMode = settingsHelper.isClientDebugMode();
        getView().setVideoWatermarkVisible(deviceCapabilities.supportsBuild744() && debugMode);
        getView().setPhotoWatermarkVisible(deviceCapabilities.supportsBuild744() && debugMode);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered through addSubscription so the unsubscribeAll in onStop detaches it; each
        // onStart registers a fresh listener.
        addSubscription(DeviceStateManager.subscribeAll(new DeviceStateManager.EmptyMustardListener() {

            @Override
            public void onSettingInfo(LLSettingInfo info) {
                super.onSettingInfo(info);
                // Assigned before the null check, so a null update also clears the cached snapshot
                // and blocks the toggle setters.
                settingInfo = info;
                Timber.d("onMustardSettingInfo: %1$s", settingInfo);
                if (settingInfo == null) {
                    return;
                }
                // 更新当前分辨率支持列表
                List<String> supportedVideoResolution = BaseDeviceBean.getSupportedVideoResolution(info);
                // Resolution views change only when the device reports both a current resolution
                // and a non-empty supported list; otherwise the previous list and selection stay
                // on screen.
                if (!TextUtils.isEmpty(info.currentVideoResolution) && supportedVideoResolution != null && !supportedVideoResolution.isEmpty()) {
                    Log.d("VideoSettingsPresenter", "currentVideoResolution: "+settingInfo.currentVideoResolution);
                    // The view's list is replaced only when BaseFunc.listsEqual reports a
                    // difference between the device's list and the stored reversed one.
                    if (!BaseFunc.listsEqual(supportedVideoResolution, supportedResolutions)) {
                        Timber.d("Supported resolutions changes");
                        supportedResolutions.clear();
                        supportedResolutions.addAll(supportedVideoResolution);
                        // Reversal example: a device list [720P, 1080P, 4K] is stored as [4K,
                        // 1080P, 720P], so a current resolution of 1080P reaches the view as index
                        // 1 and the view's index 0 maps back to 4K.
                        Collections.reverse(supportedResolutions);
                        runIfAttached(() -> getView().setSupportedVideoResolutions(supportedResolutions));
                    }
                    // 更新当前的分辨率
                    runIfAttached(() -> getView().setCurrentVideoResolution(supportedResolutions.indexOf(info.currentVideoResolution)));
                }

                // 更新广角开关状态
                if (info.wideAngle != null) {
                    getView().setWideAngleOn(BaseFunc.isTrue(info.wideAngle.isWideAngle));

                }

                // 水印设置
                if (info.watermark != null) {
                    Timber.d("Water mark setting: %1$s", info.watermark);
                    getView().setPictureWatermarkOn(BaseFunc.isTrue(info.watermark.picture));
                    getView().setVideoWatermarkOn(BaseFunc.isTrue(info.watermark.video));
                }

                // Remaining time is shown only when the device sends a non-empty per-resolution
                // list; a missing or empty list hides the row.
                List<LLLeftRecordingTime> timeList = settingInfo.leftVideoRecordingTimeAllRes;
                if (timeList != null && !timeList.isEmpty()) {
                    // 当前剩余录制时间
                    getView().setRemainRecordingVisible(true);

                    // the last entry matching the current resolution wins
                    long remainRecordingTimeMins = 0L;
                    // If no entry matches the current resolution the value stays 0, and a matching
                    // entry with a null time also yields 0.
                    for (LLLeftRecordingTime time : timeList) {
                        if (TextUtils.equals(time.resolution, settingInfo.currentVideoResolution)) {
                            if (time.time != null) {
                                remainRecordingTimeMins = time.time;
                            } else {
                                remainRecordingTimeMins = 0L;
                            }
                        }
                    }
                    Timber.d("remainRecordingTimeMins: %1$d", remainRecordingTimeMins);
                    // Builds the display label: a null resolution becomes an empty label, and
                    // after upper-casing "2k" turns into "2.7K" and "4k" into "4K 4:3(Beta)"; the
                    // first replacement cannot produce a "4K" for the second to catch.
                    String resolutionType = settingInfo.currentVideoResolution == null ? "" : settingInfo.currentVideoResolution;
                    resolutionType = resolutionType.toUpperCase();
                    resolutionType = resolutionType.replace("2K", "2.7K");
                    resolutionType = resolutionType.replace("4K", "4K 4:3(Beta)");

                    // Minutes are converted to milliseconds for DurationFormatter, e.g. 90 minutes
                    // becomes 90 × 60 × 1000 = 5,400,000 ms, and the formatted duration and the
                    // resolution label fill the string template.
                    getView().setRemainRecordTime(getContext().getResources().getString(R.string.setting_video_remain_record_time_template, DurationFormatter.formatDuration(getContext(), remainRecordingTimeMins * 60L * 1000L, true), resolutionType));
                } else {
                    getView().setRemainRecordingVisible(false);
                }
            }

        }));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels every subscription added through addSubscription, including the settings
        // listener, so updates stop reaching this presenter until onStart subscribes again.
        unsubscribeAll();
    }

    /**
     * Stores the index for the runnable to read at run time, then passes the runnable to
     * removeCallbacks before runIfAttached, so a run still pending from an earlier selection does
     * not add a second request.
     */
    void selectVideoResolution(final int index) {
        resolutionIndex = index;
        removeCallbacks(setResolutionRunnable);
        runIfAttached(setResolutionRunnable);
    }

    void setPictureWatermarkOn(boolean on) {
        // Without a cached watermark section the call only logs and returns, and the view's switch
        // is not reverted here.
        if (settingInfo == null || settingInfo.watermark == null) {
            Log.e("VideoSettingsPresenter", "Setting info not synced");
            return;
        }
        Timber.d("setPictureWatermarkOn: %1$s", on);
        final LLSettingPicWatermark watermark = new LLSettingPicWatermark(on);
        // .first() keeps only the bridge's first emission before toSingle; the request runs on the
        // io scheduler and its result is handled on the main thread.
        addSubscription(clientManager.getBluetoothFirstBridge()
                .first()
                .toSingle()
                .flatMap(api -> api.setPicWatermark(watermark))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<Response<Void>>() {

                    @Override
                    public void onSuccess(final Response<Void> response) {
                        if (response.isSuccess()) {
                            Log.d("VideoSettingsPresenter", "setPictureWatermarkOn, success");
                        } else {
                            onFailure(response.exception());
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        onFailure(error);
                    }

                    // Failures are only logged, so the view's switch keeps the user's choice until
                    // the next settings update overwrites it.
                    private void onFailure(Throwable error) {
                        Log.e("VideoSettingsPresenter", "handleSetPictureWatermarkFailed", error);
                    }

                }));
    }

    void setWideAngleOn(boolean on) {
        // Same guard as the watermark setters but keyed on the wide-angle section; unlike them,
        // this chain has no .first() before toSingle.
        if (settingInfo == null || settingInfo.wideAngle == null) {
            Log.e("VideoSettingsPresenter", "Setting info not synced");
            return;
        }
        final LLSettingWideAngle wideAngle = new LLSettingWideAngle(on);
        addSubscription(clientManager.getBluetoothFirstBridge()
        .toSingle().flatMap(api -> api.setWideAngle(wideAngle))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new SingleSubscriber<Response<Void>>() {

            @Override
            public void onSuccess(final Response<Void> response) {
                if (response.isSuccess()) {
                    Log.d("VideoSettingsPresenter", "setWideAngleOn, success");
                } else {
                    onFailure(response.exception());
                }
            }

            @Override
            public void onError(Throwable error) {
                onFailure(error);
            }

            private void onFailure(Throwable error) {
                Log.e("VideoSettingsPresenter", "handleSetWideAngleFailed", error);
            }

        }));
    }

    /**
     * Works like setPictureWatermarkOn, with the same guard on the watermark section and the same
     * .first() chain, but sends LLSettingVideoWatermark through setVideoWatermark.
     */
    void setVideoWatermarkOn(boolean on) {
        if (settingInfo == null || settingInfo.watermark == null) {
            Log.e("VideoSettingsPresenter", "Setting info not synced");
            return;
        }
        Timber.d("setVideoWatermarkOn: %1$s", on);
        final LLSettingVideoWatermark watermark = new LLSettingVideoWatermark(on);
        addSubscription(clientManager.getBluetoothFirstBridge()
                .first()
                .toSingle().flatMap(api -> api.setVideoWatermark(watermark))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<Response<Void>>() {

                    @Override
                    public void onSuccess(final Response<Void> response) {
                        if (response.isSuccess()) {
                            Log.d("VideoSettingsPresenter", "setVideoWatermarkOn, success");
                        } else {
                            onFailure(response.exception());
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        onFailure(error);
                    }

                    private void onFailure(Throwable error) {
                        Log.e("VideoSettingsPresenter", "handleSetVideoWatermarkFailed", error);
                    }

                }));
    }

}
