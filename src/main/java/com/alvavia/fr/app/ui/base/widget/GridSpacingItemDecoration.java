/*
 * Sets item offsets so a RecyclerView grid with spanCount columns has equal-width items, spacing
 * pixels between columns, verticalSpacing above every row except the first, and no outer margins.
 * The column is the adapter position modulo spanCount, which matches the layout only when every
 * item takes one span.
 */
package com.alvavia.fr.app.ui.base.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private int verticalSpacing;
    /**
     * Set by a first-column item and cleared by the other items.
     */
    private boolean wasFirstColumn = false;

    public GridSpacingItemDecoration(int spacing, int verticalSpacing, int spanCount) {
        this.spacing = spacing;
        this.verticalSpacing = verticalSpacing;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int itemWidth = (int) ((parent.getWidth() - (float) spacing * (spanCount - 1)) / spanCount);
        int originalWidth = parent.getWidth() / spanCount;
        // Each item must give up realSpacing of its share; with width 1000, spacing 20 and 3
        // spans, itemWidth is 320, originalWidth 333 and realSpacing 13.
        int realSpacing = originalWidth - itemWidth;

        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();

        if (position < spanCount) {
            outRect.top = 0;
        } else {
            outRect.top = verticalSpacing;
        }

        // Edge columns get the whole extra space on their inner side; middle columns share the spacing
        if (position % spanCount == 0) {
            outRect.left = 0;
            outRect.right = realSpacing;
            wasFirstColumn = true;
        } else if ((position + 1) % spanCount == 0) {
            wasFirstColumn = false;
            outRect.right = 0;
            outRect.left = realSpacing;
        } else {
            // In the 3-span example position 1 gets 7 on each side, so the gaps are 13 + 7 = 20 on
            // both sides of the middle column.
            if (position % spanCount == 1) {
                wasFirstColumn = false;
                outRect.left = spacing - realSpacing;
                if ((position + 2) % spanCount == 0) {
                    outRect.right = spacing - realSpacing;
                } else {
                    outRect.right = 2 * realSpacing - spacing;
                }
            } else if ((position + 2) % spanCount == 0) {
                wasFirstColumn = false;
                outRect.left = 2 * realSpacing - spacing;
                outRect.right = spacing - realSpacing;
            } else {
                wasFirstColumn = false;
                // Deeper middle columns take a growing left offset and give the rest of
                // realSpacing to the right.
                outRect.left = (position % spanCount) * (spacing - realSpacing);
                outRect.right = realSpacing - outRect.left;
            }
        }

        outRect.bottom = 0;
    }
}
