/*
 * Draws a vertical time ruler with the current position, in ms from 0 to mMaxPosition, fixed at
 * the vertical centre and later positions upward. Tick labels are wall-clock times picked from
 * mTimestamps in proportion to the position and formatted per the system 12/24-hour setting.
 * setData stores the data and creates the gesture detectors, then applies the scale. One-finger
 * gestures drag, fling, reset on tap, toggle zoom on double tap and enlarge the centre label on
 * long press; two-finger pinches zoom. mScaleFactor, a percentage of the base pixels per second,
 * feeds setPxInSecond, which picks the tick spacing that onDraw uses.
 */
package com.alvavia.fr.app.ui.mustard.gallery.storyeditor.timeline;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import timber.log.Timber;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.util.LocaleUtils;
import com.alvavia.fr.app.cmpts.util.Throttle;

import java.util.ArrayList;
import java.util.List;

public class VerticalRulerView extends View {

    private static final String TAG = "VerticalRulerView";
    /**
     * Reference spacing: setPxInSecond keeps the major tick interval within [this, 2 × this) px.
     */
    private float mStandPxPerSecond;
    private Paint mTextPaint;
    private Paint mStrokePaint;
    private int mLabelTextSize = 14;
    /**
     * Current pixels per second of position, equal to mBasePxPerSecond × mScaleFactor / 100.
     */
    private float mPxInSecond = 30;
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;
    /**
     * Pixel gap between adjacent ticks; mStepValue is the same gap in ms. The initial values give
     * 50 / 30 × 1000 = 1666.
     */
    private float mStepPx = 50;
    private int mStepValue = (int) (mStepPx / mPxInSecond * 1000);
    private FlingScroller mFlinger;
    private final float mStrokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
    private RulerListener mRulerListener;
    /**
     * Vertical drag accumulated since the last down event. The drag counts only once this reaches
     * 25 px.
     */
    private int mScrollAccum = 0;
    /**
     * Wall-clock millis spread evenly over positions 0..mMaxPosition; formatTime picks one by
     * proportion.
     */
    private List<Long> mTimestamps = new ArrayList<>();
    private int mPosition = 0;
    private int mMaxPosition = 0;
    private int mMinScale;
    private int mMaxScale;
    private int mBasePxPerSecond;
    private ValueAnimator mFloatAnimator;
    /**
     * Zoom as a percentage of mBasePxPerSecond, where 100 is the base; kept between mMinScale and
     * mMaxScale by the gestures.
     */
    private float mScaleFactor = 100;
    private ValueAnimator mIntAnimator;
    private boolean mScaling = false;
    private boolean mTextAnimating = false;
    private boolean mScrolling = false;
    /**
     * Read lazily from system settings on the first format, then cached.
     */
    private Boolean mIs24Hour = null;

    public VerticalRulerView(Context context) {
        this(context, null);
    }

