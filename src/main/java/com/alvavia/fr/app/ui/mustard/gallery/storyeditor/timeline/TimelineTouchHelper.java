/*
 * Attaches drag, swipe and pinch handling to a timeline RecyclerView and reports these through a
 * TimelineCallback. An ItemTouchHelper driven by DragSwipeCallback allows horizontal drags and
 * vertical swipes. A ScaleTouchListener with minimum 10, the given maximum and step 2 turns
 * pinches into item sizes, which ScaleAdapter relays. mDragging ties onSelectedChanged, onMove and
 * clearView together, so a stop is reported only after a drag has started.
 */
package com.alvavia.fr.app.ui.mustard.gallery.storyeditor.timeline;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public class TimelineTouchHelper {

    private final RecyclerView mRecyclerView;
    private final ItemTouchHelper mTouchHelper;
    private final TimelineCallback mTimelineCallback;

    private boolean mDragging = false;
    private boolean mEnabled = true;
    private boolean mSwipeEnabled = true;
    private boolean mSwipeAllowed = true;

    private ScaleTouchListener mScaleListener;

    public TimelineTouchHelper(RecyclerView recyclerView, TimelineCallback timelineCallback,
                               int maxSize){
        mRecyclerView = recyclerView;
        mTouchHelper = new ItemTouchHelper(new DragSwipeCallback());
        mTimelineCallback = timelineCallback;
        mTouchHelper.attachToRecyclerView(mRecyclerView);
        mScaleListener = new ScaleTouchListener(mRecyclerView.getContext(), 10, maxSize, 2, new ScaleAdapter());
        mRecyclerView.addOnItemTouchListener(mScaleListener);
    }

    public void setSwipeEnabled(boolean enabled) {
        // Swipes stay off whenever mSwipeAllowed is false.
        mSwipeEnabled = mSwipeAllowed && enabled;
    }

    public float getScale() {
        return mScaleListener.getItemSize();
    }

    public boolean isScaling() {
        return mScaleListener.isScaling();
    }

    private class DragSwipeCallback extends ItemTouchHelper.Callback {
        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder){

            super.clearView(recyclerView, viewHolder);
            // clearView also runs after swipes; only a drag that actually started reports a stop.
            if (!mDragging) return;
            mDragging = false;
            mTimelineCallback.onItemDragStop(viewHolder.getAdapterPosition());
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder current,
                              RecyclerView.ViewHolder target) {
            // ItemTouchHelper calls onMoved, and so onItemDragMove, only when this returns true.
            return mDragging;
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            return mSwipeEnabled;
        }

        @Override
        public boolean isLongPressDragEnabled() {
            // Long presses never start a drag.
            return false;
        }

        @Override
        public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
            int pos = viewHolder.getAdapterPosition();
            if (mTimelineCallback.canSwipe(pos)) {
                // 0.5 means half the item's size; 100 times its size cannot be reached, so refused
                // items never swipe.
                return 0.5f;
            } else {
                return 100f;  //Impossible to swipe
            }
        }

        @Override
        public float getSwipeEscapeVelocity(float defaultValue) {
            // With an unreachable escape velocity, a fast fling cannot swipe an item; only
            // distance counts.
            return Float.MAX_VALUE; //Impossible to swipe
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder){
            // Drags run along the horizontal timeline, and swipes go vertically off it.
            int dragFlags = ItemTouchHelper.RIGHT | ItemTouchHelper.LEFT;
            int swipeFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            return makeMovementFlags(dragFlags, swipeFlags);
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState){
            super.onSelectedChanged(viewHolder, actionState);
            switch (actionState) {
                case ItemTouchHelper.ACTION_STATE_DRAG:
                    mDragging = true;
                    mTimelineCallback.onItemDragStart(viewHolder.getAdapterPosition());
                    break;
                case ItemTouchHelper.ACTION_STATE_SWIPE:
                    mSwipeEnabled = true;
                    break;
            }
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction){
            mTimelineCallback.onItemSwiped(viewHolder.getAdapterPosition());
        }

        @Override
        public void onMoved(RecyclerView recyclerView,
                            RecyclerView.ViewHolder viewHolder,
                            int fromPos,
                            RecyclerView.ViewHolder target,
                            int toPos,
                            int x, int y) {
            mTimelineCallback.onItemDragMove(fromPos, toPos);
        }

    }

    /**
     * Forwards each pinch event unchanged to the TimelineCallback.
     */
    private class ScaleAdapter implements ScaleTouchListener.ScaleListener {

        @Override
        public void onScaleBegin() {
            mTimelineCallback.onScaleBegin();
        }

        @Override
        public void onScale(float scale) {
            mTimelineCallback.onScale(scale);
        }

        @Override
        public void onScaleEnd() {
            mTimelineCallback.onScaleEnd();
        }
    }
}
