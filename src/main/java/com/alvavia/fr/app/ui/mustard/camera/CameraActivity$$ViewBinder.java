/*
 * Connects CameraActivity to its layout. bind looks up each view by resource id through the
 * Finder, stores it in the matching activity field, and attaches click listeners that forward taps
 * to the activity's handler methods; unbind later sets those same fields back to null. Every
 * lookup except ivFullscreen is required, so a layout lacking one of the other ids fails during
 * bind instead of leaving a null field behind. bind has to run before the activity reads any of
 * these fields, and after unbind they are all null again.
 */
package com.alvavia.fr.app.ui.mustard.camera;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fendevan.app.R;
import com.alvavia.fr.app.ui.base.widget.CircleProgressBar;
import com.alvavia.fr.app.ui.mustard.base.ui.CountDownView;
import com.alvavia.fr.app.ui.mustard.base.ui.CrossfadeImageView;
import com.alvavia.fr.app.ui.mustard.base.ui.GyroTextureView;
import com.alvavia.fr.app.ui.mustard.base.ui.MustardBatteryView;
import com.alvavia.fr.app.ui.mustard.base.ui.PreviewCoverView;
import com.alvavia.fr.app.ui.mustard.base.ui.PulseAlphaFramelayout;
import com.alvavia.fr.app.ui.mustard.base.ui.RoundCornerThumbView;

/**
 * T is bounded by CameraActivity so the binder can write straight into the activity's fields,
 * which therefore cannot be private; the same binder also works for subclasses.
 */
