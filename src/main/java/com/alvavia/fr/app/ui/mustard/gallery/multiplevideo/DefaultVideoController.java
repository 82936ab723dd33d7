/*
 * A LinearLayout control with a play/pause button, a seek bar and current and total time labels
 * that turns user input into PlaybackListener callbacks. The player side drives it back through
 * startPlayback, pausePlayback, stopPlayback, setCurrentTime and setTotalTime, which change only
 * the views and notify no one. The seek bar works in milliseconds: setTotalTime sets its maximum
 * and setCurrentTime sets its progress. Listeners hear only from button clicks and seek-bar
 * touches.
 */
package com.alvavia.fr.app.ui.mustard.gallery.multiplevideo;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fendevan.app.AppResources;
import com.fendevan.app.R;
import com.alvavia.fr.app.ui.mustard.gallery.storyeditor.util.TimeFormat;

import java.util.LinkedList;
import java.util.List;

public class DefaultVideoController extends LinearLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, VideoTimelineControl {
    private final static String TAG = DefaultVideoController.class.getName();

    private ImageView playButton;
    private SeekBar seekBar;
    private TextView currentTimeView, totalTimeView;
    /**
     * setListener appends to this list with no duplicate check, so a listener added twice is
     * notified twice.
     */
    private List<PlaybackListener> listeners;
    /**
     * Decides what the next button click does. startPlayback and the two stop methods keep it in
     * step.
     */
    private boolean playing = false;
    /**
     * Shown while playing, while playIconRes is shown when paused or stopped.
     */
    private int pauseIconRes;
    private int playIconRes;

    public DefaultVideoController(Context context) {
        this(context, null);
    }

    public DefaultVideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DefaultVideoController(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        // handle custom attributes
        TypedArray t = context.obtainStyledAttributes(attrs,
                AppResources.Styleables.DefaultVideoController, defStyle, 0);

        // Indexes 0 and 1 are the first two entries of the styleable. When an entry is unset, the
        // named drawable is used instead.
        pauseIconRes = t.getResourceId(0, R.drawable.fr_play_pause);
        playIconRes = t.getResourceId(1, R.drawable.fr_play_small);
        t.recycle();

        // Order matters: the views must exist before listeners are bound and the icon is set, and
        // the listener list must exist before any setListener call.
        initViews();
        initListeners();
        bindListeners();
        updatePlayIcon();
    }

    private void initListeners() {
        listeners = new LinkedList<>();
    }


    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.controller_seek_bar, this);
        playButton = (ImageView) findViewById(R.id.multiple_video_play_imageView);
        seekBar = (SeekBar) findViewById(R.id.multiple_video_seekBar);
        currentTimeView = (TextView) findViewById(R.id.current_textView);
        totalTimeView = (TextView) findViewById(R.id.total_textView);
    }

    private void updatePlayIcon() {
        playButton.setImageResource(playIconRes);
    }

    private void bindListeners() {
        playButton.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public void startPlayback() {
        playing = true;
        playButton.setImageResource(pauseIconRes);
    }

    @Override
    public void stopPlayback() {
        playing = false;
        playButton.setImageResource(playIconRes);
        // Unlike pausePlayback(), this also resets the seek bar and current-time label to zero.
        seekBar.setProgress(0);
        currentTimeView.setText(TimeFormat.formatDuration(0L));
    }

    @Override
    public void pausePlayback() {
        playing = false;
        playButton.setImageResource(playIconRes);
    }

    @Override
    public void setCurrentTime(long millis) {
        if (seekBar != null) {
            // The long is cast to int to match the maximum set by setTotalTime. For example, 90500
            // ms becomes progress 90500 out of that maximum.
            seekBar.setProgress((int) millis);
        }
        if (currentTimeView != null) {
            currentTimeView.setText(TimeFormat.formatDuration(millis));
        }
    }

    public void setTotalTime(long millis) {
        if (seekBar != null) {
            seekBar.setMax((int) millis);
        }

        if (totalTimeView != null) {
            totalTimeView.setText(TimeFormat.formatDuration(millis));
        }
    }

    @Override
    public void setListener(PlaybackListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onClick(View v) {
        Log.e(TAG, "onClick");
        // A click while playing pauses and sends onStopped, and any other click starts and sends
        // onStarted. The icon and the flag change before the listeners run.
        if (v == playButton) {
            Log.e(TAG, "onClick isPlaying=" + playing);
            if (playing) {
                pausePlayback();
                for (PlaybackListener l : listeners) {
                    l.onStopped();
                }
            } else {
                startPlayback();
                for (PlaybackListener l : listeners) {
                    l.onStarted();
                }
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set from code, as in setCurrentTime and stopPlayback, is skipped here, so
        // player updates are not sent back as seeks. Only user drags update the label and notify
        // listeners.
        if (fromUser) {
            currentTimeView.setText(TimeFormat.formatDuration(progress));
            for (PlaybackListener l : listeners) {
                l.onPositionChanged(progress);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Reports the position where a drag begins, before any movement.
        for (PlaybackListener l : listeners) {
            l.onSeeked(seekBar.getProgress());
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Reports the position where the drag ends, after the onPositionChanged calls made while
        // it moved.
        for (PlaybackListener l : listeners) {
            l.onProgress(seekBar.getProgress());
        }
    }
}
