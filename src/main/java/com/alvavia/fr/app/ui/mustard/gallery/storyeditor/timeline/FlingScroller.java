/*
 * Animates a position from a start point toward an end point derived from the fling velocity over
 * a fixed 300 ms, sampling a precomputed easing curve. fling() sets the start, bounds, end point
 * and timing. The caller then polls computeScrollOffset() each frame, which fills mCurrX, mCurrY
 * and mCurrVelocity until the time runs out or the end is reached. The static block fills the
 * shared SPLINE_POSITION and SPLINE_TIME tables once per class load, and every instance reads
 * them. In flywheel mode, a fling that starts while another is running adds the old velocity when
 * the directions match.
 */
package com.alvavia.fr.app.ui.mustard.gallery.storyeditor.timeline;

import android.content.Context;
import android.os.Build;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

/**
 * Scroller that flings along a precomputed deceleration spline over a fixed duration.
 */
public class FlingScroller {

    /**
     * Eases progress in SCROLL_MODE; the constructor uses ViscousFluidInterpolator when none is
     * given.
     */
    private final Interpolator mInterpolator;
    /**
     * Either SCROLL_MODE or SPLINE; the default 0 is SCROLL_MODE, and fling() switches it to
     * SPLINE.
     */
    private int mMode;
    private boolean mFinished = true;

    // -------------------------------------------- Static Fields ---------------------------------------------

    private static final float DECELERATION_RATE = (float) (Math.log(0.78) / Math.log(0.9));
    /**
     * Scales the input speed inside the logarithm in getSplineDeceleration.
     */
    private static final float INFLEXION = 0.35f;

    // Scroll implementation
    private static final int SCROLL_MODE = 0;

    // Fling implementation
    private static final int SPLINE = 1;
    // Inner control points of the spline curves
    private static final float P1 = 0.175f;
    /**
     * P1 and P2 are the inner control values of the cubic curve for normalized time in the static
     * block; START_TENSION and 1 play that role for the position curve.
     */
    private static final float P2 = 0.35000002f;

    private final float mFlingFriction;

    private static final int NB_SAMPLES = 100;
    /**
     * SPLINE_POSITION[i] is the normalized distance covered at normalized time i/NB_SAMPLES; the
     * extra slot holds 1, so lookups at index+1 stay in bounds.
     */
    private static final float[] SPLINE_POSITION = new float[NB_SAMPLES + 1];
    /**
     * The inverse table: the normalized time at which normalized distance i/NB_SAMPLES is reached.
     */
    private static final float[] SPLINE_TIME = new float[NB_SAMPLES + 1];

    private int mStartX;
    private int mStartY;
    private int mFinalX;
    private int mFinalY;

    private int mMaxX;
    private int mMinX;
    private int mMaxY;
    private int mMinY;

    private float mCurrVelocity;
    private float mDeceleration;
    private int mDuration;
    private int mCurrX;
    private int mCurrY;
    private long mStartTime;
    private int mDistance;
    private float mDurationReciprocal;

    private float mStartVelocity;
    private float mDeltaX;
    private float mDeltaY;

    private float mDecelCoeff;
    private boolean mFlywheel;

    private float mPhysicalCoeff;

