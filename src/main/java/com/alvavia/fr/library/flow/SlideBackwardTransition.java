package com.alvavia.fr.library.flow;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import flow.TraversalCallback;

/**
 * Slides the new view in from the left while the old one leaves to the right. The containers pass the new view
 * first.
 */
public class SlideBackwardTransition implements ScreenTransition.Transition {

    @Override
    public void apply(View to, View from, TraversalCallback callback) {
        float width = to.getWidth();
        AnimatorSet set = new AnimatorSet();
        Animator in = ObjectAnimator.ofFloat(to, "translationX", -width, 0);
        if (from != null) {
            set.playTogether(in, ObjectAnimator.ofFloat(from, "translationX", 0, width));
        } else {
            set.play(in);
        }
        set.setDuration(FadeTransition.DURATION);
        set.addListener(new SlideBackwardTransitionListener(this, callback));
        set.start();
    }
}
