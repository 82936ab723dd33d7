package com.alvavia.fr.app.ui.mustard.base.ui.carousellayout;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A linear layout manager for the dock: the item nearest the centre is the current one. With
 * centerOnIdle, the list settles with that item centred whenever a scroll ends. Items further than
 * visibleCount from the centre are hidden, the others are passed to the page transformer, and the
 * listener hears of each new current item.
 */
public class CarouselLayoutManager extends LinearLayoutManager {

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    private final boolean centerOnIdle;
    private int visibleCount = 1;
    private CarouselPageTransformer pageTransformer;
    private OnItemSelectedListener onItemSelectedListener;
    private int currentPosition = RecyclerView.NO_POSITION;
    private RecyclerView recyclerView;

    public CarouselLayoutManager(int orientation, boolean centerOnIdle) {
        // LinearLayoutManager does not use the context.
        super(null, orientation, false);
        this.centerOnIdle = centerOnIdle;
    }

    public void setVisibleCount(int visibleCount) {
        this.visibleCount = visibleCount;
        requestLayout();
    }

    public void setPageTransformer(CarouselPageTransformer pageTransformer) {
        this.pageTransformer = pageTransformer;
        requestLayout();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        recyclerView = null;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        transformChildren();
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        updateCurrentPosition();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        transformChildren();
        return scrolled;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        transformChildren();
        return scrolled;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        View center = findCenterView();
        if (centerOnIdle && center != null && recyclerView != null) {
            int distance = distanceToCenter(center);
            if (distance != 0) {
                // The next idle state, after this settle, reports the selection.
                if (getOrientation() == HORIZONTAL) {
                    recyclerView.smoothScrollBy(distance, 0);
                } else {
                    recyclerView.smoothScrollBy(0, distance);
                }
                return;
            }
        }
        updateCurrentPosition();
    }

    /** Scrolls until the item at position is centred. */
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    private void updateCurrentPosition() {
        View center = findCenterView();
        int position = center == null ? RecyclerView.NO_POSITION : getPosition(center);
        if (position != currentPosition) {
            currentPosition = position;
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(position);
            }
        }
    }

    private void transformChildren() {
        int parentCenter = parentCenter();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int size = getOrientation() == HORIZONTAL ? child.getWidth() : child.getHeight();
            if (size == 0) {
                continue;
            }
            float offset = (childCenter(child) - parentCenter) / (float) size;
            child.setAlpha(Math.abs(offset) > visibleCount ? 0f : 1f);
            if (pageTransformer != null) {
                pageTransformer.transformPage(child, offset);
            }
        }
    }

    private View findCenterView() {
        int parentCenter = parentCenter();
        View closest = null;
        int closestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int distance = Math.abs(childCenter(child) - parentCenter);
            if (distance < closestDistance) {
                closestDistance = distance;
                closest = child;
            }
        }
        return closest;
    }

    private int distanceToCenter(View child) {
        return childCenter(child) - parentCenter();
    }

    private int parentCenter() {
        return getOrientation() == HORIZONTAL
                ? getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2
                : getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
    }

    private int childCenter(View child) {
        return getOrientation() == HORIZONTAL
                ? (getDecoratedLeft(child) + getDecoratedRight(child)) / 2
                : (getDecoratedTop(child) + getDecoratedBottom(child)) / 2;
    }
}
