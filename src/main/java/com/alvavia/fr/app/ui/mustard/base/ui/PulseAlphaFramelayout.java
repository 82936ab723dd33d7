/*
 * Pulses the view's own alpha from 0 to 1 and back once per second while the view is attached,
 * visible and pulse-enabled, and restores full opacity when any of these stops holding. Attach,
 * visibility changes and setPulseEnabled all pass through updatePulseState. That method starts or
 * stops one lazily created, endlessly repeating animator, whose frames come back to
 * onAnimationUpdate.
 */
package com.alvavia.fr.app.ui.mustard.base.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

public class PulseAlphaFramelayout extends FrameLayout implements ValueAnimator.AnimatorUpdateListener {
    private ValueAnimator animator;
    /**
     * Length of one full fade-in-and-out cycle in milliseconds.
     */
    private long duration = 1000L;
    private boolean pulseEnabled = true;

    public PulseAlphaFramelayout(Context context) {
        super(context);
    }

    public PulseAlphaFramelayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PulseAlphaFramelayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updatePulseState();
    }

    private boolean isPulsing() {
        return animator != null && animator.isRunning();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopPulse();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updatePulseState();
    }

    private void updatePulseState() {
        // All three conditions must hold. This check runs on attach, visibility changes and
        // enable changes; detach stops the pulse directly, so the animator never outlives the window.
        boolean shouldStart = isAttachedToWindow() && getVisibility() == View.VISIBLE && pulseEnabled;
        boolean pulsing = isPulsing();
        Log.d("PulseAlphaFramelayout", "changePulseState, shouldStart " + shouldStart + ", pulsing: " + pulsing);
        if (shouldStart && !pulsing) {
            startPulse();
        } else if (!shouldStart && pulsing) {
            stopPulse();
        }
    }

    private void startPulse() {
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0, 1);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Ending drops every update listener, which is why startPulse adds this view
                    // again on each start and it is never registered twice.
                    animator.removeAllUpdateListeners();
                    super.onAnimationEnd(animation);
                }
            });
            animator.setRepeatCount(ValueAnimator.INFINITE);
            final double ph = -Math.PI / 2;
            // Maps linear time onto a sine wave shifted by a quarter turn: input 0 gives 0, 0.5
            // gives 1 and 1 gives 0 again, so each repeat fades in and out smoothly.
            animator.setInterpolator(input -> (float) (Math.sin(2 * Math.PI * input + ph) + 1) / 2);
        }
        if (animator.isRunning()) {
            // A running pulse is ended first, so the restart begins at alpha 0 with a single fresh
            // listener.
            animator.end();
        }
        animator.setDuration(duration);
        animator.addUpdateListener(this);
        animator.start();
    }

    private void stopPulse() {
        if (animator != null && animator.isRunning()) {
            animator.end();
        }
        // Leaves the view fully opaque once pulsing stops.
        setAlpha(1.0f);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        setAlpha((float) animation.getAnimatedValue());
    }

    public void setPulseEnabled(boolean pulseEnabled) {
        this.pulseEnabled = pulseEnabled;
        updatePulseState();
    }
}
