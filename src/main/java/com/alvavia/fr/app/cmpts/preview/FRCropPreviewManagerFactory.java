/*
 * Dagger factory that builds a new FRCropPreviewManager from three Providers on each get or create
 * call. It keeps no instance, so every call yields a separate manager with its own dispatch thread
 * and GlContext.
 */
package com.alvavia.fr.app.cmpts.preview;

import android.content.Context;

import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.app.ui.mustard.base.lib.DeviceStateManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FRCropPreviewManagerFactory implements Factory<FRCropPreviewManager> {
  private final Provider<Context> contextProvider;
  private final Provider<FRMultiTextClientManager> clientManagerProvider;
  private final Provider<DeviceStateManager> deviceStateManagerProvider;

  /**
   * Delegates to create, so each Provider is read again on every call.
   */
  @Override public FRCropPreviewManager get() {
    return create();
  }

  /**
   * Stores the Providers unresolved; nothing is fetched until create runs.
   */
  public FRCropPreviewManagerFactory(Provider<Context> contextProvider, Provider<FRMultiTextClientManager> clientManagerProvider, Provider<DeviceStateManager> deviceStateManagerProvider) {
    this.contextProvider = contextProvider;
    this.clientManagerProvider = clientManagerProvider;
    this.deviceStateManagerProvider = deviceStateManagerProvider;
  }

  public FRCropPreviewManager create() {
    return new FRCropPreviewManager(contextProvider.get(), clientManagerProvider.get(), deviceStateManagerProvider.get());
  }

  /**
   * Static entry point equivalent to calling the constructor.
   */
  public static FRCropPreviewManagerFactory newInstance(Provider<Context> contextProvider, Provider<FRMultiTextClientManager> clientManagerProvider, Provider<DeviceStateManager> deviceStateManagerProvider) {
    return new FRCropPreviewManagerFactory(contextProvider, clientManagerProvider, deviceStateManagerProvider);
  }
}
