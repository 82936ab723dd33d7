// Stand-in for ItemTouchHelperExtension's com.loopeer.itemtouchhelperextension.ItemTouchHelperExtension
// (not served by any registry): swipe an item to reveal its action area instead of dismissing it.
// Built on the support library's ItemTouchHelper: a finished swipe leaves the item open (the
// callback's onChildDraw clamps it at the action width), and the next touch elsewhere closes it.
package com.loopeer.itemtouchhelperextension;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.MotionEvent;
import android.view.View;

public class ItemTouchHelperExtension {

    /** A holder whose action area is revealed by a swipe. */
    public interface Extension {
        float getActionWidth();
    }

    public abstract static class Callback extends ItemTouchHelper.Callback {

        private ItemTouchHelperExtension owner;

        /** The item stays open after a swipe: nothing is removed. */
        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            if (owner != null) {
                owner.openHolder = viewHolder;
            }
        }

        /** A swipe past the action width opens the item. */
        @Override
        public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
            int width = viewHolder.itemView.getWidth();
            if (viewHolder instanceof Extension && width > 0) {
                return Math.min(1f, ((Extension) viewHolder).getActionWidth() / width);
            }
            return super.getSwipeThreshold(viewHolder);
        }
    }

    private final Callback callback;
    private final ItemTouchHelper helper;
    private RecyclerView recyclerView;
    private RecyclerView.ViewHolder openHolder;

    public ItemTouchHelperExtension(Callback callback) {
        this.callback = callback;
        callback.owner = this;
        helper = new ItemTouchHelper(callback);
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        if (this.recyclerView == recyclerView) {
            return;
        }
        this.recyclerView = recyclerView;
        helper.attachToRecyclerView(recyclerView);
        if (recyclerView != null) {
            recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
                @Override
                public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                    if (e.getActionMasked() == MotionEvent.ACTION_DOWN && openHolder != null) {
                        View open = openHolder.itemView;
                        boolean inside = e.getX() >= open.getLeft() && e.getX() < open.getRight()
                                && e.getY() >= open.getTop() && e.getY() < open.getBottom();
                        if (!inside) {
                            closeOpened();
                        }
                    }
                    return false;
                }
            });
        }
    }

    /** Moves the open item back and lets the helper forget the swipe. */
    private void closeOpened() {
        RecyclerView.ViewHolder holder = openHolder;
        openHolder = null;
        callback.onChildDraw(new Canvas(), recyclerView, holder, 0f, 0f, ItemTouchHelper.ACTION_STATE_SWIPE, false);
        int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyItemChanged(position);
        }
    }
}
