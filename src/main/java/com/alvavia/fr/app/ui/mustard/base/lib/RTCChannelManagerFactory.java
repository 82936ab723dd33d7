/*
 * Dagger-style Factory that builds an RTCChannelManager from three injected Providers. get() asks
 * every provider for a value and calls the constructor each time, so each call yields a new
 * manager and nothing is cached here. newInstance only wraps the constructor with the same
 * providers.
 */
package com.alvavia.fr.app.ui.mustard.base.lib;

import com.alvavia.fr.app.cmpts.devices.DevicePreference;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class RTCChannelManagerFactory implements Factory<RTCChannelManager> {
    private final Provider<FRMultiTextClientManager> clientManagerProvider;

    private final Provider<DevicePreference> deviceInfoProvider;

    private final Provider<DeviceStateManager> stateBusProvider;

    public RTCChannelManagerFactory(
            Provider<FRMultiTextClientManager> clientManagerProvider,
            Provider<DevicePreference> deviceInfoProvider,
            Provider<DeviceStateManager> stateBusProvider) {

        this.clientManagerProvider = clientManagerProvider;

        this.deviceInfoProvider = deviceInfoProvider;

        this.stateBusProvider = stateBusProvider;
    }

    @Override
    public RTCChannelManager get() {
        return new RTCChannelManager(
                clientManagerProvider.get(),
                deviceInfoProvider.get(),
                stateBusProvider.get());
    }

    public static RTCChannelManagerFactory newInstance(
            Provider<FRMultiTextClientManager> clientManagerProvider,
            Provider<DevicePreference> deviceInfoProvider,
            Provider<DeviceStateManager> stateBusProvider) {

        return new RTCChannelManagerFactory(
                clientManagerProvider,
                deviceInfoProvider,
                stateBusProvider);
    }
}