    static {
        // x_min and y_min carry over between samples: alpha only grows, so each bisection can
        // start from the previous answer's lower bound.
        float x_min = 0.0f;
        float y_min = 0.0f;
        for (int i = 0; i < FlingScroller.NB_SAMPLES; i++) {
            float alpha = (float) i / FlingScroller.NB_SAMPLES;

            float x_max = 1.0f;
            float x, tx, coef;
            // Bisects for the curve parameter x whose time coordinate equals alpha, to within
            // 1e-5.
            while (true) {
                x = x_min + (x_max - x_min) / 2.0f;
                coef = 3.0f * x * (1.0f - x);
                tx = coef * ((1.0f - x) * FlingScroller.P1 + x * FlingScroller.P2) + x * x * x;

                if (Math.abs(tx - alpha) < 1E-5)
                    break;
                if (tx > alpha)
                    x_max = x;
                else
                    x_min = x;
            }
            // Evaluates the position curve at that same parameter.
            FlingScroller.SPLINE_POSITION[i] = coef * ((1.0f - x) * FlingScroller.START_TENSION + x) + x * x * x;

            float y_max = 1.0f;
            float y, dy;
            // Inverse search: finds the parameter at which position equals alpha, then records the
            // time there.
            while (true) {
                y = y_min + (y_max - y_min) / 2.0f;
                coef = 3.0f * y * (1.0f - y);
                dy = coef * ((1.0f - y) * FlingScroller.START_TENSION + y) + y * y * y;
                if (Math.abs(dy - alpha) < 1E-5)
                    break;
                if (dy > alpha)
                    y_max = y;
                else
                    y_min = y;
            }
            FlingScroller.SPLINE_TIME[i] = coef * ((1.0f - y) * FlingScroller.P1 + y * FlingScroller.P2) + y * y * y;
        }
        // Both curves end at exactly 1, because the loop stops one short of NB_SAMPLES.
        FlingScroller.SPLINE_POSITION[FlingScroller.NB_SAMPLES] = FlingScroller.SPLINE_TIME[FlingScroller.NB_SAMPLES] = 1.0f;
    }

    /**
     * This is a compile-time constant, so the static block above already sees 0.5 even though it
     * is declared later.
     */
    private final static float START_TENSION = 0.5f;

    // --------------------------------------------- Constructors --------------------------------------------

    public FlingScroller(Context context) {
        this(context, null);
    }

    public FlingScroller(Context context, Interpolator interpolator) {
        // Flywheel is on when the app targets Honeycomb or later.
        this(context, interpolator, context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.HONEYCOMB);
    }

    public FlingScroller(Context context, Interpolator interpolator, boolean flywheel) {
        mFlingFriction = ViewConfiguration.getScrollFriction();

        if (interpolator == null) {
            mInterpolator = new ViscousFluidInterpolator();
        } else {
            mInterpolator = interpolator;
        }

        // density × 160 gives pixels per inch, which turns the force constants into pixel units.
        mPhysicalCoeff = context.getResources().getDisplayMetrics().density * 160.0f;

        mDeceleration = toPhysicalForce(ViewConfiguration.getScrollFriction());

        mFlywheel = flywheel;

        mDecelCoeff = toPhysicalForce(0.84f);
    }

    final public void setFinished(boolean finished) {
        mFinished = finished;
    }

    final public int getCurrY() {
        return mCurrY;
    }

    // ------------------------------------ Physics Tweaking ---------------------------------

    private float toPhysicalForce(float magicNumber) {
        float physicalForceConversion = 386.0878f; // earth's gravity in inches per second squared
        return mPhysicalCoeff * physicalForceConversion * magicNumber;
    }

    public float getCurrVelocity() {
        // In SPLINE mode this is the last sampled velocity. Otherwise the speed falls linearly
        // from mStartVelocity by mDeceleration over the elapsed milliseconds.
        return mMode == SPLINE ? mCurrVelocity : mStartVelocity - mDeceleration * timePassed() / 2000.0f;
    }

