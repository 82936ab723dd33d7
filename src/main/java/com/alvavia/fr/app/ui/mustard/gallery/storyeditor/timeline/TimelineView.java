/*
 * Turns horizontal scrolling of a list of timeline items into a playback time and back again. The
 * adapter must also be a VideoInfoProvider and the layout manager a TimelineLayoutManager; the
 * setters enforce both outside edit mode. After each layout pass the layout manager calls
 * onLayoutUpdated, which reads the time under a fixed line mOffset pixels from the left edge and
 * derives a visible range from it. It reports the pair to the TimeChangeListener only when either
 * value has changed. setTime moves the list by a relative scroll from the last known time, or
 * jumps by item position while a scale gesture is in progress.
 */
package com.alvavia.fr.app.ui.mustard.gallery.storyeditor.timeline;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import timber.log.Timber;
import com.alvavia.fr.app.ui.mustard.base.lib.ViewUtils;
import com.alvavia.fr.app.ui.mustard.gallery.storyeditor.preview.PreviewProvider;

public class TimelineView extends RecyclerView implements PreviewProvider.PreviewListener, TimelineLayoutManager.LayoutUpdateListener {

    /**
     * Returned when no item is visible, and the starting value of mCurrentTime.
     */
    public static final long NO_TIME = -1;
    private static final String TAG = "TimelineView";
    /**
     * Marks that setStartOffset has not been called yet; while it holds, computeVisibleTimeRange
     * returns null.
     */
    private static final int ILLEGAL_OFFSET = -1;
    private long mCurrentTime = NO_TIME;
    private TimeChangeListener mTimelineViewListener;
    private TimeRange mVisibleTimeRange;
    private int mOffset = ILLEGAL_OFFSET;
    private VideoInfoProvider mVideoInfoProvider;
    /**
     * Set by setScaleInProgress; makes setTime jump to an item position instead of scrolling by a
     * difference.
     */
    private boolean mSetTimeWithReload = false;
    /**
     * The first decoration ever added, which attachOffsetDecoration and removeOffsetDecoration add
     * and remove.
     */
    private ItemDecoration mOffsetDecoration;

    public TimelineView(Context context) {
        this(context, null);
    }

    public TimelineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimelineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setStartOffset(int offset) {
        mOffset = offset;
    }

    /**
     * Time under the offset line is the first visible item's start plus the pixel gap between that
     * line and the item's left edge, converted by getPxPerSecond. Example: start 1000, rate 0.1,
     * offset 200, left -50 gives vOffset 2000 and startVSecond -500, so 3500. The cast requires a
     * LinearLayoutManager.
     */
    private long computeTime() {
        int pos = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();

        // -1 means no visible item, for example when the adapter is empty.
        if (pos == -1) {
            return NO_TIME;
        }

        View view = getLayoutManager().findViewByPosition(pos);
        // Time at the offset line: start time of the item plus the distance from its left edge.
        float vOffset = mOffset / mVideoInfoProvider.getPxPerSecond();
        float startVSecond = ViewUtils.getLeftExcludingMargin(view) / mVideoInfoProvider.getPxPerSecond();

        float aboveMs = mVideoInfoProvider.getTimeAtIndex(pos) + (vOffset - startVSecond);
        // Clamped to [0, duration - 1], so the result stays inside the last item.
        long startMs = (long) Math.max(0, Math.min(aboveMs, mVideoInfoProvider.getDuration() - 1));
        return startMs;
    }

    /**
     * Half of the range is the offset converted to time, and each end is clamped. Example: ms 3500
     * and vOffset 2000 give [1500, 5500].
     */
    private TimeRange computeVisibleTimeRange(long ms) {
        if (ms == NO_TIME || mOffset == ILLEGAL_OFFSET) {
            return null;
        }
        float vOffset = mOffset / mVideoInfoProvider.getPxPerSecond();
        return TimeRange.create((long) Math.max(0, ms - vOffset),
                (long) Math.min(mVideoInfoProvider.getDuration(), ms + vOffset));
    }

    private long pxToTime(int px) {
        return (long) (px / mVideoInfoProvider.getPxPerSecond());
    }

