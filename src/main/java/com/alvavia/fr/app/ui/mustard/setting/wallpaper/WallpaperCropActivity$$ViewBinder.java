/*
 * Binds a WallpaperCropActivity to its inflated layout. It looks up the crop image view, the
 * overlay and the blocking view by id and stores them in the target's fields. Taps on the cancel
 * and save buttons go to the target's onClick through debouncing listeners.
 */
package com.alvavia.fr.app.ui.mustard.setting.wallpaper;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fendevan.app.R;

public class WallpaperCropActivity$$ViewBinder<T extends WallpaperCropActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gcivCrop, "field 'gcivCrop'");
    target.gcivCrop = finder.castView(view, R.id.gcivCrop, "field 'gcivCrop'");
    view = finder.findRequiredView(source, R.id.vOverlay, "field 'vOverlay'");
    target.vOverlay = finder.castView(view, R.id.vOverlay, "field 'vOverlay'");
    view = finder.findRequiredView(source, R.id.vBlockingView, "field 'vBlockingView'");
    target.vBlockingView = view;
    // Both buttons share one handler, and onClick tells them apart by view id.
    view = finder.findRequiredView(source, R.id.tvBtnCancel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tvBtnSave, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the three view fields are cleared; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.gcivCrop = null;
    target.vOverlay = null;
    target.vBlockingView = null;
  }
}
