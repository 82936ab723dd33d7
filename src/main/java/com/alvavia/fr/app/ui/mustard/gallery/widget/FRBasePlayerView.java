/*
 * Base view for a zoomable video player: it holds the bound video data and state listener, leaves
 * playback control to subclasses, and zooms by resizing its first child. bindVideo stores the data
 * and then calls the subclass's prepare(). setScale and scaleBy compute a clamped scale and mark
 * zoom active; applyScale caches the child's unscaled size once and sets the child's layout size
 * to that size times the scale. Hierarchy and global-layout listeners reapply the zoom once a new
 * child has a real size, while a size change resets zoom to 1. captureFrame writes the
 * TextureView's current frame as a JPEG, and logPlayTime reports the time since initStartLogTime
 * once.
 */
package com.alvavia.fr.app.ui.mustard.gallery.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.alvavia.fr.app.cmpts.statistics.StatisticsReporter;
import com.alvavia.fr.app.cmpts.util.FileUtils;
import com.alvavia.fr.app.ui.mustard.base.lib.BitmapUtils;
import com.alvavia.fr.app.ui.mustard.base.ui.GyroScrollView;
import com.alvavia.fr.app.ui.mustard.base.ui.photoview.ScaleChangeListener;
import com.alvavia.fr.app.ui.mustard.gallery.VideoStateListener;

import java.io.File;
import java.io.FileOutputStream;

import rx.Single;
import rx.schedulers.Schedulers;

public abstract class FRBasePlayerView extends GyroScrollView {
    /**
     * Bounds that setScale and scaleBy clamp every computed scale into.
     */
    private static float maxScale = 3.0f;
    private static float minScale = 1.0f;

    protected VideoData videoData;
    protected VideoStateListener stateListener;
    protected boolean inPlayingMode = false;

    /**
     * Uptime in milliseconds set by initStartLogTime; if that was never called, logPlayTime
     * reports the uptime plus one.
     */
    private long startLogTime = -1;
    /**
     * Limits logPlayTime to a single report per view instance.
     */
    private boolean playTimeLogged = false;

    protected TextureView textureView;

    public FRBasePlayerView(Context context) {
        this(context, null);
    }