    public VerticalRulerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalRulerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mStrokePaint = new Paint();
        mStrokePaint.setStrokeWidth(mStrokeWidth);
        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        mTextPaint.setShadowLayer(5.0f, 0, 0, Color.BLACK);
    }

    @Override
    @SuppressLint("DefaultLocale")
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mPxInSecond <= 0 || mTimestamps == null || mTimestamps.size() == 0) {
            return;
        }

        int measuredHeight = getMeasuredHeight();
        float measuredCenterY = measuredHeight / 2f;
        // Time span between the centre and an edge. Ticks start at the bottom edge and go up.
        int rangeMs = (int) (measuredCenterY / mPxInSecond * 1000);
        int i;
        if (mPosition <= rangeMs) {
            i = 0;
        } else {
            // Example: position 10000, rangeMs 5000, step 1000 gives i = 5000 and offsetY = centre
            // + 5 s of pixels, which is the bottom edge.
            i = (int) (Math.ceil((mPosition - rangeMs) / mStepValue) * mStepValue);
        }
        float offsetY = measuredCenterY + (mPosition - i) / 1000f * mPxInSecond;

        mTextPaint.setAlpha(200);
        mTextPaint.setFakeBoldText(false);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));

        // Stops at the top edge or past mMaxPosition.
        while (offsetY >= 0 && i <= mMaxPosition) {
            // Every fifth tick is a long labelled one, with seconds only at maximum zoom; short
            // ticks are hidden at maximum zoom.
            if (i / mStepValue % 5 == 0) {
                mStrokePaint.setColor(Color.WHITE);
                canvas.drawLine(0, offsetY, mStrokeWidth * 10, offsetY, mStrokePaint);
                canvas.drawText(formatTime(i, mScaleFactor == mMaxScale), mStrokeWidth * 15,
                        getTextBaseline(mTextPaint) + offsetY - getTextHeight(mTextPaint) / 2f, mTextPaint);
            } else if (mScaleFactor != mMaxScale) {
                mStrokePaint.setColor(Color.GRAY);
                canvas.drawLine(0, offsetY, mStrokeWidth * 6, offsetY, mStrokePaint);
            }
            i += mStepValue;
            offsetY -= mStepPx;
        }

        // The centre marker is drawn last, bold and with seconds, at the size set by
        // animateTextSize.
        mStrokePaint.setColor(Color.WHITE);
        mTextPaint.setAlpha(255);
        mTextPaint.setFakeBoldText(true);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mLabelTextSize, getResources().getDisplayMetrics()));

        int centerY = measuredHeight / 2;
        canvas.drawLine(0, centerY, mStrokeWidth * 10, centerY, mStrokePaint);
        canvas.drawText(formatTime(mPosition, true), mStrokeWidth * 15,
                centerY + getTextBaseline(mTextPaint) - getTextHeight(mTextPaint) / 2f, mTextPaint);
    }

    private String formatTime(long time, boolean withSecond) {
        // Position as a fraction of mMaxPosition, scaled to a list index. Example: 500 of 1000
        // with 11 timestamps gives index 5.
        int index = Math.round(((float) time) / mMaxPosition * (mTimestamps.size() - 1));

        if (mIs24Hour == null) {
            String times = Settings.System.getString(App.getInstance().getContentResolver(), Settings.System.TIME_12_24);
            // Any value other than "24", including a missing one, selects 12-hour formats.
            if (!TextUtils.isEmpty(times) && times.equals("24")) {
                mIs24Hour = new Boolean(true);
            } else {
                mIs24Hour = new Boolean(false);
            }
        }

        boolean cn = LocaleUtils.isChineseLocale(App.getInstance());

        // Under a Chinese locale the AM/PM marker goes before the time.
        String format = withSecond ? (mIs24Hour ? "HH:mm:ss" : (cn ? "aa hh:mm:ss" : "hh:mm:ss aa")) : (mIs24Hour ? "HH:mm" : (cn ? "aa hh:mm" : "hh:mm aa"));

        return DateFormat.format(format, mTimestamps.get(index)).toString();
    }

    /**
     * Moves the position without calling the listener.
     */
    public void setTime(int time) {
        mPosition = time;
        invalidate();
    }

    /**
     * percent adds a share of (max - min) to the current factor, not to mMinScale; equal bounds
     * pin the factor. The detectors are created only on the first call and read fields, so later
     * calls change data and listener but not the context.
     */
    public void setData(Context context, List<Long> timestamps, int maxPosition, int minScale, int maxScale, Float percent, int basePxInSecond, RulerListener listener) {
        mTimestamps = timestamps;
        this.mMaxPosition = maxPosition;
        this.mMinScale = minScale;
        this.mMaxScale = maxScale;
        if (percent != null) {
            mScaleFactor = mScaleFactor + (mMaxScale - mMinScale) * percent;
        }

        if (minScale == maxScale) {
            mScaleFactor = maxScale;
        }

        Timber.d("setTimeData, scaleFactor: %1$f, min: %2$d, max: %3$d", mScaleFactor, minScale, maxScale);

        this.mBasePxPerSecond = basePxInSecond;
        mRulerListener = listener;

        if (mGestureDetector == null) {
            mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    mScrollAccum = 0;
                    mScrolling = false;
                    return true;
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                    stopFling();
                    // distanceY is positive when the finger moves up, which lowers the position.
                    mScrollAccum += distanceY;
                    // Once past the threshold, each event applies only its own distance; the
                    // pixels that built up to 25 are not applied.
                    if (Math.abs(mScrollAccum) >= 25) {
                        if (!mScrolling) {
                            mScrolling = true;
                            if (mRulerListener != null) {
                                mRulerListener.onDragStart();
                            }
                        }

                        animateTextSize(false);

                        // Example: 15 px at 30 px per second gives 500 ms.
                        int ms = (int) ((Math.abs(distanceY) / mPxInSecond) * 1000);
                        if (distanceY < 0) {
                            mPosition += ms;
                            if (mPosition >= mMaxPosition) {
                                mPosition = mMaxPosition;
                            }
                        } else {
                            mPosition -= ms;
                            if (mPosition <= 0) {
                                mPosition = 0;
                            }
                        }

                        if (mRulerListener != null) {
                            mRulerListener.onPositionChanged(mPosition);
                        }

                        invalidate();
                    }
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    animateTextSize(true);
                }

                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                    startFling(velocityX, velocityY);
                    return false;
                }
            });
            mGestureDetector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    if (mRulerListener != null) {
                        mRulerListener.onReset();
                        return true;
                    }
                    return false;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    // A call that Throttle reports as repeated is consumed without changing the
                    // zoom.
                    if (Throttle.isRepeatedCallWithin(300)) {
                        return true;
                    }
                    if (mMinScale == mMaxScale) {
                        return true;
                    }
                    // At maximum zoom this returns to 100; otherwise it zooms to maximum.
                    animateScale(mScaleFactor == mMaxScale);
                    return true;
                }

                @Override
                public boolean onDoubleTapEvent(MotionEvent e) {
                    return false;
                }
            });
        }

        if (mMinScale != mMaxScale) {
            if (mScaleDetector == null) {
                mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.OnScaleGestureListener() {

                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        // Raising the detector's factor to the tenth power amplifies each pinch
                        // step, for example 1.02 to about 1.22, before clamping.
                        float scale = (float) (mScaleFactor * Math.pow(detector.getScaleFactor(), 10));
                        mScaleFactor = Math.max(mMinScale, Math.min(scale, mMaxScale));
                        setPxInSecond(mBasePxPerSecond * (mScaleFactor / 100));
                        return true;
                    }

                    @Override
                    public boolean onScaleBegin(ScaleGestureDetector detector) {
                        mScaling = true;
                        if (mRulerListener != null) {
                            mRulerListener.onDragStart();
                        }
                        return true;
                    }

                    @Override
                    public void onScaleEnd(ScaleGestureDetector detector) {
                        mScaling = false;
                        if (mRulerListener != null) {
                            mRulerListener.onDragEnd();
                        }
                    }
                });
            }
        }

        setPxInSecond(mBasePxPerSecond * (mScaleFactor / 100));
    }


    /**
     * Text is drawn at this baseline plus offsetY minus half of getTextHeight, so that it sits
     * around the tick line.
     */
    private int getTextBaseline(Paint paint) {
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        int baseline = Math.abs(fontMetricsInt.bottom) + Math.abs(fontMetricsInt.top);
        baseline = baseline / 2 + fontMetricsInt.bottom;
        return baseline;
    }

    private int getTextHeight(Paint paint) {
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        return Math.abs(fontMetricsInt.ascent) + Math.abs(fontMetricsInt.descent);
    }

    private void startFling(float velocityX, float velocityY) {
        stopFling();
        mFlinger = new FlingScroller(getContext());
        // Velocity is scaled by 3 when the factor is 0, down to 1.5 at maximum zoom, so flings
        // cover more time when zoomed out.
        float factor = 3f - mScaleFactor / mMaxScale * 1.5f;
        // Starts from mPosition with vertical bounds 0 and mMaxPosition; computeScroll then copies
        // each step into mPosition.
        mFlinger.fling(0, mPosition, (int) velocityX, (int) (velocityY * factor), 0, 0, 0, mMaxPosition);
        postInvalidate();
    }

    /**
     * Dropping the reference stops computeScroll from reading further positions.
     */
    private void stopFling() {
        if (mFlinger != null) {
            mFlinger.setFinished(true);
            mFlinger = null;
        }
    }

    /**
     * Reuses one animator. The old listeners are removed before a new update listener is added, so
     * only one listener runs per frame.
     */
    private void animateScale(boolean toStandard) {
        if (mFloatAnimator == null) {
            if (toStandard) {
                mFloatAnimator = ValueAnimator.ofFloat(mScaleFactor, 100);
            } else {
                mFloatAnimator = ValueAnimator.ofFloat(mScaleFactor, mMaxScale);
            }
        } else {
            mFloatAnimator.removeAllListeners();
            mFloatAnimator.removeAllUpdateListeners();
            mFloatAnimator.cancel();

            if (toStandard) {
                mFloatAnimator.setFloatValues(mScaleFactor, 100);
            } else {
                mFloatAnimator.setFloatValues(mScaleFactor, mMaxScale);
            }
        }

        mFloatAnimator.addUpdateListener(animation -> {
            mScaleFactor = (float) animation.getAnimatedValue();
            setPxInSecond(mBasePxPerSecond * (mScaleFactor / 100));
        });
        mFloatAnimator.setDuration(300);
        mFloatAnimator.start();
    }

    /**
     * Grows the centre label to 18 during a drag and shrinks it back to 14 on reset. A grow
     * request is ignored while a grow animation is still running, because mTextAnimating is true
     * only for the grow.
     */
    private void animateTextSize(boolean reset) {
        if (!reset && mTextAnimating) {
            return;
        }

        if (!reset && mLabelTextSize == 21) {
            return;
        }
        mTextAnimating = !reset;

        if (mIntAnimator == null) {
            if (reset) {
                mIntAnimator = ValueAnimator.ofInt(mLabelTextSize, 14);
            } else {
                mIntAnimator = ValueAnimator.ofInt(mLabelTextSize, 18);
            }
        } else {
            mIntAnimator.removeAllListeners();
            mIntAnimator.removeAllUpdateListeners();
            mIntAnimator.cancel();

            if (reset) {
                mIntAnimator.setIntValues(mLabelTextSize, 14);
            } else {
                mIntAnimator.setIntValues(mLabelTextSize, 18);
            }
        }
        mIntAnimator.addUpdateListener(animation -> {
            mLabelTextSize = (int) animation.getAnimatedValue();
            invalidate();
        });
        mIntAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mTextAnimating = false;
            }
        });
        mIntAnimator.setDuration(150);
        mIntAnimator.start();
    }

    /**
     * mMaxScale is 0 until setData runs. Example: standard 60 and 200 px/s halve to 100, giving
     * mStepPx 20 and mStepValue 100 ms, so a labelled tick every 500 ms.
     */
    public void setPxInSecond(float pxInSecond) {
        if (mMaxScale == 0) {
            // can't draw
            return;
        }

        mPxInSecond = pxInSecond;

        // Bring the step into [standard, 2 * standard) px per second
        float stepPx = mPxInSecond;
        if (stepPx < mStandPxPerSecond) {
            while (stepPx < mStandPxPerSecond) {
                stepPx *= 2;
            }
        } else if (stepPx >= mStandPxPerSecond * 2) {
            while (stepPx >= mStandPxPerSecond * 2) {
                stepPx /= 2;
            }
        }

        mStepPx = stepPx / 5;
        mStepValue = (int) (mStepPx / mPxInSecond * 1000);

        invalidate();
    }

    public void setStandPxPs(float standPxPs) {
        mStandPxPerSecond = standPxPs;
    }

    /**
     * One pointer goes to the gesture detector and more go to the scale detector. Up or cancel
     * ends a drag unless a pinch is running, since onScaleEnd reports its own end. Every event is
     * consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getPointerCount() == 1) {
            if (mGestureDetector != null) {
                mGestureDetector.onTouchEvent(event);
            }
        } else {
            if (mScaleDetector != null) {
                mScaleDetector.onTouchEvent(event);
            }
        }

        if (!mScaling && mRulerListener != null) {
            if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                mRulerListener.onDragEnd();
                animateTextSize(true);
            }
        }

        return true;
    }

    /**
     * Drives the fling: each frame copies the scroller position, reports it and schedules another
     * frame until the scroller stops.
     */
    @Override
    public void computeScroll() {
        super.computeScroll();
        if (mFlinger != null && mFlinger.computeScrollOffset()) {
            mPosition = mFlinger.getCurrY();

            if (mRulerListener != null) {
                mRulerListener.onPositionChanged(mPosition);
            }

            postInvalidate();
        }
    }

    /**
     * Maps 0..1 linearly onto mMinScale..mMaxScale; getScaleUpFactor is the inverse and returns 0
     * when the bounds are equal.
     */
    public void setScaleUpFactor(float scaleUpFactor) {
        Timber.d("Timeline>> Scale setScaleUpFactor %1$f", scaleUpFactor);
        mScaleFactor = mMinScale + scaleUpFactor * (mMaxScale - mMinScale);
        setPxInSecond(mBasePxPerSecond * (mScaleFactor / 100));
    }

    public float getScaleUpFactor() {
        if (mMaxScale == mMinScale) {
            return 0;
        } else {
            return (float) (mScaleFactor - mMinScale) / (mMaxScale - mMinScale);
        }
    }

    /**
     * Drag start and end also fire for pinches; positions are in ms.
     */
    public interface RulerListener {
        void onDragStart();

        void onPositionChanged(int position);

        void onReset();

        void onDragEnd();
    }
}
