/*
 * Supplies the NoBoundDeviceView by calling the module's provideView() on every get(), turning a
 * null result into a NullPointerException. It keeps no view itself; caching comes from the
 * DoubleCheck wrapper around it.
 */
package com.alvavia.fr.app.ui.mustard.searching;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NoBoundDeviceViewFactory implements Factory<NoBoundDeviceView> {
  private final DeviceSearchingActivity.DeviceSearchingModule module;

  /**
   * The module is not checked here, so a null module fails only at the first get().
   */
  public NoBoundDeviceViewFactory(DeviceSearchingActivity.DeviceSearchingModule module) {
    this.module = module;
  }

  @Override
  public NoBoundDeviceView get() {
    return provideNoBoundDeviceView();
  }

  public NoBoundDeviceView provideNoBoundDeviceView() {
    return Preconditions.checkNotNull(module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NoBoundDeviceViewFactory create(DeviceSearchingActivity.DeviceSearchingModule module) {
    return new NoBoundDeviceViewFactory(module);
  }

}
