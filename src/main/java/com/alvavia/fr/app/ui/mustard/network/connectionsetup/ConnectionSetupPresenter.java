/*
 * Forwards device-state and phone Wi-Fi events to a ConnectionSetupView. subscribe registers a
 * DeviceStateManager subscription through addSubscription and adds a WifiObserver listener.
 * detachView removes that listener before the base class detaches. Every callback skips delivery
 * while view is null.
 */
package com.alvavia.fr.app.ui.mustard.network.connectionsetup;

import android.net.wifi.WifiInfo;

import com.alvavia.fr.app.App;
import com.alvavia.fr.app.ui.mustard.base.BasePresenter;
import com.alvavia.fr.app.ui.mustard.base.bean.ChannelState;
import com.alvavia.fr.app.ui.mustard.base.lib.DeviceStateManager;
import com.alvavia.fr.app.ui.mustard.base.lib.WifiObserver;
import com.alvavia.fr.models.FrontRowStatus;


public class ConnectionSetupPresenter extends BasePresenter<ConnectionSetupView> {
    private WifiObserver.WifiObserverAdapter wifiInfoListener;

    public void subscribe() {
        addSubscription(DeviceStateManager.subscribeAll(new DeviceStateManager.EmptyMustardListener() {
            @Override
            public void onFrontRowStatus(FrontRowStatus status) {
                if (view != null) {
                    view.onStatusChanged(status);
                }
            }

            @Override
            public void onChannelState(ChannelState state) {
                // A null or off state becomes onChannelOff. An on channel is reported only when
                // TCP is on, so a channel that is on without TCP causes no call.
                if (state != null && state.isChannelOn()) {
                    if (state.isTcpChannelOn()) {
                        if (view != null) {
                            view.onTcpChannelOn();
                        }
                    }
                } else {
                    if (view != null) {
                        view.onChannelOff();
                    }
                }
            }
        }));
        wifiInfoListener = new WifiObserver.WifiObserverAdapter() {
            @Override
            public void onClientWifiInfo(boolean connected, WifiInfo wifi) {
                super.onClientWifiInfo(connected, wifi);
                if (view != null) view.onWifiInfoChanged(connected, wifi);
            }
        };
        // Only the listener held in the field is removed in detachView, so call subscribe
        // once per attach.
        App.getAppComponent().getWifiObserver().addListener(wifiInfoListener);
    }

    @Override
    public void detachView() {
        // Removes the instance stored by subscribe; the field is still null if subscribe never
        // ran.
        App.getAppComponent().getWifiObserver().removeListener(wifiInfoListener);
        super.detachView();
    }
}
