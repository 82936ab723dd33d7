package com.alvavia.fr.library.flow;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import flow.TraversalCallback;

/**
 * Fades the new view in over the old one while the old one fades out. The containers pass the
 * new view first.
 */
public class FadeTransition implements ScreenTransition.Transition {

    static final long DURATION = 300;

    @Override
    public void apply(View to, View from, TraversalCallback callback) {
        AnimatorSet set = new AnimatorSet();
        Animator in = ObjectAnimator.ofFloat(to, "alpha", 0f, 1f);
        if (from != null) {
            set.playTogether(in, ObjectAnimator.ofFloat(from, "alpha", 1f, 0f));
        } else {
            set.play(in);
        }
        set.setDuration(DURATION);
        set.addListener(new FadeTransitionListener(this, callback));
        set.start();
    }
}
