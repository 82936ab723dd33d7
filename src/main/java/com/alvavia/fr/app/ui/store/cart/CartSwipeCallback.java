package com.alvavia.fr.app.ui.store.cart;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;

final class CartSwipeCallback extends com.b.a.b_2.a_2 {

    /**
     * Every holder gets the same flags from b(0, 16); the holder type is not checked here.
     */
    @Override public int a(RecyclerView recyclerView, RecyclerView.u viewHolder) {
        return b(0, 16);
    }

    @Override public void a(Canvas c, RecyclerView recyclerView, RecyclerView.u viewHolder,
            float dX, float dY, int actionState, boolean isCurrentlyActive) {

        // Default drawing runs only for purely vertical motion; horizontal motion is drawn by the
        // holder itself below.
        if (dY != 0 && dX == 0) {
            super.a(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
        if (viewHolder instanceof SwipeViewHolder){
            SwipeViewHolder holder = (SwipeViewHolder) viewHolder;
            // the swipe never moves further left than -y_()
            float max = ( - holder.y_());
            // Keeps the larger of dX and max; with y_() at 120, a dX of -200 becomes -120.
            float translation = dX < max ? max : dX;
            holder.setSwipeTranslation(translation);
        }
    }

    /**
     * Always refuses a move onto another holder, so items cannot be reordered.
     */
    @Override public boolean b(
            RecyclerView recyclerView, RecyclerView.u current, RecyclerView.u target) {
        return false;
    }
}
