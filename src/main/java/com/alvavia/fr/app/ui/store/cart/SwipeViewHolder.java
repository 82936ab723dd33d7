package com.alvavia.fr.app.ui.store.cart;

import com.b.a.a_2;

/**
 * Holders the cart swipe callback can offset horizontally.
 */
interface SwipeViewHolder extends a_2 {

    /**
     * Receives the already clamped horizontal offset on every draw.
     */
    void setSwipeTranslation(float translation);
}
