/*
 * Keeps an editable sequence of video slices for a multi-video editor and lets splits, slice
 * removals and end removal be undone. Each edit is a Command pushed to an UndoManager; its undo
 * reverses the change to slices, splitPoints, originalSlices or endEnabled and then tells the
 * UndoListener. Timeline times come from summing slice durations in list order, so findSliceIndex,
 * positionOfSlice, snapToGrid and the removal checks all depend on slices staying in play order.
 * originalSlices tracks, per video, the source ranges not yet removed; it is trimmed on removal
 * and merged back on undo.
 */
package com.alvavia.fr.app.ui.mustard.gallery.multiplevideo;

import timber.log.Timber;
import com.alvavia.fr.app.ui.mustard.gallery.storyeditor.timeline.undo.Command;
import com.alvavia.fr.app.ui.mustard.gallery.storyeditor.timeline.undo.UndoManager;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class MultipleVideoTimeline {

  /**
   * Current slices in play order; each slice's place on the timeline is the sum of the durations
   * before it.
   */
  private final ArrayList<MultipleVideoSlice> slices;
  /**
   * Source ranges still kept for each video; the constructor fills it with the same slice objects
   * as slices.
   */
  private final ArrayList<MultipleVideoSlice> originalSlices;
  //timeline positions of the split points
  private List<Long> splitPoints = new ArrayList<>();


  /**
   * Undo stack for split, removeSlice and removeEnd; undo() and canUndo() delegate to it.
   */
  private UndoManager history = new UndoManager(100);

  /**
   * When true, an extra end item sits after the last slice: index slices.size(), or any time at or
   * past the total duration, refers to it.
   */
  private boolean endEnabled = false;
  // slices removed by removeSlice, restored in reverse order on undo
  private Stack<RemovedSlice> removedSlices = new Stack<>();
  /**
   * Told after each undo so the caller can refresh; the split undo passes the split time, the
   * slice removal undo passes -1 and the end undo passes the total duration.
   */
  private UndoListener listener;

  public interface UndoListener {
    void onSplitUndo(long time);

    void onRemoveUndo(long time);

    void onRemoveEndUndo(long time);
  }

  public MultipleVideoTimeline(UndoListener listener, List<VideoInfo> videoInfoList, boolean endEnabled) {
    this.listener = listener;
    // Time 0 is seeded as a split point, so canSplitAt(0) is false and snapToGrid never lands on
    // 0.
    splitPoints.add(0L);
    this.endEnabled = endEnabled;
    slices = new ArrayList<>();
    originalSlices = new ArrayList<>();
    addSlicesForVideos(videoInfoList);

  }

  private void addSlicesForVideos(List<VideoInfo> videoInfoList) {
    if (videoInfoList != null) {
      for (int i = 0; i < videoInfoList.size(); i++) {
        VideoInfo videoInfo = videoInfoList.get(i);
        // The VideoInfo duration is scaled by 1000 to give the slice's end time.
        long videoDuration = videoInfo.getDuration() * 1000;
        Timber.d("addSlicesForVideos, id: %1$d", videoInfo.getId());
        MultipleVideoSlice MultipleVideoSlice = new MultipleVideoSlice(videoInfo, 0, videoDuration, true);
        slices.add(MultipleVideoSlice);
        originalSlices.add(MultipleVideoSlice);
      }
    }
  }

  public void split(final long time) {

    history.push(new Command() {
      @Override
      public void execute() {
        // The time is recorded before the slice is cut, so canSplitAt rejects the same time
        // afterwards.
        splitPoints.add(time);
        splitSlice(time);
      }

      @Override
      public void undo() {
        // Rejoins the slice at the split time with the slice before it into one slice that runs
        // from the left start to the right end, using the left half's video.
        int splitIndex = findSliceIndex(time);
        if (splitIndex < 0) return;
        MultipleVideoSlice left = slices.get(splitIndex - 1);
        MultipleVideoSlice right = slices.get(splitIndex);
        MultipleVideoSlice joined = new MultipleVideoSlice(
            left.getVideo(),
            left.getStartTime(),
            right.getEndTime(),
            false);

        slices.remove(left);
        slices.remove(right);

        slices.add(splitIndex - 1, joined);
        // The long argument is boxed, so this removes the value time from the list, not an element
        // at an index.
        splitPoints.remove(time);

        listener.onSplitUndo(time);
      }
    });

    Timber.d("split: %1$d", time);
    toString();
  }

  private void splitSlice(long time) {
    int index = findSliceIndex(time);
    MultipleVideoSlice sliceToSplit = slices.get(index);
    // Offset of the split inside the slice. A slice covering 0..9999 at index 0, split at 3000,
    // gives offset 3000, a left half 0..2999 and a right half 3000..9999, with no gap or overlap.
    long videoPositionFromStart = time - positionOfSlice(index);
    MultipleVideoSlice left = new MultipleVideoSlice(sliceToSplit.getVideo(), sliceToSplit.getStartTime(), sliceToSplit.getStartTime() + videoPositionFromStart - 1, false);
    MultipleVideoSlice right = new MultipleVideoSlice(sliceToSplit.getVideo(), left.getEndTime() + 1, sliceToSplit.getEndTime(), false);
    slices.set(index, left);
    slices.add(index + 1, right);
  }

  public void removeSlice(final int position) {
    history.push(new Command() {
      @Override
      public void execute() {
        // The removed slice is also cut out of originalSlices, and its index is stacked so undo
        // can put it back in the same place.
        MultipleVideoSlice removed = slices.remove(position);
        removeFromOriginal(removed);
        removedSlices.push(new RemovedSlice(removed, position));
        Timber.d("remove: %1$d", position);
      }

      @Override
      public void undo() {
        // Undos run in reverse order, so the top of the stack is always the removal being undone.
        RemovedSlice removedSlice = removedSlices.pop();
        if (removedSlice != null) {
          slices.add(removedSlice.index, removedSlice.slice);
          // Restoring to originalSlices mirrors the trim done by removeFromOriginal at removal
          // time.
          restoreToOriginal(removedSlice.slice);
          listener.onRemoveUndo(-1);
        }
      }
    });

    // toString is called only for its logging; the returned string is discarded.
    toString();
  }

  /**
   * Matches by video id and handles the first match only: exact range is dropped, shared
   * start or end trims, inner range splits. Original 0..9999 minus 3000..4999 leaves 0..2999 and
   * 5000..9999.
   */
  private void removeFromOriginal(MultipleVideoSlice removedSlice){
    // if the removed slices is already trimmed,
    // then update the original slices correspondingly
    for(int i = 0; i < originalSlices.size(); i++) {
      MultipleVideoSlice originalSlice = originalSlices.get(i);
      // An entry with the same id that fits none of the four cases is passed over, and the loop
      // tries the next entry.
      if(removedSlice.getVideo().getId() == originalSlice.getVideo().getId()) {
        if(removedSlice.getStartTime() == originalSlice.getStartTime()
            && removedSlice.getEndTime() == originalSlice.getEndTime()){
          originalSlices.remove(originalSlice);
          return;
        } else if(removedSlice.getStartTime() == originalSlice.getStartTime()
            && removedSlice.getEndTime() < originalSlice.getEndTime()) {
          MultipleVideoSlice newSlice = new MultipleVideoSlice(
              removedSlice.getVideo(),
              removedSlice.getEndTime() + 1,
              originalSlice.getEndTime(),
              false);
          originalSlices.set(i, newSlice);
          return;
        } else if (removedSlice.getStartTime() > originalSlice.getStartTime()
            && removedSlice.getEndTime() == originalSlice.getEndTime()) {
          MultipleVideoSlice newSlice = new MultipleVideoSlice(
              removedSlice.getVideo(),
              originalSlice.getStartTime(),
              removedSlice.getStartTime() - 1,
              false);
          originalSlices.set(i, newSlice);
          return;
        } else if(removedSlice.getStartTime() > originalSlice.getStartTime()
            && removedSlice.getEndTime() < originalSlice.getEndTime()) {
          MultipleVideoSlice leftSlice = new MultipleVideoSlice(
              removedSlice.getVideo(),
              originalSlice.getStartTime(),
              removedSlice.getStartTime() - 1,
              false);
          originalSlices.set(i, leftSlice);

          MultipleVideoSlice rightSlice = new MultipleVideoSlice(
              removedSlice.getVideo(),
              removedSlice.getEndTime() + 1,
              originalSlice.getEndTime(),
              false
          );
          originalSlices.add(i+1, rightSlice);
          return;
        }
      }
    }
  }

  /**
   * Merges a restored range back into the entry for the same video that touches it. Case one: an
   * entry starting right after the range is extended back to the range's start. Case two: an entry
   * ending right before the range is extended forward, and if the next entry starts right after
   * the range, the two are joined. For example, 0..2999 and 5000..9999 with 3000..4999 restored
   * become 0..9999. The entries are changed in place through their setters.
   */
  private void restoreToOriginal(MultipleVideoSlice restoredSlice) {
    for(int i = 0; i < originalSlices.size(); i++) {
      MultipleVideoSlice originalSlice = originalSlices.get(i);
      if(restoredSlice.getVideo().getId() == originalSlice.getVideo().getId()) {
        if(originalSlice.getStartTime() == restoredSlice.getEndTime() + 1) {
          originalSlice.setStartTime(restoredSlice.getStartTime());
          originalSlices.set(i, originalSlice);
          return;
        } else if(originalSlice.getEndTime() == restoredSlice.getStartTime() - 1) {
          if(i < originalSlices.size() -1) {
            MultipleVideoSlice nextSlice = originalSlices.get(i+1);
            if(restoredSlice.getEndTime() == nextSlice.getStartTime() - 1) {
              originalSlice.setEndTime(nextSlice.getEndTime());
              originalSlices.set(i, originalSlice);
              originalSlices.remove(nextSlice);
              return;
            }

          }
          originalSlice.setEndTime(restoredSlice.getEndTime());
          originalSlices.set(i, originalSlice);
          return;
        }
      }
    }
  }

  public void removeEnd() {
    history.push(new Command() {
      @Override
      public void execute() {
        // Only the flag changes; slices are untouched, so undo just sets it back.
        endEnabled = false;
      }

      @Override
      public void undo() {
        endEnabled = true;
        // The end item sits at the total slice duration, which is passed to the listener.
        long timeInMillis = getTotalDurationMillis();
        listener.onRemoveEndUndo(timeInMillis);
      }
    });

    toString();
  }

  public boolean canSplitAt(long time) {
    return !splitPoints.contains(time);
  }

  /**
   * Intervals are half-open. With durations 100 and 200, time 99 gives 0, time 100 gives 1, and
   * time 300 (the total) gives -1, as do negative times.
   */
  public int findSliceIndex(long time) {
    long timeFromBeginning = 0;
    for (int i = 0; i < slices.size(); i++) {
      long sliceDuration = slices.get(i).getDuration();
      if (time >= timeFromBeginning && time < timeFromBeginning + sliceDuration) return i;
      timeFromBeginning += sliceDuration;
    }
    return -1;
  }

  public long getSliceDuration(int position) {
    return slices.get(position).getDuration();
  }

  @Override
  public String toString() {
    for (int i = 0; i < slices.size(); i++) {
      Timber.d("mDuration position : %1$d duration: %2$d", i, slices.get(i).getDuration());
    }
    for (int i = 0; i < splitPoints.size(); i++) {
      Timber.d("mSpits position : %1$d split: %2$d", i, splitPoints.get(i));
    }
    for (int i = 0; i < slices.size(); i++) {
      Timber.d("mTimeRanges position : %1$d timerange: %2$s", i, slices.get(i).toString());
    }
    return super.toString();
  }

  /**
   * Adds one unit per boundary where the video id does not change. Two 100-long slices with equal
   * video id give position 202 for index 2. Reads index slicePosition, so it must exist.
   */
  public long positionOfSlice(int slicePosition) {
    long timeFromBeginning = 0;
    long videoChanges = 0;
    // Reads index 0, so slices must not be empty.
    short videoId = slices.get(0).getVideo().getId();
    for (int i = 0; i < slicePosition; i++) {
      timeFromBeginning += slices.get(i).getDuration();
      if(slices.get(i+1).getVideo().getId() != videoId) {
        videoId = slices.get(i+1).getVideo().getId();
        videoChanges++;
      }
    }
    timeFromBeginning += slicePosition - videoChanges;
    return timeFromBeginning;
  }

  public long snapToGrid(long time, long gridUnit) {
    // Rounds to the nearest grid multiple. If that is already a split point, it moves one unit
    // toward the original time, and it gives -1 when the time was exactly on the split or when the
    // neighbour is also a split. With grid 1000 and a split at 1000, time 1400 rounds to 1000 and
    // moves to 2000.
    long t = Math.round(time / (float) (gridUnit)) * gridUnit;
    if (splitPoints.contains(t)) {
      if (time > t) t += gridUnit;
      else if (time < t) t -= gridUnit;
      else
        t = -1;
      if (splitPoints.contains(t)) t = -1;
    }
    return clampBeforeEnd(t, gridUnit);
  }

  private long clampBeforeEnd(long time, long gridUnit) {
    // Anything within half a grid unit of the end, or past it, is pulled back one unit. With a
    // total of 10000 and grid 1000, 9600 becomes 8600, or -1 if 8600 is a split point.
    if (time > getTotalDurationMillis() - gridUnit / 2) {
      time -= gridUnit;
      if (splitPoints.contains(time)) time = -1;
    }
    return time;
  }

  public long getTotalDurationMillis() {
    long total = 0;
    for (MultipleVideoSlice slice : slices) {
      total += slice.getDuration();
    }
    return total;
  }

  /**
   * Sums in the same way as getTotalDurationMillis.
   */
  public long getTotalDuration() {
    long total = 0;
    for (MultipleVideoSlice slice: slices) {
      total += slice.getDuration();
    }
    return total;
  }

  public void undo() {
    history.undo();
  }

  public boolean canUndo() {
    return history.canUndo();
  }

  public ArrayList<MultipleVideoSlice> getSlices() {
    // Returns the live list, so changes made by callers alter the timeline.
    return slices;
  }

  public boolean canRemoveSlice(int i) {

    // Index slices.size() is the end item, which is always removable while enabled.
    if (endEnabled && i == slices.size())
      return true;

    if (slices.size() == 1 && i == 0)
      return false;

    // The remaining total after removing slice i must be at least 990000. With a total of 1500000,
    // a slice of 600000 leaves 900000, so the removal is refused.
    return (getTotalDurationMillis() - getSliceDuration(i) >= 990000L);
  }

  public boolean canRemoveAt(long time) {
    if (endEnabled && time >= getTotalDurationMillis()) {
      return true;
    }
    else {
      // Times before the end map to a slice; -1 means the time lies outside every slice.
      int position = findSliceIndex(time);
      if (position == -1) {
        return false;
      }
      else {
        return canRemoveSlice(position);
      }
    }
  }

  public boolean isEndPosition(long time) {
    return endEnabled && time >= getTotalDurationMillis();
  }

  public boolean isEndIndex(int i) {
    if(endEnabled) {
      return (i == this.slices.size());
    }

    return false;
  }

  public void setVideos(List<VideoInfo> videoInfos) {
    // Appends to both lists without clearing what is already there.
    addSlicesForVideos(videoInfos);
  }

  public List<MultipleVideoSlice> getOriginalSlices() {
    return originalSlices;
  }

  /**
   * Pairs a removed slice with the index it had, so undo can reinsert it at that position.
   */
  private static class RemovedSlice {
    MultipleVideoSlice slice;
    int index;

    RemovedSlice(MultipleVideoSlice slice, int index) {
      this.slice = slice;
      this.index = index;
    }
  }
}
