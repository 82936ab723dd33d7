/*
 * Shows a drop-down popup with three self-timer choices, 0, 3 and 10, stored through
 * CameraPresenter. Opening the menu and each click both recolor the items from the presenter's
 * current value, so the highlight shows what the presenter holds; a click also dismisses the
 * popup.
 */
package com.alvavia.fr.app.ui.mustard.camera;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fendevan.app.R;

import java.util.List;

class TimerSelectWindow {
    private PopupWindow popupWindow;
    private CameraPresenter settings;
    private Context context;

    @Bind({R.id.tvTimerOff, R.id.tvTimer3S, R.id.tvTimer10S})
    List<TextView> mTimerItems;

    TimerSelectWindow(Context context, CameraPresenter settings) {

        this.context = context;
        this.settings = settings;

        View popView = LayoutInflater.from(this.context).inflate(R.layout.fr_mustard_camera_timer_menu, null);
        ButterKnife.bind(this, popView);

        popupWindow = new PopupWindow(popView,
                WRAP_CONTENT,
                WRAP_CONTENT, true);

        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
    }

    public void showTimerMenu(View refView) {
        // The vertical offset comes from the same dimension the resolution menu uses, so both
        // drop-downs sit the same distance below their anchors.
        int extraOffset = context.getResources().getDimensionPixelSize(R.dimen.mustard_live_privacy_offset);
        popupWindow.showAsDropDown(refView, 0, extraOffset);
        refreshMenu();
    }

    private void refreshMenu() {
        highlightCurrentTimer();
    }

    public void hide() {
        popupWindow.dismiss();
    }

    @OnClick({R.id.tvTimerOff, R.id.tvTimer3S, R.id.tvTimer10S})
    void onItemClick(View view) {
        switch (view.getId()) {
            case R.id.tvTimerOff:
                settings.setTimerValue(0);
                break;
            case R.id.tvTimer3S:
                settings.setTimerValue(3);
                break;
            case R.id.tvTimer10S:
                settings.setTimerValue(10);
                break;
        }
        // The highlight is read back from the presenter after the setter, and an unmatched id
        // still recolors and dismisses without calling a setter.
        highlightCurrentTimer();
        hide();
    }

    private void highlightCurrentTimer() {
        int timer = settings.getTimerValue();
        // A timer value other than 0, 3 or 10 matches no case, so no item is recolored and the
        // previous colors remain.
        switch (timer) {
            case 0:
                highlightItem(R.id.tvTimerOff);
                break;
            case 3:
                highlightItem(R.id.tvTimer3S);
                break;
            case 10:
                highlightItem(R.id.tvTimer10S);
                break;
        }
    }

    private void highlightItem(int id) {
        // Every item is recolored, so the matching item gets the selected color and any earlier
        // highlight is cleared.
        for (TextView item : mTimerItems) {
            if (item.getId() == id) {
                item.setTextColor(item.getResources().getColor(R.color.camera_menus_selected));
            } else {
                item.setTextColor(item.getResources().getColor(R.color.camera_menus_normal));
            }
        }
    }

    public void dismissIfShowing() {
        // Does nothing when the popup is not showing.
        if (popupWindow != null)
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
    }

}
