package com.alvavia.fr.app.ui.mustard.gallery.storyeditor.timeline;

import android.graphics.Rect;
import android.support.annotation.RestrictTo;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A generic {@link RecyclerView.ItemDecoration} that offsets only the first or last item by the given amount.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class EdgeSpacingDecoration extends RecyclerView.ItemDecoration {

    private int mLeftSpacing;
    private int mRightSpacing;

    /**
     * Use the same size for both the left and right edges;
     *
     * @param spacing the spacing size to apply to the left and right edges
     */
    public EdgeSpacingDecoration(int spacing) {
        this(spacing, spacing);
    }

    EdgeSpacingDecoration(int left, int right) {
        mLeftSpacing = left;
        mRightSpacing = right;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        final int itemPosition = parent.getChildAdapterPosition(view);
        // Only the first and last positions get offsets. Middle items keep whatever the superclass
        // set.
        if (itemPosition > 0 && itemPosition < state.getItemCount() - 1) {
            return;
        }

        // The layout manager must be a LinearLayoutManager, or this cast throws. Spacing applies
        // only in horizontal orientation.
        int orientation = ((LinearLayoutManager) parent.getLayoutManager()).getOrientation();
        if (orientation != LinearLayoutManager.HORIZONTAL) {
            return;
        }
        // One item can be both first and last and then gets both spacings.
        if (itemPosition == 0) {
            outRect.left = mLeftSpacing;
        }
        if (itemPosition == state.getItemCount() - 1) {
            outRect.right = mRightSpacing;
        }
    }
}
