/*
 * Tests whether a screen point lies within a view's on-screen bounds, edges included: a view at
 * x=100 with width 50 accepts screenX 150.
 */
package com.alvavia.fr.common.util;

import android.view.View;

public class ViewHitTest {
    public static boolean isPointInView(View view, int screenX, int screenY) {
        int location[] = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        int width = view.getWidth();
        int height = view.getHeight();
        return (screenX >= x) && (screenX <= x + width) &&
                (screenY >= y) && (screenY <= y + height);
    }
}
