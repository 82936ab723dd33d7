/*
 * Keeps a list of selected adapter positions for a RecyclerView and offers single toggles, drag
 * ranges, select-all and clear on top of it. Each change edits the list, asks the adapter to
 * redraw the rows it touched, and then calls notifyCountChanged. That method tells the listener
 * the new count only when it differs from the last one reported. Subclasses choose which positions
 * may be selected by overriding isSelectable.
 */
package com.alvavia.fr.app.ui.mustard.base.ui;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Base class for {@link android.support.v7.widget.RecyclerView} adapters
 * with toggle-based selection
 */
public abstract class SelectableAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * Starts at -1 so the first count check always reports, even a count of zero.
     */
    private int lastCount = -1;
    /**
     * -1 means no cap; any other value stops new selections once that many positions are selected.
     */
    private int maxSelection = -1;
    private ArrayList<Integer> selectedPositions = new ArrayList<>();

    protected SelectableAdapter() {
    }

    private void notifyCountChanged() {
        if (lastCount == selectedPositions.size())
            return;
        lastCount = selectedPositions.size();
        if (listener != null)
            listener.onDragSelectionChanged(lastCount);
    }

    public interface OnDragSelectionListener {
        void onDragSelectionChanged(int count);
    }

    private OnDragSelectionListener listener;

    public void setOnDragSelectionListener(OnDragSelectionListener listener) {
        this.listener = listener;
    }

    public final void setSelected(int position, boolean selected) {
        // A position that can't be selected is treated as a deselect, so it is removed if it was
        // in the list.
        selected = isSelectable(position) && selected;
        if (selected) {
            if (!selectedPositions.contains(position)) {
                if (maxSelection == -1 || selectedPositions.size() < maxSelection) {
                    selectedPositions.add(position);
                    notifyItemChanged(position);
                }
            }
        } else {
            if (selectedPositions.contains(position)) {
                // The cast makes remove delete the matching value rather than the element at that
                // index.
                selectedPositions.remove((Integer) position);
                notifyItemChanged(position);
            }
        }
        notifyCountChanged();
    }

    /**
     * Returns true only when the position was newly added; a removal, a full cap or an
     * unselectable position returns false, and a blocked add still redraws the row.
     */
    public final boolean toggle(int position) {
        boolean selected = false;
        if (isSelectable(position)) {
            if (selectedPositions.contains(position)) {
                selectedPositions.remove((Integer) position);
            } else {
                if (maxSelection == -1 || selectedPositions.size() < maxSelection) {
                    selectedPositions.add(position);
                    selected = true;
                }
            }
            notifyItemChanged(position);
        }
        notifyCountChanged();
        return selected;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Stores the holder as the row view's tag so code holding only the view can reach its
        // holder; subclass overrides that skip super leave the tag unset.
        holder.itemView.setTag(holder);
    }

    /**
     * Applies one step of a drag, where lastPosition is the anchor, targetPosition the current
     * end, and minDiffPos to maxDiffPos the span touched before. For example, with anchor 5, an
     * earlier span of 5 to 9 and target 3, it selects 3 to 5 and deselects 6 to 9, which undoes
     * the earlier downward drag.
     */
    public final void selectRange(int lastPosition, int targetPosition,
                                  int minDiffPos, int maxDiffPos) {
        // Back on the anchor, every position in the earlier span except the anchor is deselected.
        if (lastPosition == targetPosition) {
            for (int i = minDiffPos; i <= maxDiffPos; i++) {
                if (i != lastPosition) {
                    setSelected(i, false);
                }
            }
            notifyCountChanged();
            return;
        }
        if (targetPosition < lastPosition) {
            for (int i = targetPosition; i <= lastPosition; i++) {
                setSelected(i, true);
            }
            if (minDiffPos > -1 && minDiffPos < targetPosition) {
                for (int i = minDiffPos; i < targetPosition; i++) {
                    if (i != lastPosition)
                        setSelected(i, false);
                }
            }
            if (maxDiffPos > -1) {
                for (int i = lastPosition + 1; i <= maxDiffPos; i++) {
                    setSelected(i, false);
                }
            }
        } else {
            for (int i = lastPosition; i <= targetPosition; i++) {
                setSelected(i, true);
            }
            if (maxDiffPos > -1 && maxDiffPos > targetPosition) {
                for (int i = targetPosition + 1; i <= maxDiffPos; i++) {
                    if (i != lastPosition)
                        setSelected(i, false);
                }
            }
            if (minDiffPos > -1) {
                for (int i = minDiffPos; i < lastPosition; i++) {
                    setSelected(i, false);
                }
            }
        }
        notifyCountChanged();
    }

    public final void selectAll(boolean notify) {
        final int itemCount = getItemCount();
        // Clearing first drops positions beyond the current item count. With notify false the rows
        // aren't redrawn, but the listener still gets the count.
        selectedPositions.clear();
        for (int i = 0; i < itemCount; i++) {
            if (isSelectable(i))
                selectedPositions.add(i);
        }
        if (notify)
            notifyDataSetChanged();
        notifyCountChanged();
    }

    public final void clearSelection(boolean notify) {
        selectedPositions.clear();
        if (notify)
            notifyDataSetChanged();
        notifyCountChanged();
    }

    public final int getSelectedCount() {
        return selectedPositions.size();
    }

    public final Integer[] getSelectedItems() {
        // Entries come back in the order they were selected, not sorted by position.
        return selectedPositions.toArray(new Integer[selectedPositions.size()]);
    }

    public final boolean isSelected(int position) {
        return selectedPositions.contains(position);
    }

    /**
     * Override this to control whether an item at {@code position} can be selected.
     *
     * @param position The position that needs to be checked.
     * @return The state of a position being selectable or not.
     */
    protected boolean isSelectable(int position) {
        return true;
    }
}