    /**
     * Call this when you want to know the new location. If it returns true, the animation is not yet finished.
     */
    public boolean computeScrollOffset() {
        // Once finished, the positions stay fixed until fling() starts again.
        if (mFinished) {
            return false;
        }

        int timePassed = (int) (AnimationUtils.currentAnimationTimeMillis() - mStartTime);

        // Past the duration, the else branch snaps to the end point and still returns true once,
        // so the caller draws the final frame.
        if (timePassed < mDuration) {
            switch (mMode) {
                case SCROLL_MODE:
                    final float interpolation = mInterpolator.getInterpolation(timePassed * mDurationReciprocal);
                    mCurrX = mStartX + Math.round(mDeltaX * interpolation);
                    mCurrY = mStartY + Math.round(interpolation * mDeltaY);
                    break;
                case SPLINE:
                    // Example: 150 ms into a 300 ms fling gives x = 0.5 and index 50, so distance
                    // comes from SPLINE_POSITION[50] and the slope is taken toward entry 51.
                    final float x = (float) timePassed / mDuration;
                    int index = (int) (NB_SAMPLES * x);
                    float distanceCoef = 1.f;
                    float velocityCoef = 0.f;
                    // timePassed < mDuration keeps x below 1, so index is normally at most 99. The
                    // guard falls back to full distance and zero velocity.
                    if (index < NB_SAMPLES) {
                        final float t_inf = (float) index / NB_SAMPLES;
                        final float t_sup = (float) (index + 1) / NB_SAMPLES;
                        final float d_inf = SPLINE_POSITION[index];
                        final float d_sup = SPLINE_POSITION[index + 1];
                        velocityCoef = (d_sup - d_inf) / (t_sup - t_inf);
                        distanceCoef = d_inf + (x - t_inf) * velocityCoef;
                    }

                    // Table slope times distance over duration gives pixels per millisecond;
                    // multiplying by 1000 makes it pixels per second.
                    mCurrVelocity = velocityCoef * mDistance / mDuration * 1000.0f;

                    mCurrX = mStartX + Math.round(distanceCoef * (mFinalX - mStartX));
                    // Pin to mMinX <= mCurrX <= mMaxX
                    mCurrX = Math.min(mCurrX, mMaxX);
                    mCurrX = Math.max(mCurrX, mMinX);

                    mCurrY = mStartY + Math.round(distanceCoef * (mFinalY - mStartY));
                    // Pin to mMinY <= mCurrY <= mMaxY
                    mCurrY = Math.min(mCurrY, mMaxY);
                    mCurrY = Math.max(mCurrY, mMinY);

                    // Ends the fling early once the curve and clamping have reached the end point.
                    if (mCurrX == mFinalX && mCurrY == mFinalY) {
                        mFinished = true;
                    }
                    break;
            }
        } else {
            mCurrX = mFinalX;
            mCurrY = mFinalY;
            mFinished = true;
        }
        return true;
    }

