/*
 * Shows a drop-down warning below an anchor view when the reported battery is low and the device
 * is not charging. Construction inflates and binds the layout, builds a focusable full-width popup
 * and subscribes to device state at once, so each instance listens until release is called. Each
 * status update either shows the popup or dismisses it, and the popup appears at most once until
 * release resets that.
 */
package com.alvavia.fr.app.ui.mustard.home.lowbattery;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fendevan.app.R;
import com.alvavia.fr.app.ui.mustard.base.bean.BaseDeviceBean;
import com.alvavia.fr.app.ui.mustard.base.lib.DeviceStateManager;
import com.alvavia.fr.models.FrontRowStatus;

import rx.subscriptions.CompositeSubscription;

public class LowBatteryWindow {

    private Context context;
    private PopupWindow popupWindow;
    private View anchorView;
    private CompositeSubscription batterySubscription;
    private boolean hasShown;
    @Bind(R.id.tvLeft)
    TextView tvLeft;

    public LowBatteryWindow(View anchorView) {
        this.anchorView = anchorView;
        context = anchorView.getContext();
        View root = View.inflate(context, R.layout.layout_low_battery, null);
        ButterKnife.bind(this, root);
        popupWindow = new PopupWindow(root, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        subscribeBattery();
    }

    private void subscribeBattery() {
        batterySubscription = DeviceStateManager.subscribeAll(new DeviceStateManager.EmptyMustardListener() {
            @Override
            public void onFrontRowStatus(FrontRowStatus status) {
                super.onFrontRowStatus(status);
                boolean lowBattery = false;
                if (status != null) {
                    // Battery below 20 while not charging counts as low; a null status or any
                    // other reading dismisses the popup.
                    if (BaseDeviceBean.getBattery(status) < 20 && !BaseDeviceBean.isCharging(status)) {
                        lowBattery = true;
                        tvLeft.setText(BaseDeviceBean.getBatteryPercent(status) + " left");
                    }
                }
                if (lowBattery) {
                    showWindow();
                } else {
                    dismiss();
                }
            }
        });
    }

    private void showWindow() {
        // hasShown keeps the popup from reappearing after it was closed, even while later updates
        // still report low battery.
        if (!popupWindow.isShowing() && !hasShown) {
            popupWindow.showAsDropDown(anchorView);
            hasShown = true;
            // Auto-dismisses ten seconds after showing; dismiss does nothing if the popup was
            // already closed.
            tvLeft.postDelayed(() -> dismiss(), 10000);
        }
    }

    public void dismiss() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @OnClick(R.id.ivClose)
    public void onClick() {
        dismiss();
    }

    /**
     * Call this when the anchor goes away, to dismiss the popup and unsubscribe from device state.
     */
    public void release() {
        dismiss();
        hasShown = false;
        DeviceStateManager.unsubscribeListener(batterySubscription);
    }

}
