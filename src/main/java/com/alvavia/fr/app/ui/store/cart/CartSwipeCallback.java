package com.alvavia.fr.app.ui.store.cart;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

final class CartSwipeCallback extends com.loopeer.itemtouchhelperextension.ItemTouchHelperExtension.Callback {

    /**
     * Every holder gets the same flags, a swipe towards START; the holder type is not checked here.
     */
    @Override public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(0, ItemTouchHelper.START);
    }

    @Override public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
            float dX, float dY, int actionState, boolean isCurrentlyActive) {

        // Default drawing runs only for purely vertical motion; horizontal motion is drawn by the
        // holder itself below.
        if (dY != 0 && dX == 0) {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
        if (viewHolder instanceof SwipeViewHolder){
            SwipeViewHolder holder = (SwipeViewHolder) viewHolder;
            // the swipe never moves further left than -getActionWidth()
            float max = ( - holder.getActionWidth());
            // Keeps the larger of dX and max; with getActionWidth() at 120, a dX of -200 becomes -120.
            float translation = dX < max ? max : dX;
            holder.setSwipeTranslation(translation);
        }
    }

    /**
     * Always refuses a move onto another holder, so items cannot be reordered.
     */
    @Override public boolean onMove(
            RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
        return false;
    }
}
