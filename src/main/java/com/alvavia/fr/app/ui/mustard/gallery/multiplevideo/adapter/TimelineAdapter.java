/*
 * Supplies a RecyclerView strip of video slices laid end to end on one timeline, where each item's
 * width is its slice duration times scale, and an optional trailing end item adds extra time.
 * Timeline positions are microsecond offsets summed from slice durations. Frames are requested
 * from a PreviewProvider by keys that pack a slice's source time with its video id in the high
 * bits. setFrameSize should run before setScale and setFrameProvider, because stepTime and the
 * provider's frame size read frameWidth only then. Changes to the visible range or scale reload
 * frame keys for the visible span plus margins, and onBindViewHolder pulls those frames into each
 * item.
 */
package com.alvavia.fr.app.ui.mustard.gallery.multiplevideo.adapter;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendevan.app.R;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.ui.mustard.gallery.multiplevideo.MultipleVideoSlice;
import com.alvavia.fr.app.ui.mustard.gallery.multiplevideo.MultiVideoFrameDecoder;
import com.alvavia.fr.app.ui.mustard.gallery.storyeditor.LruBitmapCache;
import com.alvavia.fr.app.ui.mustard.gallery.storyeditor.adapter.EndViewHolder;
import com.alvavia.fr.app.ui.mustard.gallery.storyeditor.preview.PreviewProvider;
import com.alvavia.fr.app.ui.mustard.gallery.storyeditor.timeline.TimeRange;
import com.alvavia.fr.app.ui.mustard.gallery.storyeditor.timeline.TimelineItemView;
import com.alvavia.fr.app.ui.mustard.gallery.storyeditor.timeline.TimelineView;
import com.alvavia.fr.common.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class TimelineAdapter extends RecyclerView.Adapter
        implements TimelineView.TimelineDataSource {
    private final String tag = getClass().getSimpleName();

    private List<MultipleVideoSlice> slices;
    /**
     * Gap in pixels to the right of each slice item; updateItemWidth subtracts it from the width,
     * so width plus gap still matches the duration.
     */
    private int itemSpacing = DisplayUtils.dpToPx(App.getInstance(), 2);
    private float scale; // 每秒多少px

    // step time for video thumb images
    private long stepTime;

    /**
     * Thumbnail size in pixels; frameWidth also sets the time step between thumbnails in setScale.
     */
    private int frameWidth = 60, frameHeight = 60;

    /**
     * -1 means none; selectedPosition can equal slices.size() when the end item is selected.
     */
    private int activePosition = -1, selectedPosition = -1;

    /**
     * visibleTimeRange holds the last non-null range passed in, while lastVisibleRange is the
     * range at the last reload and is used to skip reloads for small scroll moves.
     */
    private TimeRange visibleTimeRange,  lastVisibleRange;

    /**
     * Byte budget of 12 MiB, shared with the frame provider in setFrameProvider and emptied by
     * clearCache.
     */
    private final LruBitmapCache bitmapCache = new LruBitmapCache(12 * 1024 * 1024);
    private boolean showEndItem = false;
    private PreviewProvider frameProvider;

    public TimelineAdapter(List<MultipleVideoSlice> slices, boolean showEndItem) {
        this.slices = slices;
        this.showEndItem = showEndItem;
    }

    @Override
    public int getItemViewType(int position) {
        // The position just past the last slice is the end item (type 1); every slice position is
        // type 0.
        return position == slices.size() ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            TimelineItemViewHolder viewHolder = new TimelineItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.horizontal_timeline_item, parent, false));
            viewHolder.timelineItemView.setPreviewSize(frameWidth);
            return viewHolder;
        } else {
            return new EndViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.timeline_end, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof EndViewHolder) {
            if (selectedPosition == position) {
                ((EndViewHolder) holder).setItemSelected(true);
            } else {
                ((EndViewHolder) holder).setItemSelected(false);
            }
        } else if (holder instanceof TimelineItemViewHolder) {
            long duration = slices.get(position).getDuration();
            if (selectedPosition == position) {
                ((TimelineItemViewHolder) holder).updateItemWidth(duration, true);
            } else {
                ((TimelineItemViewHolder) holder).updateItemWidth(duration, false);
            }
            // Frames are bound only once a visible range exists, starts within the total duration
            // and a provider is attached; until then only width and selection are updated.
            if (visibleTimeRange == null || getTimeRangeWithExtra(visibleTimeRange) == null || frameProvider == null) return;
            timber.log.Timber.d("mVisibleTimeRange :%s ", visibleTimeRange.toString());
            TimeRange visibleExtra = getTimeRangeWithExtra(visibleTimeRange);
            timber.log.Timber.d("visibleExtra :%s ", visibleExtra.toString());

            long ptsStart = getTimeAtPosition(position);
            // Inclusive end, so a 2_000_000 µs slice starting at 1_000_000 covers
            // 1_000_000..2_999_999.
            TimeRange thisRange = TimeRange.create(ptsStart, ptsStart + duration - 1);
            MultipleVideoSlice slice = slices.get(position);
            TimeRange intersection = thisRange.intersect(visibleExtra);
            if (intersection != null) {
                // Moves the overlap from timeline time into the slice's source time: with
                // thisRange starting at 4_000_000, the overlap starting at 4_500_000 and a slice
                // start time of 10_000_000, offsetStart is 10_500_000.
                long offsetStart = intersection.begin() - thisRange.begin() + slice.getStartTime();
                long offsetEnd = offsetStart + intersection.duration();
                intersection = TimeRange.create(offsetStart, offsetEnd);
                // First thumbnail slot the extended range reaches, on a step grid anchored at the
                // slice's timeline start. Example: slice at 2_000_000, extended range at
                // 3_200_000, stepTime 500_000 gives 3_200_000 - 200_000 - 2_000_000 = 1_000_000,
                // so index 2. When the range starts before the slice the result is clamped to 0.
                int index = (int) Math.max((visibleExtra.begin() - (visibleExtra.begin() - thisRange.begin()) % stepTime - thisRange.begin()) / stepTime, 0);

                List<Long> times = buildFrameTimes(intersection, slice.getStartTime(), slice.getVideo().getId());
                timber.log.Timber.d("onBindViewHolder position: %1$d, startTime: %2$d, lastTime: %3$d,  mStepTime: %4$d", position, times.get(0), times.get(times.size() - 1), stepTime);
                ArrayList<Bitmap> bitmaps = new ArrayList<>();
                for (int i = 0; i < times.size(); i++) {
                    Long ptsPack = times.get(i);
                    // Each packed key is looked up as is, and the item receives one entry per key,
                    // placed from slot index onward.
                    Bitmap bm = frameProvider.getBitmap(ptsPack);
                    bitmaps.add(bm);
                }
                ((TimelineItemViewHolder) holder).timelineItemView.setBitmaps(bitmaps, index);

            }
        }
    }

    @Override
    public int getItemCount() {
        return showEndItem ? slices.size() + 1 : slices.size();
    }

    @Override
    public long getTotalDuration() {
        long total = 0;
        for (MultipleVideoSlice slice : slices) {
            total += slice.getDuration();
        }
        // With the end item shown, the total includes the time its 70dp width spans at the current
        // scale, so the timeline can reach it.
        return showEndItem ? total + getEndExtraDuration() : total;
    }

    @Override
    public int getPositionAt(long timeUs) {
        int index = -1;
        long startTime = 0;
        for (int i = 0; i < slices.size(); i++) {
            long sliceDuration = slices.get(i).getDuration();
            if (timeUs >= startTime && timeUs < startTime + sliceDuration) {
                index = i;
                break;
            }
            startTime += sliceDuration;
        }
        return index;
    }

    @Override
    public long getTimeAtPosition(int index) {
        // Sum of durations before index; index equal to slices.size() gives the start of the end
        // item.
        long timestamp = 0;
        for (int i = 0; i < index; i++) {
            timestamp += slices.get(i).getDuration();
        }
        return timestamp;
    }

    @Override
    public float getPixelsPerMicrosecond() {
        // scale is pixels per second, so 120 px/s gives 0.00012 px/µs.
        return scale / 1_000_000;
    }

    private boolean hasActivePosition() {
        return activePosition != -1;
    }

    public void setScale(float scale) {
        this.scale = scale;
        // stepTime is the time one thumbnail width covers: frameWidth 60 at 120 px/s gives 500_000
        // µs. It is also the grid spacing for frame keys and the threshold for skipping reloads.
        stepTime = (long) (frameWidth / this.scale * 1_000_000);
        if (frameProvider != null) {
            // The SCALE payload rebinds every item so widths follow the new scale; frames reload
            // only when a provider is attached.
            notifyItemRangeChanged(0, getItemCount(), "SCALE");
            refreshVisibleFrames();
        }
    }

    private void refreshVisibleFrames() {
        // Reloads are skipped while an active position is set.
        if (!hasActivePosition()) {
            TimeRange extra = getTimeRangeWithExtra(visibleTimeRange);
            if (extra != null && frameProvider != null) {
                reloadTimeRange(extra);
            }
        }
    }

    /**
     * Widens the range by one stepTime on each side, clamped to 0 and the total, and snaps the end
     * to the total when less than a step would remain. Example: visible 1_000_000..3_000_000,
     * stepTime 500_000, total 3_800_000 gives 500_000..3_500_000, and the 300_000 remainder moves
     * the end to 3_800_000. Returns null when no range is set or it starts past the total.
     */
    private TimeRange getTimeRangeWithExtra(TimeRange visibleTimeRange) {

        if (visibleTimeRange == null) return null;
        long totalExtra = getTotalDuration();
        Log.e(tag, "getTimeRangeWithExtra VisibleTimeRange begin=" + visibleTimeRange.begin() + "; end=" + visibleTimeRange.end() + "; total=" + totalExtra + "; StepTime=" + stepTime);
        if (visibleTimeRange.begin() > totalExtra) return null;
        long beginExtra = Math.max(visibleTimeRange.begin() - stepTime, 0);
        long endExtra = Math.min(visibleTimeRange.end() + stepTime, totalExtra);
        long remaim = totalExtra - endExtra;
        if (remaim < stepTime) {
            endExtra = totalExtra;
        }
        return TimeRange.create(beginExtra, endExtra);
    }


    /**
     * Keys start on a step grid anchored at seekStart, so the first may precede timeRange.begin:
     * begin 1_200_000, seekStart 1_000_000, stepTime 500_000 yield 1_000_000, 1_500_000 and so on
     * up to timeRange.end inclusive. The video id is ORed in from bit 48 up, leaving the lower 48
     * bits for the time.
     */
    private List<Long> buildFrameTimes(TimeRange timeRange, long seekStart, long fileId) {
        List<Long> pts = new ArrayList<>();
        long firstTime = timeRange.begin() - (timeRange.begin() - seekStart) % stepTime;
        for (long time = firstTime; time <= timeRange.end(); time += stepTime) {
            long ptsPack = time | (fileId << 48);
            pts.add(ptsPack);
        }
        return pts;
    }

    /**
     * Collects keys for the extended range plus up to five steps before and after it, slice by
     * slice, and hands them to the provider in one list. Only slices touching the extended range
     * get a REFRESH rebind; the margins are prefetched without rebinding. Within a slice the order
     * is visible, then after, then before.
     */
    private void reloadTimeRange(TimeRange extra) {
        long totalTime = 0;
        long beforeStart = extra.begin() - 5 * stepTime;
        long afterEnd = extra.end() + 5 * stepTime;
        TimeRange beforeRange = TimeRange.create(Math.max(beforeStart, 0), extra.begin());
        // The after margin is clamped to the total duration, which includes the end item time when
        // it is shown.
        TimeRange afterRange = TimeRange.create(extra.end(), Math.min(afterEnd, getTotalDuration()));
        List<Long> pack = new ArrayList<>();
        for (int i = 0; i < slices.size(); i++) {
            long nextTime = totalTime + slices.get(i).getDuration();
            // Inclusive end, as in onBindViewHolder, so adjacent slices do not share a boundary
            // time.
            TimeRange thisRange = TimeRange.create(totalTime, nextTime - 1);
            List<Long> times = null;
            MultipleVideoSlice slice = slices.get(i);
            TimeRange intersection = thisRange.intersect(extra);
            if (intersection != null) {

                long offsetStart = intersection.begin() - thisRange.begin() + slice.getStartTime();
                long offsetEnd = offsetStart + intersection.duration();
                intersection = TimeRange.create(offsetStart, offsetEnd);
                times = buildFrameTimes(intersection, slice.getStartTime(), slice.getVideo().getId());
                timber.log.Timber.d("reloadTimeRange position: %1$d, startTime: %2$d, lastTime: %3$d, mStepTime: %4$d", i, times.get(0), times.get(times.size() - 1), stepTime);
                notifyItemChanged(i, "REFRESH");
                pack.addAll(times);
            }

            intersection = thisRange.intersect(afterRange);
            if (intersection != null) {
                long seekStart = intersection.begin() - thisRange.begin() + slice.getStartTime();
                long seekEnd = seekStart + intersection.duration();
                intersection = TimeRange.create(seekStart, seekEnd);
                pack.addAll(buildFrameTimes(intersection, slice.getStartTime(), slice.getVideo().getId()));
            }

            intersection = thisRange.intersect(beforeRange);
            if (intersection != null) {
                long seekStart = intersection.begin() - thisRange.begin() + slice.getStartTime();
                long seekEnd = seekStart + intersection.duration();
                intersection = TimeRange.create(seekStart, seekEnd);
                pack.addAll(buildFrameTimes(intersection, slice.getStartTime(), slice.getVideo().getId()));
            }

            totalTime = nextTime;
        }

        // The full list goes to the provider in one call, even when it is empty.
        frameProvider.setTimestamps(pack);
    }

    /**
     * The provider gets the current frame size and this adapter's cache; later setFrameSize calls
     * are not forwarded to it.
     */
    public void setFrameProvider(PreviewProvider frameProvider, boolean refresh) {
        this.frameProvider = frameProvider;
        this.frameProvider.setSize(frameWidth, frameHeight);
        this.frameProvider.setFrameCache(bitmapCache);
        if (refresh) refreshVisibleFrames();
    }

    /**
     * Only stores the size; stepTime and the provider's size follow on the next setScale or
     * setFrameProvider.
     */
    public void setFrameSize(int width, int height) {
        timber.log.Timber.d("setFrameSize: %1$dx%2$d", width, height);
        this.frameWidth = width;
        this.frameHeight = height;
    }

    /**
     * Call after editing the slices list held from the constructor: everything is rebound, then
     * frames reload for the new layout.
     */
    public void handleVideoSlicesChanged() {
        timber.log.Timber.d("handleVideoSlicesChanged, count: %1$d", slices.size());
        notifyDataSetChanged();
        refreshVisibleFrames();
    }

    public void setVisibleTimeRange(TimeRange visibleTimeRange) {
        // A null range keeps the stored range but clears lastVisibleRange, so the next non-null
        // call always reloads.
        if (visibleTimeRange != null) this.visibleTimeRange = visibleTimeRange;
        // Skips the reload when both edges moved less than one stepTime since the last reload.
        // lastVisibleRange is not updated on a skip, so slow scrolling adds up until an edge
        // passes a full step.
        if (lastVisibleRange != null && visibleTimeRange != null && Math.abs(lastVisibleRange.begin() - visibleTimeRange.begin()) < stepTime && Math.abs(lastVisibleRange.end() - visibleTimeRange.end()) < stepTime)
            return;
        lastVisibleRange = visibleTimeRange;
        refreshVisibleFrames();
    }

    public void removeEndItem() {
        showEndItem = false;
        notifyDataSetChanged();
    }

    public void addEndItem() {
        showEndItem = true;
        notifyDataSetChanged();
    }

    /**
     * Times past the last slice but within the total select the end item at slices.size(). Only
     * the old and new positions are rebound, and only when the selection changes.
     */
    public void setSelectedTime(long pts) {
        int index = getPositionAt(pts);
        if (pts <= getTotalDuration() && index == -1) {
            index = slices.size();
        }
        if (index != selectedPosition) {
            if (selectedPosition != -1) {
                notifyItemChanged(selectedPosition, "REFRESH");
            }
            notifyItemChanged(index, "REFRESH");
            selectedPosition = index;
        }
    }

    @Override
    public int getRefreshPosition(long ptsPack) {
        timber.log.Timber.d("onPreviewReady ptsPack: %1$d mStepTime: %2$d", ptsPack, stepTime);
        TimeRange extra = getTimeRangeWithExtra(visibleTimeRange);
        if (extra == null) return -1;
        Log.e(tag, "getRefreshPosition VisibleTimeRange begin=" + visibleTimeRange.begin() + "; end=" + visibleTimeRange.end());
        short fileId = MultiVideoFrameDecoder.getVideoIdFromKey(ptsPack);
        long pts = MultiVideoFrameDecoder.getPtsFromKey(ptsPack);
        int refreshPosition = -1;
        for (int i = 0; i < slices.size(); i++) {
            MultipleVideoSlice slice = slices.get(i);
            if (slice.getVideo().getId() == fileId && slice.getStartTime() <= pts && slice.getEndTime() >= pts) {
                long sliceStart = getTimeAtPosition(i);
                if (sliceStart <= extra.end() && sliceStart + slice.getDuration() >= extra.begin()) {
                    refreshPosition = i;
                    break;
                }
            }
        }
        return refreshPosition;
    }

    public void clearCache() {
        bitmapCache.evictAll();
    }

    @Override
    public long getEndExtraDuration() {
        // The end item's 70dp width as time: if 70dp is 210 px, then at 120 px/s it is 1_750_000
        // µs.
        return (long) (DisplayUtils.dpToPx(App.getInstance(), 70) / scale * 1_000_000);
    }

    public class TimelineItemViewHolder extends RecyclerView.ViewHolder {
        private final TimelineItemView timelineItemView;
        private RecyclerView.LayoutParams layoutParams;

        public TimelineItemViewHolder(View itemView) {
            super(itemView);
            timelineItemView = (TimelineItemView) itemView.findViewById(R.id.timeline_item);
            layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        }

        private void updateItemWidth(long duration, boolean isSelected) {
            if (stepTime != 0) {
                // Width is seconds times pixels per second minus the gap, at least 1 px: 2_000_000
                // µs at 120 px/s with a 6 px gap gives 234, and the 6 px right margin restores
                // 240. This is skipped until setScale yields a non-zero stepTime.
                int w = Math.max(Math.round(duration / 1_000_000f * scale) - itemSpacing, 1);

                // Layout is requested only when the width actually changes.
                if (layoutParams.width != w) {
                    layoutParams.width = w;
                    layoutParams.rightMargin = itemSpacing;
                    itemView.setLayoutParams(layoutParams);
                }
            }
            itemView.setSelected(isSelected);
        }
    }
}
