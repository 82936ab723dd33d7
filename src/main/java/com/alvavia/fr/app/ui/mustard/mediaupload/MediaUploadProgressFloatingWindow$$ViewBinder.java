/*
 * Binds the floating window's progress ring and percentage text into the target's fields by id,
 * and unbind sets both back to null. Neither view gets a click listener; taps are handled by the
 * window's own onSingleTap.
 */
package com.alvavia.fr.app.ui.mustard.mediaupload;

import android.view.View;

import butterknife.ButterKnife;

import com.fendevan.app.R;

public class MediaUploadProgressFloatingWindow$$ViewBinder<T extends MediaUploadProgressFloatingWindow> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.cpbUploadingProgress = finder.castView(finder.<View>findRequiredView(source,  R.id.cpbUploadingProgress, "field 'cpbUploadingProgress'"),  R.id.cpbUploadingProgress, "field 'cpbUploadingProgress'");

    target.tvUploadProgress = finder.castView(finder.<View>findRequiredView(source, R.id.tvUploadProgress, "field 'tvUploadProgress'"), R.id.tvUploadProgress, "field 'tvUploadProgress'");
  }

  @Override public void unbind(T target) {
    target.cpbUploadingProgress = null;
    target.tvUploadProgress = null;
  }
}
