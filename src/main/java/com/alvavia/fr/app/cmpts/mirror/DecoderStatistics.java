package com.alvavia.fr.app.cmpts.mirror;

import android.util.Log;

import com.alvavia.fr.app.cmpts.stats.AverageAccumulator;
import com.alvavia.fr.app.cmpts.stats.SampleAccumulator;
import com.alvavia.fr.app.cmpts.stats.TimeWindowFilter;
import com.alvavia.fr.common.timesync.TimeSyncClient;
import com.alvavia.fr.library.common_io.base.CloseableSubjects;
import com.alvavia.fr.library.common_io.base.ErrorCallback;
import com.alvavia.fr.library.common_io.video.VideoDecoder;

/**
 * Stats for a VideoDecoder playing a mirror stream.
 */
public class DecoderStatistics extends CloseableSubjects {

    private TimeSyncClient timeSyncClient;

    private AverageAccumulator clockOffset = new AverageAccumulator();
    private TimeWindowFilter decodeLatencyStats = new TimeWindowFilter(1000);
    private TimeWindowFilter networkLatencyStats = new TimeWindowFilter(1000);
    private SampleAccumulator frameIntervalStats = new SampleAccumulator(1000);
    /**
     * -1 means no frame has been recorded yet.
     */
    private long lastReceivedTime = -1L;
    private long lastFrameSize = -1L, lastTimestamp = -1L;

    private TimeWindowFilter pingLatencyStats = new TimeWindowFilter(1000);
    private SampleAccumulator dropStats = new SampleAccumulator(1000);

    private SampleAccumulator stallCounter = new SampleAccumulator(1000);
    private SampleAccumulator dropCounter = new SampleAccumulator(1000);
    private boolean mirroring = false;


    /**
     * Starts a time sync client against the given host, collecting clock offsets.
     */
    public void startTimeSync(String host) {
        timeSyncClient = new TimeSyncClient();
        timeSyncClient.setPort(9971);
        timeSyncClient.setServerAddress(TimeSyncClient.parseAddress(host, 9970));
        timeSyncClient.setSyncCount(10);
        timeSyncClient.setListener(new TimeSyncClient.SyncListener() {
            @Override
            public void onTimeOffset(long offset) {
                clockOffset.addSample(offset);
            }
        });
        timeSyncClient.setEndCallback(new ErrorCallback() {
            @Override
            public void onError(Throwable error) {
                Log.w("DecoderStat", "onCompleted: sync client closed", error);
                // Clearing the field when the client ends stops onClosed from closing a finished
                // client.
                timeSyncClient = null;
            }
        });
        new Thread(timeSyncClient).start();
        Log.d("DecoderStat", "start: time sync client start ");
    }

    public AverageAccumulator getClockOffset() {
        return clockOffset;
    }

    public TimeWindowFilter getDecodeLatencyStats() {
        return decodeLatencyStats;
    }

    public TimeWindowFilter getNetworkLatencyStats() {
        return networkLatencyStats;
    }

    public SampleAccumulator getFrameIntervalStats() {
        return frameIntervalStats;
    }

    public long getLastFrameSize() {
        return lastFrameSize;
    }

    public long getLastReceivedTime() {
        return lastReceivedTime;
    }

    /**
     * Frames with encodeTimeMs 0 are skipped entirely. A timestamp smaller than the last one is
     * logged but still recorded. Network latency is only sampled once a clock offset exists.
     */
    public void onFrameReceived(int encodeTimeMs, long timestamp, long size) {

        if (encodeTimeMs == 0) {
            // no encoding time, don't record anything
            return;
        }

        if (lastTimestamp > timestamp)
            Log.w("DecoderStat", "statOnFrameReceived: got a dis-order frame. ");
        lastTimestamp = timestamp;
        lastReceivedTime = System.currentTimeMillis();
        lastFrameSize = size;

        getDecodeLatencyStats().addSample(encodeTimeMs);
        getFrameIntervalStats().addSample(size);
        if (!clockOffset.isHasValue())
            return;

        // timestamp arrives in microseconds and is divided by 1000 here. Example: a local time
        // plus offset of 10,000,500 ms, a timestamp of 10,000,000,000 us (10,000,000 ms) and an
        // encode time of 20 ms give a sample of 480.
        long deviceNow = System.currentTimeMillis() + getClockOffset().getAverage();
        getNetworkLatencyStats()
                .addSample(deviceNow - timestamp / 1000 - encodeTimeMs);
    }

    public TimeWindowFilter getPingLatencyStats() {
        return pingLatencyStats;
    }

    public SampleAccumulator getDropStats() {
        return dropStats;
    }

    public void recordStall() {
        stallCounter.addSample(1);
    }

    public void recordDrop() {
        dropCounter.addSample(1);
    }

    public void setMirroring(boolean mirroring) {
        this.mirroring = mirroring;
    }

    public boolean isMirroring() {
        return mirroring;
    }

    /**
     * Each subscription ends when this object closes, and errors are ignored. A FrameQueuedEvent
     * counts as a stall and a PresentationTimeEvent counts as a drop. The last subscription sets
     * mirroring, which checkNetworkQuality waits for.
     */
    public void bindEvents(VideoDecoder surfaceController) {

        surfaceController.getOutputs()
                .compose(bindCloseable())
                .ofType(VideoDecoder.FrameInfo.class)
                .subscribe(frameInfo -> {
                    onFrameReceived(frameInfo.encodeTimeMs, frameInfo.presentationTimeUs, frameInfo.size);
                }, throwable -> {
                });

        surfaceController.getOutputs()
                .compose(bindCloseable())
                .ofType(VideoDecoder.FrameQueuedEvent.class)
                .subscribe(frameQueuedEvent -> recordStall(), throwable -> {
                });

        surfaceController.getOutputs()
                .compose(bindCloseable())
                .ofType(VideoDecoder.PresentationTimeEvent.class)
                .subscribe(presentationTimeEvent -> recordDrop(), throwable -> {
                });

        surfaceController.getOutputs()
                .compose(bindCloseable())
                .ofType(VideoDecoder.PresentationTimeEvent.class)
                .first()
                .subscribe(presentationTimeEvent -> setMirroring(true), throwable -> {
                });


    }

    /**
     * The time sync client is closed only if its end callback has not already cleared the field.
     */
    @Override
    protected void onClosed() {
        super.onClosed();
        if (timeSyncClient != null)
            timeSyncClient.close();
    }
}
