/*
 * Plugs a PinnedHeaderListView into the pull-to-refresh base as its vertical scrolling content.
 * The base asks isReadyForPullStart and isReadyForPullEnd whether a pull may begin. These answer
 * by checking whether the list sits at its first or last item, and a list with no adapter or no
 * items counts as ready at both ends.
 */
package com.alvavia.fr.app.ui.mustard.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;

import echo.engineer.ee_pinnedheaderlistview.PinnedHeaderListView;

import engineer.echo.pulltorefresh.library.PullToRefreshBase;

/**
 * 支持分组列表头
 */
public class PullToRefreshPinnedHeaderListView extends PullToRefreshBase<PinnedHeaderListView> {


    @Override
    protected PinnedHeaderListView createRefreshableView(Context context, AttributeSet attrs) {
        return createListView(context, attrs);
    }

    public PullToRefreshPinnedHeaderListView(Context context) {
        super(context);
    }

    public PullToRefreshPinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshPinnedHeaderListView(Context context, Mode mode) {
        super(context, mode);
    }

    public PullToRefreshPinnedHeaderListView(Context context, Mode mode, AnimationStyle animStyle) {
        super(context, mode, animStyle);
    }

    @Override
    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    /**
     * Override point for the list instance; createRefreshableView delegates here.
     */
    protected PinnedHeaderListView createListView(Context context, AttributeSet attrs) {
        return new PinnedHeaderListView(context, attrs);
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return isLastItemVisible();
    }

    @Override
    protected boolean isReadyForPullStart() {
        return isFirstItemVisible();
    }

    private boolean isFirstItemVisible() {
        final Adapter adapter = (Adapter) ((PinnedHeaderListView) this.getRefreshableView()).getAdapter();
        // With nothing to scroll, pulling is allowed.
        if (null == adapter || adapter.isEmpty()) {
            return true;
        } else {
            // Positions 0 and 1 both count as the start. The first child's top is then compared
            // with the list's own top, and a child above it means the list has scrolled.
            if (((PinnedHeaderListView) this.getRefreshableView()).getFirstVisiblePosition() <= 1) {
                View firstVisibleChild = ((PinnedHeaderListView) this.getRefreshableView()).getChildAt(0);
                if (firstVisibleChild != null) {
                    return firstVisibleChild.getTop() >= ((PinnedHeaderListView) this.getRefreshableView()).getTop();
                }
            }
        }
        return false;
    }

    private boolean isLastItemVisible() {
        final Adapter adapter = (Adapter) ((PinnedHeaderListView) this.getRefreshableView()).getAdapter();
        if (null == adapter || adapter.isEmpty()) {
            return true;
        } else {
            // Ready only when the last position is visible and its child's bottom does not extend
            // past the list's bottom. Example: with positions 10 to 19 of 20 items visible, the
            // last is at child index 19 - 10 = 9.
            int lastItemPosition = ((PinnedHeaderListView) this.getRefreshableView()).getCount() - 1;
            int lastVisiblePosition = ((PinnedHeaderListView) this.getRefreshableView()).getLastVisiblePosition();
            if (lastVisiblePosition >= lastItemPosition) {
                final int childIndex = lastVisiblePosition - ((PinnedHeaderListView) this.getRefreshableView()).getFirstVisiblePosition();
                final View lastVisibleChild = ((PinnedHeaderListView) this.getRefreshableView()).getChildAt(childIndex);
                if (lastVisibleChild != null) {
                    return lastVisibleChild.getBottom() <= ((PinnedHeaderListView) this.getRefreshableView()).getBottom();
                }
            }
        }
        return false;
    }
}
