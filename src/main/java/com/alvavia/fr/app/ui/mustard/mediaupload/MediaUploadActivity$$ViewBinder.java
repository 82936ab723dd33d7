/*
 * Connects MediaUploadActivity to its layout. bind finds each required view by id in source, casts
 * it into the matching field of target, and hooks the cancel and minimize views to
 * target.onViewClicked. unbind clears the view fields again. bind must run after the content view
 * is set, since a required view missing from source makes the lookup fail.
 */
package com.alvavia.fr.app.ui.mustard.mediaupload;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fendevan.app.R;

public class MediaUploadActivity$$ViewBinder<T extends MediaUploadActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.cpbUploadingProgress = finder.castView(finder.<View>findRequiredView(source,  R.id.cpbUploadingProgress, "field 'cpbUploadingProgress'"),  R.id.cpbUploadingProgress, "field 'cpbUploadingProgress'");

    target.tvProgress = finder.castView(finder.<View>findRequiredView(source, R.id.tvProgress, "field 'tvProgress'"), R.id.tvProgress, "field 'tvProgress'");
    target.tvUploadedSize = finder.castView(finder.<View>findRequiredView(source, R.id.tvUploadedSize, "field 'tvUploadedSize'"), R.id.tvUploadedSize, "field 'tvUploadedSize'");
    View tbBtnCancel;
    View tvBtnMinimize;
    tbBtnCancel = finder.findRequiredView(source, R.id.tbBtnCancel, "field 'tbBtnCancel' and method 'onViewClicked'");
    target.tbBtnCancel = finder.castView(tbBtnCancel, R.id.tbBtnCancel, "field 'tbBtnCancel'");
    // The debouncing listener drops clicks on any bound view until the main loop runs again, so a
    // fast double tap reaches onViewClicked once.
    tbBtnCancel.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // The minimize view gets a listener but is not stored in a field, so unbind has nothing to
    // clear for it.
    tvBtnMinimize = finder.findRequiredView(source, R.id.tvBtnMinimize, "method 'onViewClicked'");
    tvBtnMinimize.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override public void unbind(T target) {
    target.cpbUploadingProgress = null;
    target.tvProgress = null;
    target.tvUploadedSize = null;
    target.tbBtnCancel = null;
  }
}
