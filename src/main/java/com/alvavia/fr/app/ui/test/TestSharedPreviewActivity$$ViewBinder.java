/*
 * Connects TestSharedPreviewActivity's layout to its fields. bind looks up seven views by id in
 * the source and casts each into its field. It routes clicks on the four start and stop buttons to
 * the target's single onClick. unbind clears all seven fields, so the activity stops holding the
 * views after it is unbound.
 */
package com.alvavia.fr.app.ui.test;

import android.view.TextureView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fendevan.app.R;

public class TestSharedPreviewActivity$$ViewBinder<T extends TestSharedPreviewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not found, so every listed view must exist in the
    // layout; the quoted text names the field and the method in that error.
    view = finder.findRequiredView(source, R.id.btnStartPreview, "field 'btnStartPreview' and method 'onClick'");
    target.btnStartPreview = finder.castView(view, R.id.btnStartPreview, "field 'btnStartPreview'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap reaches onClick
    // once and does not start or stop twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btnStopPreview, "field 'btnStopPreview' and method 'onClick'");
    target.btnStopPreview = finder.castView(view, R.id.btnStopPreview, "field 'btnStopPreview'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The texture views and the status text get no listener; they are only found and assigned.
    view = finder.findRequiredView(source, R.id.ttvPreview, "field 'ttvPreview'");
    target.ttvPreview = finder.castView(view, R.id.ttvPreview, "field 'ttvPreview'");
    view = finder.findRequiredView(source, R.id.btnStartPreview1, "field 'btnStartPreview1' and method 'onClick'");
    target.btnStartPreview1 = finder.castView(view, R.id.btnStartPreview1, "field 'btnStartPreview1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btnStopPreview1, "field 'btnStopPreview1' and method 'onClick'");
    target.btnStopPreview1 = finder.castView(view, R.id.btnStopPreview1, "field 'btnStopPreview1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ttvPreview1, "field 'ttvPreview1'");
    target.ttvPreview1 = finder.castView(view, R.id.ttvPreview1, "field 'ttvPreview1'");
    view = finder.findRequiredView(source, R.id.tvStatus, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tvStatus, "field 'tvStatus'");
  }

  /**
   * Clears every field that bind set; the click listeners stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.btnStartPreview = null;
    target.btnStopPreview = null;
    target.ttvPreview = null;
    target.btnStartPreview1 = null;
    target.btnStopPreview1 = null;
    target.ttvPreview1 = null;
    target.tvStatus = null;
  }
}
