/*
 * Panel holding a speed seek bar: each speed the seek bar reports goes to the listener, which must
 * implement SpeedListener. The left Reset label is brightened for any speed other than 1 and
 * dimmed at 1, and the Reset action hands back to the seek bar's settleThumb.
 */
package com.alvavia.fr.app.ui.mustard.editor.function;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendevan.app.R;
import com.alvavia.fr.app.ui.mustard.gallery.widget.SpeedEditSeekBar;

public class SpeedFunctionPanel extends BaseFunctionPanel {

    private SpeedEditSeekBar seekBar;

    public SpeedFunctionPanel(Context context, ViewGroup container, CloseListener listener) {
        super(context, container, listener);
    }

    @Override
    protected View createContentView() {
        View speedLayout = LayoutInflater.from(context).inflate(R.layout.layout_function_speed, null);
        seekBar = (SpeedEditSeekBar) speedLayout.findViewById(R.id.speedSeekBar);
        seekBar.setListener(new SpeedEditSeekBar.SeekListener() {
            @Override
            public void onSeekStart() {
            }

            @Override
            public void onSeekEnd() {
            }

            @Override
            public void onSpeedSelected(float speed, String speedText) {
                ((SpeedListener) listener).onSpeedChanged(speed, speedText);

                // An exact comparison with 1 decides whether there is anything to reset.
                if (speed != 1) {
                    setLeftAlpha(true);
                } else {
                    setLeftAlpha(false);
                }
            }
        });
        // Dims Reset at the start on the inflated layout directly, because rootView is assigned
        // only after this method returns and setLeftAlpha would find it null.
        speedLayout.findViewById(R.id.tv_title_left).setAlpha(0.5f);

        return speedLayout;
    }

    public void setVideoType(int videoType) {
        seekBar.setVideoType(videoType);
    }

    @Override
    protected String getTitle() {
        return context.getString(R.string.function_title_speed);
    }

    @Override
    protected String getLeftText() {
        return context.getString(R.string.function_title_Reset);
    }

    @Override
    protected void onLeftClick() {
        seekBar.settleThumb();
    }

    public interface SpeedListener extends CloseListener {
        void onSpeedChanged(float speed, String speedText);
    }
}
