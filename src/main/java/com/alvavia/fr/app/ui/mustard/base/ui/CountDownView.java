package com.alvavia.fr.app.ui.mustard.base.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows a seconds countdown (3, 2, 1) over the preview, then hides itself and tells the listener.
 */
public class CountDownView extends AppCompatTextView {

    public interface CountDownListener {
        void onCountDownFinished();
    }

    private static final long TICK_MS = 1000L;

    private CountDownListener mListener;

    private int mRemaining;

    private boolean mCounting;

    private boolean mAnimate;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mRemaining--;
            if (mRemaining > 0) {
                showNumber();
                postDelayed(this, TICK_MS);
            } else {
                mCounting = false;
                setVisibility(View.GONE);
                if (mListener != null) {
                    mListener.onCountDownFinished();
                }
            }
        }
    };

    public CountDownView(Context context) {
        super(context);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCountDownFinishedListener(CountDownListener listener) {
        mListener = listener;
    }

    /**
     * Starts (or restarts) the countdown. A count of 0 or less finishes at once.
     *
     * @param animate each number pops in with a short scale animation
     */
    public void start(int seconds, boolean animate) {
        removeCallbacks(mTick);
        mAnimate = animate;
        mRemaining = seconds;
        mCounting = true;
        if (seconds <= 0) {
            mRemaining = 1;
            mTick.run();
            return;
        }
        setVisibility(View.VISIBLE);
        showNumber();
        postDelayed(mTick, TICK_MS);
    }

    /**
     * Stops the countdown without telling the listener.
     */
    public void cancel() {
        removeCallbacks(mTick);
        mCounting = false;
        setVisibility(View.GONE);
    }

    public boolean isCounting() {
        return mCounting;
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mTick);
        mCounting = false;
        super.onDetachedFromWindow();
    }

    private void showNumber() {
        setText(String.valueOf(mRemaining));
        if (mAnimate) {
            setScaleX(1.5f);
            setScaleY(1.5f);
            animate().scaleX(1f).scaleY(1f).setDuration(TICK_MS / 2).start();
        }
    }
}
