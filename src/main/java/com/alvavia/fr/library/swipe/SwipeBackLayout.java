package com.alvavia.fr.library.swipe;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A layout the user drags to the right to go back. A drag that starts at the left edge moves the
 * layout with the finger; released past a third of the width it slides out and
 * onSwipeBackFinished runs, otherwise it slides back.
 */
public class SwipeBackLayout extends FrameLayout {

    private static final long SETTLE_DURATION = 200;

    private final int touchSlop;
    private final int edgeSize;

    private float downX;
    private float downRawX;
    private boolean dragging;

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        edgeSize = (int) (24 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downRawX = ev.getRawX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (downX <= edgeSize && ev.getX() - downX > touchSlop) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downRawX = ev.getRawX();
                return downX <= edgeSize;
            case MotionEvent.ACTION_MOVE:
                setTranslationX(Math.max(0, ev.getRawX() - downRawX));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && getTranslationX() > getWidth() / 3f) {
                    animate().translationX(getWidth()).setDuration(SETTLE_DURATION)
                            .withEndAction(this::onSwipeBackFinished).start();
                } else {
                    animate().translationX(0).setDuration(SETTLE_DURATION).start();
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Runs once the layout has slid out; goes back as the back key does.
     */
    protected void onSwipeBackFinished() {
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).onBackPressed();
        }
    }
}
