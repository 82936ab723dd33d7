/*
 * Positions a single child, found by id after inflation, by a vertical offset measured upward from
 * the bottom of the padded area, and lets the user drag it between the initial offset and fully
 * open. Touch handling decides in onInterceptTouchEvent when a vertical drag belongs to this
 * layout, moves the offset in onTouchEvent, and on release either animates to the top or back to
 * the initial offset, chosen by fling velocity and a height threshold. Every offset change goes
 * through setCurrentOffset, which reports the move fraction and fully-open transitions to
 * listeners. onLayout then places the child at the offset, so each offset change is followed by
 * requestLayout.
 */
package com.alvavia.fr.pullupstacklayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Layout whose content view can be pulled up by vertically dragging it.
 * <p>
 * On release the content settles either back to its initial offset or fully open.
 */
public class PullUpStackLayout extends FrameLayout implements ValueAnimator.AnimatorUpdateListener {

    /**
     * Resolved in onFinishInflate; onLayout uses it without a null check, so the layout needs a
     * child with that id.
     */
    private View contentView;
    private int contentHeight;
    private int contentWidth;

    /**
     * Offset the content rests at when not opened, and the lower end of the fraction reported to
     * OnContentMoveListener.
     */
    private int contentInitialOffset;
    private OnContentMoveListener contentMoveListener;
    /**
     * How far the content's top sits above the bottom of the padded area; contentHeight means
     * fully open.
     */
    private int currentOffset;

    private boolean fullyOpened;

    private float touchDownY;
    private float touchDeltaY;
    private float lastTouchY;

    private float touchSlop;

    /**
     * Distance from the initial offset to fully open, the divisor for the move fraction; it is
     * recomputed whenever the height or the initial offset changes.
     */
    private int moveRange;

    /**
     * Exists only while attached to a window; onTouchEvent uses it without checking, so touch
     * handling relies on the layout being attached.
     */
    private VelocityTracker velocityTracker;

    private int flingVelocity;
    private int autoPullVelocity;

    /**
     * Fraction of contentHeight that a slow release has to reach to open fully instead of going
     * back.
     */
    private float gobackThreshold;

    private AttributeSet attributes;

    /**
     * One animator is reused for every settle; its update listener is added on each start and
     * removed when the run ends.
     */
    private ValueAnimator settleAnimator;
    private int animationEndOffset;
    private int animationStartOffset;

    private VerticalScrollInterceptor verticalScrollInterceptor;
    private OnPullToTopListener pullToTopListener;
    private OnFingerReleaseListener fingerReleaseListener;

    private boolean settleEnabled = true;

    private boolean touchDisabled = false;

    // True from the first move of a drag until the finger is lifted or the gesture is cancelled.
    private boolean dragging;

    public PullUpStackLayout(Context context) {
        super(context);
        initAttributes();
    }

