/*
 * Supplies a horizontal RecyclerView with one row per SubtitleItem and a final add slot. Each
 * subtitle row is sized by its duration at the current pixelsPerSecond. The add slot is sized by
 * the part of totalDurationUs not taken by the subtitles. Setting a new scale or total marks every
 * row changed, so all widths are recomputed on rebind. usToPixels is exposed so the owning view
 * scrolls on the same scale the rows are drawn at.
 */
package com.alvavia.fr.app.ui.neweditor.subtitle;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendevan.app.R;

import java.util.List;

public class SubtitleTrackAdapter extends RecyclerView.Adapter {

    /**
     * The caller's list object itself; null is treated as an empty track throughout.
     */
    private List<SubtitleItem> items;
    private long totalDurationUs;
    /**
     * Never reassigned in this class, so position getItemListSize() is always the add slot.
     */
    private boolean showAddItem = true;
    /**
     * Zero until setPixelsPerSecond runs, which makes every row 0 px wide.
     */
    private float pixelsPerSecond;


    public SubtitleTrackAdapter(long totalDurationUs, List<SubtitleItem> items) {
        this.totalDurationUs = totalDurationUs;
        this.items = items;
    }

    public void setPixelsPerSecond(float pixelsPerSecond) {
        this.pixelsPerSecond = pixelsPerSecond;
        // onBindViewHolder ignores the SCALE payload; the default payload overload calls the
        // two-argument bind, so rows are rebound in full.
        notifyItemRangeChanged(0, getItemCount(), "SCALE");
    }

    public void setTotalDurationUs(long durationUs) {
        this.totalDurationUs = durationUs;
        // The total only affects the add slot, yet every row is marked changed.
        notifyItemRangeChanged(0, getItemCount(), "SCALE");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 1 marks the add slot, matching getItemViewType.
        if (viewType == 1) {
            return new SubtitleAddItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.neweditor_subtitle_track_add_item, parent, false));
        }
        return new SubtitleItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.neweditor_subtitle_track_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Branches on holder class; holders were built from the same view type, so the branch
        // matches the row kind.
        if (holder instanceof SubtitleAddItemViewHolder) {
            ((SubtitleAddItemViewHolder) holder).bindRemainingWidth(getRemainingDurationUs());
        } else if (holder instanceof SubtitleItemViewHolder) {
            ((SubtitleItemViewHolder) holder).bindItem(getItem(position));
        }
    }

    /**
     * Out-of-range positions, including the add slot's, give null.
     */
    private SubtitleItem getItem(int position) {
        if (items == null) return null;
        if (position < 0 || position >= items.size()) return null;
        return items.get(position);
    }

    /**
     * For example, a 20 s total minus subtitles of 5 s and 6 s leaves 9,000,000 µs; the result
     * goes negative if the subtitles run past the total.
     */
    private long getRemainingDurationUs() {
        long used = 0;
        if (items != null) {
            for (SubtitleItem item : items) {
                used += item.durationUs;
            }
        }
        return totalDurationUs - used;
    }

    @Override
    public int getItemCount() {
        int size = 0;
        size += getItemListSize();
        if (showAddItem) {
            size += 1;
        }
        return size;
    }

    int getItemListSize() {
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The add slot sits right after the last subtitle, at position 0 when there are none.
        if (position == getItemListSize()) {
            return 1;
        }
        return 0;
    }

    private class SubtitleItemViewHolder extends RecyclerView.ViewHolder {

        /**
         * Shadows ViewHolder.itemView but refers to the same view.
         */
        private View itemView;
        private TextView titleView;

        public SubtitleItemViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            titleView = (TextView) itemView.findViewById(R.id.tvSubtitle);
        }

        public void bindItem(SubtitleItem item) {
            if (item == null) return;
            // bind item
            titleView.setText(item.title);
            // set width
            itemView.getLayoutParams().width = usToPixels(item.durationUs);
            // Changing the existing layout params object does not schedule a layout on its own.
            itemView.requestLayout();
        }
    }

    private class SubtitleAddItemViewHolder extends RecyclerView.ViewHolder {

        private View view;

        public SubtitleAddItemViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
        }

        public void bindRemainingWidth(long remainingUs) {
            // With no time left the width is set to zero.
            view.getLayoutParams().width = usToPixels(Math.max(0, remainingUs));
            view.requestLayout();
        }
    }

    public int usToPixels(long us) {
        // The product is a float rounded to int; 2,500,000 µs at 40 px/s is 100 px, and negative
        // inputs stay negative.
        return Math.round(us * pixelsPerSecond / 1000000);
    }


}
