/*
 * Dagger factory that builds a BluetoothChannelManager from three providers: a Context, the
 * FRMultiTextClientManager and the DeviceStateManager.
 */
package com.alvavia.fr.app.ui.mustard.base.lib;

import android.content.Context;

import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ContextClientFactory implements Factory<BluetoothChannelManager> {
  private final Provider<Context> contextProvider;
  private final Provider<FRMultiTextClientManager> clientManagerProvider;
  private final Provider<DeviceStateManager> appStateProvider;

  public ContextClientFactory(
      Provider<Context> contextProvider,
      Provider<FRMultiTextClientManager> clientManagerProvider,
      Provider<DeviceStateManager> appStateProvider) {
    this.contextProvider = contextProvider;
    this.clientManagerProvider = clientManagerProvider;
    this.appStateProvider = appStateProvider;
  }

  @Override
  public BluetoothChannelManager get() {
    // Each get() call pulls values from every provider and constructs a new manager, so any
    // sharing or scoping has to come from the providers or the component, not from this class.
    return new BluetoothChannelManager(contextProvider.get(), clientManagerProvider.get(), appStateProvider.get());
  }

  public static ContextClientFactory create(
      Provider<Context> contextProvider,
      Provider<FRMultiTextClientManager> clientManagerProvider,
      Provider<DeviceStateManager> appStateProvider) {
    // Static form of the constructor, in the create() style that Dagger factories use.
    return new ContextClientFactory(contextProvider, clientManagerProvider, appStateProvider);
  }
}
