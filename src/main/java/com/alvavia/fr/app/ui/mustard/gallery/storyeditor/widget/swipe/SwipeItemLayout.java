package com.alvavia.fr.app.ui.mustard.gallery.storyeditor.widget.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * A list row whose first child is the content and whose other children form a menu laid out to
 * the right of it. Dragging left scrolls the menu into view; on release the row opens when more
 * than half the menu shows, else it closes. The listener hears onSwipeAction when a drag starts,
 * so it can set up the menu, and onSwipeChanged when the row settles open or closed.
 */
public class SwipeItemLayout extends ViewGroup {

    public interface SwipeListener {
        void onSwipeAction();

        void onSwipeChanged(SwipeItemLayout swipeLayout);
    }

    private final Scroller mScroller;
    private final int mTouchSlop;
    private SwipeListener mSwipeListener;
    private boolean mSwipeEnable = true;
    private boolean mDragging;
    private boolean mOpen;
    private float mDownX;
    private float mDownY;
    private float mLastX;
    private int mMenuWidth;

    public SwipeItemLayout(Context context) {
        this(context, null);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeListener(SwipeListener listener) {
        mSwipeListener = listener;
    }

    /**
     * Turning swiping off also closes an open row at once.
     */
    public void setSwipeEnable(boolean enable) {
        mSwipeEnable = enable;
        if (!enable) {
            mScroller.forceFinished(true);
            scrollTo(0, 0);
            setOpen(false);
        }
    }

    public boolean isOpen() {
        return mOpen;
    }

    public void closeMenu() {
        smoothScrollTo(0);
        setOpen(false);
    }

    /**
     * Re-measures the menu after its items were shown, hidden or changed.
     */
    public void refreshMenu() {
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        mMenuWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (i == 0) {
                measureChild(child, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
                height = child.getMeasuredHeight();
            } else {
                measureChild(child, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightMeasureSpec);
                mMenuWidth += child.getMeasuredWidth();
                height = Math.max(height, child.getMeasuredHeight());
            }
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            child.layout(left, 0, left + childWidth, height);
            left += childWidth;
        }
        if (getScrollX() > mMenuWidth) {
            scrollTo(mMenuWidth, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mSwipeEnable) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
                    startDrag();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mSwipeEnable) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    startDrag();
                }
                if (mDragging) {
                    int target = (int) (getScrollX() + mLastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(mMenuWidth, target)), 0);
                }
                mLastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    boolean open = getScrollX() > mMenuWidth / 2;
                    smoothScrollTo(open ? mMenuWidth : 0);
                    setOpen(open);
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    private void startDrag() {
        mDragging = true;
        getParent().requestDisallowInterceptTouchEvent(true);
        if (mSwipeListener != null) {
            mSwipeListener.onSwipeAction();
        }
    }

    private void smoothScrollTo(int x) {
        mScroller.forceFinished(true);
        mScroller.startScroll(getScrollX(), 0, x - getScrollX(), 0);
        postInvalidateOnAnimation();
    }

    private void setOpen(boolean open) {
        if (mOpen != open) {
            mOpen = open;
            if (mSwipeListener != null) {
                mSwipeListener.onSwipeChanged(this);
            }
        }
    }
}
