/*
 * Shows a video as a vertically scrolling strip of decoded frame thumbnails, with a ruler and a
 * clock readout, and turns the strip's scroll position into playback progress. loadVideo or
 * loadVideoAsync installs a VideoFrameDecoder and calls initView, which builds the FrameCache and
 * adapter and, after a delay, pads the list, prefetches frames and seeks. Pinch or double tap
 * changes showingFrameCount, the number of rows sampled evenly from totalFrameCount, and
 * refreshFrames rebuilds the displayed frames and scrolls so the same point stays centred. Decoded
 * bitmaps arrive through onFrameDecoded and are posted to the handler's thread before the cache or
 * adapter is touched. setViewSize supplies the viewWidth and viewHeight that every centre and
 * visible-range calculation reads.
 */
package com.alvavia.fr.app.ui.mustard.gallery.storyeditor.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fendevan.app.R;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.util.FileUtils;
import com.alvavia.fr.app.cmpts.util.LocaleUtils;
import com.alvavia.fr.app.cmpts.util.Throttle;
import com.alvavia.fr.app.ui.mustard.gallery.storyeditor.FrameCache;
import com.alvavia.fr.app.ui.mustard.gallery.storyeditor.FrameTimeLoader;
import com.alvavia.fr.app.ui.mustard.gallery.storyeditor.VideoFrameDecoder;
import com.alvavia.fr.app.ui.mustard.gallery.storyeditor.adapter.PhotoListAdapter;
import com.alvavia.fr.app.ui.mustard.gallery.storyeditor.adapter.PhotoSelectionListener;
import com.alvavia.fr.app.ui.mustard.gallery.storyeditor.adapter.StoryActionListener;


import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.log4j.Logger;
import timber.log.Timber;

public class TimeLineLayout extends RelativeLayout implements PhotoSelectionListener, VideoFrameDecoder.FrameListener {

    //region fields
    private Context context;
    /**
     * Read once, in initView, to set the adapter's swipe mode, so setEditable affects swipe mode
     * only if it is called before a video is loaded.
     */
    private boolean editable;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private PhotoListAdapter frameAdapter;
    private NormalTimeLineView rulerView;
    private TextView currentTimeText;
    private FrameCache frameCache;
    private Handler handler;
    private TimeLineListener timelineListener;
    private StoryActionListener itemClickListener;

    /**
     * Progress in milliseconds to seek to once the delayed setup in initView finishes; it is
     * applied only when it is greater than 0.
     */
    private Long initPosition;

    private VideoFrameDecoder videoExtractor;

    /**
     * Lower bound on the number of rows shown when zoomed. Pinch, double tap and the scale-up
     * factor all clamp showingFrameCount between this value and totalFrameCount.
     */
    private final int minFrameCount = 30;
    /**
     * Number of rows in the strip. Row i shows frame (int)(i * totalFrameCount /
     * showingFrameCount).
     */
    private int showingFrameCount = 0;
    private int durationMs;
    private int totalFrameCount = 0;
    /**
     * Pixel step per row used in every offset calculation. It is the sum of the item_height and
     * padding dimensions, not a measured view size.
     */
    private int itemWidth = 0;
    private int viewHeight;
    private int viewWidth;
    /**
     * Running sum of every dy that onScrolled reports. Its negation is the scrolled distance, so
     * progress is -scrollOffset / (showingFrameCount * itemWidth); with 30 rows, itemWidth 100 and
     * scrollOffset -1500, that is 0.5.
     */
    private int scrollOffset = 0;
    /**
     * Per-frame timestamps indexed by frame number. They feed the ruler and the clock text.
     */
    private List<Long> timeList = new ArrayList<>();
    /**
     * Null until the first updateTimeText call, which reads the system 12/24-hour setting once and
     * keeps the result.
     */
    private Boolean is24Hour = null;

