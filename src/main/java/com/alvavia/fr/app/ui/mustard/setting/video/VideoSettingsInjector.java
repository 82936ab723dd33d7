/*
 * Stores a presenter into the activity's mPresenter field, casting it from Object.
 */
package com.alvavia.fr.app.ui.mustard.setting.video;

public final class VideoSettingsInjector {
  public static void injectPresenter(
      VideoSettingsActivity instance, Object presenter) {
    // An argument that is not a VideoSettingsPresenter throws ClassCastException.
    instance.mPresenter = (com.alvavia.fr.app.ui.mustard.setting.video.VideoSettingsPresenter) presenter;
  }
}
