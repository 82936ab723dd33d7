/*
 * Insets the items of a RecyclerView grid so that they line up with evenly split columns, with the
 * grid broken into sections at header positions. The constructor uses the container width, spacing
 * and span count to work out each column's left and right inset once, taking the cell boundaries
 * from computeEdges. After that, getItemOffsets only has to look up a column index. Headers get no
 * offsets, and every row after the first in a section gets spacing on top.
 */
package com.alvavia.fr.app.ui.flow.mirror.download;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private int spacing = 0;
    private int spanCount = 4;

    /**
     * Must be in ascending order, because getItemOffsets stops scanning at the first entry above
     * the position.
     */
    private Integer[] headerPositions = new Integer[0];
    private int[] leftOffsets;
    private int[] rightOffsets;
    private int[] columnEdges;

    public GridSpacingDecoration(int spacing, int spanCount, int containerWidth) {
        this.spacing = spacing;
        this.spanCount = spanCount;

        computeEdges(containerWidth);

        // Shift each item so that it lines up with the edges of its column.
        leftOffsets = new int[spanCount];
        rightOffsets = new int[spanCount];
        // Example with width 1000, spacing 10 and span 4: item width is 242, items start at 0,
        // 252, 504 and 756, and the cell edges are 0, 250, 500, 750 and 1000. So leftOffsets
        // become 0, 2, 4, 6 and rightOffsets 8, 6, 4, 0, which moves each item's left edge onto 0,
        // 252, 504 and 756.
        int width = (containerWidth - spacing * (spanCount - 1)) / spanCount;
        int[] lefts = new int[spanCount];
        int[] rights = new int[spanCount];
        for (int i = 0; i < spanCount; i += 1) {
            lefts[i] = (width + spacing) * i;
            rights[i] = lefts[i] + width;
        }
        leftOffsets[0] = 0;
        for (int i = 1; i < spanCount; i += 1) {
            if (lefts[i] > columnEdges[i] && rights[i - 1] < columnEdges[i]) {
                leftOffsets[i] = lefts[i] - columnEdges[i];
                rightOffsets[i - 1] = columnEdges[i] - rights[i - 1];
            } else {
                leftOffsets[i] = 0;
                rightOffsets[i] = 0;
            }
        }
        rightOffsets[spanCount - 1] = 0;
    }

    public void setHeaderPositions(Integer... positions) {
        headerPositions = positions;
    }

    // Splits the width into spanCount columns, spreading the remainder over them.
    private void computeEdges(int containerWidth) {
        // The array is reused when it already has spanCount+1 entries ending at this width; every
        // entry is rewritten below either way.
        if (columnEdges == null
                || columnEdges.length != spanCount + 1
                || columnEdges[columnEdges.length - 1] != containerWidth) {
            columnEdges = new int[spanCount + 1];
        }
        columnEdges[0] = 0;
        int quotient = containerWidth / spanCount;
        int remainder = containerWidth % spanCount;
        int position = 0;
        int distance = 0;
        // Example: width 10 with span 4 gives quotient 2 and remainder 2, and the extra pixel goes
        // to the second and fourth columns, so the edges are 0, 2, 5, 7 and 10.
        for (int i = 1; i <= spanCount; i += 1) {
            position += remainder;
            int currentWidth = quotient;

            if (position > 0 && spanCount - position < remainder) {
                currentWidth += 1;
                position -= spanCount;
            }

            distance += currentWidth;
            columnEdges[i] = distance;
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        if (pos == RecyclerView.NO_POSITION) {
            return;
        }

        // start ends as the last header before pos, or -1 if there is none, so delta is the item's
        // index within its section. With headers 0 and 9 and span 4, position 6 gets delta 5
        // (second row, column 1) and position 10 gets delta 0.
        int start = -1;
        for (int k : headerPositions) {
            if (k == pos) {
                // A header returns without setting any offset.
                return;
            }
            if (k < pos) {
                start = k;
            } else {
                break;
            }
        }
        int delta = pos - start - 1;
        if (delta < spanCount) {
            outRect.top = 0;
        } else {
            outRect.top = spacing;
        }
        outRect.bottom = 0;

        outRect.left = leftOffsets[delta % spanCount];
        outRect.right = rightOffsets[delta % spanCount];
    }
}
