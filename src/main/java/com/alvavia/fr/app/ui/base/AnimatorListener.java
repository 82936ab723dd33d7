package com.alvavia.fr.app.ui.base;

import android.animation.Animator;

/**
 * Animator.AnimatorListener with empty methods, so that a caller overrides only the events it
 * needs.
 */
public class AnimatorListener implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
