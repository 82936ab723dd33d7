/*
 * Wraps ViewDragHelper so a child follows vertical drags while horizontal movement stays pinned at
 * 0, and reports start, progress, cancel and completion through PullListener.
 * onInterceptTouchEvent and onTouchEvent pass single-finger events to the helper. Once a second
 * pointer appears, multiTouch blocks dragging until the gesture ends with up or cancel.
 * pullEnabled, dragLocked and touches landing on the registered TimeLineLayout keep gestures from
 * being taken, and computeScroll drives the settle-back animation.
 */
package com.alvavia.fr.app.ui.mustard.base.ui;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.alvavia.fr.app.ui.mustard.gallery.storyeditor.widget.TimeLineLayout;
import com.alvavia.fr.common.util.ViewHitTest;

/**
 * Layout whose child can be dragged vertically; releasing it far enough (or after a fling)
 * reports a completed pull, otherwise the child settles back.
 */
public class PullBackLayout extends FrameLayout {
    private ViewDragHelper dragHelper;
    /**
     * While true, interception is refused; set by lockDrag and cleared by unlockDrag.
     */
    boolean dragLocked;
    private TimeLineLayout timeLineLayout;

    private PullListener callback;

    /**
     * Set when a second pointer is seen and cleared on up or cancel; it blocks drag handling in
     * between.
     */
    private boolean multiTouch                       = false;
    private boolean pullEnabled                      = true;
    /**
     * @see ViewConfiguration#getScaledMinimumFlingVelocity()
     */
    private final int minFlingVelocity;

    public PullBackLayout(Context context) {
        this(context, null);
    }

    public PullBackLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullBackLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Sensitivity 0.125 makes the helper's touch slop eight times the default, so small
        // movements reach the child first.
        dragHelper = ViewDragHelper.create(this, 0.125f, new ViewDragCallback());
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    }

    public void setTimeLineLayout(TimeLineLayout timeLineLayout) {
        this.timeLineLayout = timeLineLayout;
    }

    /**
     * Register a callback to be invoked for state change events.
     *
     * @param listener the callback to invoke
     */
    public void setCallback(PullListener listener) {
        this.callback = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!pullEnabled) {
            return false;
        }
        // Uses raw screen coordinates, so touches inside the timeline are left to it.
        if (timeLineLayout != null && ViewHitTest.isPointInView(timeLineLayout, (int) ev.getRawX(), (int) ev.getRawY())) {
            return false;
        }
        if (ev.getPointerCount() > 1) {
            multiTouch = true;
        } else if (ev.getPointerCount() == 1) {
            if (!multiTouch) {
                if (dragHelper == null) {
                    return false;
                }
                if (dragLocked) {
                    return false;
                }
                return dragHelper.shouldInterceptTouchEvent(ev);
            }
        }

        // Reached with a single pointer only after a multi-finger gesture; up or cancel resets the
        // flag and lets the helper see the end of the gesture.
        if (ev.getAction() == MotionEvent.ACTION_CANCEL
                || ev.getAction() == MotionEvent.ACTION_UP) {
            multiTouch = false;
            if (dragHelper != null) {
                return dragHelper.shouldInterceptTouchEvent(ev);
            }
        }
        return false;
    }

    public void lockDrag() {
        dragLocked = true;
        // Cancelling aborts any drag in progress.
        dragHelper.cancel();
    }

    public void unlockDrag() {
        dragLocked = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getPointerCount() > 1) {
            multiTouch = true;
        } else if (event.getPointerCount() == 1) {
            // 不是多指触摸，并且拖动对象不为空
            if (!multiTouch && (dragHelper != null)) {
                dragHelper.processTouchEvent(event);
            }
        }
        if (event.getAction() == MotionEvent.ACTION_CANCEL
                || event.getAction() == MotionEvent.ACTION_UP) {
            multiTouch = false;
            if (dragHelper != null) {
                dragHelper.processTouchEvent(event);
            }
        }
        // Returning true keeps the rest of the gesture coming here while pulling is allowed.
        return pullEnabled && !dragLocked;
    }

    @Override
    public void computeScroll() {
        // Each frame advances the settle started in onViewReleased until the child is back in
        // place.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class ViewDragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Any child can be captured.
            return true;
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            // A full-height vertical range lets the helper start vertical drags.
            return getHeight();
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return 0;
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
            if (callback != null) {
                callback.onPullStart();
            }
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            if (callback != null) {
                // Progress reaches 1 at one sixth of the height and keeps growing beyond it; on a
                // 1200 px layout a 100 px pull in either direction reports 0.5.
                callback.onPull(Math.abs(top) / (getHeight() / 6.0f));
            }
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Not clamped, so the child can move up or down freely.
            return top;
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // offset is how much we allow the view to move before we start to dismiss
            int offset = (Math.abs(yvel) > minFlingVelocity ? 40 : getHeight() / 6);
            // Example on a 1200 px layout: a slow release at 150 px is under 200 and settles back,
            // while a fling released at 60 px clears 40 and completes. On completion the child
            // stays where it was released.
            if (Math.abs(releasedChild.getTop()) >= offset) {
                if (callback != null) {
                    callback.onPullComplete();
                }
            } else {
                if (callback != null) {
                    callback.onPullCancel();
                }
                dragHelper.settleCapturedViewAt(0, 0);
                invalidate();
            }
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return 0;
        }
    }

    public interface PullListener {
        void onPullStart();

        void onPull(float progress);

        void onPullCancel();

        void onPullComplete();
    }

    public void setPullEnabled(boolean pullEnabled) {
        this.pullEnabled = pullEnabled;
    }
}
