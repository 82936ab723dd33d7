package com.alvavia.fr.library.flow;

import android.view.View;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import flow.TraversalCallback;

/**
 * Slides the new view in from the right over the old one, which stays in place. The containers pass the new view
 * first.
 */
public class SlideTransition implements ScreenTransition.Transition {

    @Override
    public void apply(View to, View from, TraversalCallback callback) {
        float width = to.getWidth();
        AnimatorSet set = new AnimatorSet();
        set.play(ObjectAnimator.ofFloat(to, "translationX", width, 0));
        set.setDuration(FadeTransition.DURATION);
        set.addListener(new SlideTransitionListener(this, callback));
        set.start();
    }
}