    public PullUpStackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        attributes = attrs;
        initAttributes();
    }

    public PullUpStackLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        attributes = attrs;
        initAttributes();
    }

    /**
     * Without an AttributeSet, the initial offset, the threshold and both velocities keep their
     * zero defaults; only the touch slop is always read.
     */
    private void initAttributes() {
        if (attributes != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attributes, ResourceIds.StyleableIds.PullUpStackLayout);
            contentInitialOffset = typedArray.getDimensionPixelSize(ResourceIds.StyleableIds.PullUpStackLayout_psl_initialOffset, getResources().getDimensionPixelSize(ResourceIds.DimenIds.content_default_offset));
            // fraction of the height below which a slow release settles back to the initial offset
            gobackThreshold = typedArray.getInteger(ResourceIds.StyleableIds.PullUpStackLayout_psl_gobackThreshold, 50) / 100f;
            // fling threshold
            int defaultVelocity = 2 * ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();
            flingVelocity = typedArray.getDimensionPixelSize(ResourceIds.StyleableIds.PullUpStackLayout_psl_fling_velocity_dp, defaultVelocity);
            // auto pull velocity
            autoPullVelocity = typedArray.getDimensionPixelOffset(ResourceIds.StyleableIds.PullUpStackLayout_psl_auto_pull_velocity_dp, defaultVelocity);

            // Runs before any size is known and while no listener has been set, so no callback
            // happens here.
            setCurrentOffset(contentInitialOffset, true);

            typedArray.recycle();
        }
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public void setContentInitialOffset( int offset) {
        contentInitialOffset = offset;
        // The divisor for the move fraction has to follow the new initial offset, or fractions
        // would be measured against the old range.
        moveRange = contentHeight - contentInitialOffset;
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        velocityTracker = VelocityTracker.obtain();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contentView =  findViewById(ResourceIds.ViewIds.pullUpStackContent);
    }

    private boolean interceptVerticalScroll(boolean scrollUp) {
        if (verticalScrollInterceptor != null) {
            return verticalScrollInterceptor.takeVerticalScrollTouch(scrollUp);
        }
        return false;
    }

    public boolean isFullyOpened() {
        return currentOffset >= contentHeight;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Padding is excluded because onLayout places the content relative to the padded top; the
        // move range follows from the new height.
        contentHeight = h - getPaddingTop() - getPaddingBottom();
        contentWidth = w - getPaddingLeft() - getPaddingRight();
        moveRange = contentHeight - contentInitialOffset;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // With contentHeight 1000 and offset 200, the content top lands 800 px below the top
        // padding; offset 1000 puts it at the top padding. The child keeps its own left, right and
        // height.
        int contentTop = getPaddingTop() + contentHeight - currentOffset;
        contentView.layout(contentView.getLeft(), contentTop , contentView.getRight(), contentTop + contentView.getHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
    	if (touchDisabled) {
    		return super.onInterceptTouchEvent(event);
    	}
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The down point is stored for the intercept decision, and lastTouchY is seeded so the
            // first move in onTouchEvent has a reference point.
            lastTouchY = touchDownY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // The distance is measured from the down point, not the previous move, so the slop
            // applies to the whole gesture. An upward drag past the slop is taken unless the
            // content is already fully open; a downward one is taken unless the interceptor claims
            // it.
            touchDeltaY = event.getY() - touchDownY;
            if (touchDeltaY < -touchSlop) {
                if (!isFullyOpened()) {
                    return true;
                }
            } else if (touchDeltaY > touchSlop) {
                if (!interceptVerticalScroll(false)) {
                    return true;
                }
            }
        }
        return super.onInterceptTouchEvent(event);
    }
    
    public void setDisableTouch(boolean disable) {
    	touchDisabled = disable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	if (touchDisabled) {
    		return super.onTouchEvent(event);
    	}
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastTouchY = event.getY();
            // Samples from earlier gestures are discarded so the release velocity reflects only
            // this drag.
            velocityTracker.clear();
            velocityTracker.addMovement(event);
            return true;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // A finger moving up gives a negative delta, which raises the offset: with offset 300
            // and a 30 px upward move, the new offset is 330. The offset is capped at
            // contentHeight but has no lower bound here.
            touchDeltaY = event.getY() - lastTouchY;
            lastTouchY = event.getY();
            dragging = true;
            setCurrentOffset((int)Math.min(contentHeight,  currentOffset - touchDeltaY), true);
            requestLayout();
            velocityTracker.addMovement(event);
            return true;
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            dragging = false;
            // Velocity in pixels per second; a negative value means the finger moved up.
            velocityTracker.computeCurrentVelocity(1000);
            float velocity = velocityTracker.getYVelocity();
            // A cancelled gesture settles too, but only a lifted finger counts as a release.
            if (fingerReleaseListener != null && event.getActionMasked() == MotionEvent.ACTION_UP) {
                fingerReleaseListener.onFingerRelease();
            }
            if (settleEnabled) {
                settleOnRelease(velocity);
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Below the initial offset the content always goes back. Otherwise a fast upward fling opens
     * and a fast downward fling goes back; in between the position decides: with contentHeight
     * 1000 and threshold 0.5, offset 400 goes back and 600 opens.
     */
    private void settleOnRelease(float velocity) {
        if (currentOffset < contentInitialOffset) {
            settleToInitialOffset(velocity);
        } else {
            if (velocity < -flingVelocity) {
                animateToTop(velocity);
            } else if (velocity > flingVelocity) {
                settleToInitialOffset(velocity);
            } else {
                if (currentOffset < contentHeight * gobackThreshold) {
                    settleToInitialOffset(velocity);
                } else {
                    animateToTop(velocity);
                }
            }
        }
    }

    private void animateToTop(float velocity) {
        animateTo(contentHeight, velocity);
    }

    /**
     * Duration is distance over speed: 300 px at 3000 px/s gives 100 ms, while 1200 px would give
     * 400 ms and is cut to 200. The speed is taken as an absolute value, so its sign does not
     * affect the timing.
     */
    private void animateTo(int offset, float velocity) {
        animationStartOffset = currentOffset;
        animationEndOffset = offset;

        if (settleAnimator == null) {
            settleAnimator = ValueAnimator.ofFloat(0f, 1f);
            settleAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    settleAnimator.removeAllUpdateListeners();
                    if (pullToTopListener != null) {
                        // Called at the end of every settle, whether it went to the top or back,
                        // with the offset reached.
                        pullToTopListener.onPullToTop(currentOffset);
                    }
                }
            });
        }
        // capped at 200 ms.
        long duration = (long) (Math.abs(animationEndOffset - currentOffset) / Math.abs(velocity) * 1000f);
        settleAnimator.setDuration(Math.min(duration, 200));
        // The previous run is ended before the update listener is added, because ending it fires
        // onAnimationEnd, which removes every update listener and would drop the new one.
        if (settleAnimator.isRunning()) {
            settleAnimator.end();
        }
        settleAnimator.addUpdateListener(this);
        settleAnimator.start();
    }

    /**
     * Uses its own animator, so isMoving and resetPosition do not see this animation, and it
     * passes userTouch false, so no move fraction is reported.
     */
    public void animateToInitialOffset() {
        animationStartOffset = currentOffset;
        animationEndOffset = contentInitialOffset;
        ValueAnimator tempAnimator = ValueAnimator.ofFloat(0f, 1f);
        tempAnimator.setDuration(getAnimationDuration(animationEndOffset));
        tempAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float fraction = valueAnimator.getAnimatedFraction();
                setCurrentOffset((int)(animationStartOffset + (animationEndOffset - animationStartOffset) * fraction), false);
                requestLayout();
            }
        });
        tempAnimator.start();
    }

    /** Duration to move from the current offset to the given offset at the auto pull velocity, capped at 200 ms. */
    public long getAnimationDuration(float targetOffset) {
        return Math.min((long) (Math.abs(targetOffset - currentOffset) / Math.abs(autoPullVelocity) * 1000f), 200);
    }

    /** Jumps, without animation, to the initial offset. */
    public void resetPosition() {
        if (settleAnimator != null && settleAnimator.isRunning()) {
            settleAnimator.cancel();
        }
        setCurrentOffset(contentInitialOffset, false);
        requestLayout();
    }

    /** True while the content is being dragged or a settle animation runs. */
    public boolean isMoving() {
        return dragging || (settleAnimator != null && settleAnimator.isRunning());
    }

    private void settleToInitialOffset(float velocity) {
        animateTo(contentInitialOffset, velocity);
    }

    public void setVerticalScrollInterceptor(VerticalScrollInterceptor verticalScrollInterceptor) {
        this.verticalScrollInterceptor = verticalScrollInterceptor;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        if (animator == settleAnimator) {
            float fraction = settleAnimator.getAnimatedFraction();
            // Interpolates from the start offset captured when the animation began, so the content
            // moves linearly in the animated fraction toward the target.
            setCurrentOffset((int)(animationStartOffset + (animationEndOffset - animationStartOffset) * fraction), true);
            requestLayout();
        }
    }

    private void setCurrentOffset(int offset, boolean userTouch) {
        this.currentOffset = offset;
        // The fraction runs from 0 at the initial offset to 1 when fully open: with contentHeight
        // 1000 and initial offset 200, offset 600 reports 0.5. A zero move range skips the report
        // instead of dividing by zero.
        if (userTouch && contentMoveListener != null && moveRange != 0) {
            contentMoveListener.onMoveFractionChanged((currentOffset - contentInitialOffset) / (float)moveRange);
        }
        boolean fullyOpened = isFullyOpened();
        // Listeners hear about fully open only when it changes, not on every offset update.
        if (this.fullyOpened != fullyOpened) {
            this.fullyOpened = fullyOpened;
            if (contentMoveListener != null) {
                contentMoveListener.onFullyOpenedListener(this.fullyOpened);
            }
        }
    }

    public void setContentMoveListener(OnContentMoveListener listener) {
        this.contentMoveListener = listener;
    }

    public void setFingerReleaseListener(OnFingerReleaseListener fingerReleaseListener) {
        this.fingerReleaseListener = fingerReleaseListener;
    }

    public void setOnPullToTopListener(OnPullToTopListener pullToTopListener) {
        this.pullToTopListener = pullToTopListener;
    }

    public void animateOpen() {
        animateToTop(autoPullVelocity);
    }

    public void animateClose() {
        settleToInitialOffset(autoPullVelocity);
    }

    /**
     * Ending a running settle jumps it to its target; later releases then leave the content where
     * the finger left it.
     */
    public void disableSettling() {
        settleEnabled = false;
        if (settleAnimator != null && settleAnimator.isRunning()) {
            settleAnimator.end();
        }
    }

    /** Enables settling; if animate is true, settles immediately. */
    public void enableSettling(boolean animate) {
        settleEnabled = true;
        if (animate) {
            // The velocity passed is positive, so only the downward fling branch can apply, and
            // when autoPullVelocity does not exceed flingVelocity the position against the
            // threshold decides.
            settleOnRelease(autoPullVelocity);
        }
    }

    public interface OnContentMoveListener {
        /** Called when the offset changes by dragging or settling, with the fraction of the move range covered. */
        void onMoveFractionChanged(float fractionMoved);

        /** Called only when fully opened state changed. */
        void onFullyOpenedListener(boolean fullyOpen);
    }

    public interface VerticalScrollInterceptor {
        /**
         * Returning true keeps a downward drag from being intercepted, so the touch goes to the
         * children.
         */
        boolean takeVerticalScrollTouch(boolean down);
    }

    public interface OnPullToTopListener {
        void onPullToTop(int finalOffset);
    }

    public interface OnFingerReleaseListener {
        void onFingerRelease();
    }
}
