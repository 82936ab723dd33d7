/*
 * Connects an activity's layout to its view fields and its click handler. bind looks up each view
 * by id in the source, casts it to the field's type and stores it on the target. Eight of the
 * controls also get a listener that forwards the click to the target's single onViewClicked, which
 * tells them apart by view id. unbind reverses bind by setting every bound field back to null, so
 * the target must not read these fields after unbinding until bind runs again.
 */
package com.alvavia.fr.app.ui.newgallery;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fendevan.app.R;

public class GalleryViewerActivity$$ViewBinder<T extends GalleryViewerActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, so a layout that lacks any of these ids makes
   * binding fail with an exception instead of leaving a null field. castView fails in the same way
   * when the view is not of the field's declared type. The description strings only name the
   * field, and the method where there is one, for those error messages. The single local view is
   * reused for every lookup, so each listener is attached right after its own lookup, before view
   * is reassigned.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.advpGalleryItems, "field 'mAdvpGalleryItems'");
    target.mAdvpGalleryItems = finder.castView(view, R.id.advpGalleryItems, "field 'mAdvpGalleryItems'");
    view = finder.findRequiredView(source, R.id.pblGalleryViewer, "field 'mPblGalleryViewer'");
    target.mPblGalleryViewer = finder.castView(view, R.id.pblGalleryViewer, "field 'mPblGalleryViewer'");
    // The back arrow is both stored in a field and wired for clicks, which is why its lookup text
    // names both the field and onViewClicked.
    view = finder.findRequiredView(source, R.id.ivBack, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.ivBack, "field 'mIvBack'");
    // ButterKnife's DebouncingOnClickListener ignores a click that comes before the previous
    // debounced click has been released on the main thread, so a fast double tap reaches
    // onViewClicked once. The clicked view is passed on so the target can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tvItemTime, "field 'mTvItemTime'");
    target.mTvItemTime = finder.castView(view, R.id.tvItemTime, "field 'mTvItemTime'");
    view = finder.findRequiredView(source, R.id.tvItemTimeSub, "field 'mTvItemTimeSub'");
    target.mTvItemTimeSub = finder.castView(view, R.id.tvItemTimeSub, "field 'mTvItemTimeSub'");
    view = finder.findRequiredView(source, R.id.batteryView, "field 'mBatteryView'");
    target.mBatteryView = finder.castView(view, R.id.batteryView, "field 'mBatteryView'");
    view = finder.findRequiredView(source, R.id.tvBattery, "field 'mTvBattery'");
    target.mTvBattery = finder.castView(view, R.id.tvBattery, "field 'mTvBattery'");
    view = finder.findRequiredView(source, R.id.llBatteryGroup, "field 'mLlBatteryGroup'");
    target.mLlBatteryGroup = finder.castView(view, R.id.llBatteryGroup, "field 'mLlBatteryGroup'");
    // Same pattern as the back arrow: the connection icon is bound to a field and also routed to
    // onViewClicked.
    view = finder.findRequiredView(source, R.id.ivDeviceConnection, "field 'mIvDeviceConnection' and method 'onViewClicked'");
    target.mIvDeviceConnection = finder.castView(view, R.id.ivDeviceConnection, "field 'mIvDeviceConnection'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tvDisconnected, "field 'mTvDisconnected'");
    target.mTvDisconnected = finder.castView(view, R.id.tvDisconnected, "field 'mTvDisconnected'");
    view = finder.findRequiredView(source, R.id.tvDisconnectedLand, "field 'tvDisconnectedLand'");
    target.tvDisconnectedLand = finder.castView(view, R.id.tvDisconnectedLand, "field 'tvDisconnectedLand'");
    view = finder.findRequiredView(source, R.id.ivGalleryOptions, "field 'mIvGalleryOptions' and method 'onViewClicked'");
    target.mIvGalleryOptions = finder.castView(view, R.id.ivGalleryOptions, "field 'mIvGalleryOptions'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.vrlGalleryTitle, "field 'mVrlGalleryTitle'");
    target.mVrlGalleryTitle = finder.castView(view, R.id.vrlGalleryTitle, "field 'mVrlGalleryTitle'");
    view = finder.findRequiredView(source, R.id.ibSharePortrait, "field 'mIbSharePortrait' and method 'onViewClicked'");
    target.mIbSharePortrait = finder.castView(view, R.id.ibSharePortrait, "field 'mIbSharePortrait'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ibDownloadPortrait, "field 'mIbDownloadPortrait' and method 'onViewClicked'");
    target.mIbDownloadPortrait = finder.castView(view, R.id.ibDownloadPortrait, "field 'mIbDownloadPortrait'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ibEditPortrait, "field 'mIbEditPortrait' and method 'onViewClicked'");
    target.mIbEditPortrait = finder.castView(view, R.id.ibEditPortrait, "field 'mIbEditPortrait'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // spaceForEditButton is declared as a plain View, so the found view is stored without
    // castView.
    view = finder.findRequiredView(source, R.id.spaceForEditButton, "field 'spaceForEditButton'");
    target.spaceForEditButton = view;
    view = finder.findRequiredView(source, R.id.ibFavoritePortrait, "field 'mIbFavoritePortrait' and method 'onViewClicked'");
    target.mIbFavoritePortrait = finder.castView(view, R.id.ibFavoritePortrait, "field 'mIbFavoritePortrait'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ibDeletePortrait, "field 'mIbDeletePortrait' and method 'onViewClicked'");
    target.mIbDeletePortrait = finder.castView(view, R.id.ibDeletePortrait, "field 'mIbDeletePortrait'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.llGalleryMenuPortrait, "field 'mLlGalleryMenuPortrait'");
    target.mLlGalleryMenuPortrait = finder.castView(view, R.id.llGalleryMenuPortrait, "field 'mLlGalleryMenuPortrait'");
    view = finder.findRequiredView(source, R.id.rlGalleryViewerRoot, "field 'rlGalleryViewerRoot'");
    target.rlGalleryViewerRoot = finder.castView(view, R.id.rlGalleryViewerRoot, "field 'rlGalleryViewerRoot'");
    view = finder.findRequiredView(source, R.id.llTitleTimeGroup, "field 'llTitleTimeGroup'");
    target.llTitleTimeGroup = finder.castView(view, R.id.llTitleTimeGroup, "field 'llTitleTimeGroup'");
    view = finder.findRequiredView(source, R.id.tvGalleryDebugInfo, "field 'tvGalleryDebugInfo'");
    target.tvGalleryDebugInfo = finder.castView(view, R.id.tvGalleryDebugInfo, "field 'tvGalleryDebugInfo'");
  }

  /**
   * Clears the same fields that bind sets and drops the target's references into the view
   * hierarchy. The click listeners set in bind stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.mAdvpGalleryItems = null;
    target.mPblGalleryViewer = null;
    target.mIvBack = null;
    target.mTvItemTime = null;
    target.mTvItemTimeSub = null;
    target.mBatteryView = null;
    target.mTvBattery = null;
    target.mLlBatteryGroup = null;
    target.mIvDeviceConnection = null;
    target.mTvDisconnected = null;
    target.tvDisconnectedLand = null;
    target.mIvGalleryOptions = null;
    target.mVrlGalleryTitle = null;
    target.mIbSharePortrait = null;
    target.mIbDownloadPortrait = null;
    target.mIbEditPortrait = null;
    target.spaceForEditButton = null;
    target.mIbFavoritePortrait = null;
    target.mIbDeletePortrait = null;
    target.mLlGalleryMenuPortrait = null;
    target.rlGalleryViewerRoot = null;
    target.llTitleTimeGroup = null;
    target.tvGalleryDebugInfo = null;
  }
}