    /**
     * Set when a pinch begins and cleared on the next UP or CANCEL. While it is set, touches are
     * consumed and progress callbacks are suppressed.
     */
    private boolean isScaling;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    /**
     * Fraction of the strip at the vertical centre. It is captured when a pinch begins and on each
     * drag scroll, and refreshFrames uses it to scroll back to the same point after the row count
     * changes.
     */
    private float scaleRatio;
    /**
     * Follows the scroll state. Only while it is true does onScrolled report progress, so
     * programmatic scrolls outside a drag are silent.
     */
    private boolean isDragging;

    private final static String FORMAT_TIME_AM_PM = "aa hh:mm:ss";
    private final static String FORMAT_TIME_AM_PM_EN = "hh:mm:ss aa";
    private final static String FORMAT_TIME_24HOURS = "HH:mm:ss";

    //endregion fields

    private ImageView bottomMaskView;

    public TimeLineLayout(Context context) {
        this(context, null);
    }

    public TimeLineLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeLineLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The detector is created with a plain listener so that init can attach the double-tap
        // listener to it.
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener());
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        handler = new Handler();
        // Row pitch taken from dimension resources; all offset-to-progress math depends on it
        // matching the rendered row height.
        itemWidth = Math.round(context.getResources().getDimension(R.dimen.item_height))
                + Math.round(context.getResources().getDimension(R.dimen.padding));

        LayoutInflater.from(getContext()).inflate(R.layout.layout_timeline, this);

        recyclerView = (RecyclerView) findViewById(R.id.rcv_frame);

        // With item animations off, the many notifyDataSetChanged and notifyItemChanged calls
        // during zooming redraw immediately.
        recyclerView.setItemAnimator(null);
        layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(scrollListener);
        gestureDetector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (timelineListener != null) {
                    timelineListener.onSingleTapUp();
                    return true;
                }
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap toggles zoom only when there are more frames than minFrameCount and
                // Throttle does not report a repeated call within 300. When fully expanded it
                // animates down to minFrameCount; otherwise it animates up to totalFrameCount.
                if (!Throttle.isRepeatedCallWithin(300)
                        && minFrameCount < totalFrameCount) {
                    animateToZoom(showingFrameCount == totalFrameCount);
                    return true;
                }

                return false;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return false;
            }
        });

        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.OnScaleGestureListener() {

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float rate = detector.getScaleFactor();
                Timber.d("scale:" + rate);
                // The scale factor is raised to the 10th power to make pinching responsive. With
                // 100 rows, a factor of 1.1 gives about 259 and 0.9 gives about 34, before
                // clamping to [minFrameCount, totalFrameCount].
                int value = (int) (showingFrameCount * Math.pow(rate, 10));
                if (value < minFrameCount) {
                    value = minFrameCount;
                }
                if (value > totalFrameCount) {
                    value = totalFrameCount;
                }
                // Returning false when the clamped count is unchanged lets the detector keep
                // accumulating the factor instead of resetting it.
                if (showingFrameCount == value) {
                    return false;
                }
                showingFrameCount = value;
                refreshFrames();

                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // Pinching is refused when there is nothing to zoom, that is, when all frames
                // already fit within minFrameCount.
                if (totalFrameCount <= minFrameCount) {
                    return false;
                }

                // Finds the row under the view's centre and turns its position into the fraction
                // of the strip above the centre. refreshFrames later restores that fraction.
                View view = recyclerView.findChildViewUnder(viewWidth / 2, viewHeight / 2);
                if (view != null) {
                    int pos = recyclerView.getChildAdapterPosition(view);
                    int delta = viewHeight / 2 - view.getTop();
                    int fenzi = (pos + 1) * view.getHeight() - delta;

                    scaleRatio = (float) fenzi / (showingFrameCount * view.getHeight());
                    Timber.d("fenzi====" + fenzi);
                    Timber.d("mRatio====" + scaleRatio);
                } else {
                    Logger.getLogger("TimeLineLayout").warn("onScaleBegin, view is null");
                }

                isScaling = true;
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {

            }
        });

        recyclerView.setOnTouchListener((v, event) -> {
            // isScaling is cleared before the event reaches the detector, so the UP that ends a
            // pinch is not consumed.
            if ((event.getAction() == MotionEvent.ACTION_CANCEL
                    || event.getAction() == MotionEvent.ACTION_UP)
                    && isScaling) {
                isScaling = false;
            }
            scaleDetector.onTouchEvent(event);
            // Returning true keeps the RecyclerView from scrolling while pinching or while more
            // than one finger is down.
            return isScaling || event.getPointerCount() > 1;
        });
        rulerView = (NormalTimeLineView) findViewById(R.id.ntlv_ruler);
        currentTimeText = (TextView) findViewById(R.id.tv_current_time);
    }

    private ValueAnimator zoomAnimator;
    /**
     * Reuses one animator. Removing its listeners and cancelling it first means a running zoom
     * stops pushing values before the new range starts. Each animated value becomes
     * showingFrameCount and triggers refreshFrames for 300 ms.
     */
    private void animateToZoom(boolean zoomOut) {
        if (zoomAnimator == null) {
            if (zoomOut) {
                zoomAnimator = ValueAnimator.ofInt(showingFrameCount, minFrameCount);
            } else {
                zoomAnimator = ValueAnimator.ofInt(showingFrameCount, totalFrameCount);
            }
        } else {
            zoomAnimator.removeAllListeners();
            zoomAnimator.removeAllUpdateListeners();
            zoomAnimator.cancel();
            if (zoomOut) {
                zoomAnimator.setIntValues(showingFrameCount, minFrameCount);
            } else {
                zoomAnimator.setIntValues(showingFrameCount, totalFrameCount);
            }
        }
        zoomAnimator.addUpdateListener(animator -> {
            showingFrameCount = (int) animator.getAnimatedValue();
            refreshFrames();
        });
        zoomAnimator.setDuration(300);
        zoomAnimator.start();
    }

    public void setEditable(boolean isEditable) {
        this.editable = isEditable;
        if (bottomMaskView == null) {
            bottomMaskView = (ImageView) findViewById(R.id.time_line_bottom_mask);
        }
        // The bottom mask is looked up once and cached; it is visible only when the strip is not
        // editable.
        bottomMaskView.setVisibility(isEditable ? GONE : VISIBLE);
    }

    @Override
    public void onSelectionChanged(int selectedCount) {

    }

    @Override
    public void onFrameDecoded(final int index, final Bitmap bitmap) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Timber.d("onSingleFrame");
                if (frameCache.indexOfFront(index) < 0) {
                    frameCache.putBack(index, bitmap);
                } else {
                    frameCache.updateFront(index, bitmap);
                    int pos = frameCache.indexOfFront(index);
                    Timber.d("notifyItemChanged:" + pos);
                    frameAdapter.notifyItemChanged(pos);
                }
            }
        });
    }

    /**
     * Passing true also detaches the scroll listener. In both cases cached bitmaps are cleared and
     * the decoder is reset, if they exist.
     */
    public void release(boolean isCompleted) {
        if (isCompleted) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
        if (frameCache != null) {
            frameCache.clearAll();
        }
        if (videoExtractor != null) {
            videoExtractor.reset();
        }
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Nothing here runs without a listener: idle decoding and the isDragging flag both
            // depend on timelineListener being set.
            if (timelineListener != null) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // On idle, the offset is converted to milliseconds. With -scrollOffset 1500,
                    // 30 rows, itemWidth 100 and durationMs 60000, that is 30000. Frames for the
                    // visible range are then decoded.
                    int pos = (int) ((-scrollOffset * 1f / (showingFrameCount * itemWidth)) * durationMs);
                    timelineListener.onTimeLineIdle(pos);
                    decodeOnScroll();
                    isDragging = false;
                    timelineListener.onTimeDragging(false);
                } else {
                    // Any non-idle state, including settling after a fling, counts as dragging.
                    isDragging = true;
                    timelineListener.onTimeDragging(true);
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            scrollOffset += dy;

            // Until the strip has moved half a view height, the ruler grows its draw height from
            // the centre. After that it draws full height and scrolls by the distance past the
            // centre; with viewHeight 1000 and scrollOffset -800, that is 300.
            if ((-scrollOffset) < viewHeight / 2) {
                int h = viewHeight / 2 - scrollOffset;
                if (h > viewHeight) {
                    rulerView.setDrawHeight(viewHeight);
                } else {
                    rulerView.resetScroll();
                    rulerView.setDrawHeight(h);
                }
            } else {
                if (scrollOffset != 0) {
                    rulerView.updateDrawHeight(viewHeight);
                    rulerView.setScrollOffset(-scrollOffset - viewHeight / 2);
                }
            }
            if (isDragging) {
                // Keeps scaleRatio current during a drag so a zoom that follows keeps the same
                // centred point.
                scaleRatio = (-scrollOffset * 1f / (showingFrameCount * itemWidth));
                int position = (int) (scaleRatio * durationMs);
                notifyProgress(position, scaleRatio);
            }
        }
    };

    /**
     * Suppressed while pinching, so zoom-driven scrolls do not report progress.
     */
    private void notifyProgress(int position, float ratio) {
        if (isScaling) {
            return;
        }

        if (timelineListener != null) {
            timelineListener.onUpdateProgress(position, ratio);
        }

        updateTimeText(position, ratio);
    }

    /**
     * The clock format is 24-hour if the system setting is "24". Otherwise the AM/PM marker goes
     * first for a Chinese locale and last for other locales.
     */
    private void updateTimeText(int position, float ratio) {
        if (is24Hour == null) {
            String time_12_24 = Settings.System.getString(App.getInstance().getContentResolver(), Settings.System.TIME_12_24);
            if (!TextUtils.isEmpty(time_12_24) && time_12_24.equals("24")) {
                is24Hour = new Boolean(true);
            } else {
                is24Hour = new Boolean(false);
            }
        }
        // Maps the fraction onto frame numbers. With ratio 0.5 and 301 frames, index is 150.
        // Out-of-range indices leave the text unchanged.
        int index = (int) (ratio * (totalFrameCount - 1));
        if (timeList.size() > index && index >= 0) {
            boolean isChinese = LocaleUtils.isChineseLocale(App.getInstance());
            currentTimeText.setText(DateFormat.format(is24Hour ? FORMAT_TIME_24HOURS : (isChinese ? FORMAT_TIME_AM_PM : FORMAT_TIME_AM_PM_EN), timeList.get(index)));
        }
    }

    /**
     * Callbacks are made from the scroll listener, the tap detector and the save/share paths.
     * Positions are milliseconds, and percent is the fraction of the strip scrolled.
     */
    public interface TimeLineListener {
        void onUpdateProgress(int position, float percent);

        void onTimeLineIdle(int position);

        void onTimeDragging(boolean isDraggging);

        void onSingleTapUp();

        void onProcessing();
    }

    public void setTimelineListener(TimeLineListener listener) {
        this.timelineListener = listener;
    }

    /**
     * The decoder and frame times are built off the main thread. Exceptions are logged, and the
     * decoder and times are applied and initView runs only if both were built.
     */
    public void loadVideoAsync(final String videoPath, final float frameRate,
                               final String timelinePath, final long timeOffset, final Float scaleUpFactor) {
        new AsyncTask<Void, Void, Void>() {
            private VideoFrameDecoder decoder;
            private List<Long> frameTimes;

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    decoder = new VideoFrameDecoder(videoPath, frameRate);
                    frameTimes = FrameTimeLoader.getFrameTimes(timeOffset, decoder.getFrameCount(), timelinePath);
                } catch (Exception e) {
                    Logger.getLogger("TimeLineLayout").error("loadVideoAsync failed", e);
                    decoder = null;
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // frameTimes can be null if FrameTimeLoader returns null. The fields are assigned
                // here, on the main thread, and the listener is set before initView schedules any
                // frame requests.
                if (decoder != null && frameTimes != null) {
                    videoExtractor = decoder;
                    timeList = frameTimes;
                    videoExtractor.setListener(TimeLineLayout.this);
                    initView(scaleUpFactor);
                }
            }
        }.execute();
    }

    /**
     * Builds the decoder on the calling thread and uses the given timestamp list as is, without
     * copying it. If the decoder fails to construct or timeList is null, the view is left
     * unchanged.
     */
    public void loadVideo(String videoPath, float frameRate, List<Long> timeList, long timeOffset, Float scaleUpFactor) {
        VideoFrameDecoder decoder = null;

        try {
            decoder = new VideoFrameDecoder(videoPath, frameRate);
        } catch (Exception e) {
            Logger.getLogger("TimeLineLayout").error("loadVideo failed", e);
        }

        if (decoder != null && timeList != null) {
            this.timeList = timeList;
            videoExtractor = decoder;
            videoExtractor.setListener(this);
            initView(scaleUpFactor);
        }
    }

    /**
     * Linear between minFrameCount and totalFrameCount. With 330 frames, 0.5 gives (300 * 0.5) +
     * 30 = 180 rows, and getScaleUpFactor maps 180 back to 0.5. initView must have run, because
     * refreshFrames uses the frame cache.
     */
    public void setScaleUpFactor(float factor) {
        Timber.d("Timeline>> Scale setScaleUpFactor %1$f", factor);
        showingFrameCount = (int) ((totalFrameCount - minFrameCount) * factor + minFrameCount);
        showingFrameCount = Math.min(totalFrameCount, showingFrameCount);
        refreshFrames();
    }

    private void initView(Float scaleUpFactor) {
        // Each load replaces the cache and adapter, so frames from an earlier video are not
        // reused.
        frameCache = new FrameCache();
        frameAdapter = new PhotoListAdapter(frameCache);
        frameAdapter.setSwipeMode(editable);
        frameAdapter.setListener(this);
        recyclerView.setAdapter(frameAdapter);
        frameAdapter.notifyDataSetChanged();
        rulerView.setTimeList(timeList);
        totalFrameCount = videoExtractor.getFrameCount();
        durationMs = videoExtractor.getDurationMs();

        updateTimeText(0, 0);
        // Starts at minFrameCount rows, or at all frames if there are fewer. A non-null factor
        // then moves toward totalFrameCount; with 330 frames and 0.5, that gives 30 + 300 * 0.5 =
        // 180.
        showingFrameCount = Math.min(totalFrameCount, minFrameCount);
        if (scaleUpFactor != null) {
            showingFrameCount = (int) (showingFrameCount + (totalFrameCount - showingFrameCount) * scaleUpFactor);
            showingFrameCount = Math.min(totalFrameCount, showingFrameCount);
        }
        Timber.d("FrameCount>> initView, mShowingFramesCount: %1$d", showingFrameCount);
        // Delayed so the RecyclerView has a measured height. Half-height padding at the top and
        // bottom lets the first and last rows reach the centre line. After that, frames are
        // prefetched and any initPosition is applied.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                int realHeight = recyclerView.getHeight();
                Timber.d("Timeline>> Real height: %1$d rvHeight: %2$d", realHeight, viewHeight);
                recyclerView.setPadding(0, realHeight / 2, 0, realHeight / 2);
                layoutManager.scrollToPositionWithOffset(0, 0);
                rulerView.setScale(totalFrameCount, itemWidth);
                rulerView.setDrawHeight(viewHeight / 2);
                prefetchAllFrames();
                if (initPosition != null && initPosition > 0) {
                    setTimeLineByProgress(initPosition.intValue());
                }
            }
        }, 400);


    }

    /**
     * If the list has not been laid out yet, the seek is deferred until after the next layout
     * pass.
     */
    public void setTimeLineByProgress(int position) {
        Timber.d("setTimeLineByProgress: %1$d", position);
        if (recyclerView.getHeight() > 0) {
            seekToFrame(position);
        } else {
            recyclerView.post(() -> seekToFrame(position));
        }
    }

    /**
     * Scrolls by the difference between the target and current offsets, so onScrolled brings
     * -scrollOffset to the target. From offset 0 with 30 rows, itemWidth 100 and half the
     * duration, it scrolls by -1500.
     */
    private void seekToFrame(int position) {
        int currentOffset = -scrollOffset;

        float ratio = 1f * position / durationMs;
        int targetOffset = (int) (showingFrameCount * ratio * itemWidth);
        int deltaY = -(targetOffset - currentOffset);
        recyclerView.scrollBy(0, deltaY);
        updateTimeText(position, ratio);
    }

    /**
     * Posted so it runs after pending layout. When skipAnimation is true, the list position and
     * clock text are left alone, but the offset bookkeeping, ruler and scaleRatio are still reset
     * to the start.
     */
    public void resetTimeLine(boolean skipAnimation) {
        post(new Runnable() {
            @Override
            public void run() {
                if (!skipAnimation) {
                    updateTimeText(0, 0);
                    layoutManager.scrollToPositionWithOffset(0, 0);
                }
                rulerView.resetScroll();
                scrollOffset = 0;
                rulerView.setDrawHeight(viewHeight / 2);
                scaleRatio = 0f;
            }
        });

    }

    /**
     * The only source of viewWidth and viewHeight; until it is called they are 0, and centre
     * lookups and visible ranges collapse to the top edge.
     */
    public void setViewSize(int width, int height) {
        this.viewWidth = width;
        this.viewHeight = height;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // The tap detector sees every event, but the intercept result is unchanged, so child rows
        // still receive touches.
        gestureDetector.onTouchEvent(e);
        return super.onInterceptTouchEvent(e);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setOnItemClickListener(StoryActionListener listener) {
        itemClickListener = listener;
    }

    /**
     * Returns the adapter's selected positions, or null before a video has been loaded.
     */
    public ArrayList<Integer> getDiscardFrames() {
        if (frameAdapter != null) {
            return frameAdapter.getSelectedPositions();
        }
        return null;
    }

    /**
     * Row under the top edge of the view. With -scrollOffset 2000, viewHeight 1000 and itemWidth
     * 100, it is (2000 - 500) / 100 = 15, clamped to at least 0.
     */
    private int getFirstVisibleFrame() {
        int pos = (-scrollOffset - viewHeight / 2) / itemWidth;
        if (pos < 0) {
            pos = 0;
        }
        return pos;
    }

    /**
     * Row under the bottom edge; the same example gives (2000 + 500) / 100 = 25. The result is not
     * clamped to showingFrameCount.
     */
    private int getLastVisibleFrame() {
        int count = showingFrameCount;
        return ((-scrollOffset + viewHeight / 2) / itemWidth);
    }

    /**
     * Fills the front cache with one entry per sampled frame, using any back-cache bitmap or null,
     * so the adapter has a row for every frame before decoding. After a post, it requests the
     * visible sampled frames that are in neither cache.
     */
    private void prefetchAllFrames() {
        final float ratio = (float) totalFrameCount / showingFrameCount;

        LinkedHashMap<Integer, Bitmap> map = frameCache.getFrontCache();
        for (int i = 0; i < showingFrameCount; ++i) {
            int frame = (int) (i * ratio);
            map.put(frame, frameCache.getBack(frame));
        }

        frameAdapter.notifyDataSetChanged();
        rulerView.setScaleLevel(showingFrameCount);
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                final int first = getFirstVisibleFrame();
                final int last = getLastVisibleFrame();

                int firstIndex = 0;
                int lastIndex = 0;
                for (int i = 0; i < showingFrameCount; ++i) {
                    int index = frameCache.indexOfFront((int) (i * ratio));

                    // firstIndex and lastIndex record the frame numbers at the first and last
                    // visible rows, and the inner loop requests any frame number between them that
                    // is missing from both caches.
                    if (index == first) {
                        firstIndex = (int) (i * ratio);
                    }
                    if (index == last) {
                        lastIndex = (int) (i * ratio);
                    }

                    if (index >= first && index <= last) {
                        if (frameCache.getFront((int) (i * ratio)) == null &&
                                frameCache.getBack((int) (i * ratio)) == null) {
                            videoExtractor.requestFrame((int) (i * ratio));
                        }
                    }

                    for (int j = firstIndex + 1; j < lastIndex; ++j) {
                        if (frameCache.getFront(j) == null && frameCache.getBack(j) == null) {
                            videoExtractor.requestFrame(j);
                        }
                    }
                }
            }
        });
    }

    /**
     * Called when scrolling stops. For visible rows with no bitmap, it promotes a back-cache
     * bitmap if there is one, or else asks the decoder for the frame. It then passes the decoder
     * the list of frames requested in this pass.
     */
    private void decodeOnScroll() {
        int first = getFirstVisibleFrame();
        int last = getLastVisibleFrame();
        Timber.d("scrollDecode, first: " + first + "last: " + last);

        if (first < 0 || last < 0 || first > last) {
            return;
        }

        if (frameCache == null || frameCache.getFrontCache() == null) {
            return;
        }

        List<Integer> requestList = new ArrayList<>();

        // Positions are adapter rows; keyAt converts a row to the frame number it shows.
        for (int pos = last; pos > first; --pos) {
            if (pos >= 0 && pos < frameCache.getFrontCache().size()) {
                int index = frameCache.keyAt(pos);
                if (frameCache.getFront(index) == null) {
                    if (frameCache.getBack(index) != null) {
                        frameCache.updateFront(index, frameCache.getBack(index));
                        frameAdapter.notifyItemChanged(pos);
                    } else {
                        requestList.add(index);
                        videoExtractor.requestFrame(index);
                    }
                }
            }
        }

        videoExtractor.retainPending(requestList);
    }

    /**
     * Same visible-range fill as decodeOnScroll, exposed for callers that move the strip during
     * playback, where no idle scroll state arrives. It returns early if no video has been loaded.
     */
    public void decodeWhenPlaying() {
        int first = getFirstVisibleFrame();
        int last = getLastVisibleFrame();
        if (frameCache == null || frameCache.getFrontCache() == null) {
            return;
        }
        Timber.d("decodeWhenPlaying, first: " + first + "last: " + last);
        if (first < 0 || last < 0 || first > last) {
            return;
        }

        List<Integer> requestList = new ArrayList<>();

        for (int pos = last; pos > first; --pos) {
            if (pos >= 0 && pos < frameCache.getFrontCache().size()) {
                int index = frameCache.keyAt(pos);
                if (frameCache.getFront(index) == null) {
                    if (frameCache.getBack(index) != null) {
                        frameCache.updateFront(index, frameCache.getBack(index));
                        frameAdapter.notifyItemChanged(pos);
                    } else {
                        requestList.add(index);
                        videoExtractor.requestFrame(index);
                    }
                }
            }
        }

        videoExtractor.retainPending(requestList);
    }

    /**
     * Resamples showingFrameCount frames evenly; with 300 frames and 100 rows, rows show frames 0,
     * 3, 6, up to 297. Bitmaps already displayed are kept and others come from the back cache. The
     * posted step sets scrollOffset to the centred row's offset and scrolls by the gap to
     * showingFrameCount * scaleRatio * itemWidth. Because onScrolled adds that dy, -scrollOffset
     * ends at the scaleRatio point.
     */
    private void refreshFrames() {
        final float ratio = (float) totalFrameCount / showingFrameCount;
        LinkedHashMap<Integer, Bitmap> frontCache = frameCache.getFrontCache();

        LinkedHashMap<Integer, Bitmap> map = new LinkedHashMap<>();
        for (int i = 0; i < showingFrameCount; ++i) {
            int frame = (int) (i * ratio);
            if (frontCache.containsKey(frame)) {
                map.put(frame, frontCache.get(frame));
            } else {
                map.put(frame, frameCache.getBack(frame));
            }
        }
        frontCache.clear();
        frontCache.putAll(map);
        frameAdapter.notifyDataSetChanged();

        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                View view = recyclerView.findChildViewUnder(viewWidth / 2, viewHeight / 2);

                int lastPos = recyclerView.getChildAdapterPosition(view);
                // No row under the centre, for example before layout or with no rows, skips the
                // scroll correction and the decode pass.
                if (view == null) {
                    return;
                }

                int delta = viewHeight / 2 - view.getTop();
                int targetOffset = (lastPos + 1) * view.getHeight() - delta;
                scrollOffset = -targetOffset;
                float currentOffset = showingFrameCount * scaleRatio * itemWidth;
                recyclerView.scrollBy(0, (int) (targetOffset - currentOffset));

                // A second post lets the corrective scroll lay out before the visible range is
                // computed and missing frames are requested.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        rulerView.setScaleLevel(showingFrameCount);
                        int first = getFirstVisibleFrame();
                        int last = getLastVisibleFrame();

                        if (first < 0 || last < 0 || first > last) {
                            return;
                        }

                        List<Integer> requestList = new ArrayList<>();

                        for (int pos = last; pos > first; --pos) {
                            if (pos >= 0 && pos < frameCache.getFrontCache().size()) {
                                int index = frameCache.keyAt(pos);
                                if (frameCache.getFront(index) == null) {
                                    if (frameCache.getBack(index) != null) {
                                        frameCache.updateFront(index, frameCache.getBack(index));
                                        frameAdapter.notifyItemChanged(pos);
                                    } else {
                                        requestList.add(index);
                                        videoExtractor.requestFrame(index);
                                    }
                                }
                            }
                        }
                        videoExtractor.retainPending(requestList);
                    }
                });
            }
        });
    }

    @Override
    public void onSave(int frameNo) {
        if (timelineListener != null) {
            timelineListener.onProcessing();
        }

        final String pngPath = FileUtils.createFramePath();
        videoExtractor.saveFrame(frameNo, pngPath, new VideoFrameDecoder.FrameSaveCallback() {
            @Override
            public void onSuccess() {
                if (itemClickListener != null) {
                    itemClickListener.onResult(true, pngPath);
                }
            }

            @Override
            public void onError() {
                if (itemClickListener != null) {
                    itemClickListener.onResult(false, pngPath);
                }
            }
        });
    }

    @Override
    public void onShare(int frameNo) {
        if (timelineListener != null) {
            timelineListener.onProcessing();
        }

        final String pngPath = FileUtils.createFramePath();
        videoExtractor.saveFrame(frameNo, pngPath, new VideoFrameDecoder.FrameSaveCallback() {
            @Override
            public void onSuccess() {
                if (itemClickListener != null) {
                    itemClickListener.onFailure(true, pngPath);
                }
            }

            @Override
            public void onError() {
                if (itemClickListener != null) {
                    itemClickListener.onFailure(false, pngPath);
                }
            }
        });
    }

    @Override
    public void onSelectionLimitReached() {
        // Shown when the adapter reports that no more frames may be selected.
        Toast.makeText(context, R.string.cannot_all_frame_delete, Toast.LENGTH_SHORT).show();
    }

    /**
     * Stops a fling or smooth scroll of the frame strip where it is.
     */
    public void stopScroll() {
        recyclerView.stopScroll();
    }

    /**
     * Redraws the frames so their markers follow the current state.
     */
    public void refreshMarkers() {
        // Rebinds every row, so it needs a loaded video, because frameAdapter is null before
        // initView.
        frameAdapter.notifyDataSetChanged();
    }

    /**
     * pauseExtract, resumeExtract and stopExtract forward to the decoder and do nothing before a
     * video is loaded.
     */
    public void pauseExtract() {
        if (videoExtractor != null) {
            videoExtractor.cancelPending();
        }
    }

    public VideoFrameDecoder getVideoExtractor() {
        return videoExtractor;
    }

    public void resumeExtract() {
        if (videoExtractor != null) {
            videoExtractor.createDecoderIfNeeded();
        }
    }

    public void setInitPosition(int pos) {
        this.initPosition = (long) pos;
    }

    public void stopExtract() {
        if (videoExtractor != null) {
            videoExtractor.releaseDecoderTemporarily();
        }
    }

    /**
     * Inverse of setScaleUpFactor: 180 rows out of 330 frames gives (180 - 30) / 300 = 0.5. It
     * returns 0 when the frames do not exceed minFrameCount, so there is no division by zero.
     */
    public float getScaleUpFactor() {
        if (minFrameCount >= totalFrameCount) {
            return 0;
        }
        return (showingFrameCount - minFrameCount) * 1f / (totalFrameCount - minFrameCount);
    }
}
