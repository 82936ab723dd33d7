/*
 * A layout that wraps a message text, a pattern grid and a progress bar, and switches them between
 * idle, checking and error states. The child views are looked up in onFinishInflate, so every
 * other method here needs inflation to have finished first. showError locks input, marks the
 * pattern wrong and shakes the message for 500 ms. It then waits 1000 ms on the main thread before
 * it re-enables input and runs the caller's callback. reset brings back the subtitle last stored
 * by setSubTitleRes.
 */
package com.alvavia.fr.app.ui.flow.security;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.fendevan.app.R;

import me.zhanghai.android.patternlock.PatternView;

public class SecurityPatternView extends RelativeLayout {

    private TextView messageView;
    private PatternView patternView;
    private ProgressBar progressBar;

    /**
     * Bound to the main looper so the delayed callback in showError touches the views on the UI
     * thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Kept so reset can restore the subtitle after an error or checking message has replaced the
     * text.
     */
    private int subTitleRes;

    public SecurityPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        messageView = ((TextView) findViewById(R.id.tvMessage));
        patternView = (PatternView) findViewById(R.id.pvPattern);
        progressBar = (ProgressBar) findViewById(R.id.pbProgress);
    }

    public void setSubTitleRes(int subTitleRes) {
        this.subTitleRes = subTitleRes;
        messageView.setText(this.subTitleRes);
    }

    public void setOnPatternListener(PatternView.OnPatternListener listener) {
        patternView.setOnPatternListener(listener);
    }

    public void clearPattern() {
        patternView.clearPattern();
    }

    public void showErrorRes(int messageRes, Runnable onEnd) {
        showError(getContext().getString(messageRes), onEnd);
    }

    public void showError(String message, final Runnable onEnd) {
        // Input stays off for the whole shake-and-wait sequence, about 1.5 s, so no new pattern is
        // drawn while the error shows.
        patternView.setInputEnabled(false);
        messageView.setText(message);
        patternView.setDisplayMode(PatternView.DisplayMode.Wrong);
        progressBar.setVisibility(INVISIBLE);

        YoYo.with(Techniques.Shake)
                .duration(500)
                .withListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // The 1000 ms pause starts only when the 500 ms shake ends. onEnd is
                        // optional and is skipped when null.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                patternView.setInputEnabled(true);
                                if (onEnd != null) {
                                    onEnd.run();
                                }
                            }
                        }, 1000);
                    }
                })
                .playOn(messageView);
    }

    public void setInputEnabled(boolean enabled) {
        patternView.setInputEnabled(enabled);
    }

    /**
     * Undoes both showError and showChecking: it sets the text back to the stored subtitle, shows
     * the pattern as correct, clears it, enables input and hides the spinner.
     */
    public void reset() {
        messageView.setText(subTitleRes);
        patternView.setDisplayMode(PatternView.DisplayMode.Correct);
        patternView.clearPattern();
        patternView.setInputEnabled(true);

        progressBar.setVisibility(INVISIBLE);
    }

    /**
     * Leaves input disabled and the spinner visible until reset or showError is called.
     */
    public void showChecking(int messageRes) {
        messageView.setText(messageRes);
        patternView.setDisplayMode(PatternView.DisplayMode.Correct);
        patternView.setInputEnabled(false);

        progressBar.setVisibility(VISIBLE);
    }

}
