/*
 * Dagger factory that builds a new PreviewManager from context, text client manager and device
 * state manager Providers each time get or create is called. It keeps no instance, so repeated
 * calls return distinct managers.
 */
package com.alvavia.fr.app.cmpts.preview;

import android.content.Context;

import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.app.ui.mustard.base.lib.DeviceStateManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreviewFactory implements Factory<PreviewManager> {
  private final Provider<Context> contextProvider;
  private final Provider<FRMultiTextClientManager> clientManagerProvider;
  private final Provider<DeviceStateManager> deviceStateManagerProvider;

  @Override
  public PreviewManager get() {
    return create();
  }

  /**
   * Stores the Providers unresolved; the values are fetched only when create runs.
   */
  public PreviewFactory(Provider<Context> contextProvider,
                        Provider<FRMultiTextClientManager> clientManagerProvider,
                        Provider<DeviceStateManager> deviceStateManagerProvider) {
    this.contextProvider = contextProvider;
    this.clientManagerProvider = clientManagerProvider;
    this.deviceStateManagerProvider = deviceStateManagerProvider;
  }

  public PreviewManager create() {
    return new PreviewManager(contextProvider.get(), clientManagerProvider.get(), deviceStateManagerProvider.get());
  }

  /**
   * Static entry point equivalent to calling the constructor.
   */
  public static PreviewFactory newInstance(Provider<Context> contextProvider,
                                           Provider<FRMultiTextClientManager> clientManagerProvider,
                                           Provider<DeviceStateManager> deviceStateManagerProvider) {
    return new PreviewFactory(contextProvider, clientManagerProvider, deviceStateManagerProvider);
  }
}