    /**
     * Start scrolling based on a fling gesture. The distance travelled will depend on the initial velocity of the fling.
     *
     * @param startX Starting point of the scroll (X)
     * @param startY Starting point of the scroll (Y)
     * @param velocityX Initial velocity of the fling (X) measured in pixels per second.
     * @param velocityY Initial velocity of the fling (Y) measured in pixels per second
     * @param minX Minimum X value. The scroller will not scroll past this point.
     * @param maxX Maximum X value. The scroller will not scroll past this point.
     * @param minY Minimum Y value. The scroller will not scroll past this point.
     * @param maxY Maximum Y value. The scroller will not scroll past this point.
     */
    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY) {
        // Continue a scroll or fling in progress
        if (mFlywheel && !mFinished) {
            // Flywheel: a fling that arrives mid-animation can build on the current speed.
            float oldVel = getCurrVelocity();

            float dx = (mFinalX - mStartX);
            float dy = (mFinalY - mStartY);
            // Unit direction of the running fling.
            float hyp = (float) Math.hypot(dx, dy);
            float ndx = dx / hyp;
            float ndy = dy / hyp;

            float oldVelocityX = ndx * oldVel;
            float oldVelocityY = ndy * oldVel;
            // Velocities add only when both axes keep their signs; a reversal starts fresh from
            // the new velocity.
            if (Math.signum(velocityX) == Math.signum(oldVelocityX) && Math.signum(velocityY) == Math.signum(oldVelocityY)) {
                velocityX += oldVelocityX;
                velocityY += oldVelocityY;
            }
        }

        mMode = SPLINE;
        mFinished = false;
        final float velocity = (float) Math.hypot(velocityX, velocityY);

        mStartVelocity = velocity;
        mDuration = getSplineFlingDuration(velocity);
        mStartTime = AnimationUtils.currentAnimationTimeMillis();
        mStartX = startX;
        mStartY = startY;

        // Direction cosines split the scalar distance between the axes; at zero speed they are 1,
        // but the distance is 0 then.
        float coeffX = velocity == 0 ? 1.0f : velocityX / velocity;
        float coeffY = velocity == 0 ? 1.0f : velocityY / velocity;

        double totalDistance = getSplineFlingDistance(velocity);
        // velocity comes from hypot and is never negative, so mDistance is the unsigned distance.
        mDistance = (int) (totalDistance * Math.signum(velocity));

        mMinX = minX;
        mMaxX = maxX;
        mMinY = minY;
        mMaxY = maxY;

        // The end point is pinned to the bounds, so the animation never targets a point outside
        // them.
        mFinalX = startX + (int) Math.round(totalDistance * coeffX);
        // Pin to mMinX <= mFinalX <= mMaxX
        mFinalX = Math.min(mFinalX, mMaxX);
        mFinalX = Math.max(mFinalX, mMinX);

        mFinalY = startY + (int) Math.round(totalDistance * coeffY);
        // Pin to mMinY <= mFinalY <= mMaxY
        mFinalY = Math.min(mFinalY, mMaxY);
        mFinalY = Math.max(mFinalY, mMinY);
    }

    private double getSplineDeceleration(float velocity) {
        // ln(INFLEXION·|v| / (friction·mDecelCoeff)); zero velocity gives negative infinity.
        return Math.log(INFLEXION * Math.abs(velocity) / (mFlingFriction * mDecelCoeff));
    }

    private double getSplineFlingDistance(float velocity) {
        final double l = getSplineDeceleration(velocity);
        final double decelMinusOne = DECELERATION_RATE - 1.0;
        // DECELERATION_RATE is a ratio of two negative logs with the larger one on top, so it
        // exceeds 1 and the exponent is positive. Distance therefore grows faster than speed, and
        // it is 0 at zero speed because exp(−∞) is 0.
        return mFlingFriction * mDecelCoeff * Math.exp(DECELERATION_RATE / decelMinusOne * l);
    }

    public int timePassed() {
        return (int) (AnimationUtils.currentAnimationTimeMillis() - mStartTime);
    }

    private int getSplineFlingDuration(float velocity) {
        // Every fling lasts 300 ms whatever its velocity, so faster flings cover more distance in
        // the same time.
        return 300;
    }

    static class ViscousFluidInterpolator implements Interpolator {
        /**
         * Controls the viscous fluid effect (how much of it).
         */
        private static final float VISCOUS_FLUID_SCALE = 8.0f;

        private static final float VISCOUS_FLUID_NORMALIZE;
        private static final float VISCOUS_FLUID_OFFSET;

        static {

            // scales viscousFluid(1.0f) to 1.0
            VISCOUS_FLUID_NORMALIZE = 1.0f / viscousFluid(1.0f);
            // account for very small floating-point error
            VISCOUS_FLUID_OFFSET = 1.0f - VISCOUS_FLUID_NORMALIZE * viscousFluid(1.0f);
        }

        private static float viscousFluid(float x) {
            x *= VISCOUS_FLUID_SCALE;
            // Below 1/8 of the input range the value is x − (1 − e^−x). Above it, the value rises
            // from 1/e by up to 1 − 1/e, and the two pieces meet at scaled x = 1.
            if (x < 1.0f) {
                x -= (1.0f - (float) Math.exp(-x));
            } else {
                float start = 0.36787945f; // 1/e
                x = 1.0f - (float) Math.exp(1.0f - x);
                x = start + x * 0.63212055f; // 1 - 1/e
            }
            return x;
        }

        @Override
        public float getInterpolation(float input) {
            final float interpolated = VISCOUS_FLUID_NORMALIZE * viscousFluid(input);
            // The offset is added only to positive results, so input 0 still maps exactly to 0.
            if (interpolated > 0) {
                return interpolated + VISCOUS_FLUID_OFFSET;
            }
            return interpolated;
        }
    }
}
