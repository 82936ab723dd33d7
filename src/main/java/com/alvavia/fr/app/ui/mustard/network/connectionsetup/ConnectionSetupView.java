/*
 * Callbacks that ConnectionSetupPresenter uses to push device status, phone Wi-Fi info and channel
 * on/off changes to its view.
 */
package com.alvavia.fr.app.ui.mustard.network.connectionsetup;

import android.net.wifi.WifiInfo;

import com.alvavia.fr.app.ui.mustard.base.BaseView;
import com.alvavia.fr.models.FrontRowStatus;

public interface ConnectionSetupView extends BaseView {
    void onStatusChanged(FrontRowStatus status);

    void onWifiInfoChanged(boolean onWifi, WifiInfo wifiInfo);

    void onTcpChannelOn();

    void onChannelOff();
}
