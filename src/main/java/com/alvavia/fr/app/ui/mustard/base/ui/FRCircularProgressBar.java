/*
 * Wraps the base circular bar so progress can be animated to a target and whole-number progress
 * changes reach a listener. Direct setProgress calls and each animation frame both go through
 * notifyProgressChange, which reports only when the truncated value differs from the last one
 * reported. animateProgress ignores a request for the target already being animated to, drops any
 * running animator first, and calls the end listener only when a run finishes on its own.
 */
package com.alvavia.fr.app.ui.mustard.base.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.DecelerateInterpolator;

public class FRCircularProgressBar extends BaseCircularProgressBar {


    public interface ProgressChangeListener {
        void onProgressChanged(int progress);
    }

    public interface ProgressAnimationListener {
        void onProgressAnimationEnd();
    }

    public FRCircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public void setProgressChangeListener(ProgressChangeListener progressChangeListener) {
        this.progressChangeListener = progressChangeListener;
    }

    /**
     * Starts at 0, so a first progress of 0 is never reported.
     */
    private int lastReportedProgress;

    private void notifyProgressChange() {
        // Truncates, so with 42 last reported, later values of 42.2 and 42.7 are not reported
        // again.
        int newProgress = (int) getProgress();
        if (this.progressChangeListener != null && Math.abs(newProgress - lastReportedProgress) > 0) {
            this.lastReportedProgress = newProgress;
            this.progressChangeListener.onProgressChanged(newProgress);
        }
    }

    ObjectAnimator animator;

    @Override
    public void setProgressWithAnimation(float progress) {
        animateProgress(progress, 1500);
    }

    @Override
    public void setProgress(float progress) {
        super.setProgress(progress);
        notifyProgressChange();
    }

    private float lastAnimationProgress = Float.NaN;

    @Override
    public void animateProgress(float progress, int duration) {
        // Exact float comparison; NaN never equals anything, so a call after a finished run always
        // proceeds.
        boolean isSameProgress = lastAnimationProgress == progress;
        Log.d("FRCircularProgressBar", "setProgressWithAnimation lastAnimationProgress=" + lastAnimationProgress + " progress=" + progress + " isSameProgress=" + isSameProgress);
        if (isSameProgress) return;
        lastAnimationProgress = progress;
        if (animator != null) {
            // Listeners go before cancel so the old run's callbacks cannot reset the new target or
            // report an end for an interrupted run.
            animator.removeAllListeners();
            animator.cancel();
            Log.d("FRCircularProgressBar", "setProgressWithAnimation objectAnimator.cancel()");
        }
        // Given a single value, the animator reads the current progress through the getter as its
        // start and calls setProgress on each frame.
        animator = ObjectAnimator.ofFloat(this, "progress", progress);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> {
            notifyProgressChange();
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                // Clearing the target lets a later request for the same value animate again.
                lastAnimationProgress = Float.NaN;
                if (progressAnimationListener != null)
                    progressAnimationListener.onProgressAnimationEnd();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    private boolean animating;

    public void setProgressAnimationListener(ProgressAnimationListener progressAnimationListener) {
        this.progressAnimationListener = progressAnimationListener;
    }

    private ProgressAnimationListener progressAnimationListener;
    private ProgressChangeListener progressChangeListener;

}
