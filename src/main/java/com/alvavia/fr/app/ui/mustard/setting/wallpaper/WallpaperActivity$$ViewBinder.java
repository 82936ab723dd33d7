/*
 * Connects WallpaperActivity to its layout: it looks up the wallpaper image and the controls
 * container into the target's fields, and routes clicks on the change-wallpaper button to
 * target.onClick through a debouncing listener that drops rapid repeat clicks.
 */
package com.alvavia.fr.app.ui.mustard.setting.wallpaper;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fendevan.app.R;

public class WallpaperActivity$$ViewBinder<T extends com.alvavia.fr.app.ui.mustard.setting.wallpaper.WallpaperActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the layout lacks the id, rather
    // than leaving the field null.
    view = finder.findRequiredView(source, R.id.ivWallpaper, "field 'ivWallpaper'");
    target.ivWallpaper = finder.castView(view, R.id.ivWallpaper, "field 'ivWallpaper'");
    view = finder.findRequiredView(source, R.id.vWallpaperControls, "field 'vWallpaperControls'");
    target.vWallpaperControls = view;
    view = finder.findRequiredView(source, R.id.tvBtnChangeWallpaper, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the two fields are cleared; the click listener stays attached to its view.
    target.ivWallpaper = null;
    target.vWallpaperControls = null;
  }
}
