/*
 * Watches a RecyclerView adapter and calls onItemCountChanged only when its item count differs
 * from the last count seen. Each data-change callback first forwards to the superclass, then
 * re-reads the count through notifyIfChanged. Subclasses therefore override onItemCountChanged
 * instead of the separate range callbacks.
 */
package com.alvavia.fr.app.ui.flow.base;

import android.support.v7.widget.RecyclerView;

/**
 * Observer that reports when the item count of the given adapter changes
 */
public class AdapterChangeObserver extends RecyclerView.AdapterDataObserver {
    private RecyclerView.Adapter adapter;
    /**
     * A real item count is never negative, so the -1 start makes the first callback report even
     * when the adapter holds 0 items.
     */
    private int lastItemCount = -1;

    public AdapterChangeObserver(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onChanged() {
        super.onChanged();
        notifyIfChanged();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        super.onItemRangeChanged(positionStart, itemCount);
        notifyIfChanged();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
        super.onItemRangeChanged(positionStart, itemCount, payload);
        notifyIfChanged();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        super.onItemRangeInserted(positionStart, itemCount);
        notifyIfChanged();
    }

    @Override
    public void onItemRangeRemoved(int fromPosition, int itemCount) {
        super.onItemRangeRemoved(fromPosition, itemCount);
        notifyIfChanged();
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        super.onItemRangeMoved(fromPosition, toPosition, itemCount);
        notifyIfChanged();
    }

    /**
     * Reports only when adapter.getItemCount() differs from the last value seen. A callback that leaves it
     * unchanged, such as a move, reports nothing.
     */
    private void notifyIfChanged() {
        if (lastItemCount == adapter.getItemCount()) return;
        // The stored count is the only state here, and every callback compares against it.
        lastItemCount = adapter.getItemCount();
        onItemCountChanged(lastItemCount);
    }

    /**
     * An empty hook that receives the new count, for example 3 after one item is inserted into 2.
     * No count is delivered at registration, only after some change callback fires.
     */
    public void onItemCountChanged(int count) {
    }
}