    public FRBasePlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FRBasePlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(final View parent, View child) {
                // Clearing the cached size makes applyScale read the new child's unscaled size;
                // the post defers that until after layout, because a freshly added child still has
                // zero width and height.
                mChildWidth = mChildHeight = 0;
                if (mIsScaleActive) {
                    // wait layout applied
                    post(() -> FRBasePlayerView.this.applyScale());
                }
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {

            }
        });

        // after layout applied
        this.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            final View child = this.getChildAt(0);
            if (child == null) {
                return;
            }
            // Runs on every layout pass but acts only when no size is cached and the child now has
            // a real size, retrying a posted applyScale that ran before layout and returned on
            // zero size.
            if (mChildWidth == 0 && mChildHeight == 0 && child.getWidth() != 0 && child.getHeight() != 0 && mIsScaleActive) {
                // wait layout applied
                FRBasePlayerView.this.post(() -> FRBasePlayerView.this.applyScale());
            }
        });
    }

    protected abstract void prepare();

    public abstract void seekTo(long timeStamp);
    public abstract boolean pause(boolean isManual);
    public abstract boolean resume(boolean isForceStart);
    public abstract boolean isPrepared();
    public abstract boolean start();
    public abstract long getCurrentPosition();
    public abstract String getLabel();
    public abstract void release();
    public abstract void setPlaybackSpeed(float speed);

    public boolean isInPlayingMode() {
        return inPlayingMode;
    }

    /**
     * Does nothing before bindVideo has supplied videoData.
     */
    public void setTargetSeekTo(long target) {
        if (videoData != null) {
            videoData.setSeekPosition(target);
        }
    }

    public void bindVideo(VideoStateListener stateListener, VideoData videoData) {
        this.stateListener = stateListener;
        this.videoData = videoData;
        // videoData must be non-null here; prepare() runs last so the subclass sees the new
        // listener, data and playing-mode flag.
        this.inPlayingMode = videoData.isPrepared();

        prepare();
    }

    /* <--  Scale --> */
    private float mCurrentScale = 1.0f;

    private ScaleChangeListener mScaleChangeListener;

    /**
     * Set by setScale and scaleBy, cleared by onSizeChanged; applyScale returns at once while it
     * is false.
     */
    private boolean mIsScaleActive;

    /**
     * keep the child width that unchanged while scaling;
     */
    private int mChildWidth;
    private int mChildHeight;

    public void setOnScaleChangeListener(ScaleChangeListener listener) {
        mScaleChangeListener = listener;
    }

    /**
     * Example: scale 5 is clamped to 3; if the current scale is already 3, the 0.00001 tolerance
     * treats it as unchanged and the child is not resized. Unlike scaleBy, this does not notify
     * the scale listener.
     */
    public void setScale(float scale) {
        mIsScaleActive = true;
        float clampedScale = Math.min(maxScale, Math.max(minScale, scale));
        if (Math.abs(mCurrentScale - clampedScale) > 0.00001f) {
            mCurrentScale = clampedScale;
            applyScale();
        }
    }

    public void scaleBy(final float scaleFactor, final float focusX, final float focusY) {
        mIsScaleActive = true;

        float scale;
        // A factor of -1 resets to minScale; otherwise the product is clamped. The listener gets
        // the step ratio, e.g. current 2 with factor 2 clamps to 3 and reports 1.5.
        if (scaleFactor == -1.0f) {
            scale = minScale;
        } else {
            scale = Math.min(maxScale, Math.max(minScale, mCurrentScale * scaleFactor));
        }
        if (mScaleChangeListener != null) {
            mScaleChangeListener.onScaleChange(scale / mCurrentScale, focusX, focusY);
        }

        mCurrentScale = scale;
        applyScale();
    }

    private void applyScale() {
        if (!mIsScaleActive) {
            return;
        }

        final View child = this.getChildAt(0);
        if (child == null) {
            return;
        }

        // The size is cached only once, so each scale applies to the original size instead of
        // compounding: a 400x300 child at scale 2 becomes 800x600, and a later 1.5 gives 600x450,
        // not 1200x900.
        if (mChildWidth == 0 || mChildHeight == 0) {
            mChildWidth = child.getWidth();
            mChildHeight = child.getHeight();
        }

        timber.log.Timber.d("scale>> mCurrentScale = %1$f, childSize: %2$dx%3$d", mCurrentScale, mChildWidth, mChildHeight);

        // Still zero means the child has not been laid out yet; the global-layout listener retries
        // once it has a size.
        if (mChildWidth == 0 || mChildHeight == 0) {
            return;
        }

        child.getLayoutParams().width = Math.round(mChildWidth * mCurrentScale);
        child.getLayoutParams().height = Math.round(mChildHeight * mCurrentScale);
        child.requestLayout();
    }

    public float getCurrentScale() {
        return mCurrentScale;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Posted so the reset runs after the current layout pass; it drops the cached size,
        // deactivates zoom, restores MATCH_PARENT and reports a factor of 1 at focus 0,0.
        post(() -> {
            // clear scale
            mIsScaleActive = false;
            mChildHeight = mChildWidth = 0;
            mCurrentScale = 1.0f;
            final View child = FRBasePlayerView.this.getChildAt(0);
            if (child == null) {
                return;
            }
            // reset child's size to their initial size
            timber.log.Timber.d("scale>> setup scale when size changed %1$dx%2$d", w, h);
            child.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            child.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            child.requestLayout();
            if (mScaleChangeListener != null) {
                mScaleChangeListener.onScaleChange(1.0f, 0, 0);
            }
        });
    }

    /* <-- Picture Capture --> */
    public static class Snapshot {
        public String filePath;
        public int width;
        public int height;

        public Snapshot(String filePath, int w, int h) {
            this.filePath = filePath;
            this.width = w;
            this.height = h;
        }
    }

    /**
     * Empty path, file-creation failure and a missing textureView all produce a failing Single
     * right away, and the file is recreated at call time, not at subscription. The bitmap is read
     * and compressed at quality 100 only when subscribed, on the computation scheduler; the
     * Snapshot carries the bitmap's dimensions.
     */
    public Single<Snapshot> captureFrame(final String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return Single.error(new IllegalArgumentException("Path should not be empty"));
        }
        if (!FileUtils.recreateFile(filePath)) {
            return Single.error(new Exception("Cannot create temp file"));
        }

        if (textureView == null) {
            return Single.error(new IllegalStateException("Not prepared"));
        }

        return Single.fromCallable(() -> {
            Bitmap bitmap = textureView.getBitmap();
            if (!BitmapUtils.isBitmapUsable(bitmap)) {
                throw new Exception("Cannot get bitmap from textureview");
            }
            try (FileOutputStream outputStream = new FileOutputStream(new File(filePath))) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            }
            return new Snapshot(filePath, bitmap.getWidth(), bitmap.getHeight());
        })
                .subscribeOn(Schedulers.computation());
    }

    public void logPlayTime() {
        if (playTimeLogged) {
            return;
        }
        if (getContext() == null) {
            return;
        }
        playTimeLogged = true;
        // Elapsed milliseconds since initStartLogTime, reported under the subclass's label.
        long result = SystemClock.uptimeMillis() - startLogTime;
        StatisticsReporter.reportEvent(getContext(), "PREPARE_TIME", getLabel(), result);
        Log.d("FRBasePlayerView", "logPlayTimeEvent label=" + getLabel() + " result=" + result);
    }

    protected void initStartLogTime() {
        startLogTime = SystemClock.uptimeMillis();
        Log.d("FRBasePlayerView", "initStartLogTime mStartLogTime=" + startLogTime);
    }

    public VideoData getVideoData() {
        return videoData;
    }
}
