/*
 * The view of the pattern check screen. onPreAttach sets the title, finds the pattern and fail-tip
 * child views, sets the subtitle and wires the pattern listener. Patterns under four cells show an
 * error and reset here without reaching the presenter. Longer ones are encoded and submitted. The
 * presenter comes from the component of the current Flow key, and it drives the checking, error
 * and expired-tip calls back into this view.
 */
package com.alvavia.fr.app.ui.flow.security.check;

import android.content.Context;
import android.util.AttributeSet;

import com.fendevan.app.R;
import com.alvavia.fr.app.ui.base.EmptyPatternListener;
import com.alvavia.fr.app.ui.base.TitleBar;
import com.alvavia.fr.app.ui.flow.FlowMainActivity;
import com.alvavia.fr.app.ui.flow.base.FailTipLayoutView;
import com.alvavia.fr.app.ui.flow.security.PatternEncoder;
import com.alvavia.fr.app.ui.flow.security.SecurityPatternView;
import com.alvavia.fr.library.flow.Presenter;
import com.alvavia.fr.library.flow.views.FlowRelativeLayout;

import flow.Flow;

import java.util.List;

import me.zhanghai.android.patternlock.PatternView;

public class CheckSecurityView extends FlowRelativeLayout {

    private SecurityPatternView patternView;
    private FailTipLayoutView failTipView;

    @Override
    protected Presenter createPresenter() {
        return buildPresenter();
    }

    public CheckSecurityView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onPreAttach() {
        super.onPreAttach();
        new TitleBar(this).setTitle(getContext().getString(R.string.fr_security_check_title));
        patternView = ((SecurityPatternView) findViewById(R.id.llPattern));
        failTipView = ((FailTipLayoutView) findViewById(R.id.llFailed));

        patternView.setSubTitleRes(R.string.fr_security_check_sub_title);

        patternView.setOnPatternListener(new EmptyPatternListener() {
            @Override
            public void onPatternDetected(List<PatternView.Cell> pattern) {
                // Example: a three-cell pattern shows the minimum-dots error, then resets after
                // the shake and delay.
                if (pattern.size() < 4) {
                    patternView.showErrorRes(R.string.fr_security_setup_4_dot_at_least,
                            new Runnable() {
                                @Override
                                public void run() {
                                    patternView.reset();
                                }
                            });
                    return;
                }
                ((CheckSecurityPresenter) getPresenter()).submitPattern(PatternEncoder.patternToString(pattern));
            }
        });

        failTipView.setTitle(R.string.fr_security_check_authorization_failed);
        failTipView.setMessage(R.string.fr_security_check_authorization_failed_tip);
    }

    /**
     * Needs the current Flow key to be a CheckSecurityScreen and the context to supply
     * "root_component". Each call builds a new component and presenter.
     */
    protected CheckSecurityPresenter buildPresenter() {
        return ((CheckSecurityScreen) Flow.getKey(this))
                .createComponent(((FlowMainActivity.FlowMainComponent) getContext().getSystemService("root_component")))
                .getPresenter();
    }

    public void showPatternChecking() {
        patternView.showChecking(R.string.fr_security_check_pattern_checking);
    }

    public void showError(String message) {
        // After the error sequence, reset re-enables input and restores the stored subtitle.
        patternView.showError(message, new Runnable() {
            @Override
            public void run() {
                patternView.reset();
            }
        });
    }

    /**
     * Goes through setSubTitleRes, so later resets bring back the expired tip, not the default
     * subtitle.
     */
    public void showExpiredTip() {
        patternView.setSubTitleRes(R.string.fr_mirror_auth_expires);
    }
}
