/*
 * Shows the title and elapsed time of a running live stream. It keeps a once-per-second ticker
 * going until stop is called or the view is detached. showLiveStream sets the start point and
 * triggers the first tick at once. Each tick then reposts itself through the view's postDelayed,
 * checking the running flag before it does.
 */
package com.alvavia.fr.app.ui.flow.mirror.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendevan.app.R;
import com.alvavia.fr.models.LiveStreamExtras;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class MirrorMenuLiveStreamView extends RelativeLayout {
    /**
     * A single SimpleDateFormat is shared by every instance. Because HH wraps at 24, an elapsed
     * time of 25 hours shows as 01:00:00.
     */
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

    private TextView statusText;
    private TextView durationText;
    private TextView titleText;
    private long startTimeMillis;
    private boolean running = false;
    /**
     * The ticker reschedules itself only while running is true. stop just clears the flag, so the
     * next pending tick returns without reposting.
     */
    private Runnable durationTicker = new Runnable() {
        @Override public void run() {
            if(!running) {
                return;
            }

            setDuration(System.currentTimeMillis() - startTimeMillis);
            scheduleTick();
        }
    };

    public MirrorMenuLiveStreamView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        statusText = (TextView) findViewById(R.id.tvOnLiveStream);
        durationText = (TextView) findViewById(R.id.tvOnLiveDuration);
        titleText = (TextView) findViewById(R.id.tvLiveTitle);
        statusText.setSelected(true);
    }

    public void setDuration(long duration) {
        // shift by the zone offset so the elapsed time formats as HH:mm:ss
        durationText.setText(timeFormat.format(new Date(duration - TimeZone.getDefault().getRawOffset())));
    }

    public void setOnStopLiveStreamClickedListener(final OnClickListener onClickListener) {
        findViewById(R.id.btnStopLiveStream).setOnClickListener(onClickListener);
    }

    private void scheduleTick() {
        postDelayed(durationTicker, 1000);
    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching ends the tick chain, so no further updates reach a view that is off screen.
        stop();
    }

    public void showLiveStream(LiveStreamExtras liveStream) {
        running = true;
        // start_time is treated as milliseconds already elapsed. For example, a start_time of 5000
        // makes the first tick display 00:00:05.
        startTimeMillis = System.currentTimeMillis() - liveStream.start_time;
        titleText.setText(liveStream.title);
        // The first tick runs immediately, so the duration appears now rather than a second later.
        durationTicker.run();
    }

    public void stop() {
        running = false;
    }
}
