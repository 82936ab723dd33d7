/*
 * Base for Flow keys, via flow.ClassKey, that build their own view and choose the animation used
 * when navigating. Preset transitions are shared static instances, and the NONE variants finish
 * the traversal at once without animating.
 */
package com.alvavia.fr.library.flow;

import android.content.Context;
import android.view.View;

import flow.Direction;
import flow.TraversalCallback;

public abstract class ScreenTransition extends flow.ClassKey {

    public static final Transition NONE = new Transition() {
        @Override
        public void apply(View from, View to, TraversalCallback traversal) {
            traversal.onTraversalCompleted();
        }
    };

    public static final Transition NONE_REVERSE = new Transition() {
        @Override
        public void apply(View from, View to, TraversalCallback traversal) {
            traversal.onTraversalCompleted();
        }
    };

    public static final Transition FADE = new FadeTransition();

    public static final Transition SLIDE = new SlideTransition();

    public static final Transition SLIDE_FORWARD = new SlideForwardTransition();

    public static final Transition SLIDE_BACKWARD = new SlideBackwardTransition();

    /**
     * picks the transition for the given direction.
     */
    public Transition getTransition(Direction direction, ScreenTransition nextScreenTransition) {
        // BACKWARD maps to SLIDE_BACKWARD, FORWARD to SLIDE_FORWARD, and any other direction, such
        // as REPLACE, to SLIDE; subclasses override this to pick others.
        if (direction == Direction.BACKWARD) {
            return SLIDE_BACKWARD;
        } else if (direction == Direction.FORWARD) {
            return SLIDE_FORWARD;
        } else {
            return SLIDE;
        }
    }

    /**
     * make the view when traversal occurs.
     */
    public abstract View createView(Context context);

    public interface Transition {
        /**
         * Implementations must eventually call the callback, since the traversal is not completed
         * until they do.
         */
        void apply(View outgoing, View incoming, TraversalCallback callback);
    }
}
