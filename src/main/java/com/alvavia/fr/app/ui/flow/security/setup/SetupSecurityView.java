/*
 * Runs a two-step pattern setup: the user draws a pattern on the input view, then redraws it on
 * the verify view, and only a match is given to the presenter as the passcode. The encoded first
 * pattern lives in a field shared by both listeners. The two slide helpers swap which view is
 * visible and block input during each 400 ms animation. The presenter comes from the component
 * built by the current Flow key, and the public show methods update the verify or input view.
 */
package com.alvavia.fr.app.ui.flow.security.setup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.fendevan.app.R;
import com.alvavia.fr.app.ui.base.EmptyPatternListener;
import com.alvavia.fr.app.ui.base.TitleBar;
import com.alvavia.fr.app.ui.flow.FlowMainActivity;
import com.alvavia.fr.app.ui.flow.base.FailTipLayoutView;
import com.alvavia.fr.app.ui.flow.security.PatternEncoder;
import com.alvavia.fr.app.ui.flow.security.SecurityPatternView;
import com.alvavia.fr.library.flow.views.FlowRelativeLayout;

import flow.Flow;

import java.util.List;

import me.zhanghai.android.patternlock.PatternView;

public class SetupSecurityView extends FlowRelativeLayout<SetupSecurityPresenter> {

    private SecurityPatternView inputView;
    private SecurityPatternView verifyView;
    private FailTipLayoutView failTipView;

    /**
     * The encoded first pattern. It stays null until an input of four or more cells is accepted,
     * is replaced on each later acceptance, and is not cleared on a mismatch.
     */
    private String pattern;

    public SetupSecurityView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Binds the child views and installs both listeners. The verify view starts hidden, so the
     * first drawing always lands on the input view.
     */
    @Override
    protected void onPreAttach() {
        super.onPreAttach();
        new TitleBar(this).setTitle(getContext().getString(R.string.fr_security_setup_title));
        inputView = (SecurityPatternView) findViewById(R.id.llPatternInput);
        verifyView = (SecurityPatternView) findViewById(R.id.llVerifyPattern);
        failTipView = (FailTipLayoutView) findViewById(R.id.llFailed);

        inputView.setSubTitleRes(R.string.fr_security_setup_sub_title_input_pattern);
        verifyView.setSubTitleRes(R.string.fr_security_setup_sub_title_verify_pattern);

        verifyView.setVisibility(INVISIBLE);
        inputView.setOnPatternListener(new EmptyPatternListener() {
            @Override
            public void onPatternDetected(List<PatternView.Cell> pattern) {
                // A pattern has to connect at least four dots
                if (pattern.size() < 4) {
                    // For example, a three-cell drawing shows the error, and its runnable then
                    // resets the input view; nothing is stored.
                    inputView.showErrorRes(R.string.fr_security_setup_4_dot_at_least, new Runnable() {
                        @Override
                        public void run() {
                            inputView.reset();
                        }
                    });
                } else {
                    // Stored before the slide so the verify listener has something to compare
                    // against.
                    SetupSecurityView.this.pattern = PatternEncoder.patternToString(pattern);
                    inputView.clearPattern();
                    startSlideToVerify();
                }
            }
        });

        verifyView.setOnPatternListener(new EmptyPatternListener() {
            @Override
            public void onPatternDetected(List<PatternView.Cell> pattern) {
                String verifyPattern = PatternEncoder.patternToString(pattern);
                // Compares the encoded strings, so a match needs both drawings to encode to
                // identical text.
                if (verifyPattern.equals(SetupSecurityView.this.pattern)) {
                    Log.d("SetupSecurityView", "onPatternDetected: success");
                    getPresenter().setPasscode(SetupSecurityView.this.pattern);
                } else {
                    // On a mismatch, the error runnable slides back to the input step, where the
                    // next accepted pattern overwrites the stored one.
                    verifyView.showErrorRes(R.string.fr_security_setup_pattern_mismatch, new Runnable() {
                        @Override
                        public void run() {
                            startSlideToInput();
                        }
                    });
                }
            }
        });

        failTipView.setTitle(R.string.fr_security_check_authorization_failed);
        failTipView.setMessage(R.string.fr_security_check_authorization_failed_re_setup_tip);

    }

    private void startSlideToVerify() {
        // Input is off during the slide so no pattern is detected mid-animation. The end listener
        // turns it back on only after hiding the view and resetting both views.
        inputView.setInputEnabled(false);
        YoYo.with(Techniques.SlideOutLeft)
                .duration(400)
                .withListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        inputView.setInputEnabled(true);
                        inputView.setVisibility(View.INVISIBLE);
                        inputView.reset();
                        verifyView.reset();
                    }
                })
                .playOn(inputView);

        // Made visible before its slide-in so both views move together over the same 400 ms.
        verifyView.setVisibility(View.VISIBLE);
        YoYo.with(Techniques.SlideInRight)
                .duration(400)
                .playOn(verifyView);
    }

    private void startSlideToInput() {
        verifyView.setInputEnabled(false);
        YoYo.with(Techniques.SlideOutRight)
                .duration(400)
                .withListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        verifyView.setInputEnabled(true);
                        verifyView.setVisibility(View.INVISIBLE);
                        inputView.reset();
                        verifyView.reset();
                    }
                })
                .playOn(verifyView);
        inputView.setVisibility(View.VISIBLE);
        YoYo.with(Techniques.SlideInLeft)
                .duration(400)
                .playOn(inputView);
    }

    protected SetupSecurityPresenter createPresenter() {
        // Casts the Flow key to SetupSecurityScreen and the root_component service to
        // FlowComponent; any other types throw ClassCastException.
        return ((SetupSecurityScreen) Flow.getKey(this)).buildComponent((FlowMainActivity.FlowComponent) getContext().getSystemService("root_component")).getPresenter();
    }

    public void showSetupHint(){
        verifyView.showChecking(R.string.fr_security_setup_pattern_setting);
    }

    public void showErrorMessage(String msg){
        // After the error shows, this returns the user to the input step, just as a mismatch does.
        verifyView.showError(msg, new Runnable() {
            @Override
            public void run() {
                startSlideToInput();
            }
        });
    }

    public void showAuthExpiresHint() {
        inputView.setSubTitleRes(R.string.fr_mirror_auth_expires);
    }

}
