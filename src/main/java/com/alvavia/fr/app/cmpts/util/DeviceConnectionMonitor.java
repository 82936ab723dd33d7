/*
 * Turns Bluetooth, TCP, RTC and channel updates from DeviceStateManager into one connection level
 * (0 disconnected, 1 connecting, 2 connected) and notifies a single listener only when that level
 * changes. Each callback stores the newest state in its field and then recomputes the level from
 * all four fields. setListener replays the current level at once. dispose may be called only once,
 * because a second call throws.
 */
package com.alvavia.fr.app.cmpts.util;

import com.fendevan.app.R;
import com.alvavia.fr.app.ui.mustard.base.bean.ChannelState;
import com.alvavia.fr.app.ui.mustard.base.bean.MustardBTConnectionState;
import com.alvavia.fr.app.ui.mustard.base.bean.MustardRTCConnectionState;
import com.alvavia.fr.app.ui.mustard.base.bean.MustardTCPConnectionState;
import com.alvavia.fr.app.ui.mustard.base.lib.DeviceStateManager;

public class DeviceConnectionMonitor {

    private ConnectionStateListener listener;

    private MustardBTConnectionState bluetoothState;
    private MustardTCPConnectionState tcpState;
    private MustardRTCConnectionState rtcState;
    private ChannelState channelState;
    // 0 = disconnected, 1 = connecting, 2 = connected
    private int lastReportedState = 0;

	/**
	 * The subscription starts when the object is constructed, so changes that arrive before
	 * setListener are still recorded in lastReportedState and are replayed later.
	 */
	private final rx.subscriptions.CompositeSubscription subscription = DeviceStateManager.subscribeAll(new DeviceStateManager.EmptyMustardListener() {
		@Override
		public void onBtConnectionState(MustardBTConnectionState state) {
			bluetoothState = state;
			updateConnectionState();
		}

		@Override
		public void onTcpConnectionState(MustardTCPConnectionState state) {
			tcpState = state;
			updateConnectionState();
		}

		@Override
		public void onRtcConnectionState(MustardRTCConnectionState state) {
			rtcState = state;
			updateConnectionState();
		}

		@Override
		public void onChannelState(ChannelState state) {
			channelState = state;
			updateConnectionState();
		}
	});

    /**
     * An open channel takes priority over everything else. For example, if Bluetooth is connecting
     * but the channel is on, the result is 2. A null state counts as not connecting, so with no
     * updates yet the level stays 0.
     */
    private void updateConnectionState() {
        int connectionState = 0;
        if (channelState != null && channelState.isChannelOn()) {
            connectionState = 2;
        } else {
            boolean isBluetoothConnecting = bluetoothState != null && bluetoothState.isConnecting();
            boolean isTcpConnecting = tcpState != null && tcpState.isConnecting();
            boolean isRtcConnecting = rtcState != null && rtcState.isConnecting();
            timber.log.Timber.d("updateDeviceConnectionState, bt: %1$s, tcp: %2$s, rtc: %3$s", isBluetoothConnecting, isTcpConnecting, isRtcConnecting);
            if (isBluetoothConnecting || isTcpConnecting || isRtcConnecting) {
                connectionState = 1;
            } else {
                connectionState = 0;
            }
        }
        // Repeated updates that give the same level are dropped, so the listener sees only
        // transitions, such as 0 to 1 to 2.
        if (connectionState != lastReportedState) {
            lastReportedState = connectionState;
            if (listener != null) {
                listener.onStateChanged(lastReportedState);
            }
        }
    }

    public void dispose() {
        if (subscription.isUnsubscribed()) {
            throw new IllegalStateException("Already unsubscribed!!");
        }
        subscription.unsubscribe();
    }

    /**
     * The new listener gets the current level immediately, so it does not have to wait for the
     * next change. A null argument throws NullPointerException here.
     */
    public void setListener(ConnectionStateListener listener) {
        this.listener = listener;
        this.listener.onStateChanged(lastReportedState);
    }

    /**
     * Any value outside 0 to 2 falls back to the disconnected label.
     */
    public static int getStateLabelRes(int state) {
        switch (state) {
            case 2:
                return R.string.fr_device_state_connected;
            case 0:
                return R.string.fr_mustard_manual_disconnected;
            case 1:
                return R.string.setting_device_connecting;
        }
        return R.string.fr_mustard_manual_disconnected;
    }

    public interface ConnectionStateListener {
        void onStateChanged(int state);
    }
}
