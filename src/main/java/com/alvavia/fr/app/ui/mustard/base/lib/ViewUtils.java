/*
 * Static helpers for adapter views and view layout.
 */
package com.alvavia.fr.app.ui.mustard.base.lib;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

public class ViewUtils {

    /**
     * Visible children are reused, and other positions are built by the adapter with no
     * convertView. Example: first visible 10 with 5 children covers 10 to 14, so position 12
     * returns child 2, while position 20 returns a new view that is not attached to the parent.
     */
    public static View getViewAtPosition(AdapterView adapterView, final int position) {
        int firstItem = adapterView.getFirstVisiblePosition();
        int lastItem = firstItem + adapterView.getChildCount() - 1;
        if (position < firstItem || position > lastItem) {
            return adapterView.getAdapter().getView(position, null, adapterView);
        } else {
            final int childIndex = position - firstItem;
            return adapterView.getChildAt(childIndex);
        }
    }

    public static void setVisibilityAll(View[] views, int vis) {
        for (View v : views) {
            v.setVisibility(vis);
        }
    }

    /**
     * Left edge minus the left margin when the layout params carry margins; for example, left 40
     * with margin 8 gives 32.
     */
    public static int getLeftExcludingMargin(View v) {
        int left = v.getLeft();
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            left -= ((ViewGroup.MarginLayoutParams) v.getLayoutParams()).leftMargin;
        }
        return left;
    }

}
