/*
 * Drives the current-network header of the Wi-Fi list: device icon, health icon and text,
 * connected SSID, and a Wi-Fi on/off switch that a progress bar can replace. create inflates the
 * header and attaches a new holder as the view's tag. The constructor binds the views and sends
 * clicks on rrWifi and frameClick to onClick. updateHealth redraws the header from a
 * FrontRowStatus and an optional Wi-Fi under test, and clicks go to a HeaderActionListener.
 */
package com.alvavia.fr.app.ui.mustard.network.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fendevan.app.R;
import com.alvavia.fr.app.cmpts.devices.DeviceResources;
import com.alvavia.fr.app.ui.mustard.base.bean.BaseDeviceBean;
import com.alvavia.fr.models.FrontRowStatus;
import com.alvavia.fr.models.WiFiListItem;

public class NetworkHeaderViewHolder implements View.OnClickListener {
    @Bind(R.id.ivDevice)
    ImageView ivDevice;
    @Bind(R.id.ivHealth)
    ImageView ivHealth;
    @Bind(R.id.rrWifi)
    RelativeLayout rrWifi;
    @Bind(R.id.tvConnect)
    TextView tvConnect;
    @Bind(R.id.tvWifi)
    TextView tvWifi;
    @Bind(R.id.tvHealth)
    TextView tvHealth;
    @Bind(R.id.frameClick)
    FrameLayout frameClick;
    @Bind(R.id.mSwitch)
    ToggleButton mSwitch;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;

    private HeaderActionListener listener;
    private RotateAnimation spinAnimation;

    public NetworkHeaderViewHolder(View view) {
        view.setTag(this);
        ButterKnife.bind(this, view);
        rrWifi.setOnClickListener(this);
        // A full turn around the icon's own centre, 600 ms per turn, linear and repeating forever,
        // so the loading icon spins until clearAnimation stops it.
        spinAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        spinAnimation.setDuration(600);
        spinAnimation.setInterpolator(new LinearInterpolator());
        spinAnimation.setRepeatCount(Animation.INFINITE);
        frameClick.setOnClickListener(this);
    }

    private static View inflateView(Context context) {
        return View.inflate(context, R.layout.fr_mustard_aplist_header_currentnetwork, null);
    }

    public static View create(Context context) {
        View view = inflateView(context);
        new NetworkHeaderViewHolder(view);
        return view;
    }

    /**
     * When enabled is true the switch is shown and the progress bar hidden. When false, the progress
     * bar takes the switch's place.
     */
    public void setSwitchEnabled(boolean enabled) {
        if (enabled) {
            progressBar.setVisibility(View.INVISIBLE);
            mSwitch.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            mSwitch.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A Wi-Fi under test, or a testing status with health info, shows the spinning loading icon.
     * Otherwise the icon comes from the health info; without health info it is green when
     * connected and gray when not. The text then has three cases: a testingWifi is given, the
     * device is connected with a non-empty SSID, or there is no connection.
     */
    public void updateHealth(FrontRowStatus status, WiFiListItem testingWifi, boolean hasHealthInfo) {
        // health icon
        if ((hasHealthInfo && BaseDeviceBean.isTestingWifi(status)) || testingWifi != null) {
            ivHealth.setImageResource(R.drawable.ic_wifi_health_loading);
            ivHealth.startAnimation(spinAnimation);
        } else {
            int wifiHealthResource;
            if (hasHealthInfo) {
                wifiHealthResource = BaseDeviceBean.getWifiHealthResource(status);
            } else {
                wifiHealthResource = BaseDeviceBean.isWifiConnected(status) ?
                        R.drawable.ic_wifi_health_green : R.drawable.ic_wifi_health_gray;
            }
            ivHealth.setImageResource(wifiHealthResource);
            // Needed because the other branch starts an animation that never ends on its own.
            ivHealth.clearAnimation();
        }
        // switch
        boolean wifiOn = BaseDeviceBean.isWifiOn(status);
        // The switch follows the device state on each update, overwriting any local toggle.
        mSwitch.setChecked(wifiOn);
        // wifi & health
        if (testingWifi != null) {
            tvHealth.setText(R.string.fr_mustard_wifi_health_empty);
            tvConnect.setText(R.string.fr_mustard_wifi_health_Connecting);
            tvWifi.setText(testingWifi.ssid);
            // Zero ids mean no drawable, so only the right slot gets the 5G badge, and only when
            // the device is connected to 5G.
            tvWifi.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    BaseDeviceBean.isConnectedTo5G(status) ? R.drawable.ic_aplist_5g : 0, 0);
        } else {
            String deviceWifiSSID = BaseDeviceBean.getDeviceWifiSsid(status);
            if (!TextUtils.isEmpty(deviceWifiSSID) && BaseDeviceBean.isWifiConnected(status)) {
                tvConnect.setText(R.string.fr_mustard_wifi_health_connected);
                tvWifi.setText(deviceWifiSSID);
                int wifiHealthDescResId;
                if (hasHealthInfo) {
                    // With health info both the text and its color come from the status; without
                    // it, a plain connected text in green is used.
                    wifiHealthDescResId = BaseDeviceBean.getWifiHealthDescResId(status);
                } else {
                    wifiHealthDescResId = R.string.fr_mustard_wifi_connected;
                }
                tvHealth.setText(wifiHealthDescResId);
                int colorId;
                if (hasHealthInfo) {
                    colorId = BaseDeviceBean.getWifiHealthDescColorRes(status);
                } else {
                    colorId = R.color.fr_mustard_wifi_health_green;
                }
                tvHealth.setTextColor(tvHealth.getResources().getColor(colorId));
                tvWifi.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        BaseDeviceBean.isConnectedTo5G(status) ? R.drawable.ic_aplist_5g : 0, 0);
            } else {
                tvConnect.setText(R.string.fr_mustard_wifi_health_no_connection);
                tvWifi.setText(R.string.fr_mustard_wifi_health_empty);
                tvHealth.setText(R.string.fr_mustard_wifi_health_unreachable);
                tvHealth.setTextColor(tvHealth.getResources().getColor(R.color.fr_mustard_wifi_health_gray));
                // Clears any 5G badge left by an earlier update.
                tvWifi.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }
    }

    public void setListener(HeaderActionListener listener) {
        this.listener = listener;
    }

    public void setDeviceIcon(int deviceModel) {
        // The model is narrowed to a byte before the lookup, so values above 127 wrap: 200 becomes
        // -56.
        ivDevice.setImageResource(DeviceResources.getDeviceIcon((byte) deviceModel));
    }

    @Override
    public void onClick(View v) {
        if (listener == null) return;
        switch (v.getId()) {
            case R.id.frameClick:
                // Sends the switch's checked state as read at click time; nothing here flips it.
                boolean newOn = mSwitch.isChecked();
                Log.d("AplistWindow", "is_wifi_on=" + newOn);
                listener.onSwitchToggled(newOn);
                break;
            case R.id.rrWifi:
                listener.onWifiClick(v);
                break;
        }

    }

    /**
     * onSwitchToggled receives the switch state read in onClick; onWifiClick receives the clicked
     * rrWifi view.
     */
    public interface HeaderActionListener {
        void onWifiClick(View view);

        void onSwitchToggled(boolean on);
    }

}
