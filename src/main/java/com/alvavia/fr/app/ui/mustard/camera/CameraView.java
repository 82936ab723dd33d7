/*
 * Lists the calls the camera screen must support so that CameraPresenter can drive it. The
 * presenter's device listener calls the handle and channel methods directly, while other updates
 * go through runIfAttached. Values such as the mic state, time-lapse speed and storage flags are
 * pushed from the setting info the device sends.
 */
package com.alvavia.fr.app.ui.mustard.camera;

import android.graphics.Bitmap;

import com.alvavia.fr.app.ui.mustard.base.BaseView;
import com.alvavia.fr.models.FrontRowStatus;
import com.alvavia.fr.models.LCCameraClientState;
import com.alvavia.fr.models.LCMedia;
import com.alvavia.fr.models.LLKeyFunction;

public interface CameraView extends BaseView {
    void handleStoryCounting(Long elapsed);

    void handleMediaChange(LCMedia media);

    void hideDeviceConnectingDialogIfNeeded();

    void showDeviceConnectingDialogIfNeeded();

    void onAllChannelOff();

    /**
     * CameraPresenter passes the flags in this order (TCP, Bluetooth, RTC) and calls this only
     * when at least one of them is true.
     */
    void onChannelOn(boolean tcpConn, boolean btConn, boolean rTCConn);

    void performFlipClick();

    void setMicButtonEnabled(boolean enable);

    void showAlert(int messageId, String from);

    void showConfirmDialog(int positiveButton, String message, Runnable action);

    void startCountingDown(int time, Runnable action);

    void cancelCountingDown();

    boolean isCountingDown();

    /**
     * Receives the negation of isMicrophoneMute from the latest setting info.
     */
    void setMicOn(boolean isMicOn);

    void toggleMic();

    void setTimelapseSpeed(int speedIndex);

    void updateStorageTip();

    void hideUnbindingProgress();

    void showUnbindingProgress();

    void updateTimerText();

    void handleNormalCounting(Long elapsed);

    /**
     * Called after both record and picture storage flags have been updated from new setting info.
     */
    void handleRecordOrPictureEnabled();

    void handleVideoResolutionChanged();

    void handleFrontRowStatus(FrontRowStatus pub);

    void handleKeyFunction(LLKeyFunction function);

    void handleCameraClientState(LCCameraClientState clientState);

    void setResumeShutterVisible(boolean b);

    void setShutterIcon(int camera_btn_shoot);

    void setLockPortrait(boolean lock);

    CameraModel getCameraModel();

    void showApList();

    void setStoryFrame(Bitmap bitmap);

    void setStoryFrameVisible(boolean visible);

    void setStoryGeneratingProgress(int progress);

    void finishStoryGeneratingProgress();

    void setPreviewTipVisible(boolean visible);
}
