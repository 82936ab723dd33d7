/*
 * Static helpers that set MirrorMenuPresenter's package-private cameraUrlBuilder and
 * textClientManager fields after construction. They work only because they live in the same
 * package.
 */
package com.alvavia.fr.app.ui.flow.mirror.menu;

import com.alvavia.fr.app.cmpts.CameraUrlBuilder;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;

public final class MirrorMenuPresenterMembersInjector {
  public static void injectCameraUrlBuilder(
      MirrorMenuPresenter instance, CameraUrlBuilder cameraUrlBuilder) {
    instance.cameraUrlBuilder = cameraUrlBuilder;
  }

  public static void injectTextClientManager(
      MirrorMenuPresenter instance, FRMultiTextClientManager textClientManager) {
    instance.textClientManager = textClientManager;
  }
}
