/*
 * Keeps the edit state of one timeline that can be split into segments, with segments removed and
 * every edit undoable. Three lists must stay aligned: mDurations holds each segment's length,
 * mSplitPoints the ascending boundaries starting at 0, and mTimeRanges each segment's source
 * range; removed ranges wait in mRemovedRanges. Each edit is a Command pushed onto mUndoStack, and
 * its undo repairs the lists and reports a position to TimelineModelListener. Queries walk
 * mDurations to map a position to a segment or a segment start.
 */
package com.alvavia.fr.app.ui.mustard.gallery.storyeditor.timeline;

import timber.log.Timber;
import com.alvavia.fr.app.ui.mustard.gallery.storyeditor.timeline.undo.Command;
import com.alvavia.fr.app.ui.mustard.gallery.storyeditor.timeline.undo.UndoManager;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TimelineModel {

    private List<Long> mDurations = new ArrayList<>();
    private List<Long> mSplitPoints = new ArrayList<>();
    private List<TimeRange> mTimeRanges = new ArrayList<>();
    private List<TimeRange> mRemovedRanges = new ArrayList<>();
    private UndoManager mUndoStack = new UndoManager(100);
    private boolean mEndRemoved = false;

    private TimelineModelListener mListener;

    public static interface TimelineModelListener {
        void onSplitUndo(long splitPosition);
        void onRemoveUndo(long splitPosition);
        void onRemoveEndUndo(long recoverPosition);
    }

    public TimelineModel(TimelineModelListener listener, long duration, boolean endRemoved) {
        mListener = listener;
        mDurations.add(duration);
        mSplitPoints.add(0L);
        // The last boundary is duration+1: splitting 1000 at 400 gives boundaries [0, 400, 1001]
        // and durations [400, 601].
        mSplitPoints.add(duration+1);
        mTimeRanges.add(getTimeRange(0));
        mEndRemoved = endRemoved;
    }

    public  List<Long>  getDurations() {
        return mDurations;
    }

    public void splitAt(final long pos) {
        mUndoStack.push(new Command() {
            @Override
            public void execute() {
                // Sorting keeps the boundaries ascending, so differences between neighbours are
                // segment lengths.
                mSplitPoints.add(pos);
                Collections.sort(mSplitPoints);
                // This must run before mDurations is rebuilt, because insertSplit finds the
                // segment through the old durations. Splitting [1000] at 400 finds index 0 and
                // offset 400, giving ranges [0,399] and [400,1000]. With the new durations, 400
                // would land in segment 1 at offset 0.
                insertSplit(pos);
                List<Long> newDurations = new ArrayList<>();
                for(int i = 1; i < mSplitPoints.size(); i++) {
                    newDurations.add(mSplitPoints.get(i) - mSplitPoints.get(i-1));
                }
                mDurations = newDurations;
            }

            @Override
            public void undo() {
                // A boundary at index i is where ranges i−1 and i meet, so those two merge back
                // into one.
                int splitPosition = mSplitPoints.indexOf(pos);
                if (splitPosition < 0) return;
                TimeRange t1 = mTimeRanges.get(splitPosition - 1);
                TimeRange t2 = mTimeRanges.get(splitPosition);

                TimeRange t3 = TimeRange.create(t1.begin(), t2.end());
                mTimeRanges.remove(t1);
                mTimeRanges.remove(t2);
                mTimeRanges.add(splitPosition-1, t3);
                // pos is a long, so it boxes to Long and remove(Object) drops that value, not an
                // index.
                mSplitPoints.remove(pos);
                List<Long> newDurations = new ArrayList<>();
                for(int i = 1; i < mSplitPoints.size(); i++) {
                    newDurations.add(mSplitPoints.get(i) - mSplitPoints.get(i-1));
                }
                mDurations = newDurations;
                mListener.onSplitUndo(pos);
            }
        });

        Timber.d("split: %1$d", pos);
        // Called only for the state logging inside toString.
        this.toString();
    }

    public void removeSegment(final int position) {
        mUndoStack.push(new Command() {
            @Override
            public void execute() {
                TimeRange t = mTimeRanges.remove(position);
                mRemovedRanges.add(t);
                long duration_t = mDurations.remove(position);
                // Boundaries after the removed segment shift left by its length, then its end
                // boundary goes: [0, 400, 1001] minus segment 0 becomes [0, 0, 601], then [0,
                // 601].
                for (int i = 0; i < mSplitPoints.size(); i++) {
                    if (i > position){
                        mSplitPoints.set(i, mSplitPoints.get(i) - duration_t);
                    }
                }
                mSplitPoints.remove(position + 1);
                Timber.d("remove: %1$d", position);
            }

            @Override
            public void undo() {
                // Takes the most recently removed range.
                TimeRange t = mRemovedRanges.remove(mRemovedRanges.size()-1);
                mTimeRanges.add(t);
                // Sorting by begin puts the range back between its original neighbours.
                Collections.sort(mTimeRanges, new TimeRange.BeginComparator());
                int p = mTimeRanges.indexOf(t);
                mDurations.clear();
                // Durations are rebuilt from the ranges as duration()+1, and boundaries as running
                // sums; the restored segment's start boundary is reported.
                for (int i = 0; i < mTimeRanges.size(); i++) {
                    TimeRange t1 = mTimeRanges.get(i);
                    mDurations.add(t1.duration()+1);
                }
                mSplitPoints.clear();
                long position = 0;
                mSplitPoints.add(position);
                for (int i = 0; i < mDurations.size(); i++) {
                    position += mDurations.get(i);
                    mSplitPoints.add(position);
                }
                long pos = mSplitPoints.get(p);
                mListener.onRemoveUndo(pos);
            }
        });
        this.toString();
    }

    public boolean canRemoveSegment(int position) {
        // Only the slot one past the last segment counts as removable here, and only while
        // mEndRemoved is set.
        if(mEndRemoved) return position == mDurations.size();
        return false;
    }

    public void removeEnd() {
        mUndoStack.push(new Command() {
            @Override
            public void execute() {
                mEndRemoved = false;
            }

            @Override
            public void undo() {
                mEndRemoved = true;
                long recPos = getTotalDuration();
                mListener.onRemoveEndUndo(recPos);
            }
        });
        this.toString();
    }

    public boolean canSplitAt(long pos) {
        return !mSplitPoints.contains(pos);
    }

    public TimeRange getTimeRange(int i) {
        // A negative index yields an empty range at 0.
        if (i < 0) return TimeRange.create(0, 0);
        long begin = 0;
        for (int j = 0; j < i; j++) {
            begin += mDurations.get(j);
        }
        return TimeRange.create(begin, begin + mDurations.get(i));
    }

    public List<TimeRange> getTimeRanges() {
        return mTimeRanges;
    }

    public List<TimeRange> getRemovedTimeRanges() {
        return mRemovedRanges;
    }

    public void insertSplit(long timeline) {
        // timeline must fall inside a segment, since getSegmentIndex returns −1 past the end.
        int index = getSegmentIndex(timeline);
        long offset = timeline - getSegmentStart(index);

        // 把当前选中的视频片段，分割成两个新的分片
        TimeRange selectedRange = mTimeRanges.get(index);
        TimeRange segmentRange1 = TimeRange.create(selectedRange.begin(),
                                                   selectedRange.begin() + offset - 1);
        TimeRange segmentRange2 = TimeRange.create(selectedRange.begin() + offset, selectedRange.end());
        mTimeRanges.set(index, segmentRange1);
        mTimeRanges.add(index + 1, segmentRange2);
    }

    public int getSegmentIndex(long position) {
        long start = 0;
        for (int i = 0; i < mDurations.size(); i++) {
            long duration = mDurations.get(i);
            // A half-open test: a position equal to a boundary belongs to the segment that starts
            // there.
            if (position >= start && position < start + duration) {
                return i;
            }
            start += duration;
        }
        return -1;
    }

    public long getDuration(int i) {
        return mDurations.get(i);
    }

    @Override
    public String toString() {
        for (int i = 0; i < mDurations.size(); i++) {
            Timber.d("mDuration position : %1$d duration: %2$d", i ,mDurations.get(i));
        }
        for (int i = 0; i < mSplitPoints.size(); i++) {
            Timber.d("mSpits position : %1$d split: %2$d", i ,mSplitPoints.get(i));
        }

        for (int i = 0; i < mTimeRanges.size(); i++) {
            Timber.d("mTimeRanges position : %1$d timerange: %2$s", i, mTimeRanges.get(i).toString() );
        }

        return super.toString();
    }

    public long getSegmentStart(int index) {
        long start = 0;
        for (int i = 0; i < index; i++) {
            start += mDurations.get(i);
        }
        return start;
    }

    //cursor pos should snap to split
    public long snapToSplit(long pos, long cursorSize) {
        // Rounds to the nearest multiple of cursorSize. If that is a boundary, it moves one step
        // toward pos, or gives −1 when pos sits exactly on it or the neighbour is also a boundary.
        // With cursorSize 100 and a split at 1000, pos 1030 rounds to 1000 and moves to 1100.
        long rel = Math.round((float)pos / cursorSize) * cursorSize;
        if (mSplitPoints.contains(rel)) {
            if (pos > rel) rel += cursorSize;
            else if (pos < rel) rel -= cursorSize;
            else rel = -1;
            if (mSplitPoints.contains(rel)) rel = -1;
        }
        rel = clampSnap(rel, cursorSize);
        return rel;
    }

    // a cursor near the end is moved back by one step
    private long clampSnap(long rel, long cursorSize) {
        // Anything past total − cursorSize/2 steps back one step, or becomes −1 if that lands on a
        // boundary.
        if (rel > getTotalDuration() - cursorSize/2) {
            rel -= cursorSize;
            if (mSplitPoints.contains(rel)) rel = -1;
        }
        return rel;
    }

    public boolean hasEdits() {
        // Two boundaries are the start and the end, so any extra boundary means a split.
        return mSplitPoints.size() > 2 || mRemovedRanges.size() > 0;
    }

    public long getTotalDuration() {
        long total = 0;
        for (Long t : mDurations){
            total += t;
        }
        return total;
    }

    public void undo() {   mUndoStack.undo();  }

    public boolean canUndo() {  return mUndoStack.canUndo(); }

    public boolean isSegmentRemovable(int index) {
        if (mEndRemoved && index == mDurations.size()) return true;
        // A segment can be removed only if the remaining total is at least 990000.
        return getTotalDuration() - getDuration(index) >= 99*1000*10;
    }

    public boolean isRemovableAt(long timeline) {
        // Positions in a removed tail are always removable.
        if (mEndRemoved && timeline >= getTotalDuration()) {
            return true;
        }
        int index = getSegmentIndex(timeline);
        if (index == -1) return false;
        return isSegmentRemovable(index);
    }

    public boolean isInRemovedEnd(long pos) {
        return mEndRemoved && pos >= getTotalDuration();
    }
}
