/*
 * A Dagger factory that builds ConnectingWiFiPresenter instances. It holds seven providers, one
 * for each presenter dependency. Each get call creates a new presenter with the no-argument
 * constructor. It then asks each provider for its value and stores it in the matching field
 * through ConnectingWiFiPresenterMembersInjector. Whether two presenters share a dependency
 * instance depends on the scope behind that provider, which this factory does not control.
 */
package com.alvavia.fr.app.ui.flow.network.wifi;

import android.content.Context;

import com.alvavia.fr.app.cmpts.devices.scan.BluetoothDeviceScanResult;
import com.alvavia.fr.app.ui.flow.FlowNavigator;
import com.alvavia.fr.app.ui.flow.RxFrMirrorConfigurator;
import com.alvavia.fr.common.wifi.WifiManagerWrapper;
import com.alvavia.fr.greendao.PairedDao;
import com.alvavia.fr.greendao.WiFiDao;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ConnectingWiFiPresenterFactory implements Factory<ConnectingWiFiPresenter> {
  private final Provider<WifiManagerWrapper> wifiHelperProvider;
  private final Provider<BluetoothDeviceScanResult> deviceProvider;
  private final Provider<WiFiDao> wiFiDaoProvider;
  private final Provider<Context> contextProvider;
  private final Provider<PairedDao> pairedDaoProvider;
  private final Provider<RxFrMirrorConfigurator> mirrorConfiguratorProvider;
  private final Provider<FlowNavigator> navigatorProvider;

  /**
   * Stores the providers without calling them; no dependency is resolved until a presenter is
   * created.
   */
  public ConnectingWiFiPresenterFactory(Provider<WifiManagerWrapper> wifiHelperProvider, Provider<BluetoothDeviceScanResult> deviceProvider, Provider<WiFiDao> wiFiDaoProvider, Provider<Context> contextProvider, Provider<PairedDao> pairedDaoProvider, Provider<RxFrMirrorConfigurator> mirrorConfiguratorProvider, Provider<FlowNavigator> navigatorProvider) {  
      this.wifiHelperProvider = wifiHelperProvider;
      this.deviceProvider = deviceProvider;
      this.wiFiDaoProvider = wiFiDaoProvider;
      this.contextProvider = contextProvider;
      this.pairedDaoProvider = pairedDaoProvider;
      this.mirrorConfiguratorProvider = mirrorConfiguratorProvider;
      this.navigatorProvider = navigatorProvider;
  }

  @Override
  public ConnectingWiFiPresenter get() {
    return createPresenter();
  }

  /**
   * Fills fields in a fixed order, one provider call each. The presenter reads none of them until
   * its lifecycle calls onCreated, so the order does not affect behaviour. If any provider throws,
   * the half-filled presenter is discarded and the exception propagates.
   */
  public ConnectingWiFiPresenter createPresenter() {
    ConnectingWiFiPresenter instance = new ConnectingWiFiPresenter();
    ConnectingWiFiPresenterMembersInjector.injectWifiHelper(instance, wifiHelperProvider.get());
    ConnectingWiFiPresenterMembersInjector.injectDevice(instance, deviceProvider.get());
    ConnectingWiFiPresenterMembersInjector.injectWiFiDao(instance, wiFiDaoProvider.get());
    ConnectingWiFiPresenterMembersInjector.injectContext(instance, contextProvider.get());
    ConnectingWiFiPresenterMembersInjector.injectPairedDao(instance, pairedDaoProvider.get());
    ConnectingWiFiPresenterMembersInjector.injectMirrorConfigurator(instance, mirrorConfiguratorProvider.get());
    ConnectingWiFiPresenterMembersInjector.injectNavigator(instance, navigatorProvider.get());
    return instance;
  }

  /**
   * A static entry point that generated component code can use instead of the constructor; it only
   * wraps the seven providers.
   */
  public static ConnectingWiFiPresenterFactory create(Provider<WifiManagerWrapper> wifiHelperProvider, Provider<BluetoothDeviceScanResult> deviceProvider, Provider<WiFiDao> wiFiDaoProvider, Provider<Context> contextProvider, Provider<PairedDao> pairedDaoProvider, Provider<RxFrMirrorConfigurator> mirrorConfiguratorProvider, Provider<FlowNavigator> navigatorProvider) {  
      return new ConnectingWiFiPresenterFactory(wifiHelperProvider, deviceProvider, wiFiDaoProvider, contextProvider, pairedDaoProvider, mirrorConfiguratorProvider, navigatorProvider);
  }
}
