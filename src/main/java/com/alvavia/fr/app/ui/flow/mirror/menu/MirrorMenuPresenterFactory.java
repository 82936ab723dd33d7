/*
 * Builds MirrorMenuPresenter from five providers. Three of them feed the constructor. The camera
 * URL builder and the text client manager are assigned afterwards through
 * MirrorMenuPresenterMembersInjector. get asks every provider again for each presenter it builds,
 * so whether dependencies are shared depends on how those providers are scoped. create is a static
 * wrapper around the constructor and stores the same five providers.
 */
package com.alvavia.fr.app.ui.flow.mirror.menu;

import com.alvavia.fr.app.cmpts.CameraUrlBuilder;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.common.ToastHelper;
import com.alvavia.fr.common.services.FRHttpApiService;

import dagger.internal.Factory;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class MirrorMenuPresenterFactory implements Factory<MirrorMenuPresenter> {
  private final Provider<ToastHelper> toastHelperProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<FRHttpApiService> httpApiServiceProvider;

  private final Provider<CameraUrlBuilder> cameraUrlBuilderProvider;

  private final Provider<FRMultiTextClientManager> textClientManagerProvider;

  public MirrorMenuPresenterFactory(
      Provider<ToastHelper> toastHelperProvider,
      Provider<EventBus> eventBusProvider,
      Provider<FRHttpApiService> httpApiServiceProvider,
      Provider<CameraUrlBuilder> cameraUrlBuilderProvider,
      Provider<FRMultiTextClientManager> textClientManagerProvider) {
    this.toastHelperProvider = toastHelperProvider;
    this.eventBusProvider = eventBusProvider;
    this.httpApiServiceProvider = httpApiServiceProvider;
    this.cameraUrlBuilderProvider = cameraUrlBuilderProvider;
    this.textClientManagerProvider = textClientManagerProvider;
  }

  @Override
  public MirrorMenuPresenter get() {
    // Constructor arguments come first, and field injection follows before the instance is
    // returned. This way a caller never receives a presenter whose injected fields are still unset
    // by this factory.
    MirrorMenuPresenter instance =
        new MirrorMenuPresenter(
            toastHelperProvider.get(), eventBusProvider.get(), httpApiServiceProvider.get());
    // The two assignments are independent, so their order does not matter.
    MirrorMenuPresenterMembersInjector.injectCameraUrlBuilder(
        instance, cameraUrlBuilderProvider.get());
    MirrorMenuPresenterMembersInjector.injectTextClientManager(
        instance, textClientManagerProvider.get());
    return instance;
  }

  public static MirrorMenuPresenterFactory create(
      Provider<ToastHelper> toastHelperProvider,
      Provider<EventBus> eventBusProvider,
      Provider<FRHttpApiService> httpApiServiceProvider,
      Provider<CameraUrlBuilder> cameraUrlBuilderProvider,
      Provider<FRMultiTextClientManager> textClientManagerProvider) {
    return new MirrorMenuPresenterFactory(
        toastHelperProvider,
        eventBusProvider,
        httpApiServiceProvider,
        cameraUrlBuilderProvider,
        textClientManagerProvider);
  }
}
