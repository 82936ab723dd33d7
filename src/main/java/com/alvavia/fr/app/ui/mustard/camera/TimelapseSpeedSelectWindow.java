/*
 * Shows a popup with a seek bar whose positions index the presenter's list of supported time-lapse
 * speeds. showSpeedMenu places the popup, then fills the value, min and max labels, the dot count
 * and the slider position from LLSettingInfo. Slider moves update the label at once but reach the
 * presenter only through a main-thread task re-posted on each move, so only a value held for 500
 * ms is applied.
 */
package com.alvavia.fr.app.ui.mustard.camera;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fendevan.app.R;
import com.alvavia.fr.common.util.DisplayUtils;
import com.alvavia.fr.models.LLSettingInfo;

import java.util.List;

public class TimelapseSpeedSelectWindow implements SeekBar.OnSeekBarChangeListener {
    private CameraPresenter settings;

    @Bind(R.id.dotView)
    DotView dotView;

    @Bind(R.id.tvSpeedMin)
    TextView tvSpeedMin;

    @Bind(R.id.tvSpeedMax)
    TextView tvSpeedMax;

    @Bind(R.id.tvSpeedValue)
    TextView tvSpeedValue;

    @Bind(R.id.sbSpeeds)
    SeekBar sbSpeeds;

    private List<Integer> supportedSpeeds;
    private Context context;
    private PopupWindow popupWindow;
    private int windowHeight;
    private int windowWidth;
    private int marginBottom;

    private Handler uiHandler = new Handler(Looper.getMainLooper());
    private int selectedSpeed;
    /**
     * Reads selectedSpeed when it runs, not when posted, so it applies the latest slider value.
     */
    private Runnable speedApplyTask = new Runnable() {
        @Override
        public void run() {
            if (settings != null) {
                settings.setTimeLapseSpeed(selectedSpeed);
            }
        }
    };

    public TimelapseSpeedSelectWindow(Context context, CameraPresenter settings) {

        this.context = context;
        this.settings = settings;

        View popView = LayoutInflater.from(this.context).inflate(R.layout.frl_time_lapse_speed_config, null);
        ButterKnife.bind(this, popView);

        int contentPadding = DisplayUtils.dpToPx(context, 8.0F);
        // Start and end padding of 8 dp; vertical padding is zeroed.
        sbSpeeds.setPaddingRelative(contentPadding, 0, contentPadding, 0);

        sbSpeeds.setOnSeekBarChangeListener(this);

        popupWindow = new PopupWindow(popView,
                WRAP_CONTENT,
                WRAP_CONTENT, true);

        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.popup_anim);

        marginBottom = context.getResources().getDimensionPixelSize(R.dimen.live_layout_type_window_margin_bottom);
        windowHeight = context.getResources().getDimensionPixelSize(R.dimen.time_lapse_speed_window_height);
        windowWidth = context.getResources().getDimensionPixelSize(R.dimen.time_lapse_speed_window_width);
    }

    public void showSpeedMenu(View refView) {
        int[] location = new int[2];
        refView.getLocationOnScreen(location);
        int orientation = context.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape the popup is centered in the window instead of placed against the
            // anchor.
            popupWindow.showAtLocation(refView,
                    Gravity.CENTER,
                    0,
                    0);
        } else {
            // place the window above the anchor view
            int atY = location[1] - windowHeight - marginBottom;
            // Example: anchor top at 1500 px, windowHeight 300 and marginBottom 40 give atY =
            // 1160, measured down from the top.
            popupWindow.showAtLocation(refView,
                    Gravity.TOP,
                    0,
                    atY);
        }

        // The popup is already visible here; with null info or an empty speed list the labels and
        // slider keep their previous or layout values.
        LLSettingInfo info = settings.getSettingInfo();
        if (info == null) {
            return;
        }
        tvSpeedValue.setText(info.currentTimeLapseSpeed + "x");

        supportedSpeeds = info.supportedTimeLapseSpeed;
        if (supportedSpeeds == null || supportedSpeeds.isEmpty()) {
            return;
        }

        int itemsCount = info.supportedTimeLapseSpeed.size();
        // Example: five supported speeds give progress 0..4 and five dots; progress is the index
        // into supportedSpeeds.
        sbSpeeds.setMax(itemsCount - 1);
        dotView.setNumDots(itemsCount);

        tvSpeedMin.setText(String.valueOf(supportedSpeeds.get(0)) + "x");
        tvSpeedMax.setText(String.valueOf(supportedSpeeds.get(itemsCount - 1)) + "x");

        int currentIndex = supportedSpeeds.indexOf(info.currentTimeLapseSpeed);
        if (currentIndex >= 0) {
            // setProgress notifies onProgressChanged when the value changes, which schedules an
            // apply of that same speed; a speed missing from the list leaves the slider where it
            // was.
            sbSpeeds.setProgress(currentIndex);
        }
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Ignored until showSpeedMenu has loaded supportedSpeeds, and for any progress outside the
        // list.
        if (supportedSpeeds != null && progress >= 0 && progress < supportedSpeeds.size()) {
            selectedSpeed = supportedSpeeds.get(progress);
            tvSpeedValue.setText(selectedSpeed + "x");
            // apply the speed only once the slider has rested for 500 ms
            uiHandler.removeCallbacks(speedApplyTask);
            // Example: dragging across 2x, 5x and 10x within 500 ms cancels the first two tasks,
            // so only 10x reaches the presenter.
            uiHandler.postDelayed(speedApplyTask, 500);
        }
    }

    /**
     * Left empty; progress changes alone drive the label and the delayed apply.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
