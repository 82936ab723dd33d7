/*
 * Butter Knife glue for AddRtmpServerActivity. bind looks up the URL field, the title field and
 * the hint view into the activity's fields, and sends clicks on the save and paste buttons to its
 * onClick through debouncing listeners. unbind clears the three fields but leaves the click
 * listeners attached to their views.
 */
package com.alvavia.fr.app.ui.mustard.camera.live.rtmp;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fendevan.app.R;

// Generated code from Butter Knife. Do not modify!
public class AddRtmpServerActivity$$ViewBinder<T extends com.alvavia.fr.app.ui.mustard.camera.live.rtmp.AddRtmpServerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails the whole bind when the layout lacks the id, so every id used here
    // has to exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.etRtmpUrl, "field 'etRtmpUrl'");
    target.etRtmpUrl = finder.castView(view, R.id.etRtmpUrl, "field 'etRtmpUrl'");
    view = finder.findRequiredView(source, R.id.etTitle, "field 'etTitle'");
    target.etTitle = finder.castView(view, R.id.etTitle, "field 'etTitle'");
    view = finder.findRequiredView(source, R.id.llRtmpUrlInputHint, "field 'llRtmpUrlInputHint'");
    target.llRtmpUrlInputHint = view;
    view = finder.findRequiredView(source, R.id.tvBtnSave, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tvRtmpUrlInputPaste, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.etRtmpUrl = null;
    target.etTitle = null;
    target.llRtmpUrlInputHint = null;
  }
}
