/*
 * Binds each local video record into a square grid cell with a thumbnail, duration, type icon and
 * selection mask. Bind decides for each row whether it is disabled or selectable. A selectable
 * row's click toggles the check box and selectedItems together, then passes the whole selection to
 * the SelectionListener. The activity reads the final selection through getSelectedItems.
 */
package com.alvavia.fr.app.ui.mustard.gallery.videochooser.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fendevan.app.R;
import com.alvavia.fr.app.ui.mustard.gallery.multiplevideo.VideoInfo;
import com.alvavia.fr.app.ui.mustard.gallery.storyeditor.util.TimeFormat;
import com.alvavia.fr.greendao.LocalActivity;
import com.alvavia.fr.models.LLActivityListItem;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

/**
 * Grid of records. A row whose getCachePath path already appears in videoInfos is masked and cannot
 * be tapped. Other rows toggle in and out of selectedItems.
 */
public class VideoChooseAdapter extends RecyclerView.Adapter<VideoChooseAdapter.VideoItemViewHolder> {

    private final String tag = getClass().getSimpleName();

    /**
     * This is the activity's own list object; the activity appends records and calls
     * notifyDataSetChanged, so this field must not be replaced with a copy.
     */
    private List<LocalActivity> items;
    /**
     * Videos already chosen before this screen opened; used only to disable matching rows.
     */
    private List<VideoInfo> videoInfos;

    /**
     * Looks up the five child views once per inflated cell, so each bind reuses them.
     */
    public class VideoItemViewHolder extends RecyclerView.ViewHolder {
        private View mask;
        private CheckBox checkBox;
        private SimpleDraweeView thumbnail;
        private ImageView typeIcon;
        private TextView timeText;

        public VideoItemViewHolder(View itemView) {
            super(itemView);
            mask = ButterKnife.findById(itemView, R.id.choose_video_item_mask);
            checkBox = ButterKnife.findById(itemView, R.id.choose_video_item_check_box);
            thumbnail = ButterKnife.findById(itemView, R.id.choose_video_item_image);
            typeIcon = ButterKnife.findById(itemView, R.id.choose_video_item_type);
            timeText = ButterKnife.findById(itemView, R.id.choose_video_item_time);
        }
    }


    /**
     * Kept in tap order and handed out live by getSelectedItems. contains and remove rely on
     * LocalActivity equality.
     */
    private List<LocalActivity> selectedItems;


    public VideoChooseAdapter(List<LocalActivity> items, List<VideoInfo> videoInfos) {
        this.items = items;
        this.selectedItems = new LinkedList<>();
        this.videoInfos = videoInfos;
    }

    @Override
    public VideoItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_choose, parent, false);
        return new VideoItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final VideoItemViewHolder holder, int position) {
        final LocalActivity activity = items.get(position);
        int padding = 8;
        DisplayMetrics displayMetrics = holder.itemView.getResources().getDisplayMetrics();
        // The cell side is the screen width minus 8 pixels, split in three and truncated: a
        // 1080-pixel screen gives (1080 - 8) / 3 = 357.
        int px = (int) ((displayMetrics.widthPixels - padding) / 3f);
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // Layout params are reset only when the width differs, so recycled cells that already have
        // the right size skip setLayoutParams.
        if (layoutParams.width != px) {
            layoutParams.width = px;
            layoutParams.height = px;
            holder.itemView.setLayoutParams(layoutParams);
        }

        int type = activity.getActivityType();
        boolean isDisabled = false;

        // videos that are already part of the given list cannot be chosen again
        for (VideoInfo videoInfo : videoInfos) {
            // The loop does not stop at a match, so every videoInfo is compared; a single match is
            // enough to disable the row.
            if (videoInfo.getPath().equals(activity.getCachePath())) {
                isDisabled = true;
            }
        }


        String imagePath;

        // Thumbnail fallback order: getBlueToothThumbImageCache if that file exists, else
        // getTcpThumbImageCache if that file exists, else getThumbImage without an existence check.
        if (activity.getBlueToothThumbImageCache() != null && new File(activity.getBlueToothThumbImageCache()).exists()) {
            imagePath = activity.getBlueToothThumbImageCache();
        } else  {
            imagePath = activity.getTcpThumbImageCache();
        }

        if(TextUtils.isEmpty(imagePath) || !new File(imagePath).exists()){
            imagePath = activity.getThumbImage();
        }

        holder.thumbnail.setImageURI(Uri.parse("file://" + imagePath));

        holder.timeText.setText(TimeFormat.formatDuration(activity.getDuration()));

        // Only VIDEO_DIARY gets the story icon; every other type, including VIDEO_RECORD, gets the
        // video icon.
        if (type == LLActivityListItem.LLActivityType.VIDEO_DIARY.getValue()) {
            holder.typeIcon.setImageResource(R.drawable.ic_activity_story_tiny);
        } else {
            holder.typeIcon.setImageResource(R.drawable.ic_activity_video_tiny);
        }


        // Both branches set the mask, check box and click listener because cells are recycled;
        // without clearing the listener here, a disabled row would keep a previous row's toggle
        // handler.
        if (isDisabled) {
            holder.mask.setVisibility(View.VISIBLE);
            holder.mask.setBackgroundResource(R.color.black);
            holder.mask.setAlpha(0.6f);
            holder.checkBox.setVisibility(View.GONE);
            holder.checkBox.setChecked(false);
            holder.itemView.setOnClickListener(null);
        } else {
            holder.checkBox.setVisibility(View.VISIBLE);

            if (selectedItems.contains(activity)) {
                holder.mask.setVisibility(View.VISIBLE);
                holder.mask.setBackgroundResource(R.color.fr_pure_white);
                holder.mask.setAlpha(0.35f);
                holder.checkBox.setChecked(true);
            } else {
                // Hides a mask that a recycled cell may still show from a selected or disabled
                // row.
                holder.mask.setVisibility(View.GONE);
                holder.checkBox.setChecked(false);
            }

            holder.itemView.setOnClickListener(v -> {
                // The toggle reads the check box rather than selectedItems, relying on the bind
                // above having set the box to match the selection.
                if (holder.checkBox.isChecked()) {
                    holder.mask.setVisibility(View.GONE);
                    holder.checkBox.setChecked(false);
                    // The cell is updated in place; no notify call is made for a toggle.
                    selectedItems.remove(activity);
                } else {
                    holder.mask.setVisibility(View.VISIBLE);
                    holder.mask.setBackgroundResource(R.color.fr_pure_white);
                    holder.mask.setAlpha(0.35f);
                    holder.checkBox.setChecked(true);
                    selectedItems.add(activity);

                }

                if (selectionListener != null) {
                    // Fires on every toggle with the adapter's own list, so an empty list after
                    // the last deselect lets the activity dim the done button.
                    selectionListener.onSelectionChanged(selectedItems);
                }
            });

        }
    }


    public interface SelectionListener {
        void onSelectionChanged(List<LocalActivity> localActivities);
    }

    private SelectionListener selectionListener;

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    @Override
    public int getItemCount() {
        // A null items list counts as empty.
        return items == null ? 0 : items.size();
    }

    public List<LocalActivity> getSelectedItems() {
        return selectedItems;
    }
}
