/*
 * A horizontal RecyclerView that shows a music track through MusicTrackAdapter and scrolls so a
 * given playback time sits at its start edge. setUp must run before setTotalDurationUs,
 * setPixelsPerSecond or scrollToTime, because it creates the adapter and layout manager they use.
 * The clip list is created here and handed to the adapter as the same object, so both read one
 * shared list.
 */
package com.alvavia.fr.app.ui.neweditor.music;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public class MusicTrackView extends RecyclerView {
    private List<MusicItem> mMusicItems = new ArrayList<>();
    private MusicTrackAdapter mMusicTrackAdapter;
    private float mPixelsPerSecond;

    public MusicTrackView(Context context) {
        this(context, null);
    }

    public MusicTrackView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MusicTrackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setUp(long totalDurationUs, float pixelsPerSecond) {
        this.mPixelsPerSecond = pixelsPerSecond;

        mMusicTrackAdapter = new MusicTrackAdapter(totalDurationUs, mMusicItems);
        mMusicTrackAdapter.setPixelsPerSecond(pixelsPerSecond);

        // scrollToTime casts the layout manager back to LinearLayoutManager, so this horizontal
        // manager must stay in place.
        setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        setAdapter(mMusicTrackAdapter);
    }

    public void setTotalDurationUs(long durationUs) {
        if (mMusicTrackAdapter == null) {
            throw new IllegalStateException("Should call setUp first");
        }
        mMusicTrackAdapter.setTotalDurationUs(durationUs);
    }

    public void setPixelsPerSecond(float pixelsPerSecond) {
        this.mPixelsPerSecond = pixelsPerSecond;
        if (mMusicTrackAdapter == null) {
            throw new IllegalStateException("Should call setUp first");
        }
        mMusicTrackAdapter.setPixelsPerSecond(pixelsPerSecond);
    }

    /**
     * Picks the clip covering currentTimeUs and offsets it so that time lands at the start edge.
     * With clips 0–2 s and 2–5 s, a time of 1 s picks clip 0. At exactly 2 s, clip 0 is not picked
     * because the next clip already starts there, so clip 1 is chosen. Past 5 s, no clip matches.
     */
    public void scrollToTime(long currentTimeUs) {
        int index = -1;
        if (mMusicItems != null) {
            for (int i = 0; i < mMusicItems.size(); i++) {
                // Items that end before the current time are passed over.
                if (mMusicItems.get(i).startUs + mMusicItems.get(i).durationUs < currentTimeUs) {
                    continue;
                }
                if (i == mMusicItems.size() - 1
                        || mMusicItems.get(i + 1).startUs > currentTimeUs) {
                    index = i;
                    break;
                }
            }
        }

        // When no clip matches, fall back to the last row, which is the add slot while it is
        // shown.
        if (index == -1) {
            index = mMusicTrackAdapter.getItemCount() - 1;
        }

        // Only reached when the adapter reports no rows at all.
        if (index < 0) {
            return;
        }

        long startTime;
        // The add slot has no item of its own; its start is where the clips end when laid end to
        // end.
        if (mMusicTrackAdapter.getItemViewType(index) == 1) {
            startTime = computeAddItemStartTimeUs();
        } else {
            startTime = mMusicItems.get(index).startUs;
        }
        // A negative offset puts the row's start left of the edge: a start of 2 s and a time of 3
        // s at 100 px/s gives -100 px.
        int pixels = mMusicTrackAdapter.usToPixels(startTime - currentTimeUs);

        ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(index, pixels);
    }

    /**
     * Sums durations only, matching the adapter, where a row's position comes from the widths of
     * the rows before it, not from startUs.
     */
    private long computeAddItemStartTimeUs() {
        long us = 0;
        if (mMusicItems != null) {
            for (MusicItem item : mMusicItems) {
                us += item.durationUs;
            }
        }
        return us;
    }

}
