/*
 * Butter Knife binder for DeviceSearchingActivity. It finds and casts the child fragment container
 * and the discovery video view into the activity's fields, and nulls them again on unbind.
 */
package com.alvavia.fr.app.ui.mustard.searching;

import android.view.View;

import butterknife.ButterKnife;

import com.fendevan.app.R;

public class DeviceSearchingActivity$$ViewBinder<T extends com.alvavia.fr.app.ui.mustard.searching.DeviceSearchingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.flChildContainer, "field 'flChildContainer'");
    target.flChildContainer = finder.castView(view, R.id.flChildContainer, "field 'flChildContainer'");
    view = finder.findRequiredView(source, R.id.vvDiscovering, "field 'vvDiscovering'");
    target.vvDiscovering = finder.castView(view, R.id.vvDiscovering, "field 'vvDiscovering'");
  }

  @Override
  public void unbind(T target) {
    target.flChildContainer = null;
    target.vvDiscovering = null;
  }
}
