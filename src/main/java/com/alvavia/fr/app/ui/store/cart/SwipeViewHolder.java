/*
 * Holder contract for swipeable rows; CartSwipeCallback passes it each swipe offset, floored at
 * minus getActionWidth().
 */
package com.alvavia.fr.app.ui.store.cart;

import com.loopeer.itemtouchhelperextension.ItemTouchHelperExtension;

interface SwipeViewHolder extends ItemTouchHelperExtension.Extension {

    void setSwipeTranslation(float translation);
}
