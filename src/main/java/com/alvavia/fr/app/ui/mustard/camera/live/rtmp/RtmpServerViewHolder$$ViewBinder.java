/*
 * Fills the five RtmpServerViewHolder view fields from a view tree and clears them again.
 * ButterKnife.bind looks up this binder by the holder's class name.
 */
package com.alvavia.fr.app.ui.mustard.camera.live.rtmp;

import android.view.View;

import butterknife.ButterKnife;

import com.fendevan.app.R;

public class RtmpServerViewHolder$$ViewBinder<T extends RtmpServerViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each id is looked up with findRequiredView, which fails with the field name in its message
    // if the layout lacks that view. The result is then cast to the field's type.
    View view;
    view = finder.findRequiredView(source, R.id.crlItem, "field 'crlItem'");
    target.crlItem = finder.castView(view, R.id.crlItem, "field 'crlItem'");
    view = finder.findRequiredView(source, R.id.tvRtmpTitle, "field 'tvRtmpTitle'");
    target.tvRtmpTitle = finder.castView(view, R.id.tvRtmpTitle, "field 'tvRtmpTitle'");
    view = finder.findRequiredView(source, R.id.tvRtmpUrl, "field 'tvRtmpUrl'");
    target.tvRtmpUrl = finder.castView(view, R.id.tvRtmpUrl, "field 'tvRtmpUrl'");
    view = finder.findRequiredView(source, R.id.cbSelect, "field 'cbSelect'");
    target.cbSelect = finder.castView(view, R.id.cbSelect, "field 'cbSelect'");
    view = finder.findRequiredView(source, R.id.ivRtmpRemove, "field 'ivRtmpRemove'");
    target.ivRtmpRemove = finder.castView(view, R.id.ivRtmpRemove, "field 'ivRtmpRemove'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the holder's references to the views after unbinding; any later use
    // of them would throw NullPointerException.
    target.crlItem = null;
    target.tvRtmpTitle = null;
    target.tvRtmpUrl = null;
    target.cbSelect = null;
    target.ivRtmpRemove = null;
  }
}
