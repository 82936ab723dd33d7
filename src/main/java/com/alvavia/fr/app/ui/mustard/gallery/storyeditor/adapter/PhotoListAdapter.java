/*
 * Shows frames from a FrameCache as a list of photos, optionally with a swipe menu per row
 * offering share, save and a delete button that toggles the row's selection. A full bind takes the
 * bitmap from the front cache, falls back to the back cache, and finally to the cover bitmap; each
 * bitmap shown through a holder becomes the new cover. A selection toggle rebinds only that row
 * with a "click" payload, which updates its mask and swipe listener without reloading the image.
 * Share, save, selection changes and refused selections go to the optional PhotoSelectionListener,
 * and toggleSelection refuses to select the last unselected row.
 */
package com.alvavia.fr.app.ui.mustard.gallery.storyeditor.adapter;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendevan.app.R;
import com.alvavia.fr.app.ui.mustard.gallery.storyeditor.FrameCache;
import com.alvavia.fr.app.ui.mustard.gallery.storyeditor.widget.swipe.SwipeItemLayout;
import com.alvavia.fr.common.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class PhotoListAdapter extends RecyclerView.Adapter {
    /**
     * Full bind, used when there is no payload; the cast relies on every holder coming from
     * createHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPhoto((PhotoViewHolder) holder, position);
    }

    /**
     * Partial bind: a payload such as the "click" from toggleSelection refreshes only the
     * selection state, while an empty payload list ends up in the full bind.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        updateSwipeState((PhotoViewHolder) holder, position, payloads);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {

        PhotoListAdapter adapter;
        ImageView photoView;
        TextView countView;
        /**
         * Set by bindPhoto to the position the holder was last fully bound to.
         */
        protected int position;

        PhotoViewHolder(PhotoListAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            photoView = (ImageView) itemView.findViewById(R.id.iv_photo);
            countView = (TextView) itemView.findViewById(R.id.tv_count);
        }

        /**
         * Goes through the adapter so the cache's cover becomes this bitmap before it is
         * displayed.
         */
        void setBitmap(Bitmap bitmap) {
            adapter.addBitmap(bitmap);
            photoView.setImageBitmap(bitmap);
        }
    }

    /**
     * Row with a swipe menu; each button reports the position current at click time, and delete
     * toggles the selection rather than removing the row.
     */
    public static class SwipeViewHolder extends PhotoViewHolder implements View.OnClickListener {
        SwipeItemLayout swipeLayout;
        ImageView maskView;
        TextView shareButton;
        TextView saveButton;
        TextView deleteButton;

        SwipeViewHolder(PhotoListAdapter adapter, View itemView) {
            super(adapter, itemView);
            swipeLayout = (SwipeItemLayout) itemView.findViewById(R.id.swipe_layout);
            swipeLayout.setSwipeEnable(true);
            maskView = (ImageView) itemView.findViewById(R.id.iv_mask);
            shareButton = (TextView) itemView.findViewById(R.id.tv_share);
            saveButton = (TextView) itemView.findViewById(R.id.tv_save);
            deleteButton = (TextView) itemView.findViewById(R.id.tv_delete);
            shareButton.setOnClickListener(this);
            saveButton.setOnClickListener(this);
            deleteButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The menu is closed before dispatching, so it does not stay open after any of the
            // three actions.
            swipeLayout.closeMenu();
            switch (v.getId()) {
                case R.id.tv_share:
                    adapter.onShareClicked(getAdapterPosition());
                    break;
                case R.id.tv_save:
                    adapter.onSaveClicked(getAdapterPosition());
                    break;
                case R.id.tv_delete:
                    adapter.toggleSelection(getAdapterPosition());
                    break;
            }

        }

        @Override
        void setBitmap(Bitmap bitmap) {
            adapter.addBitmap(bitmap);
            photoView.setImageBitmap(bitmap);
        }
    }

    /**
     * Supplies the bitmaps; the size of its front cache is the row count.
     */
    private FrameCache bitmapSource;
    private boolean swipeMode;
    private PhotoSelectionListener listener;
    /**
     * Adapter positions marked through the delete button, stored as values.
     */
    private ArrayList<Integer> selectedPositions = new ArrayList<>();

    public PhotoListAdapter(FrameCache bitmapSource) {
        this.bitmapSource = bitmapSource;
    }

    /**
     * viewType is ignored: swipeMode is read when a holder is created, so setSwipeMode affects
     * only holders created afterwards.
     */
    public PhotoViewHolder createHolder(ViewGroup parent, int viewType) {
        if (swipeMode) {
            return new SwipeViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.swipe_frame_item, parent, false));
        } else {
            return new PhotoViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.frame_item, parent, false));
        }
    }

    public void updateSwipeState(final PhotoViewHolder holder, final int position, List<Object> payloads) {
        // Any non-empty payload counts as a selection change: mask and swipe listener are updated
        // and the bound image is left alone.
        if (payloads.size() != 0) {
            if (selectedPositions.contains(position)) {
                ((SwipeViewHolder) holder).maskView.setVisibility(View.VISIBLE);
            } else {
                ((SwipeViewHolder) holder).maskView.setVisibility(View.GONE);
            }
            ((SwipeViewHolder) holder).swipeLayout.setSwipeListener(new SwipeItemLayout.SwipeListener() {
                @Override
                public void onSwipeAction() {
                    // The position is read at swipe time, so the menu matches the row even if it
                    // moved after binding; selected rows get only the undo button.
                    if (selectedPositions.contains(holder.getAdapterPosition())) {
                        setSwipeActions((SwipeViewHolder) holder, false);
                    } else {
                        setSwipeActions((SwipeViewHolder) holder, true);
                    }
                    ((SwipeViewHolder) holder).swipeLayout.refreshMenu();
                }

                @Override
                public void onSwipeChanged(SwipeItemLayout swipeLayout) {
                }
            });
        } else {
            // With no payload, RecyclerView.Adapter's default forwards to the two-argument
            // onBindViewHolder, which loads the bitmap.
            super.onBindViewHolder(holder, position, payloads);
        }

    }

    /**
     * true shows share, save and delete; false hides share and save and turns delete into undo
     * with another background, since the same button toggles the selection back off.
     */
    private void setSwipeActions(SwipeViewHolder holder, boolean showActions) {
        if (showActions) {
            holder.saveButton.setVisibility(View.VISIBLE);
            holder.shareButton.setVisibility(View.VISIBLE);
            holder.deleteButton.setText(R.string.common_delete);
            holder.deleteButton.setBackgroundColor(DisplayUtils.getColor(holder.itemView.getContext(), R.color.color_f15242));
        } else {
            holder.saveButton.setVisibility(View.GONE);
            holder.shareButton.setVisibility(View.GONE);
            holder.deleteButton.setText(R.string.undo);
            holder.deleteButton.setBackgroundColor(DisplayUtils.getColor(holder.itemView.getContext(), R.color.color_36496c));
        }
    }

    public void bindPhoto(PhotoViewHolder holder, final int position) {
        // Positions at or past the front cache size get no image, only the selection state below.
        if (position < bitmapSource.getFrontCache().size()) {
            Bitmap bitmap = bitmapSource.getFrontAt(position);
            // A missing front entry is looked up in the back cache by the position's key; a hit is
            // copied to the front so the next bind finds it there.
            if (bitmap == null) {
                int key = bitmapSource.keyAt(position);
                bitmap = bitmapSource.getBack(key);
                if (bitmap != null) {
                    bitmapSource.updateFront(key, bitmap);
                    holder.setBitmap(bitmap);
                } else {
                    // Neither cache has it: the cover is shown directly, bypassing setBitmap's
                    // cover update.
                    bitmap = bitmapSource.getCoverBitmap();
                    holder.photoView.setImageBitmap(bitmap);
                }
            } else
                holder.setBitmap(bitmap);
        }

        // Selected rows show the mask and the undo-only menu; unselected rows hide the mask and
        // get the full menu.
        if (holder instanceof SwipeViewHolder) {
            if (selectedPositions.contains(position)) {
                ((SwipeViewHolder) holder).maskView.setVisibility(View.VISIBLE);
                setSwipeActions((SwipeViewHolder) holder, false);
            } else {
                ((SwipeViewHolder) holder).maskView.setVisibility(View.GONE);
                setSwipeActions((SwipeViewHolder) holder, true);
            }
        }

        holder.position = position;
    }

    /**
     * Row count follows the front cache size, the same limit bindPhoto checks before loading.
     */
    @Override
    public int getItemCount() {
        int size = bitmapSource.getFrontCache().size();
        timber.log.Timber.d("mBitmaps.size(): %1$d", size);
        return size;
    }

    /**
     * Each bitmap shown through a holder becomes the cache's cover, which bindPhoto uses when
     * neither cache has a frame.
     */
    void addBitmap(Bitmap bitmap) {
        bitmapSource.setCoverBitmap(bitmap);
    }

    public void setListener(PhotoSelectionListener listener) {
        this.listener = listener;
    }

    void onShareClicked(int adapterPosition) {
        if (listener != null) {
            listener.onShare(adapterPosition);
        }
    }

    void onSaveClicked(int adapterPosition) {
        if (listener != null) {
            listener.onSave(adapterPosition);
        }
    }

    void toggleSelection(int adapterPosition) {
        if (selectedPositions.contains(adapterPosition)) {
            // The Integer cast makes remove drop the matching value, not the element at that
            // index.
            selectedPositions.remove((Integer) adapterPosition);
        } else {
            // at least one item has to stay unselected
            if (selectedPositions.size() == getItemCount() - 1) {
                if (listener != null) {
                    listener.onSelectionLimitReached();
                }
                return;
            }
            selectedPositions.add(adapterPosition);
        }
        // The "click" payload routes the rebind to updateSwipeState, refreshing mask and menu
        // without reloading the bitmap.
        notifyItemChanged(adapterPosition, "click");
        if (listener != null) {
            listener.onSelectionChanged(adapterPosition);
        }
    }

    /**
     * Returns the adapter's own list, so later toggles show up in it and changes made to it affect
     * the adapter.
     */
    public ArrayList<Integer> getSelectedPositions() {
        return selectedPositions;
    }

    public void setSwipeMode(boolean enabled) {
        this.swipeMode = enabled;
    }
}
