/*
 * Finishes a Flow traversal when the fade animation ends: after the adapter's own handling it
 * calls the completion callback, so the traversal stays open for the whole animation.
 */
package com.alvavia.fr.library.flow;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

import flow.TraversalCallback;

class FadeTransitionListener extends AnimatorListenerAdapter {
    final FadeTransition transition;
    final TraversalCallback completion;

    FadeTransitionListener(FadeTransition transition, TraversalCallback completion) {
        this.transition = transition;
        this.completion = completion;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        completion.onTraversalCompleted();
    }
}
