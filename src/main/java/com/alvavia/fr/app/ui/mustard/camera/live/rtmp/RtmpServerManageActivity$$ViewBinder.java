/*
 * Butter Knife glue for RtmpServerManageActivity. bind finds the pull-to-refresh list and the edit
 * label, stores both in the activity and routes debounced clicks on the label to onClickView.
 * unbind nulls the two fields while the click listener stays on the view.
 */
package com.alvavia.fr.app.ui.mustard.camera.live.rtmp;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fendevan.app.R;

// Generated code from Butter Knife. Do not modify!
public class RtmpServerManageActivity$$ViewBinder<T extends com.alvavia.fr.app.ui.mustard.camera.live.rtmp.RtmpServerManageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.prvRtmpServers, "field 'prvRtmpServers'");
    target.prvRtmpServers = finder.castView(view, R.id.prvRtmpServers, "field 'prvRtmpServers'");
    // One view serves as both a bound field and a click source, so a single lookup feeds both.
    view = finder.findRequiredView(source, R.id.tvEdit, "field 'tvEdit' and method 'onClickView'");
    target.tvEdit = finder.castView(view, R.id.tvEdit, "field 'tvEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClickView(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.prvRtmpServers = null;
    target.tvEdit = null;
  }
}
