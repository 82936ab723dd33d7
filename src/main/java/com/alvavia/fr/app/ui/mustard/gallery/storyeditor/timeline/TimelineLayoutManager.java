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
        // Horizontal, not reversed.
        super(context, HORIZONTAL, false);
    }

    @Override
    public boolean c() {
        // Always false.
        return false;
    }

    @Override
    public boolean e() {
        // Answers false whenever setScrollEnabled(false) is in effect; otherwise defers to the
        // superclass.
        return scrollEnabled && super.e();
    }

    private void notifyLayoutUpdated() {
        if (listener != null) {
            listener.onLayoutUpdated();
        }
    }

    @Override
    public void c(RecyclerView.m recycler, RecyclerView.r state) {
        super.c(recycler, state);

        // The listener is told only when state.a() is false.
        if (!state.a()) {
            notifyLayoutUpdated();
        }
    }

    @Override
    public int a(int dx, RecyclerView.m recycler,
                 RecyclerView.r state) {
        int result = super.a(dx, recycler, state);

        // The listener is notified after every call, whatever amount the superclass returned.
        notifyLayoutUpdated();

        return result;
    }

    public void setLayoutUpdateListener(LayoutUpdateListener listener) {
        this.listener = listener;
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }
}
