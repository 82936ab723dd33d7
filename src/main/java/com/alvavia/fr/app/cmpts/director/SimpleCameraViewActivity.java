/*
 * Activity that meets the CameraView contract with fixed answers: it acts as its own Context,
 * reports no camera model and no running countdown, and maps exit to the back action. Every other
 * callback returns without doing anything.
 */
package com.alvavia.fr.app.cmpts.director;

import android.content.Context;
import android.graphics.Bitmap;

import com.alvavia.fr.app.ui.mustard.camera.CameraModel;
import com.alvavia.fr.app.ui.mustard.camera.CameraView;
import com.alvavia.fr.app.ui.mustard.gallery.storyeditor.timeline.SimpleActivity;
import com.alvavia.fr.models.FrontRowStatus;
import com.alvavia.fr.models.LCCameraClientState;
import com.alvavia.fr.models.LCMedia;
import com.alvavia.fr.models.LLKeyFunction;

public class SimpleCameraViewActivity extends SimpleActivity implements CameraView {
    @Override
    public Context getContext() {
        // Callers holding this Context hold the activity itself.
        return this;
    }

    @Override
    public CameraModel getCameraModel() {
        // Callers must cope with a null model here.
        return null;
    }

    @Override
    public void exit() {
        // Leaving goes through onBackPressed, so the activity's normal back handling decides how
        // it closes.
        onBackPressed();
    }

    @Override
    public void showAlert(int resColor, String content) {

    }

    /**
     * No countdown starts, and onCountDownFinishCallback is never run.
     */
    @Override
    public void startCountingDown(int startValue, Runnable onCountDownFinishCallback) {

    }

    @Override
    public void showApList() {

    }

    @Override
    public boolean isCountingDown() {
        // Always false, which matches startCountingDown never starting one.
        return false;
    }

    @Override
    public void setLockPortrait(boolean isLockPortrait) {

    }

    @Override
    public void cancelCountingDown() {

    }

    @Override
    public void handleVideoResolutionChanged() {

    }

    @Override
    public void handleFrontRowStatus(FrontRowStatus status) {

    }

    /**
     * Not part of CameraView, since it carries no override, and it returns null whatever x and y
     * are.
     */
    public Bitmap createPreviewBitmap(int x, int y) {
        return null;
    }

    @Override
    public void showDeviceConnectingDialogIfNeeded() {

    }

    @Override
    public void toggleMic() {

    }

    @Override
    public void handleKeyFunction(LLKeyFunction keyFunction) {

    }

    @Override
    public void performFlipClick() {

    }

    @Override
    public void handleNormalCounting(Long aLong) {

    }

    @Override
    public void handleStoryCounting(Long aLong) {

    }

    @Override
    public void updateStorageTip() {

    }

    @Override
    public void hideUnbindingProgress() {

    }

    @Override
    public void showUnbindingProgress() {

    }

    @Override
    public void setMicOn(boolean isMicOn) {

    }

    @Override
    public void updateTimerText() {

    }

    /**
     * State changes from the camera client are dropped here, as are media changes in
     * handleMediaChange.
     */
    @Override
    public void handleCameraClientState(LCCameraClientState state) {

    }

    @Override
    public void handleRecordOrPictureEnabled() {

    }

    @Override
    public void setMicButtonEnabled(boolean isClickable) {

    }

    @Override
    public void setShutterIcon(int resId) {

    }

    @Override
    public void setPreviewTipVisible(boolean isVisible) {

    }

    @Override
    public void hideDeviceConnectingDialogIfNeeded() {

    }

    @Override
    public void setTimelapseSpeed(int speed) {

    }

    @Override
    public void setResumeShutterVisible(boolean isVisible) {

    }

    @Override
    public void setStoryFrameVisible(boolean isVisible) {

    }

    /**
     * The bitmap is neither kept nor drawn.
     */
    @Override
    public void setStoryFrame(Bitmap bm) {

    }

    @Override
    public void finishStoryGeneratingProgress() {

    }

    /**
     * No dialog is shown and callback is never run.
     */
    @Override
    public void showConfirmDialog(int iconId, String msg, Runnable callback) {

    }

    @Override
    public void onAllChannelOff() {

    }

    /**
     * All three channel flags are ignored.
     */
    @Override
    public void onChannelOn(boolean showRecord, boolean showStream, boolean showAudio) {

    }

    @Override
    public void setStoryGeneratingProgress(int progress) {

    }

    @Override
    public void handleMediaChange(LCMedia media) {

    }
}
