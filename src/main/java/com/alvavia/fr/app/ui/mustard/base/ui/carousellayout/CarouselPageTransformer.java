package com.alvavia.fr.app.ui.mustard.base.ui.carousellayout;

import android.view.View;

/**
 * Scales the dock items by their distance from the centre: the centred item is full size and its
 * neighbours shrink to MIN_SCALE one item width away.
 */
public class CarouselPageTransformer {

    private static final float MIN_SCALE = 0.8f;

    /**
     * @param offset the item's distance from the centre, in item widths (0 is centred, negative is
     *               before it)
     */
    public void transformPage(View page, float offset) {
        float distance = Math.min(1f, Math.abs(offset));
        float scale = 1f - (1f - MIN_SCALE) * distance;
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
