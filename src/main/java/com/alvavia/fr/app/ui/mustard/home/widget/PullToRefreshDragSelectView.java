package com.alvavia.fr.app.ui.mustard.home.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.alvavia.fr.app.ui.mustard.base.ui.DragSelectRecyclerView;

import engineer.echo.pulltorefresh.library.PullToRefreshRecycleView;

/**
 * The home gallery's pull-to-refresh list: a vertical DragSelectRecyclerView, whose adapter, finger
 * listener and drag selection are reached through this layout.
 */
public class PullToRefreshDragSelectView extends PullToRefreshRecycleView {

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

    private DragSelectRecyclerView dragSelectView() {
        return (DragSelectRecyclerView) getRefreshableView();
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setFingerListener(DragSelectRecyclerView.FingerListener listener) {
        dragSelectView().setFingerListener(listener);
    }

    public void setDragSelectActive(boolean active, int initialSelection) {
        dragSelectView().setDragSelectActive(active, initialSelection);
    }

    public boolean isDragSelecting() {
        return dragSelectView().isDragSelecting();
    }
}
