/*
 * A shutter button view that shows either a caller-chosen icon or, while a photo or video is being
 * processed, a layered drawable whose progress layer spins. The two processing flags are set
 * independently. Each setter recomputes the background and then starts or stops the spin, and
 * processing always takes priority over the icon.
 */
package com.alvavia.fr.app.ui.mustard.camera;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RotateDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.fendevan.app.R;

public class FRShutterButton extends View {

  private boolean processingVideo;
  private boolean processingPhoto;
  private int shutterIcon;
  private LayerDrawable processingDrawable;
  private ObjectAnimator progressAnimator;

  public FRShutterButton(Context context) {
    this(context, null);
  }

  public FRShutterButton(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public FRShutterButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    processingDrawable
        = (LayerDrawable) getResources().getDrawable(R.drawable.ic_shutter_processing_animate_drawable);
    // Animating the RotateDrawable's level from 0 to 10000 sweeps it from its start angle to its
    // end angle. With 1000 ms, linear timing and infinite repeats, that gives one steady sweep per
    // second.
    progressAnimator = ObjectAnimator.ofInt((RotateDrawable) (processingDrawable.findDrawableByLayerId(
        android.R.id.progress)), "level", 0, 10000);
    progressAnimator.setRepeatCount(ObjectAnimator.INFINITE);
    progressAnimator.setDuration(1000);
    progressAnimator.setInterpolator(new LinearInterpolator());
  }

  public void setShutterIcon(int res) {
    shutterIcon = res;
    updateBackground();
  }

  private void updateBackground() {
    if (processingVideo || processingPhoto) {
      setBackground(processingDrawable);
    } else if (shutterIcon != 0) {
      setBackgroundResource(shutterIcon);
    }
  }

  public void setProcessingVideo(boolean isProcess) {
    processingVideo = isProcess;
    updateBackground();
    refreshAnimation();
  }

  void refreshAnimation() {
    if (processingVideo || processingPhoto) {
      // The running check stops repeated calls during processing from restarting the spin at level
      // 0.
      if (!progressAnimator.isRunning()) {
        progressAnimator.start();
      }
    } else {
      stopAnimation();
    }
  }

  void stopAnimation() {
    if (progressAnimator.isRunning()) {
      progressAnimator.cancel();
    }
  }

  @Override protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Cancels the infinitely repeating animator when the view leaves the window, so it stops
    // driving the drawable's level.
    if (progressAnimator != null) {
      stopAnimation();
    }
  }

  public void setProcessingPhoto(boolean isProcess) {
    processingPhoto = isProcess;
    updateBackground();
    refreshAnimation();
  }

  public boolean isProcessing() {
    return processingPhoto || processingVideo;
  }
}
