/*
 * Sets item offsets for a grid so that each cell's spacing depends on its column index. Even
 * columns get full spacing above and half below, odd columns the reverse, and the first two and
 * last two columns get full spacing on their outer side.
 */
package com.alvavia.fr.app.ui.mustard.editor.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing, spanCount;

    public GridSpacingItemDecoration(int spacing, int spanCount) {
        super();
        this.spacing = spacing;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (spanCount == 0) // avoids division by zero
            return;
        int position = parent.getChildLayoutPosition(view);
        // group is the row; subtracting group * spanCount leaves the column, the same as position
        // % spanCount.
        int group = position / spanCount;
        // position within the current group of spanCount items
        if (position >= spanCount) {
            position -= group * spanCount;
        }
        if (position % 2 == 0) {
            outRect.bottom = spacing / 2;
            outRect.top = spacing;
        } else {
            outRect.top = spacing / 2;
            outRect.bottom = spacing;
        }
        // The first two columns are tested first, so with spanCount 2 or 3 they take this branch;
        // e.g. spanCount 4, spacing 20, position 6 is column 2, giving top 20, bottom 10, left 10,
        // right 20.
        if (position == 0 || position == 1) {
            outRect.left = spacing;
            outRect.right = spacing / 2;
        } else if (position == spanCount - 1 || position == spanCount - 2) {
            outRect.left = spacing / 2;
            outRect.right = spacing;
        } else {
            outRect.left = spacing / 2;
            outRect.right = spacing / 2;
        }
    }
}
