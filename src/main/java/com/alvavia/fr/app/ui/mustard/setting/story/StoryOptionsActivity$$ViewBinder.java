/*
 * Looks up each view the story options screen needs from the source and stores it in the matching
 * StoryOptionsActivity field. For each clickable view it also installs a listener that forwards to
 * the activity's single onViewClicked handler. bind runs once after the layout is set and must
 * come before any use of those fields; unbind clears them again. Every lookup is required, so a
 * layout lacking one of these ids makes bind fail rather than leave a field null.
 */
package com.alvavia.fr.app.ui.mustard.setting.story;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fendevan.app.R;

public class StoryOptionsActivity$$ViewBinder<T extends StoryOptionsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Fields are filled in layout-id order. The description strings only label the view in the error
   * raised when an id is missing or the view has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvFrequencySubTitle, "field 'tvFrequencySubTitle'");
    target.tvFrequencySubTitle = finder.castView(view, R.id.tvFrequencySubTitle, "field 'tvFrequencySubTitle'");
    view = finder.findRequiredView(source, R.id.tvFrequencyTitle, "field 'tvFrequencyTitle'");
    target.tvFrequencyTitle = finder.castView(view, R.id.tvFrequencyTitle, "field 'tvFrequencyTitle'");
    view = finder.findRequiredView(source, R.id.sbFrequency, "field 'sbFrequency'");
    target.sbFrequency = finder.castView(view, R.id.sbFrequency, "field 'sbFrequency'");
    // flRide is both a field and a click source, so the same view gets a listener right after it
    // is cast.
    view = finder.findRequiredView(source, R.id.flRide, "field 'flRide' and method 'onViewClicked'");
    target.flRide = finder.castView(view, R.id.flRide, "field 'flRide'");
    // The debouncing listener ignores further clicks until its posted re-enable runs on the main
    // thread, so a quick double tap on a preset sends only one frequency change. Every clickable
    // view shares target.onViewClicked, which tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.flWalk, "field 'flWalk' and method 'onViewClicked'");
    target.flWalk = finder.castView(view, R.id.flWalk, "field 'flWalk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.flCloud, "field 'flCloud' and method 'onViewClicked'");
    target.flCloud = finder.castView(view, R.id.flCloud, "field 'flCloud'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    // The three icon fields are declared as plain View, so the found view is assigned without
    // castView.
    view = finder.findRequiredView(source, R.id.vRideIcon, "field 'vRideIcon'");
    target.vRideIcon = view;
    view = finder.findRequiredView(source, R.id.vWalkIcon, "field 'vWalkIcon'");
    target.vWalkIcon = view;
    view = finder.findRequiredView(source, R.id.vCloudIcon, "field 'vCloudIcon'");
    target.vCloudIcon = view;
    view = finder.findRequiredView(source, R.id.ivStoryStamp, "field 'ivStoryStamp'");
    target.ivStoryStamp = finder.castView(view, R.id.ivStoryStamp, "field 'ivStoryStamp'");
    view = finder.findRequiredView(source, R.id.sbStampAlpha, "field 'sbStampAlpha'");
    target.sbStampAlpha = finder.castView(view, R.id.sbStampAlpha, "field 'sbStampAlpha'");
    // The resolution radio buttons also route through onViewClicked, which sends "1080p" or "2K"
    // to the presenter.
    view = finder.findRequiredView(source, R.id.rb1080P, "field 'rb1080P' and method 'onViewClicked'");
    target.rb1080P = finder.castView(view, R.id.rb1080P, "field 'rb1080P'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.rb2K, "field 'rb2K' and method 'onViewClicked'");
    target.rb2K = finder.castView(view, R.id.rb2K, "field 'rb2K'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tvFrequencyMin, "field 'tvFrequencyMin' and method 'onViewClicked'");
    target.tvFrequencyMin = finder.castView(view, R.id.tvFrequencyMin, "field 'tvFrequencyMin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tvFrequencyMax, "field 'tvFrequencyMax' and method 'onViewClicked'");
    target.tvFrequencyMax = finder.castView(view, R.id.tvFrequencyMax, "field 'tvFrequencyMax'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    // rlStoryWatermark and rlWatermarkAlpha are bound only so onCreate can show one and hide the
    // other, depending on the device feature check.
    view = finder.findRequiredView(source, R.id.rlStoryWatermark, "field 'rlStoryWatermark'");
    target.rlStoryWatermark = view;
    view = finder.findRequiredView(source, R.id.tbStoryWatermark, "field 'tbStoryWatermark' and method 'onViewClicked'");
    target.tbStoryWatermark = finder.castView(view, R.id.tbStoryWatermark, "field 'tbStoryWatermark'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.rlWatermarkAlpha, "field 'rlWatermarkAlpha'");
    target.rlWatermarkAlpha = view;
  }

  /**
   * Nulls every field set in bind so the activity stops referencing its views; the click listeners
   * stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.tvFrequencySubTitle = null;
    target.tvFrequencyTitle = null;
    target.sbFrequency = null;
    target.flRide = null;
    target.flWalk = null;
    target.flCloud = null;
    target.vRideIcon = null;
    target.vWalkIcon = null;
    target.vCloudIcon = null;
    target.ivStoryStamp = null;
    target.sbStampAlpha = null;
    target.rb1080P = null;
    target.rb2K = null;
    target.tvFrequencyMin = null;
    target.tvFrequencyMax = null;
    target.rlStoryWatermark = null;
    target.tbStoryWatermark = null;
    target.rlWatermarkAlpha = null;
  }
}
