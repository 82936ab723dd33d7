/*
 * Calls onLoadMore when a forward scroll brings a LinearLayoutManager list near its end and
 * LoadingStateProvider reports no load running; backward scrolls along the layout's orientation
 * are ignored.
 */
package com.alvavia.fr.app.ui.store;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    private final LinearLayoutManager layoutManager;
    private final LoadingStateProvider stateChecker;

    protected EndlessScrollListener(LinearLayoutManager layoutManager, LoadingStateProvider stateChecker) {
        this.layoutManager = layoutManager;
        this.stateChecker = stateChecker;
    }

    public abstract void onLoadMore();

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (isScrollingBackward(dx, dy)) return;
        if (stateChecker.isLoading()) return;
        int visibleItemCount = recyclerView.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        // Example: with 50 items and 10 attached children, this fires once the first visible
        // position reaches 40, and again on each later forward scroll.
        if ((totalItemCount - visibleItemCount) <= (0 + layoutManager.findFirstVisibleItemPosition())) {
            onLoadMore();
        }
    }

    private boolean isScrollingBackward(int dx, int dy) {
        return layoutManager.getOrientation() == LinearLayoutManager.VERTICAL ? dy < 0 : dx < 0;
    }
}
