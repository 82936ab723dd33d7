/*
 * Checked exception with no fields or message; only its type carries meaning.
 */
package com.alvavia.fr.app.ui.flow.mirror.menu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.fendevan.app.R;
import com.alvavia.fr.app.ui.flow.base.FlowDialogContainerView;
import com.alvavia.fr.app.ui.flow.base.FlowDialogView;
import com.alvavia.fr.library.flow.ViewUtils;

public class MirrorExitView extends RelativeLayout implements FlowDialogView {
    private LinearLayout contentLayout;
    private View backgroundView;
    /**
     * Checked exception with no fields or message; its type alone signals the condition.
     */
    private FlowDialogContainerView dialogContainer;
    private Callback callback;

    public MirrorExitView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setParent(FlowDialogContainerView dialogContainer) {
        this.dialogContainer = dialogContainer;
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();

        contentLayout = (LinearLayout) findViewById(R.id.llContent);
        backgroundView = findViewById(R.id.vBackground);

        // Tapping outside the content counts as cancel: the dialog is removed and the callback is
        // not told.
        backgroundView.setOnClickListener(new OnClickListener() {
            @Override public void onClick(final View v) {
                dialogContainer.removeDialog(MirrorExitView.this);
            }
        });
        findViewById(R.id.tvJustExit).setOnClickListener(new OnClickListener() {
            @Override public void onClick(final View v) {
                // The dialog is removed before the callback fires. With no callback set, this
                // button behaves like cancel.
                dialogContainer.removeDialog(MirrorExitView.this);
                if(callback != null) {
                    callback.onExitConfirmed();
                }
            }
        });
        findViewById(R.id.tvCancel).setOnClickListener(new OnClickListener() {
            @Override public void onClick(final View v) {
                dialogContainer.removeDialog(MirrorExitView.this);
            }
        });
    }

    public void setCallback(final Callback callback) {
        this.callback = callback;
    }

    @Override
    public void show() {
        // Both animations wait until ViewUtils reports contentLayout as sized, then the slide and
        // the fade start together, each running 300 ms.
        ViewUtils.whenSized(contentLayout, new ViewUtils.SizeCallback() {
            @Override public void onSized(final View v, final int width, final int height) {
                YoYo
                        .with(Techniques.SlideInUp)
                        .duration(300)
                        .playOn(contentLayout);
                YoYo
                        .with(Techniques.FadeIn)
                        .duration(300)
                        .playOn(backgroundView);
            }
        });
    }

    @Override
    public void dismiss(final Runnable runnable) {
        ViewUtils.whenSized(contentLayout, new ViewUtils.SizeCallback() {
            @Override public void onSized(final View v, final int width, final int height) {
                YoYo
                        .with(Techniques.FadeOut)
                        .duration(300)
                        .playOn(backgroundView);
                // The runnable is tied only to the slide-out listener. Both animations last 300
                // ms, so it runs once both have finished. A null runnable is allowed and simply
                // skipped.
                YoYo
                        .with(Techniques.SlideOutDown)
                        .duration(300)
                        .withListener(new AnimatorListenerAdapter() {
                            @Override public void onAnimationEnd(final Animator animation) {
                                super.onAnimationEnd(animation);
                                if (runnable != null) {
                                    runnable.run();
                                }
                            }
                        })
                        .playOn(contentLayout);
            }
        });
    }

    public interface Callback {
        void onExitConfirmed();
    }
}
