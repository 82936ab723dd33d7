/*
 * Lays out a horizontal timeline of clips, each an item whose width is its duration times the
 * scale, optionally followed by an end item, and fills the items with preview frames. durations
 * fixes each item's place on the combined timeline, while timeRanges, matched by index, gives the
 * span of source media the item shows; an offset inside the item maps one to the other. setScale
 * has to run before frames are computed, since it sets stepTime, the time one frame width covers.
 * When the visible range moves by at least one step, reloadRange hands the frame source the source
 * timestamps for the visible span plus five steps either side and rebinds the items involved, and
 * getIndexForPts maps a ready preview back to its item.
 */
package com.alvavia.fr.app.ui.mustard.gallery.storyeditor.adapter;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendevan.app.R;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.ui.mustard.gallery.storyeditor.LruBitmapCache;
import com.alvavia.fr.app.ui.mustard.gallery.storyeditor.preview.PreviewProvider;
import com.alvavia.fr.app.ui.mustard.gallery.storyeditor.timeline.TimeRange;
import com.alvavia.fr.app.ui.mustard.gallery.storyeditor.timeline.TimelineItemView;
import com.alvavia.fr.app.ui.mustard.gallery.storyeditor.timeline.TimelineView;
import com.alvavia.fr.common.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class TimelineAdapter extends RecyclerView.Adapter implements TimelineView.VideoInfoProvider {

    /**
     * Per-item durations in microseconds, as the divisions by 1,000,000 show; an item's start is
     * the sum of the durations before it.
     */
    private List<Long> durations = new ArrayList<>();
    private PreviewProvider frameSource;

    /**
     * Pixels per second of timeline, as used in updateItem.
     */
    private float scale;

    /**
     * Time one frame width covers: frameWidth / scale seconds in microseconds, e.g. 60 px at 120
     * px/s gives 500000; zero until setScale runs.
     */
    private long stepTime;
    /**
     * A 2 dp gap, subtracted from each item's width and added back as its right margin.
     */
    private int frameSpacing = DisplayUtils.dpToPx(App.getInstance(), 2.0f);

    private int frameWidth = 60;
    private int frameHeight = 60;
    /**
     * Index of the item being dragged, or -1; while it is set, refreshFrames requests no frames.
     */
    private int dragIndex = -1;
    /**
     * Highlighted index: durations.size() stands for the end item and -1 for none.
     */
    private int selectedIndex = -1;
    /**
     * Bitmap cache handed to the frame source in setFrameSource and emptied by releasePreview.
     */
    private final LruBitmapCache previewLoader = new LruBitmapCache(256 * 48 * 1024);
    /**
     * Source media span of each item, read at the same index as durations.
     */
    private List<TimeRange> timeRanges = new ArrayList<>();
    private boolean hasEndItem = false;

    /**
     * Keeps the given list itself, so setDurations, moveItem and removeItem change the caller's
     * list too.
     */
    public TimelineAdapter(List<Long> durations, boolean showAdd) {
        this.durations = durations;
        this.hasEndItem = showAdd;
    }

    @Override
    public int getItemViewType(int position) {
        // The end item sits right after the last duration, and only that slot gets type 1.
        return position == durations.size() ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            TimelineItemHolder holder = new TimelineItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.horizontal_timeline_item, parent, false));
            holder.timelineItem.setPreviewSize(frameWidth);
            return holder;
        } else
            return new EndViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.timeline_end, parent, false));
    }

    /**
     * Last non-null range passed to setVisibleRange, in timeline time.
     */
    private TimeRange visibleRange;
    /**
     * Range that last caused a reload; later ranges within one step of it at both ends are
     * ignored.
     */
    private TimeRange requestedRange;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof EndViewHolder) {
            if (selectedIndex == position) {
                ((EndViewHolder) holder).setItemSelected(true);
            } else
                ((EndViewHolder) holder).setItemSelected(false);
        } else if (holder instanceof TimelineItemHolder) {
            long duration = durations.get(position);
            if (selectedIndex == position) {
                ((TimelineItemHolder) holder).updateItem(duration, true);
            } else
                ((TimelineItemHolder) holder).updateItem(duration, false);
            // Until a visible range and a frame source exist, an item only gets its width and
            // selection.
            if (visibleRange == null) return;
            TimeRange vRange = expandRange(visibleRange);
            if (vRange == null) return;
            if (frameSource == null) return;
            timber.log.Timber.d("mVisibleTimeRange :%s ", visibleRange.toString());
            timber.log.Timber.d("visibleExtra :%s ", vRange.toString());
            long start = getTimeAtIndex(position);
            // End is inclusive, so adjacent items never share a time.
            TimeRange range = TimeRange.create(start, start + duration - 1);
            TimeRange sourceRange = timeRanges.get(position);
            TimeRange intersect = range.intersect(vRange);
            if (intersect != null) {
                // Maps the visible part into source time: the offset inside the item plus the
                // item's source start.
                long intersectStart = intersect.begin() - range.begin() + sourceRange.begin();
                TimeRange intersectRange = TimeRange.create(intersectStart, intersectStart + intersect.duration());
                // Index of the first frame slot in view: e.g. item start 1000000, visible start
                // 2300000, step 500000 gives (2300000 - 300000 - 1000000) / 500000 = 2; a visible
                // start before the item gives a negative value, raised to 0.
                int visibleAt = (int) Math.max((vRange.begin() - (vRange.begin() - range.begin()) % stepTime - range.begin()) / stepTime, 0);
                // Source times for the visible part, aligned to a grid that starts at the item's
                // source start.
                List<Long> frameSourceTimes = computeFrameTimes(intersectRange, sourceRange.begin());
                timber.log.Timber.d("onBindViewHolder position: %1$d, startTime: %2$d, lastTime: %3$d,  mStepTime: %4$d", position, frameSourceTimes.get(0), frameSourceTimes.get(frameSourceTimes.size() - 1), stepTime);
                ArrayList<Bitmap> bitmaps = new ArrayList<>();
                for (int i = 0; i < frameSourceTimes.size(); i++) {
                    bitmaps.add(frameSource.getBitmap(frameSourceTimes.get(i)));
                }
                ((TimelineItemHolder) holder).timelineItem.setBitmaps(bitmaps, visibleAt);
            }

        }
    }

    @Override
    public int getItemCount() {
        if (hasEndItem) {
            return durations.size() + 1;
        } else
            return durations.size();
    }

    /**
     * Total length including the end item's share, so time can be selected over the end item.
     */
    @Override
    public long getDuration() {
        long duration = 0;
        for (Long d : durations) {
            duration += d;
        }
        if (hasEndItem) {
            duration += getLastItemDuration();
        }
        return duration;
    }

    public long getDurationAt(int index) {
        return durations.get(index);
    }

    /**
     * Intervals are half-open, so a time equal to an item's end belongs to the next item; times
     * past the last item, including over the end item, give -1.
     */
    @Override
    public int timeToIndex(long time) {
        long startTime = 0;
        for (int i = 0; i < durations.size(); i++) {
            long duration = durations.get(i);
            if (time >= startTime && time < startTime + duration)
                return i;
            startTime += duration;
        }
        return -1;
    }

    public List<TimeRange> getTimeRanges() {
        return timeRanges;
    }

    @Override
    public long getTimeAtIndex(int index) {
        long time = 0;
        for (int i = 0; i < index; i++) {
            time += durations.get(i);
        }
        return time;
    }

    @Override
    public float getPxPerSecond() {
        return scale / 1000000;
    }

    /**
     * Rebinds all items; while dragIndex is set, refreshFrames requests nothing.
     */
    public void startDrag(int position) {
        this.dragIndex = position;
        notifyItemRangeChanged(0, getItemCount());
    }

    /**
     * Clears the drag and rebinds everything; frames are reloaded only by the next call that
     * reaches refreshFrames.
     */
    public void endDrag(int position) {
        this.dragIndex = -1;
        notifyItemRangeChanged(0, getItemCount());
    }

    /**
     * Moves the item's duration to the new slot; while dragging, dragIndex follows it so the drag
     * stays on that item.
     */
    public void moveItem(int fromPosition, int toPosition) {
        if (isDragging()) {
            this.dragIndex = toPosition;
        }
        Long duration = durations.remove(fromPosition);
        durations.add(toPosition, duration);
        notifyItemMoved(fromPosition, toPosition);
    }

    private boolean isDragging() {
        return dragIndex != -1;
    }

    @Override
    public long getLastItemDuration() {
        // Time the end item covers: 70 dp in pixels over scale, in microseconds; e.g. 210 px at
        // 120 px/s gives 1750000.
        return (long) (DisplayUtils.dpToPx(App.getInstance(), 70.0f) / scale * 1000000);
    }

    public void setScale(float scale) {
        this.scale = scale;
        this.stepTime = (long) (frameWidth / scale * 1000000);
        // The "SCALE" payload still ends in the full bind, since no payload-aware onBindViewHolder
        // is overridden here, so widths follow the new scale.
        if (frameSource != null) {
            notifyItemRangeChanged(0, getItemCount(), "SCALE");
            refreshFrames();
        }
    }

    private void refreshFrames() {
        // Nothing is requested mid-drag, and endDrag does not reload by itself.
        if (!isDragging()) {
            TimeRange vRange = expandRange(visibleRange);
            if (vRange == null) return;
            if (frameSource == null) return;
            reloadRange(vRange);
        }
    }

    /**
     * Widens by one step each side within 0 and the total, and snaps to the end when less than a
     * step is left: with total 10 s, step 0.5 s and [2 s, 9.2 s] it gives [1.5 s, 9.7 s], then
     * [1.5 s, 10 s]; null when there is no range or it starts past the end.
     */
    private TimeRange expandRange(TimeRange visibleRange) {
        if (visibleRange == null)
            return null;
        long duration = getDuration();
        if (visibleRange.begin() > duration) {
            return null;
        }
        visibleRange = TimeRange.create(Math.max(visibleRange.begin() - stepTime, 0), Math.min(visibleRange.end() + stepTime, duration));
        if (duration - visibleRange.end() < stepTime) {
            visibleRange = TimeRange.create(visibleRange.begin(), duration);
        }
        return visibleRange;
    }

    /**
     * Starts at the grid point at or before range.begin: with source start 0, begin 1300000 and
     * step 500000 the times are 1000000, 1500000 and so on up to the end inclusive; stepTime must
     * be non-zero, since a long modulo by zero throws ArithmeticException.
     */
    private List<Long> computeFrameTimes(TimeRange range, long sourceStartTime) {
        ArrayList<Long> frameTimes = new ArrayList<>();
        for (long t = range.begin() - (range.begin() - sourceStartTime) % stepTime; t <= range.end(); t += stepTime) {
            frameTimes.add(t);
        }
        return frameTimes;
    }

    /**
     * For each item, maps its overlap with the range and with the two margin windows into source
     * time, collects all the frame times, and passes them to the frame source in one list.
     */
    private void reloadRange(TimeRange range) {
        int cacheSize = 5;
        // Windows of five steps before and after the range are requested as well, clamped to 0 and
        // to the total duration.
        TimeRange cacheBefore = TimeRange.create(Math.max(range.begin() - stepTime * cacheSize, 0), range.begin());
        TimeRange cacheAfter = TimeRange.create(range.end(), Math.min(range.end() + stepTime * cacheSize, getDuration()));
        List<Long> result = new ArrayList<>();
        long startTime = 0;
        for (int i = 0; i < durations.size(); i++) {
            long duration = durations.get(i);
            long endTime = startTime + duration;
            TimeRange localRange = TimeRange.create(startTime, endTime - 1);
            TimeRange sourceRange = timeRanges.get(i);
            TimeRange intersect = localRange.intersect(range);
            if (intersect != null) {
                long intersectStart = intersect.begin() - localRange.begin() + sourceRange.begin();
                TimeRange intersectRange = TimeRange.create(intersectStart, intersectStart + intersect.duration());
                List<Long> frameSourceTimes = computeFrameTimes(intersectRange, sourceRange.begin());
                timber.log.Timber.d("reloadTimeRange position: %1$d, startTime: %2$d, lastTime: %3$d, mStepTime: %4$d", i, frameSourceTimes.get(0), frameSourceTimes.get(frameSourceTimes.size() - 1), stepTime);
                // Only items overlapping the range itself are rebound; times in the margin windows
                // are requested without a rebind.
                notifyItemChanged(i, "REFRESH");
                result.addAll(frameSourceTimes);
            }
            TimeRange cacheAfterItemRange = localRange.intersect(cacheAfter);
            if (cacheAfterItemRange != null) {
                long s = cacheAfterItemRange.begin() - localRange.begin() + sourceRange.begin();
                TimeRange itemCacheAfterItemRange = TimeRange.create(s, s + cacheAfterItemRange.duration());
                result.addAll(computeFrameTimes(itemCacheAfterItemRange, sourceRange.begin()));
            }
            TimeRange cacheBeforeItemRange = localRange.intersect(cacheBefore);
            if (cacheBeforeItemRange != null) {
                long s = cacheBeforeItemRange.begin() - localRange.begin() + sourceRange.begin();
                TimeRange itemCacheBeforeItemRange = TimeRange.create(s, s + cacheBeforeItemRange.duration());
                result.addAll(computeFrameTimes(itemCacheBeforeItemRange, sourceRange.begin()));
            }
            startTime = endTime;
        }
        // The windows share their boundary times, so a timestamp can appear more than once.
        frameSource.setTimestamps(result);
    }

    /**
     * The frame size reaches the provider only here, so setFrameSize has to come before this call
     * to apply to it.
     */
    public void setFrameSource(PreviewProvider frameSource, boolean refresh) {
        this.frameSource = frameSource;
        this.frameSource.setSize(frameWidth, frameHeight);
        this.frameSource.setFrameCache(previewLoader);
        if (refresh) {
            refreshFrames();
        }
    }

    public void setFrameSize(int width, int height) {
        timber.log.Timber.d("setFrameSize: %1$dx%2$d", width, height);
        this.frameWidth = width;
        this.frameHeight = height;
    }

    public void setDurations(List<Long> durations) {
        this.durations.clear();
        this.durations.addAll(durations);
        notifyDataSetChanged();
        refreshFrames();
    }

    /**
     * A null range keeps the last visible range but still forces a reload; otherwise a reload
     * needs a move of at least one step, e.g. with step 0.5 s, [2 s, 6 s] to [2.3 s, 6.3 s] does
     * not reload.
     */
    public void setVisibleRange(TimeRange timeRange) {
        if (timeRange != null) {
            this.visibleRange = timeRange;
        }
        if (requestedRange == null || timeRange == null || Math.abs(requestedRange.begin() - timeRange.begin()) >= stepTime || Math.abs(requestedRange.end() - timeRange.end()) >= stepTime) {
            requestedRange = timeRange;
            refreshFrames();
        }
    }

    /**
     * Items after the removed one now start earlier, so they are rebound with the rest of the
     * list.
     */
    public void removeItem(int index) {
        durations.remove(index);
        notifyItemRemoved(index);
        notifyItemRangeChanged(index, getItemCount() - index, "REFRESH");
        refreshFrames();
    }

    public void hideEnd() {
        this.hasEndItem = false;
        notifyDataSetChanged();
    }

    public void showEnd() {
        this.hasEndItem = true;
        notifyDataSetChanged();
    }

    public TimeRange getTimeRangeAt(int index) {
        if (index >= 0 && timeRanges != null && timeRanges.size() > index)
            return timeRanges.get(index);
        return null;
    }

    public void setTimeRanges(List<TimeRange> timeRanges) {
        this.timeRanges = timeRanges;
    }

    /**
     * A time past the items but within the total selects the end item: durations [2 s, 3 s] and
     * time 5 s give index 2; the old and new indices are both rebound.
     */
    public void setSelectedTime(long selectedTime) {
        int selectedIndex = timeToIndex(selectedTime);
        if (selectedTime <= getDuration() && selectedIndex == -1)
            selectedIndex = durations.size();
        if (selectedIndex != this.selectedIndex) {
            if (this.selectedIndex != -1) {
                notifyItemChanged(this.selectedIndex, "REFRESH");
            }
            notifyItemChanged(selectedIndex, "REFRESH");
            this.selectedIndex = selectedIndex;
        }
    }

    @Override
    public int getIndexForPts(long presentationTimeUs) {
        // Source timestamp is first turned into timeline time before it is tested against the
        // range.
        long presentationTime = toAbsoluteTime(presentationTimeUs);
        timber.log.Timber.d("onPreviewReady time: %1$d mStepTime: %2$d", presentationTime, stepTime);
        // Without a non-null visible range that starts within the total duration, no index is found.
        TimeRange range = expandRange(visibleRange);
        if (range == null) return -1;
        // One step before the expanded range is accepted as well.
        if (presentationTime >= range.begin() - stepTime && presentationTime <= range.end()) {
            int index = timeToIndex(presentationTime);
            if (index != -1) {
                return index;
            }
        }
        return -1;
    }

    public void releasePreview() {
        previewLoader.evictAll();
    }

    /**
     * Uses the first range containing the time: with timeRanges[1] = [5 s, 8 s] and item 0 lasting
     * 2 s, 6 s becomes 2 s + 1 s = 3 s; a time in no range is returned unchanged.
     */
    private long toAbsoluteTime(long presentationTimeUs) {
        long absoluteTime = presentationTimeUs;
        for (int j = 0; j < timeRanges.size(); j++) {
            TimeRange timeRange = timeRanges.get(j);
            if (timeRange.contains(presentationTimeUs)) {
                absoluteTime = getTimeAtIndex(j) + presentationTimeUs - timeRange.begin();
                break;
            }
        }
        return absoluteTime;
    }

    public class TimelineItemHolder extends RecyclerView.ViewHolder {
        private final TimelineItemView timelineItem;

        private RecyclerView.LayoutParams layoutParams;

        public TimelineItemHolder(View itemView) {
            super(itemView);
            timelineItem = (TimelineItemView) itemView.findViewById(R.id.timeline_item);
            layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        }

        /**
         * Width is duration in seconds times scale minus the gap, at least 1: 2 s at 120 px/s with
         * a 6 px gap gives 234; skipped while stepTime is still 0.
         */
        private void updateItem(long duration, boolean isSelected) {
            if (stepTime != 0) {
                int width = Math.max(Math.round(duration / 1_000_000f * scale) - frameSpacing, 1);
                // Layout is requested only when the width actually changes.
                if (layoutParams.width != width) {
                    layoutParams.width = width;
                    layoutParams.rightMargin = frameSpacing;
                    itemView.setLayoutParams(layoutParams);
                }
            }
            itemView.setSelected(isSelected);
        }

    }
}