    /**
     * Finds the item holding time and scrolls so that time sits under the offset line. Example:
     * time 1500, item start 1000, rate 0.1 gives offset -50, and the call passes -50 + mOffset.
     */
    private void setTimeWithReload(long time) {
        Timber.d("setTimeWithReload time: %1$d", time);
        int position = mVideoInfoProvider.timeToIndex(time);

        int offset = -((int) ((time - mVideoInfoProvider.getTimeAtIndex(position)) * mVideoInfoProvider.getPxPerSecond()));

        Timber.d("setTimeWithReload offset: %1$d", offset);

        // For the first item, subtracting mOffset here cancels the addition below, so the item is
        // placed at the bare negative distance.
        if (position == 0) {
            offset = offset - mOffset;
        }

        int i = offset;
        Timber.d("setTimeWithReload i: %1$d", i);
        Timber.d("setTimeWithReload this.mOffset: %1$d", this.mOffset);
        Timber.d("setTimeWithReload scrollToPositionWithOffset %1$d", (i + this.mOffset));
        ((TimelineLayoutManager) getLayoutManager()).scrollToPositionWithOffset(position, i + this.mOffset);
    }

    /**
     * Scrolls by the pixel difference from mCurrentTime, with NO_TIME treated as 0. Apart from
     * that reset, mCurrentTime is only updated in onLayoutUpdated.
     */
    private void shiftTimeTo(long time) {
        if (mCurrentTime == NO_TIME) {
            mCurrentTime = 0;
        }
        scrollBy((int) timeToPx(time - mCurrentTime), 0);
    }

    /**
     * Same as shiftTimeTo, but animated.
     */
    public void scrollTimeTo(long time) {
        if (mCurrentTime == NO_TIME) {
            mCurrentTime = 0;
        }
        smoothScrollBy((int) timeToPx(time - mCurrentTime), 0);
    }

    private float timeToPx(long time) {
        return (time * mVideoInfoProvider.getPxPerSecond());
    }

    public void attachOffsetDecoration() {
        addItemDecoration(mOffsetDecoration);
    }

    @Override
    public void addItemDecoration(ItemDecoration decor) {
        super.addItemDecoration(decor);
        if (mOffsetDecoration == null) {
            mOffsetDecoration = decor;
        }
    }

    public long getTime() {
        return mCurrentTime;
    }

    /**
     * Measures time from the offset line, so an x 100 px to the left of it yields mCurrentTime
     * minus 100 px worth of time, clamped like computeTime.
     */
    public long getTimeAtX(int x) {
        long us = mCurrentTime - pxToTime(mOffset - x);
        return Math.max(0, Math.min(us, mVideoInfoProvider.getDuration() - 1));
    }

    public TimeRange getVisibleTimeRange() {
        return mVisibleTimeRange;
    }

    /**
     * Because of the null checks, a null current or new range always triggers a notification.
     */
    @Override
    public void onLayoutUpdated() {
        long time = computeTime();
        TimeRange range = computeVisibleTimeRange(time);
        if (mCurrentTime != time || mVisibleTimeRange == null || range == null || !mVisibleTimeRange.equals(range)) {
            mCurrentTime = time;
            mVisibleTimeRange = range;
            if (mTimelineViewListener != null) {
                mTimelineViewListener.onTimeChanged(mCurrentTime, mVisibleTimeRange);
            }
        }
    }

    public void removeOffsetDecoration() {
        removeItemDecoration(mOffsetDecoration);
    }

    /**
     * A null adapter is accepted and clears the provider. In edit mode the provider stays unset.
     */
    @Override
    public void setAdapter(Adapter adapter) {
        if (!isInEditMode()) {
            if (adapter != null && !(adapter instanceof VideoInfoProvider)) {
                throw new IllegalArgumentException("Require " + VideoInfoProvider.class.getSimpleName());
            }
            mVideoInfoProvider = (VideoInfoProvider) adapter;
        }
        super.setAdapter(adapter);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Requires a layout manager to be set already, because the cast runs on whatever
        // getLayoutManager returns.
        super.setEnabled(enabled);
        ((TimelineLayoutManager) getLayoutManager()).setScrollEnabled(enabled);
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        // A null layout fails the instanceof check and throws here.
        if (!isInEditMode()) {
            if (!(layout instanceof TimelineLayoutManager)) {
                throw new IllegalArgumentException("Require " + TimelineLayoutManager.class.getSimpleName());
            }
            ((TimelineLayoutManager) layout).setLayoutUpdateListener(this);
        }
        super.setLayoutManager(layout);
    }

