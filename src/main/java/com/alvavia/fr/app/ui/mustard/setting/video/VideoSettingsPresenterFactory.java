/*
 * Supplies VideoSettingsPresenter instances for injection: each get() builds a new presenter and
 * fills its four collaborators from the providers through VideoSettingsPresenterMembersInjector.
 * Each provider is called once per presenter, so whether collaborators are shared between
 * presenters depends on how each provider is scoped.
 */
package com.alvavia.fr.app.ui.mustard.setting.video;

import com.alvavia.fr.app.cmpts.DebugSettings;
import com.alvavia.fr.app.cmpts.devices.DeviceFeatureSupport;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.common.ToastHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoSettingsPresenterFactory implements Factory<VideoSettingsPresenter> {

  private Provider<FRMultiTextClientManager> clientManagerProvider;

  private Provider<ToastHelper> appToastProvider;

  private Provider<DeviceFeatureSupport> deviceCapabilitiesProvider;

  private Provider<DebugSettings> settingsHelperProvider;

  public VideoSettingsPresenterFactory(
      Provider<FRMultiTextClientManager> clientManagerProvider,
      Provider<ToastHelper> appToastProvider,
      Provider<DeviceFeatureSupport> deviceCapabilitiesProvider,
      Provider<DebugSettings> settingsHelperProvider) {
    this.clientManagerProvider = clientManagerProvider;
    this.appToastProvider = appToastProvider;
    this.deviceCapabilitiesProvider = deviceCapabilitiesProvider;
    this.settingsHelperProvider = settingsHelperProvider;
  }

  @Override
  public VideoSettingsPresenter get() {
    return createPresenter();
  }

  /**
   * All four fields must be set before setView, which reads deviceCapabilities and
   * settingsHelper.
   */
  public VideoSettingsPresenter createPresenter() {
    // The fields are assigned right after construction and before the instance is returned, so a
    // presenter from this method has all four set before setView can run.
    VideoSettingsPresenter instance = new VideoSettingsPresenter();
    VideoSettingsPresenterMembersInjector.injectClientManager(instance, clientManagerProvider.get());
    VideoSettingsPresenterMembersInjector.injectAppToast(instance, appToastProvider.get());
    VideoSettingsPresenterMembersInjector.injectDeviceCapabilities(instance, deviceCapabilitiesProvider.get());
    VideoSettingsPresenterMembersInjector.injectSettingsHelper(instance, settingsHelperProvider.get());
    return instance;
  }

  /**
   * Returns a presenter with none of the four fields set; the caller must inject them before
   * setView or any setter runs, or those calls reach null fields.
   */
  public static VideoSettingsPresenter create() {
    return new VideoSettingsPresenter();
  }

}
