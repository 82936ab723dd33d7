/*
 * A tip banner with a title and a message. setTitle and setMessage fill two TextViews looked up
 * after inflation. show waits until the view has a size, makes it visible and slides it in over
 * 300 ms. It then slides it out over 1000 ms after a 2000 ms delay and hides it when that
 * animation ends.
 */
package com.alvavia.fr.app.ui.flow.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.fendevan.app.R;
import com.alvavia.fr.library.flow.ViewUtils;

public class FailTipLayoutView extends LinearLayout {
    private TextView titleView;
    private TextView messageView;

    public FailTipLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout must contain tvTitle and tvMessage, and the setters need inflation to have
        // finished first, or they hit null fields.
        titleView = (TextView) findViewById(R.id.tvTitle);
        messageView = (TextView) findViewById(R.id.tvMessage);
    }

    public void setTitle(int titleId) {
        titleView.setText(titleId);
    }

    public void setMessage(int messageId) {
        messageView.setText(messageId);
    }


    public void show() {
        // The animations are deferred until the view has a measured size, so they never start on
        // an unmeasured view.
        ViewUtils.whenSized(this, new ViewUtils.SizeCallback() {
            @Override
            public void onSized(View view, int w, int h) {
                setVisibility(VISIBLE);
                YoYo.with(Techniques.SlideInUp)
                    .duration(300)
                    .playOn(FailTipLayoutView.this);

                // Both animations are started in the same callback, so the 2000 ms delay leaves
                // the tip still for about 1700 ms after the 300 ms slide-in ends.
                YoYo.with(Techniques.SlideOutDown)
                    .delay(2000)
                    .duration(1000)
                    .withListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // INVISIBLE keeps the view's layout space, so it stays sized for a
                            // later show.
                            setVisibility(INVISIBLE);
                        }
                    })
                    .playOn(FailTipLayoutView.this);
            }
        });
    }
}
