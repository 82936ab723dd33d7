/*
 * Callbacks through which NetworkPresenter reports Wi-Fi scan results, hotspot creation steps and
 * outcome, toggle, forget and connect results, and device status. showWifiList receives null when
 * the scan fails.
 */
package com.alvavia.fr.app.ui.mustard.network;

import com.alvavia.fr.app.ui.mustard.base.BaseView;
import com.alvavia.fr.models.FrontRowStatus;
import com.alvavia.fr.models.WiFiListItem;

import java.util.List;

interface NetworkView extends BaseView {
    void showWifiList(List<WiFiListItem> items);

    void showHotspotCreated(String hotspotName, String ssid, String psk);

    void showHotspotReady();

    void showHotspotInfo(String ssid, String psk);

    void showHotspotError();

    void onWifiToggled(boolean success, boolean enable);

    void onWifiForgotten(String ssid, boolean success);

    void onWifiConnectResult(boolean isSetDefaultWifi, WiFiListItem ssidNode, String password, NetworkModel.WiFiConnectResult errorCode);

    void onStatusUpdated(FrontRowStatus frontRowStatus);
}
