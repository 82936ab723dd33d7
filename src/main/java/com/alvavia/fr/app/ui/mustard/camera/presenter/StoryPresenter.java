/*
 * Drives the story screen from device status events. It turns each key-function event into a story
 * status and, when that status changes, updates the CameraView's shutter icon, resume button and
 * frame preview. While a story records, it streams 640x360 JPEG frames over the TCP-first bridge,
 * rotates them to the preview orientation and shows them. Shutter and resume presses become
 * CameraModel commands, chosen by the last status seen. setView must run before onStart, because
 * the handlers use the collaborators it fetches; onStop drops all subscriptions and forgets the
 * status.
 */
package com.alvavia.fr.app.ui.mustard.camera.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.fendevan.app.R;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.devices.DeviceFeatureSupport;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.app.cmpts.util.NullableDefaults;
import com.alvavia.fr.app.ui.mustard.base.bean.BaseDeviceBean;
import com.alvavia.fr.app.ui.mustard.base.bean.MustardDeviceState;
import com.alvavia.fr.app.ui.mustard.base.LifecyclePresenter;
import com.alvavia.fr.app.ui.mustard.base.lib.DeviceStateManager;
import com.alvavia.fr.app.ui.mustard.camera.CameraView;
import com.alvavia.fr.app.ui.mustard.camera.CameraModel;
import com.alvavia.fr.models.LCVideoDiary;
import com.alvavia.fr.models.LLKeyFunction;
import com.alvavia.fr.models.LLSettingInfo;
import com.alvavia.fr.models.LLVideoDiaryFrameParam;

