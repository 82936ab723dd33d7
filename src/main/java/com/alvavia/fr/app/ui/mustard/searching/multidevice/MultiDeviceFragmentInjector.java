/*
 * Writes the presenter and the searching view straight into MultiDeviceFragment's package-private
 * fields; DaggerMultiDeviceComponent.injectFragment calls both methods.
 */
package com.alvavia.fr.app.ui.mustard.searching.multidevice;

import com.alvavia.fr.app.ui.mustard.searching.NoBoundDeviceView;

/**
 * Injector to inject dependence into {@link MultiDeviceFragment}
 */
public final class MultiDeviceFragmentInjector {
  public static void injectPresenter(MultiDeviceFragment instance, Object presenter) {
    // Casts the Object argument, so anything other than a MultiDevicePresenter throws
    // ClassCastException.
    instance.mPresenter = (MultiDevicePresenter) presenter;
  }

  public static void injectDeviceSearchingView(MultiDeviceFragment instance,
      NoBoundDeviceView deviceSearchingView) {
    instance.mDeviceSearchingView = deviceSearchingView;
  }
}
