/*
 * Horizontal, non-reversed LinearLayoutManager whose horizontal scrolling can be switched off. It
 * reports to one listener after each final layout pass and after every horizontal scroll, so the
 * owner can react whenever child positions may have moved.
 */
package com.alvavia.fr.app.ui.mustard.gallery.storyeditor.timeline;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class TimelineLayoutManager extends LinearLayoutManager {

    public interface LayoutUpdateListener {
        void onLayoutUpdated();
    }

    private LayoutUpdateListener listener;
    private boolean scrollEnabled = true;

    public TimelineLayoutManager(Context context) {
        super(context, HORIZONTAL, false);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }

    @Override
    public boolean canScrollHorizontally() {
        // While disabled, drags and flings do not scroll; re-enabling still depends on the
        // superclass orientation check.
        return scrollEnabled && super.canScrollHorizontally();
    }

    private void notifyLayoutUpdated() {
        if (listener != null) {
            listener.onLayoutUpdated();
        }
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);

        // The listener is told only when state.isPreLayout() is false.
        if (!state.isPreLayout()) {
            notifyLayoutUpdated();
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler,
                 RecyclerView.State state) {
        int result = super.scrollHorizontallyBy(dx, recycler, state);

        // Fires after the superclass has moved the children, even when nothing scrolled at an edge
        // and result is 0.
        notifyLayoutUpdated();

        return result;
    }

    /**
     * Only one listener is held; a new call replaces the old, and null stops notifications.
     */
    public void setLayoutUpdateListener(LayoutUpdateListener listener) {
        this.listener = listener;
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }
}