    public void setScaleInProgress(boolean isInProgress) {
        mSetTimeWithReload = isInProgress;
    }

    public void setTime(long time) {
        if (mSetTimeWithReload) {
            setTimeWithReload(time);
        } else {
            shiftTimeTo(time);
        }
    }

    /**
     * Maps endTime, measured from the start of the last item, into that item's span: time =
     * durationBeforeEnd + dTime / 500000 × lastItemDuration. Example: lastItemDuration 1000000 and
     * dTime 250000 give md 500000.
     */
    public void setEndTime(long endTime) {

        long endClipDuration = mVideoInfoProvider.getLastItemDuration();
        long durationBeforeEnd = mVideoInfoProvider.getDuration() - endClipDuration;

        long dTime = endTime - durationBeforeEnd;
        Timber.d("setEndTime dTime: %d", dTime);
        long md = (long) (dTime / 500000f * endClipDuration);

        long time = durationBeforeEnd + md;

        Timber.d("setEndTime: %d", time);
        shiftTimeTo(time);
    }


    public void setTimeListener(TimeChangeListener listener) {
        mTimelineViewListener = listener;
    }

    /**
     * The lookup and the rebind are posted to the view's thread. The "REFRESH" payload lets the
     * adapter do a partial bind of that item.
     */
    @Override
    public void onPreviewReady(final long pts, Bitmap bitmap) {
        //indexForCover is the adapter position which needs refresh, -1 if no ui refresh is needed;
        post(() -> {
            int indexForCover = mVideoInfoProvider.getIndexForPts(pts);
            Timber.d("onPreviewReady, pts: 0x%1$s, refresh position: %2$d", Long.toHexString(pts), indexForCover);

            if (indexForCover != -1 && mVideoInfoProvider instanceof RecyclerView.Adapter) {
                ((RecyclerView.Adapter) mVideoInfoProvider).notifyItemChanged(indexForCover, "REFRESH");
                Timber.d("onPreviewReady: 通知更新位置:%1$d", indexForCover);
            }
        });
    }

    /**
     * Receives the time under the offset line and the visible range; the range is null until
     * setStartOffset has been called.
     */
    public interface TimeChangeListener {
        void onTimeChanged(long time, TimeRange range);
    }

    /**
     * Everything the view needs from its adapter to convert between pixels, item indexes and time.
     */
    public interface VideoInfoProvider {
        int timeToIndex(long us);

        long getTimeAtIndex(int index);

        float getPxPerSecond();

        long getDuration();

        int getIndexForPts(long pts);

        long getLastItemDuration();
    }
    /**
     * The timeline of the multiple-video clip screen, in microseconds: the slices laid end to end,
     * optionally followed by an end item whose fixed width covers getEndExtraDuration. The view
     * reads it as the VideoInfoProvider that these names answer.
     */
    public interface TimelineDataSource extends VideoInfoProvider {
        long getTotalDuration();

        /**
         * The index of the item containing timeUs, or -1 when no item does.
         */
        int getPositionAt(long timeUs);

        long getTimeAtPosition(int index);

        float getPixelsPerMicrosecond();

        /**
         * The item to rebind once the frame for ptsPack is ready, or -1 for none.
         */
        int getRefreshPosition(long ptsPack);

        long getEndExtraDuration();

        /**
         * Each VideoInfoProvider method forwards to the data-source method of matching role, so
         * implementers supply only the data-source set.
         */
        default int timeToIndex(long us) {
            return getPositionAt(us);
        }

        default long getTimeAtIndex(int index) {
            return getTimeAtPosition(index);
        }

        default float getPxPerSecond() {
            return getPixelsPerMicrosecond();
        }

        default long getDuration() {
            return getTotalDuration();
        }

        default int getIndexForPts(long pts) {
            return getRefreshPosition(pts);
        }

        default long getLastItemDuration() {
            return getEndExtraDuration();
        }
    }
}
