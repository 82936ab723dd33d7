/*
 * Looks up the one required container view in the inflated popup layout, assigns it to
 * ResolutionSettingWindow's field on bind, and clears that field on unbind so the window no longer
 * holds the view.
 */
package com.alvavia.fr.app.ui.mustard.camera;

import android.view.View;

import butterknife.ButterKnife;

import com.fendevan.app.R;

public class ResolutionSettingWindow$$ViewBinder<T extends com.alvavia.fr.app.ui.mustard.camera.ResolutionSettingWindow> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.llResolutionsContainer, "field 'llResolutionsContainer'");
    target.llResolutionsContainer = finder.castView(view, R.id.llResolutionsContainer, "field 'llResolutionsContainer'");
  }

  @Override
  public void unbind(T target) {
    target.llResolutionsContainer = null;
  }
}
