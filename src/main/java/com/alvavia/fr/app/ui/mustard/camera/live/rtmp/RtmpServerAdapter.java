/*
 * Feeds a RecyclerView with stored RTMP server entries followed by one extra "add" row. The owner
 * pushes state in through setItems, setSelectedItem and toggleEditMode, and each of these redraws
 * every row. Binding hands each server row its item, whether that item equals the selected one,
 * and the current edit flag.
 */
package com.alvavia.fr.app.ui.mustard.camera.live.rtmp;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * 从存储的Item中取出数据，进行回显
 *
 */
/*package*/ class RtmpServerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private boolean editMode;
    private List<RtmpServerItem> items;
    private RtmpServerItem selectedItem;

    /*package*/ RtmpServerAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    /*package*/ void setSelectedItem(RtmpServerItem selectedItem) {
        this.selectedItem = selectedItem;
        notifyDataSetChanged();
    }

    /*package*/ void setItems(List<RtmpServerItem> items) {
        // Items are copied into the adapter's own list, so later changes to the caller's list are
        // not seen; a null argument just empties the list.
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }

        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return RtmpServerViewHolder.create(context, parent);
        } else {
            return RtmpAddItemViewHolder.create(context, parent);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The add row at the end has no item, so it is left unbound; the range check also keeps
        // getItem inside the list.
        if (holder instanceof RtmpServerViewHolder && position >= 0 && position < items.size()) {
            RtmpServerItem item = getItem(position);
            RtmpServerViewHolder rtmpServerViewHolder = (RtmpServerViewHolder) holder;
            rtmpServerViewHolder.bindItem(item, item.equals(selectedItem), editMode);
        }
    }


    RtmpServerItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        // The extra slot is the add row: 3 items give a count of 4, and an empty list gives 1.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Matches onCreateViewHolder: with 3 items, positions 0 to 2 get type 0 (server rows) and
        // position 3 gets type 1 (the add row).
        return position < items.size() ? 0 : 1;
    }



    void toggleEditMode() {
        editMode = !editMode;
        notifyDataSetChanged();
    }

    boolean isEditMode() {
        return editMode;
    }
}
