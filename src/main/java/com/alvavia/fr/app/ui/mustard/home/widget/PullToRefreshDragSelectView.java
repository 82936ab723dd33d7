package com.alvavia.fr.app.ui.mustard.home.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.alvavia.fr.app.ui.mustard.base.ui.DragSelectRecyclerView;

import engineer.echo.pulltorefresh.library.PullToRefreshBase;

/**
 * The home gallery's pull-to-refresh list: a vertical DragSelectRecyclerView, whose adapter, finger
 * listener and drag selection are reached through this layout.
 */
public class PullToRefreshDragSelectView extends PullToRefreshBase<DragSelectRecyclerView> {

    public PullToRefreshDragSelectView(Context context) {
        super(context);
    }

    public PullToRefreshDragSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected DragSelectRecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        DragSelectRecyclerView view = new DragSelectRecyclerView(context, attrs);
        view.setId(NO_ID);
        return view;
    }

    @Override
    protected boolean isReadyForPullStart() {
        return !getRefreshableView().canScrollVertically(-1);
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return !getRefreshableView().canScrollVertically(1);
    }

    @Override
    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setFingerListener(DragSelectRecyclerView.FingerListener listener) {
        getRefreshableView().setFingerListener(listener);
    }

    public void setDragSelectActive(boolean active, int initialSelection) {
        getRefreshableView().setDragSelectActive(active, initialSelection);
    }

    public boolean isDragSelecting() {
        return getRefreshableView().isDragSelecting();
    }
}