import timber.log.Timber;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class StoryPresenter extends LifecyclePresenter<CameraView> {

    /**
     * Default interval passed to startStory when the stored story settings give none.
     */
    private static final int DEFAULT_STORY_INTERVAL_SECONDS = 5;

    private CameraModel cameraModel;
    private FRMultiTextClientManager textClient;
    private DeviceStateManager deviceManager;
    private DeviceFeatureSupport deviceService;

    /**
     * The live frame stream. It is set on entering RECORDING and is cancelled and cleared when an
     * idle-type status stops the recording.
     */
    private Subscription frameSubscription;

    /**
     * Last story status seen. It is null before the first event and after onStop, so the next
     * non-null status always counts as a change.
     */
    private LCVideoDiary.Status storyStatus;

    /**
     * Besides storing the view, this fetches the text client, device state manager and feature
     * support from the app component, and the CameraModel from the view. The event and button
     * handlers read all four later.
     */
    @Override
    public void setView(CameraView view) {
        super.setView(view);
        this.textClient = App.getAppComponent(getContext()).getMultiTextClientManager();
        this.cameraModel = getView().getCameraModel();
        this.deviceManager = App.getAppComponent(getContext()).getDeviceStateManager();
        this.deviceService = App.getAppComponent(getContext()).getDeviceFeatureSupport();
    }

    @Override
    public void onStart() {
        // reset display
        runIfAttached(() -> getView().setStoryFrameVisible(false));

        // subscribeAll is static. Its subscription is passed to addSubscription, so unsubscribeAll
        // in onStop ends it.
        addSubscription(DeviceStateManager.subscribeAll(new DeviceStateManager.EmptyMustardListener() {
            @Override
            public void onKeyFunction(LLKeyFunction keyFunction) {
                super.onKeyFunction(keyFunction);
                final LCVideoDiary.Status newStatus = BaseDeviceBean.getOngoingStoryStatus(keyFunction);
                Timber.d("onStoryStatusChange: %1$s", newStatus);
                // Acts only when the status changes. Because storyStatus starts as null, the first
                // IDLE after onStart also counts: null→IDLE runs onRecordingStopped, which hides
                // the frame and restarts the preview.
                if (newStatus != null && newStatus != storyStatus) {
                    switch (newStatus) {
                        case IDLE:
                        case GENERATING:
                        case GENERATED:
                            // A stop is handled only when leaving a status outside these three.
                            // Moves among them, such as GENERATING→GENERATED, do not repeat it.
                            if (storyStatus != LCVideoDiary.Status.IDLE
                                    && storyStatus != LCVideoDiary.Status.GENERATING
                                    && storyStatus != LCVideoDiary.Status.GENERATED) {
                                onRecordingStopped();
                            }
                            break;
                        case RECORDING:
                            onRecordingStarted();
                            break;
                        case PAUSE:
                        case PAUSE_BY_USER:
                            onStoryPaused();
                            break;
                    }
                    // Compares against the old status, so it must run before storyStatus is
                    // overwritten below.
                    if (storyStatus == LCVideoDiary.Status.GENERATING && newStatus == LCVideoDiary.Status.GENERATED) {
                        runIfAttached(() -> {
                            getView().finishStoryGeneratingProgress();
                        });
                    }
                    storyStatus = newStatus;
                }
                // This sits outside the change check, so progress refreshes on every GENERATING
                // event, not only the first one.
                if (newStatus == LCVideoDiary.Status.GENERATING) {
                    runIfAttached(() -> {
                        getView().setStoryGeneratingProgress(BaseDeviceBean.getOngoingStoryGeneratingProgress(keyFunction));
                    });
                }
            }
        }));
    }

    /**
     * Shows the resume button and sets the shutter to the stop icon, since onShutterPressed stops
     * a paused story.
     */
    private void onStoryPaused() {
        Timber.d("onStoryPaused");
        runIfAttached(() -> {
            getView().setResumeShutterVisible(true);
            getView().setShutterIcon(R.drawable.ic_shutter_story_stop);
        });
    }

    /**
     * Resets the UI, cancels the frame stream if it is still live, and then restarts the preview
     * through PreviewManager.
     */
    private void onRecordingStopped() {
        Timber.d("onStoryRecordingStop");
        runIfAttached(() -> {
            getView().setStoryFrameVisible(false);
            getView().setShutterIcon(R.drawable.ic_shutter_story_normal);
            getView().setResumeShutterVisible(false);
        });
        if (frameSubscription != null && !frameSubscription.isUnsubscribed()) {
            frameSubscription.unsubscribe();
            frameSubscription = null;
        }

        App.getAppComponent(getContext()).getPreviewManager().restartPreview();
    }

    /**
     * The shutter icon matches onShutterPressed: pause where isAlwaysSupported holds, stop
     * otherwise.
     */
    private void onRecordingStarted() {
        Timber.d("onStoryRecordingStart");
        runIfAttached(() -> {
            getView().setStoryFrameVisible(true);
            int resId = deviceService.isAlwaysSupported() ? R.drawable.ic_shutter_story_pause
                    : R.drawable.ic_shutter_story_stop;
            getView().setShutterIcon(resId);
            getView().setResumeShutterVisible(false);
        });

        // start loading frame
        LLVideoDiaryFrameParam diaryFrameParam = new LLVideoDiaryFrameParam.LLVideoDiaryFrameParamBuilder()
                .setWidth(640)
                .setHeight(360)
                .build();
        // Frames are fetched on io, then decoded and rotated on computation, off the main thread;
        // only setStoryFrame goes through runIfAttached.
        frameSubscription = textClient.getTcpFirstBridge()
                .flatMap(service -> service.getVideoDiaryFrame(diaryFrameParam))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .subscribe(response -> {
                    // A non-success response is not decoded; its exception goes to
                    // handleFrameError instead.
                    if (response.isSuccess()) {
                        final byte[] rawData = response.data.jpeg_data.toByteArray();
                        Bitmap bitmap = BitmapFactory.decodeByteArray(rawData, 0, rawData.length);
                        if (bitmap != null) {
                            // Orientation is read from the current camera client state for each
                            // frame, so a change applies from the next frame. A value of 0 skips
                            // the rotated copy.
                            int degree = MustardDeviceState.getPreviewOrientation(deviceManager.getDeviceState().cameraClientState);
                            if (degree != 0) {
                                Matrix matrix = new Matrix();
                                matrix.postRotate(degree);
                                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                                        matrix, true);
                            }
                            final Bitmap finalBitmap = bitmap;
                            runIfAttached(() -> {
                                getView().setStoryFrame(finalBitmap);
                            });
                        } else {
                            Timber.e("Cannot decode story frame");
                        }
                    } else {
                        handleFrameError(response.exception());
                    }
                }, this::handleFrameError);

        // Also tracked by the presenter, so unsubscribeAll in onStop cancels it even if no stop
        // event arrives.
        addSubscription(frameSubscription);
    }

    private void handleFrameError(Throwable e) {
        Timber.e(e, "handleGetVideoDiaryFramesError");
    }

    @Override
    public void onStop() {
        // stop all subscriptions
        unsubscribeAll();
        storyStatus = null;
    }

    /**
     * Chooses the action from storyStatus. RECORDING pauses, or stops when isAlwaysSupported is
     * false. A paused status stops. IDLE or GENERATED toggles the start countdown. GENERATING and
     * null do nothing.
     */
    public void onShutterPressed() {
        // stop story
        if (storyStatus == LCVideoDiary.Status.RECORDING) {
            addSubscription(deviceService.isAlwaysSupported() ? cameraModel.pauseStory() : cameraModel.stopStory());
        } else if (storyStatus == LCVideoDiary.Status.PAUSE || storyStatus == LCVideoDiary.Status.PAUSE_BY_USER) {
            addSubscription(cameraModel.stopStory());
        } else if (storyStatus == LCVideoDiary.Status.IDLE || storyStatus == LCVideoDiary.Status.GENERATED) {
            // A second press during the countdown cancels it instead of starting another one.
            if (getView().isCountingDown()) {
                getView().cancelCountingDown();
            } else {
                getView().startCountingDown(3, () -> {
                    // Starts from the defaults, and settings replace them only when present. For
                    // example, with settingInfo null, startStory receives 5 and an empty
                    // resolution, and an empty storyResolution also leaves the resolution empty.
                    int interval = DEFAULT_STORY_INTERVAL_SECONDS;
                    String resolution = "";
                    LLSettingInfo settingInfo = deviceManager.getDeviceState().settingInfo;
                    if (settingInfo != null && settingInfo.storyParams != null) {
                        interval = NullableDefaults.unboxOrDefault(settingInfo.storyParams.storyInterval,
                                DEFAULT_STORY_INTERVAL_SECONDS);
                        if (!TextUtils.isEmpty(settingInfo.storyParams.storyResolution)) {
                            resolution = settingInfo.storyParams.storyResolution;
                        }
                    }
                    addSubscription(cameraModel.startStory(interval, resolution));
                });
            }
        }
    }

    /**
     * Acts only from a paused status; any other status ignores the press.
     */
    public void onResumePressed() {
        // resume story recording
        if (storyStatus == LCVideoDiary.Status.PAUSE || storyStatus == LCVideoDiary.Status.PAUSE_BY_USER) {
            addSubscription(cameraModel.resumeStory());
        }
    }
}
