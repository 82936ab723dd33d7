package com.alvavia.fr.app.ui.mustard.base.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A RecyclerView whose SelectableAdapter items can be selected by dragging a finger over them
 * once drag selection has been started (usually by a long press) with setDragSelectActive.
 */
public class DragSelectRecyclerView extends RecyclerView {

    /**
     * Told when the finger starts (true) and ends (false) a drag selection.
     */
    public interface FingerListener {
        void onDragSelectFingerAction(boolean dragStart);
    }

    private SelectableAdapter<?> mAdapter;

    private FingerListener mFingerListener;

    private boolean mDragSelectActive;

    private int mInitialSelection = -1;

    private int mLastDraggedIndex = -1;

    /**
     * The widest span the finger has covered during this drag, -1 while unset.
     */
    private int mMinReached = -1;

    private int mMaxReached = -1;

    public DragSelectRecyclerView(Context context) {
        super(context);
    }

    public DragSelectRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragSelectRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        mAdapter = adapter instanceof SelectableAdapter ? (SelectableAdapter<?>) adapter : null;
        super.setAdapter(adapter);
    }

    public void setFingerListener(FingerListener listener) {
        mFingerListener = listener;
    }

    /**
     * Starts (or stops) a drag selection from the given position, which is selected at once.
     * Without a SelectableAdapter, or on an unselectable position, nothing starts.
     */
    public void setDragSelectActive(boolean active, int initialSelection) {
        if (active && mDragSelectActive) {
            return;
        }
        mLastDraggedIndex = -1;
        mMinReached = -1;
        mMaxReached = -1;
        if (!active || mAdapter == null || !mAdapter.isSelectable(initialSelection)) {
            mDragSelectActive = false;
            mInitialSelection = -1;
            return;
        }
        mAdapter.setSelected(initialSelection, true);
        mDragSelectActive = true;
        mInitialSelection = initialSelection;
        mLastDraggedIndex = initialSelection;
        if (mFingerListener != null) {
            mFingerListener.onDragSelectFingerAction(true);
        }
    }

    public boolean isDragSelecting() {
        return mDragSelectActive;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (mAdapter == null || mAdapter.getItemCount() == 0 || !mDragSelectActive) {
            return super.dispatchTouchEvent(e);
        }
        if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
            mDragSelectActive = false;
            if (mFingerListener != null) {
                mFingerListener.onDragSelectFingerAction(false);
            }
            return true;
        }
        if (e.getAction() == MotionEvent.ACTION_MOVE) {
            int index = getItemPosition(e);
            if (index != NO_POSITION && mLastDraggedIndex != index) {
                mLastDraggedIndex = index;
                if (mMinReached == -1 || index < mMinReached) {
                    mMinReached = index;
                }
                if (mMaxReached == -1 || index > mMaxReached) {
                    mMaxReached = index;
                }
                mAdapter.selectRange(mInitialSelection, index, mMinReached, mMaxReached);
                // Back at the start, the span begins again.
                if (mInitialSelection == index) {
                    mMinReached = index;
                    mMaxReached = index;
                }
            }
            return true;
        }
        return super.dispatchTouchEvent(e);
    }

    private int getItemPosition(MotionEvent e) {
        View child = findChildViewUnder(e.getX(), e.getY());
        if (child == null) {
            return NO_POSITION;
        }
        return getChildAdapterPosition(child);
    }
}
