/*
 * Finds five required views in the time-lapse speed popup layout, casts each to the type of the
 * matching TimelapseSpeedSelectWindow field and assigns it; unbind clears all five fields.
 */
package com.alvavia.fr.app.ui.mustard.camera;

import android.view.View;

import butterknife.ButterKnife;

import com.fendevan.app.R;

public class TimelapseSpeedSelectWindow$$ViewBinder<T extends com.alvavia.fr.app.ui.mustard.camera.TimelapseSpeedSelectWindow> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup, so a layout without one of these ids fails at bind time rather than
    // leaving a null field.
    view = finder.findRequiredView(source, R.id.tvSpeedValue, "field 'tvSpeedValue'");
    target.tvSpeedValue = finder.castView(view, R.id.tvSpeedValue, "field 'tvSpeedValue'");
    view = finder.findRequiredView(source, R.id.sbSpeeds, "field 'sbSpeeds'");
    target.sbSpeeds = finder.castView(view, R.id.sbSpeeds, "field 'sbSpeeds'");
    view = finder.findRequiredView(source, R.id.dotView, "field 'dotView'");
    target.dotView = finder.castView(view, R.id.dotView, "field 'dotView'");
    view = finder.findRequiredView(source, R.id.tvSpeedMin, "field 'tvSpeedMin'");
    target.tvSpeedMin = finder.castView(view, R.id.tvSpeedMin, "field 'tvSpeedMin'");
    view = finder.findRequiredView(source, R.id.tvSpeedMax, "field 'tvSpeedMax'");
    target.tvSpeedMax = finder.castView(view, R.id.tvSpeedMax, "field 'tvSpeedMax'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the window's references to the views; listeners set on them
    // elsewhere are untouched.
    target.tvSpeedValue = null;
    target.sbSpeeds = null;
    target.dotView = null;
    target.tvSpeedMin = null;
    target.tvSpeedMax = null;
  }
}
