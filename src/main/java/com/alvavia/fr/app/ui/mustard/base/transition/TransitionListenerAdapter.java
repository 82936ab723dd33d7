package com.alvavia.fr.app.ui.mustard.base.transition;

import android.transition.Transition;

/**
 * Transition.TransitionListener with empty methods, so that a caller overrides only the events it
 * needs.
 */
public class TransitionListenerAdapter implements Transition.TransitionListener {

    @Override
    public void onTransitionStart(Transition transition) {
    }

    @Override
    public void onTransitionEnd(Transition transition) {
    }

    @Override
    public void onTransitionCancel(Transition transition) {
    }

    @Override
    public void onTransitionPause(Transition transition) {
    }

    @Override
    public void onTransitionResume(Transition transition) {
    }
}
