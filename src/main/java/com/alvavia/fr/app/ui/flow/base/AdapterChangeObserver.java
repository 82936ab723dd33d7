package com.alvavia.fr.app.ui.flow.base;

import android.support.v7.widget.RecyclerView;

/**
 * Observer that reports when the item count of the given adapter changes
 */
public class AdapterChangeObserver extends RecyclerView.c {
    private RecyclerView.a_2 adapter;
    /**
     * Starting at -1 means the first callback reports any count other than -1, for example 0 for
     * an empty adapter.
     */
    private int lastItemCount = -1;

    public AdapterChangeObserver(RecyclerView.a_2 adapter) {
        this.adapter = adapter;
    }

    /**
     * Every callback override calls super, then notifyIfChanged.
     */
    @Override
    public void a() {
        super.a();
        notifyIfChanged();
    }

    @Override
    public void a(int positionStart, int itemCount) {
        super.a(positionStart, itemCount);
        notifyIfChanged();
    }

    @Override
    public void a(int positionStart, int itemCount, Object payload) {
        super.a(positionStart, itemCount, payload);
        notifyIfChanged();
    }

    @Override
    public void b(int positionStart, int itemCount) {
        super.b(positionStart, itemCount);
        notifyIfChanged();
    }

    @Override
    public void c(int fromPosition, int itemCount) {
        super.c(fromPosition, itemCount);
        notifyIfChanged();
    }

    @Override
    public void a(int fromPosition, int toPosition, int itemCount) {
        super.a(fromPosition, toPosition, itemCount);
        notifyIfChanged();
    }

    /**
     * Reports only when adapter.a() differs from the last value seen. A callback that leaves it
     * unchanged, such as a move, reports nothing.
     */
    private void notifyIfChanged() {
        if (lastItemCount == adapter.a()) return;
        lastItemCount = adapter.a();
        onItemCountChanged(lastItemCount);
    }

    public void onItemCountChanged(int count) {
    }
}
