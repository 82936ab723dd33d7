/*
 * Dagger factory that constructs a new TcpChannelManager on each get() call from six providers,
 * reading every provider once per call. The provider fields map to the manager's constructor by
 * position: the field named appStateProvider supplies the DeviceStateManager, and the field named
 * deviceManagerProvider supplies the DevicePreference.
 */
package com.alvavia.fr.app.ui.mustard.base.lib;

import com.alvavia.fr.app.cmpts.devices.DevicePreference;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.common.ToastHelper;
import com.alvavia.fr.common.wifi.WifiManagerWrapper;

import dagger.internal.Factory;
import de.greenrobot.event.EventBus;
import javax.inject.Provider;

public final class TcpChannelManagerFactory implements Factory<TcpChannelManager> {
  private final Provider<WifiManagerWrapper> wifiManagerProvider;
  private final Provider<FRMultiTextClientManager> clientManagerProvider;
  private final Provider<DeviceStateManager> appStateProvider;
  private final Provider<DevicePreference> deviceManagerProvider;
  private final Provider<EventBus> eventBusProvider;
  private final Provider<ToastHelper> toastHelperProvider;

  public TcpChannelManagerFactory(
      Provider<WifiManagerWrapper> wifiManagerProvider,
      Provider<FRMultiTextClientManager> clientManagerProvider,
      Provider<DeviceStateManager> appStateProvider,
      Provider<DevicePreference> deviceManagerProvider,
      Provider<EventBus> eventBusProvider,
      Provider<ToastHelper> toastHelperProvider) {
    this.wifiManagerProvider = wifiManagerProvider;
    this.clientManagerProvider = clientManagerProvider;
    this.appStateProvider = appStateProvider;
    this.deviceManagerProvider = deviceManagerProvider;
    this.eventBusProvider = eventBusProvider;
    this.toastHelperProvider = toastHelperProvider;
  }

  @Override
  public TcpChannelManager get() {
    // Argument order follows the TcpChannelManager constructor: Wi-Fi wrapper, client manager,
    // device state manager, device preference, event bus, toast helper. The toast helper is still
    // obtained from its provider on every call.
    return new TcpChannelManager(
        wifiManagerProvider.get(),
        clientManagerProvider.get(),
        appStateProvider.get(),
        deviceManagerProvider.get(),
        eventBusProvider.get(),
        toastHelperProvider.get());
  }

  public static TcpChannelManagerFactory create(
      Provider<WifiManagerWrapper> wifiManagerProvider,
      Provider<FRMultiTextClientManager> clientManagerProvider,
      Provider<DeviceStateManager> appStateProvider,
      Provider<DevicePreference> deviceManagerProvider,
      Provider<EventBus> eventBusProvider,
      Provider<ToastHelper> toastHelperProvider) {
    // Static form of the constructor, in the create() style Dagger factories use. It adds no
    // caching, so scoping has to come from the component.
    return new TcpChannelManagerFactory(wifiManagerProvider, clientManagerProvider, appStateProvider, deviceManagerProvider, eventBusProvider, toastHelperProvider);
  }
}
