/*
 * A horizontal RecyclerView that lays out subtitles through SubtitleTrackAdapter and scrolls so a
 * playback time lines up with its start edge. setUp creates the adapter and layout manager, so it
 * must come before setTotalDurationUs, setPixelsPerSecond and scrollToTime. The subtitle list is
 * owned here and passed to the adapter as the same object. setCurrentTime only records a time that
 * scrollToTime writes to the debug log; scrolling uses the argument it is given.
 */
package com.alvavia.fr.app.ui.neweditor.subtitle;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import timber.log.Timber;


import java.util.ArrayList;
import java.util.List;

public class SubtitleTrackView extends RecyclerView {
    private List<SubtitleItem> mSubtitleItems = new ArrayList<>();
    private SubtitleTrackAdapter mSubtitleTrackAdapter;
    private float mPixelsPerSecond;
    /**
     * Starts at -1 and is read only by the debug log in scrollToTime.
     */
    private long mCurrentTime = -1;

    public SubtitleTrackView(Context context) {
        this(context, null);
    }

    public SubtitleTrackView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SubtitleTrackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setUp(long totalDurationUs, float pixelsPerSecond) {
        this.mPixelsPerSecond = pixelsPerSecond;
        Timber.d("setUp, pixelsPerSecond: %1$f", pixelsPerSecond);
        mSubtitleTrackAdapter = new SubtitleTrackAdapter(totalDurationUs, mSubtitleItems);
        mSubtitleTrackAdapter.setPixelsPerSecond(pixelsPerSecond);

        // scrollToTime later casts this back to LinearLayoutManager, so it must stay a
        // LinearLayoutManager.
        setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        setAdapter(mSubtitleTrackAdapter);
    }

    public void setTotalDurationUs(long durationUs) {
        if (mSubtitleTrackAdapter == null) {
            throw new IllegalStateException("Should call setUp first");
        }
        mSubtitleTrackAdapter.setTotalDurationUs(durationUs);
    }

    public void setPixelsPerSecond(float pixelsPerSecond) {
        this.mPixelsPerSecond = pixelsPerSecond;
        Timber.d("setUp, setPixelsPerSecond: %1$f", pixelsPerSecond);

        if (mSubtitleTrackAdapter == null) {
            throw new IllegalStateException("Should call setUp first");
        }
        mSubtitleTrackAdapter.setPixelsPerSecond(pixelsPerSecond);
    }

    /**
     * Finds the subtitle covering currentTimeUs and offsets it so that time sits at the start
     * edge. With subtitles 0–3 s and 3–6 s, 2 s picks the first one. At exactly 3 s the first is
     * not picked because the second already starts there, so the second is chosen.
     */
    public void scrollToTime(long currentTimeUs) {
        Timber.d("scrollToTime: %1$d, mCurrentTime: %2$d", currentTimeUs, mCurrentTime);
        int index = -1;
        if (mSubtitleItems != null) {
            for (int i = 0; i < mSubtitleItems.size(); i++) {
                // Items whose end is before the current time are passed over.
                if (mSubtitleItems.get(i).startUs + mSubtitleItems.get(i).durationUs < currentTimeUs) {
                    continue;
                }
                if (i == mSubtitleItems.size() - 1
                        || mSubtitleItems.get(i + 1).startUs > currentTimeUs) {
                    index = i;
                    break;
                }
            }
        }

        // Nothing covers the time, for example past the last subtitle's end, so fall back to the
        // final row, the add slot.
        if (index == -1) {
            index = mSubtitleTrackAdapter.getItemCount() - 1;
        }

        // Only when the adapter reports zero rows.
        if (index < 0) {
            return;
        }

        long startTime;
        // The add slot has no item, so its start is computed from where the subtitles end when
        // laid end to end.
        if (mSubtitleTrackAdapter.getItemViewType(index) == 1) {
            startTime = computeAddItemStartTimeUs();
        } else {
            startTime = mSubtitleItems.get(index).startUs;
        }
        // Offset from the start edge: a start of 1 s and a time of 4 s at 50 px/s gives -150 px,
        // placing the row's start off screen to the left.
        int pixels = mSubtitleTrackAdapter.usToPixels(startTime - currentTimeUs);

        ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(index, pixels);
    }

    /**
     * Uses durations alone, like the adapter's widths, so it matches where the add slot is
     * actually drawn regardless of startUs.
     */
    private long computeAddItemStartTimeUs() {
        long us = 0;
        if (mSubtitleItems != null) {
            for (SubtitleItem item : mSubtitleItems) {
                us += item.durationUs;
            }
        }
        return us;
    }

    /**
     * Stores the time for logging only; it does not scroll or rebind.
     */
    public void setCurrentTime(long currentTime) {
        this.mCurrentTime = currentTime;
        Timber.d("scrollToTime, setCurrentTime: %1$d", mCurrentTime);
    }
}
