/*
 * Connects the video settings layout to the activity's fields through ButterKnife. bind looks up
 * each view id in source, requires it to exist, casts it to the field's type and stores it, and
 * unbind clears the same eight fields. The three toggle buttons also get a debouncing click
 * listener that forwards to the activity's onClickView, so clicks arriving together are not all
 * delivered.
 */
package com.alvavia.fr.app.ui.mustard.setting.video;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fendevan.app.R;

public class VideoSettingsActivity$$ViewBinder<T extends com.alvavia.fr.app.ui.mustard.setting.video.VideoSettingsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the layout. The string names the field and
    // method in that error.
    view = finder.findRequiredView(source, R.id.scbVideoResolution, "field 'scbVideoResolution'");
    target.scbVideoResolution = finder.castView(view, R.id.scbVideoResolution, "field 'scbVideoResolution'");
    view = finder.findRequiredView(source, R.id.rlWideAngleItem, "field 'rlWideAngleItem'");
    // The row containers are plain View fields, so they are stored without castView.
    target.rlWideAngleItem = view;
    view = finder.findRequiredView(source, R.id.rlPictureWatermarkItem, "field 'rlPictureWatermarkItem'");
    target.rlPictureWatermarkItem = view;
    view = finder.findRequiredView(source, R.id.rlVideoWatermarkItem, "field 'rlVideoWatermarkItem'");
    target.rlVideoWatermarkItem = view;
    view = finder.findRequiredView(source, R.id.tbWideAngle, "field 'tbWideAngle' and method 'onClickView'");
    target.tbWideAngle = finder.castView(view, R.id.tbWideAngle, "field 'tbWideAngle'");
    // ToggleButton flips its own checked state before this listener runs, so onClickView reads the
    // new value.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tbPictureWatermark, "field 'tbPictureWatermark' and method 'onClickView'");
    target.tbPictureWatermark = finder.castView(view, R.id.tbPictureWatermark, "field 'tbPictureWatermark'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tbVideoWatermark, "field 'tbVideoWatermark' and method 'onClickView'");
    target.tbVideoWatermark = finder.castView(view, R.id.tbVideoWatermark, "field 'tbVideoWatermark'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tvRemainRecordTime, "field 'tvRemainRecordTime'");
    target.tvRemainRecordTime = finder.castView(view, R.id.tvRemainRecordTime, "field 'tvRemainRecordTime'");
  }

  /**
   * Only the field references are cleared here; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.scbVideoResolution = null;
    target.rlWideAngleItem = null;
    target.rlPictureWatermarkItem = null;
    target.rlVideoWatermarkItem = null;
    target.tbWideAngle = null;
    target.tbPictureWatermark = null;
    target.tbVideoWatermark = null;
    target.tvRemainRecordTime = null;
  }
}
