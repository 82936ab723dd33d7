package com.alvavia.fr.app.ui.base.activity;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alvavia.fr.app.ui.mustard.base.model.ActivityThumbDownloadedEvent;
import com.alvavia.fr.app.ui.mustard.base.ui.SelectableAdapter;
import com.alvavia.fr.app.ui.mustard.home.holder.CountViewHolder;
import com.alvavia.fr.app.ui.mustard.home.holder.EmptyViewHolder;
import com.alvavia.fr.greendao.LocalActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fendevan.app.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * The home gallery's grid of activities. Adapter positions 0..n-1 are the activities in the order
 * given to setItems, so selected positions are activity indices; one last row spans the grid: the
 * moments count, or the empty view when there is no activity.
 */
public class ActivityAdapter extends SelectableAdapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ACTIVITY = 0;
    private static final int TYPE_COUNT = 1;
    private static final int TYPE_EMPTY = 2;

    private final Context context;
    private final List<LocalActivity> activities = new ArrayList<>();
    private ActivityClickListener clickListener;
    private boolean clickEnabled = true;
    private boolean animationEnabled = true;
    private boolean selectMode;
    /** Columns of the grid: 3 in grid mode, 2 otherwise. The last row spans them all. */
    private int spanCount = 2;
    private int transitionPosition = -1;

    public interface ActivityClickListener {
        void onClick(int index, View view);

        void onLongClick(int index);
    }

    public static class ActivityViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView thumb;
        public ImageView checkView;

        public ActivityViewHolder(View itemView) {
            super(itemView);
            thumb = (SimpleDraweeView) itemView.findViewById(R.id.sdv_activity_thumb);
            checkView = (ImageView) itemView.findViewById(R.id.iv_activity_check);
        }
    }

    public ActivityAdapter(Context context) {
        this.context = context;
        EventBus.getDefault().register(this);
    }

    public void onEventMainThread(ActivityThumbDownloadedEvent event) {
        refreshActivityImage(event);
    }

    public void unregisterBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void setClickListener(ActivityClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setClickEnabled(boolean clickEnabled) {
        this.clickEnabled = clickEnabled;
    }

    /** While disabled (the list is scrolling), newly bound items show at once instead of fading in. */
    public void setAnimationEnabled(boolean animationEnabled) {
        this.animationEnabled = animationEnabled;
    }

    public void setGridMode(boolean gridMode) {
        spanCount = gridMode ? 3 : 2;
        notifyDataSetChanged();
    }

    public int getSpanSize(int position) {
        return getItemViewType(position) == TYPE_ACTIVITY ? 1 : spanCount;
    }

    /** A new list drops the old selection, whose positions no longer match. */
    public void setItems(List<LocalActivity> items) {
        activities.clear();
        if (items != null) {
            activities.addAll(items);
        }
        clearSelection(false);
        notifyDataSetChanged();
    }

    public LocalActivity getActivity(int index) {
        return activities.get(index);
    }

    public int getActivityCount() {
        return activities.size();
    }

    /** Positions that can be selected: every activity, never the last row. */
    public int getTotalCount() {
        return activities.size();
    }

    /** Returns -1 when no activity has this id. */
    public int findPositionById(long activityId) {
        for (int i = 0; i < activities.size(); i++) {
            if (activities.get(i).getActivityId() == activityId) {
                return i;
            }
        }
        return -1;
    }

    /** The shared-element name of the thumb at this position: the activity id, as the detail screen names it. */
    public String getImageKey(int position) {
        if (position < 0 || position >= activities.size()) {
            return null;
        }
        return String.valueOf(activities.get(position).getActivityId());
    }

    public void setTransitionPosition(int position) {
        transitionPosition = position;
        if (position >= 0 && position < activities.size()) {
            notifyItemChanged(position);
        }
    }

    public void refreshActivityImage(ActivityThumbDownloadedEvent event) {
        int position = findPositionById(event.activityId);
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    public void notifyCountChanged() {
        notifyItemChanged(activities.size());
    }

    public void startSelectMode() {
        selectMode = true;
        notifyDataSetChanged();
    }

    public void exitSelectMode() {
        selectMode = false;
        clearSelection(true);
    }

    public void selectItem(int index) {
        setSelected(index, true);
    }

    public void toggleSelection(int index) {
        toggle(index);
    }

    public void clearSelection() {
        clearSelection(true);
    }

    public void clearSelectionState() {
        clearSelection(true);
    }

    public void deselectAll() {
        clearSelection(true);
    }

    @Override
    protected boolean isSelectable(int position) {
        return position >= 0 && position < activities.size();
    }

    @Override
    public int getItemCount() {
        return activities.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < activities.size()) {
            return TYPE_ACTIVITY;
        }
        return activities.isEmpty() ? TYPE_EMPTY : TYPE_COUNT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_COUNT) {
            return CountViewHolder.create(parent);
        }
        if (viewType == TYPE_EMPTY) {
            return EmptyViewHolder.create(parent);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_mustard_activity_item, parent, false);
        return new ActivityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof CountViewHolder) {
            int count = activities.size();
            ((CountViewHolder) holder).countText.setText(count + " "
                    + context.getString(count == 1 ? R.string.gallery_size_moment : R.string.gallery_size_moments));
            return;
        }
        if (!(holder instanceof ActivityViewHolder)) {
            return;
        }
        ActivityViewHolder activityHolder = (ActivityViewHolder) holder;
        LocalActivity activity = activities.get(position);
        String thumbPath = getThumbPath(activity);
        if (thumbPath != null) {
            activityHolder.thumb.setImageURI(thumbPath.startsWith("http") ? Uri.parse(thumbPath) : Uri.fromFile(new File(thumbPath)));
        } else {
            activityHolder.thumb.setImageURI((Uri) null);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activityHolder.thumb.setTransitionName(getImageKey(position));
        }
        activityHolder.checkView.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        activityHolder.checkView.setImageResource(isSelected(position) ? R.drawable.fr_download_checkbox_on : R.drawable.fr_download_checkbox_off);
        if (animationEnabled && position != transitionPosition) {
            holder.itemView.setAlpha(0f);
            holder.itemView.animate().alpha(1f).setDuration(200L).start();
        } else {
            holder.itemView.setAlpha(1f);
        }
        holder.itemView.setOnClickListener(v -> {
            int index = holder.getAdapterPosition();
            if (clickEnabled && clickListener != null && isSelectable(index)) {
                clickListener.onClick(index, v);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            int index = holder.getAdapterPosition();
            if (clickEnabled && clickListener != null && isSelectable(index)) {
                clickListener.onLongClick(index);
                return true;
            }
            return false;
        });
    }

    /**
     * The thumbnail fetched over TCP, else the one fetched over Bluetooth, else the preview URL;
     * null when none is there yet.
     */
    private static String getThumbPath(LocalActivity activity) {
        if (!TextUtils.isEmpty(activity.getTcpThumbImageCache()) && new File(activity.getTcpThumbImageCache()).exists()) {
            return activity.getTcpThumbImageCache();
        }
        if (!TextUtils.isEmpty(activity.getBlueToothThumbImageCache()) && new File(activity.getBlueToothThumbImageCache()).exists()) {
            return activity.getBlueToothThumbImageCache();
        }
        return TextUtils.isEmpty(activity.getPreviewUrl()) ? null : activity.getPreviewUrl();
    }
}
