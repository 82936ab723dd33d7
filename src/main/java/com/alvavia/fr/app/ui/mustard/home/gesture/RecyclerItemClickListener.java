/*
 * Reports taps and long presses on RecyclerView rows to a callback. Every touch event passes
 * through a GestureDetector without being intercepted. On a single tap or long press, the child
 * under the touch point is found and handed to the callback with its adapter position.
 */
package com.alvavia.fr.app.ui.mustard.home.gesture;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class RecyclerItemClickListener extends RecyclerView.SimpleOnItemTouchListener {
    private GestureDetector gestureDetector;
    private ItemClickCallback listener;

    public interface ItemClickCallback {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public RecyclerItemClickListener(RecyclerView recyclerView, final ItemClickCallback callback) {
        this.listener = callback;
        this.gestureDetector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (childView != null && listener != null) {
                    // The position can be RecyclerView.NO_POSITION when the row has no settled
                    // adapter position, such as during a pending layout.
                    listener.onItemClick(childView, recyclerView.getChildAdapterPosition(childView));
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (childView != null && listener != null) {
                    listener.onItemLongClick(childView, recyclerView.getChildAdapterPosition(childView));
                }
            }
        });
    }


    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent motionEvent) {
        // Returning false keeps scrolling and child touch handling intact; the detector only
        // observes the events.
        this.gestureDetector.onTouchEvent(motionEvent);
        return false;
    }
}
