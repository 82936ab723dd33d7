/*
 * Adds edge spacing to horizontal lists laid out by a LinearLayoutManager, and draws a divider
 * drawable in the left spacing while the first item is visible. getItemOffsets gives the first
 * item leftMargin on its left and the last item rightMargin on its right. onDraw places the
 * divider inside that left gap, so leftMargin, offset and dividerSize must agree. Both methods
 * cast the layout manager, so any other manager type throws ClassCastException. Vertical lists get
 * neither spacing nor a divider.
 */
package com.alvavia.fr.app.ui.neweditor;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ListDividerDecoration extends RecyclerView.ItemDecoration {

    private int leftMargin;
    private int rightMargin;
    private Drawable divider;
    private int offset;
    private int dividerSize;
    private Paint paint = null;

    public ListDividerDecoration(int leftMargin, int rightMargin, Drawable divider, int offset, int dividerSize) {
        this.leftMargin = leftMargin;
        this.rightMargin = rightMargin;
        this.divider = divider;
        this.offset = offset;
        this.dividerSize = dividerSize;
    }

    public void setRightMargin(int rightMargin) {
        // The new value takes effect the next time getItemOffsets runs, which is during layout.
        this.rightMargin = rightMargin;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // A view being removed can report -1 here; it passes the range test but matches neither
        // edge check, so it keeps the offsets from super.
        int pos = parent.getChildAdapterPosition(view);

        // Only positions at or below 0, or at or above state.getItemCount() - 1, can get extra space; the
        // others keep the offsets set by super.
        if (pos <= 0 || pos >= state.getItemCount() - 1) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
            if (layoutManager.getOrientation() == LinearLayoutManager.HORIZONTAL) {
                if (pos == 0) {
                    outRect.left = leftMargin;
                }
                // A list with one item has position 0 as both first and last, so that item gets
                // both margins.
                if (pos == state.getItemCount() - 1) {
                    outRect.right = rightMargin;
                }
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        // With no drawable, only the spacing from getItemOffsets applies.
        if (divider == null) {
            return;
        }

        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        if (layoutManager.getOrientation() == LinearLayoutManager.VERTICAL) {
            return;
        }

        int firstPos = layoutManager.findFirstVisibleItemPosition();
        // -1 means no item is laid out, so there is no child to measure.
        if (firstPos < 0) {
            return;
        }

        // draw left divider
        if (firstPos == 0) {
            // Child index 0 holds adapter position 0 only because firstPos is 0 in this branch.
            View leftChild = parent.getChildAt(firstPos);
            int top = leftChild.getTop();
            int bottom = leftChild.getBottom();
            // The divider starts offset pixels into the left margin. Example: child left 40,
            // leftMargin 40, offset 8 gives left 8, so the divider spans 8 to 8 + dividerSize.
            int left = leftChild.getLeft() - leftMargin + offset;
            // Centres the square vertically on the child. Example: top 10, bottom 110, dividerSize
            // 20 gives 10 + (100 - 20) / 2 = 50, so the bounds run from 50 to 70.
            top = top + (bottom - top - dividerSize) / 2;
            divider.setBounds(left, top, left + dividerSize, top + dividerSize);
            divider.draw(c);
        }
    }
}