public class CameraActivity$$ViewBinder<T extends CameraActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is whatever the Finder searches for views. The single local view is reused for every
   * lookup. Each quoted description names the field and the handler method, so a missing view or
   * one of the wrong type is reported by that name.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvRender, "field 'tvRender'");
    target.tvRender = finder.castView(view, R.id.tvRender, "field 'tvRender'");
    view = finder.findRequiredView(source, R.id.tvRelease, "field 'tvRelease'");
    target.tvRelease = finder.castView(view, R.id.tvRelease, "field 'tvRelease'");
    view = finder.findRequiredView(source, R.id.flRenderContainer, "field 'flRenderContainer'");
    target.flRenderContainer = finder.castView(view, R.id.flRenderContainer, "field 'flRenderContainer'");
    view = finder.findRequiredView(source, R.id.tvCounting, "field 'tvCounting'");
    target.tvCounting = finder.castView(view, R.id.tvCounting, "field 'tvCounting'");
    view = finder.findRequiredView(source, R.id.pflRecording, "field 'pflRecording'");
    target.pflRecording = finder.castView(view, R.id.pflRecording, "field 'pflRecording'");
    // The shutter has its own handler rather than the shared onClick. DebouncingOnClickListener
    // ignores clicks that arrive before the main thread re-enables it, so a burst of taps within
    // that window triggers onShutterClicked only once.
    view = finder.findRequiredView(source, R.id.vShutterButton, "field 'vShutterButton' and method 'onShutterClicked'");
    target.vShutterButton = finder.castView(view, R.id.vShutterButton, "field 'vShutterButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onShutterClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.ivSubShutter, "field 'ivSubShutter' and method 'onSubShutterClicked'");
    // This field is assigned without castView, which means its declared type accepts a plain View
    // and no type check happens here. rrCtrl, vFlashOverlay, vFailed, vResumeShutterButton,
    // llTopControls, llShutters, flBottomControls and llPreviewTip are stored the same way.
    target.ivSubShutter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSubShutterClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.ivThumbnail, "field 'ivThumbnail' and method 'onClick'");
    target.ivThumbnail = finder.castView(view, R.id.ivThumbnail, "field 'ivThumbnail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // onClick receives the clicked view, so this one activity method serves the thumbnail,
        // flip, timelapse speed, back, state action, timer, mic and storage controls, plus the
        // three field-less buttons at the end of bind.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivFlip, "field 'ivFlip' and method 'onClick'");
    target.ivFlip = finder.castView(view, R.id.ivFlip, "field 'ivFlip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvTimelapseSpeed, "field 'tvTimelapseSpeed' and method 'onClick'");
    target.tvTimelapseSpeed = finder.castView(view, R.id.tvTimelapseSpeed, "field 'tvTimelapseSpeed'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.batteryView, "field 'batteryView'");
    target.batteryView = finder.castView(view, R.id.batteryView, "field 'batteryView'");
    view = finder.findRequiredView(source, R.id.tvBattery, "field 'tvBattery'");
    target.tvBattery = finder.castView(view, R.id.tvBattery, "field 'tvBattery'");
    view = finder.findRequiredView(source, R.id.tvConnecting, "field 'tvConnecting'");
    target.tvConnecting = finder.castView(view, R.id.tvConnecting, "field 'tvConnecting'");
    view = finder.findRequiredView(source, R.id.llBatteryGroup, "field 'llBatteryGroup'");
    target.llBatteryGroup = finder.castView(view, R.id.llBatteryGroup, "field 'llBatteryGroup'");
    view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.flCameraControls, "field 'flCameraControls'");
    target.flCameraControls = finder.castView(view, R.id.flCameraControls, "field 'flCameraControls'");
    view = finder.findRequiredView(source, R.id.rrCtrl, "field 'rrCtrl'");
    target.rrCtrl = view;
    view = finder.findRequiredView(source, R.id.frameRoot, "field 'frameRoot'");
    target.frameRoot = finder.castView(view, R.id.frameRoot, "field 'frameRoot'");
    view = finder.findRequiredView(source, R.id.flChildContainer, "field 'flChildContainer'");
    target.flChildContainer = finder.castView(view, R.id.flChildContainer, "field 'flChildContainer'");
    view = finder.findRequiredView(source, R.id.pcvPreviewCover, "field 'pcvPreviewCover'");
    target.pcvPreviewCover = finder.castView(view, R.id.pcvPreviewCover, "field 'pcvPreviewCover'");
    view = finder.findRequiredView(source, R.id.vFlashOverlay, "field 'vFlashOverlay'");
    target.vFlashOverlay = view;
    // The resume shutter is routed to onResumeShutterClicked, a handler separate from both
    // onShutterClicked and onSubShutterClicked.
    view = finder.findRequiredView(source, R.id.vResumeShutterButton, "field 'vResumeShutterButton' and method 'onResumeShutterClicked'");
    target.vResumeShutterButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onResumeShutterClicked();
      }
    });
    // vFailed, ivStateIcon, tvStateTips, tvStateSubTips and btnStateAction are bound in sequence;
    // btnStateAction is the only one of them that also receives a click listener.
    view = finder.findRequiredView(source, R.id.vFailed, "field 'vFailed'");
    target.vFailed = view;
    view = finder.findRequiredView(source, R.id.ivStateIcon, "field 'ivStateIcon'");
    target.ivStateIcon = finder.castView(view, R.id.ivStateIcon, "field 'ivStateIcon'");
    view = finder.findRequiredView(source, R.id.tvStateTips, "field 'tvStateTips'");
    target.tvStateTips = finder.castView(view, R.id.tvStateTips, "field 'tvStateTips'");
    view = finder.findRequiredView(source, R.id.tvStateSubTips, "field 'tvStateSubTips'");
    target.tvStateSubTips = finder.castView(view, R.id.tvStateSubTips, "field 'tvStateSubTips'");
    view = finder.findRequiredView(source, R.id.btnStateAction, "field 'btnStateAction' and method 'onClick'");
    target.btnStateAction = finder.castView(view, R.id.btnStateAction, "field 'btnStateAction'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.civFrames, "field 'civFrames'");
    target.civFrames = finder.castView(view, R.id.civFrames, "field 'civFrames'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    // Here the field name and the layout id differ (vCountdown is bound to count_down_to_capture),
    // and the same holds for ivGeneratingProgress below. Renaming the layout id means changing
    // this R.id reference, not the field.
    view = finder.findRequiredView(source, R.id.count_down_to_capture, "field 'vCountdown'");
    target.vCountdown = finder.castView(view, R.id.count_down_to_capture, "field 'vCountdown'");
    view = finder.findRequiredView(source, R.id.tvTimer, "field 'tvTimer' and method 'onClick'");
    target.tvTimer = finder.castView(view, R.id.tvTimer, "field 'tvTimer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvMic, "field 'tvMic' and method 'onClick'");
    target.tvMic = finder.castView(view, R.id.tvMic, "field 'tvMic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvStorageRemain, "field 'tvStorageRemain' and method 'onClick'");
    target.tvStorageRemain = finder.castView(view, R.id.tvStorageRemain, "field 'tvStorageRemain'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llTopControls, "field 'llTopControls'");
    target.llTopControls = view;
    // ivFullscreen is looked up as optional, with no description, so a layout without it is
    // accepted. The listener is attached only when the view exists, so clickFullscreen can fire
    // only on layouts that contain it.
    view = finder.findOptionalView(source, R.id.ivFullscreen, null);
    target.ivFullscreen = finder.castView(view, R.id.ivFullscreen, "field 'ivFullscreen'");
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.clickFullscreen();
        }
      });
    }
    view = finder.findRequiredView(source, R.id.tvLowBattery, "field 'tvLowBattery'");
    target.tvLowBattery = finder.castView(view, R.id.tvLowBattery, "field 'tvLowBattery'");
    view = finder.findRequiredView(source, R.id.cpbStoryGenerating, "field 'cpbStoryGenerating'");
    target.cpbStoryGenerating = finder.castView(view, R.id.cpbStoryGenerating, "field 'cpbStoryGenerating'");
    view = finder.findRequiredView(source, R.id.sdvGeneratedAnimationView, "field 'sdvGeneratedAnimationView'");
    target.sdvGeneratedAnimationView = finder.castView(view, R.id.sdvGeneratedAnimationView, "field 'sdvGeneratedAnimationView'");
    view = finder.findRequiredView(source, R.id.tvGeneratingProgress, "field 'tvGeneratingProgress'");
    target.tvGeneratingProgress = finder.castView(view, R.id.tvGeneratingProgress, "field 'tvGeneratingProgress'");
    view = finder.findRequiredView(source, R.id.ivStoryGenerating, "field 'ivGeneratingProgress'");
    target.ivGeneratingProgress = finder.castView(view, R.id.ivStoryGenerating, "field 'ivGeneratingProgress'");
    view = finder.findRequiredView(source, R.id.llShutters, "field 'llShutters'");
    target.llShutters = view;
    view = finder.findRequiredView(source, R.id.flBottomControls, "field 'flBottomControls'");
    target.flBottomControls = view;
    view = finder.findRequiredView(source, R.id.llPreviewTip, "field 'llPreviewTip'");
    target.llPreviewTip = view;
    // These three views are bound only for their clicks. No activity field holds them, which is
    // why unbind has no entries for them.
    view = finder.findRequiredView(source, R.id.ivDeviceConnection, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvBtnSetupWifi, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvBtnDismissSetupWifi, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Sets every field that bind assigned back to null, so the activity no longer references the
   * views. The click listeners added in bind are not removed and still point at target.
   */
  @Override public void unbind(T target) {
    target.tvRender = null;
    target.tvRelease = null;
    target.flRenderContainer = null;
    target.tvCounting = null;
    target.pflRecording = null;
    target.vShutterButton = null;
    target.ivSubShutter = null;
    target.ivThumbnail = null;
    target.ivFlip = null;
    target.tvTimelapseSpeed = null;
    target.batteryView = null;
    target.tvBattery = null;
    target.tvConnecting = null;
    target.llBatteryGroup = null;
    target.ivBack = null;
    target.flCameraControls = null;
    target.rrCtrl = null;
    target.frameRoot = null;
    target.flChildContainer = null;
    target.pcvPreviewCover = null;
    target.vFlashOverlay = null;
    target.vResumeShutterButton = null;
    target.vFailed = null;
    target.ivStateIcon = null;
    target.tvStateTips = null;
    target.tvStateSubTips = null;
    target.btnStateAction = null;
    target.civFrames = null;
    target.tvTitle = null;
    target.vCountdown = null;
    target.tvTimer = null;
    target.tvMic = null;
    target.tvStorageRemain = null;
    target.llTopControls = null;
    // This field is cleared like the others even when the optional lookup found no view.
    target.ivFullscreen = null;
    target.tvLowBattery = null;
    target.cpbStoryGenerating = null;
    target.sdvGeneratedAnimationView = null;
    target.tvGeneratingProgress = null;
    target.ivGeneratingProgress = null;
    target.llShutters = null;
    target.flBottomControls = null;
    target.llPreviewTip = null;
  }
}
