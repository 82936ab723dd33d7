package com.alvavia.fr.library.flow.views;

/**
 * Lets the outgoing view skip the backward transition animation.
 */
public interface FlowBackwardAnimationSkipable {

    /**
     * Returning true makes a backward traversal away from this view finish without its transition
     * animation.
     */
    boolean skipsBackwardAnimation();
}
