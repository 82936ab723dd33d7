/*
 * Connects each widget of the live camera layout to a field of a LiveView and routes that layout's
 * clicks to the view's handlers. bind looks every view up by resource id in the source. Where the
 * field is narrower than View it casts the view, then stores it on the target and attaches
 * debounced click listeners that call back into the target. Most clickable widgets call the single
 * onClick(View) dispatcher, which branches on the view id; the shutter frame instead calls
 * onShutterClicked. unbind clears the same fields again, so bind must run before any of them is
 * read, and after unbind they all read as null.
 */
package com.alvavia.fr.app.ui.mustard.camera.live;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fendevan.app.R;

/**
 * Generic over LiveView subtypes. It writes the target's package-level fields and calls its
 * package-level onClick directly, which works only because both classes share a package.
 */
public class LiveView$$ViewBinder<T extends LiveView> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup throws if the id is missing from source, and the quoted description names
   * the field or method in that error. A layout lacking any of these ids therefore fails here at
   * bind time rather than later with a null field. One local is reused for every lookup; each
   * listener captures target rather than that local, so reusing it does not change which handler a
   * click reaches.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fields declared as plain View are assigned directly. The ones with a narrower type go
    // through castView, which reports the description if the widget in the layout has a different
    // class.
    view = finder.findRequiredView(source, R.id.rlNoAccountNewUI, "field 'vNoAccountNewUI'");
    target.vNoAccountNewUI = view;
    view = finder.findRequiredView(source, R.id.llLiveIdle, "field 'vLiveIdle'");
    target.vLiveIdle = view;
    view = finder.findRequiredView(source, R.id.vLiveOngoing, "field 'vLiveOngoing'");
    target.vLiveOngoing = view;
    view = finder.findRequiredView(source, R.id.flPrepairing, "field 'vPrepairing'");
    target.vPrepairing = view;
    // When a widget is both a field and a click source, the description mentions both, so an error
    // message says which binding needed the id.
    view = finder.findRequiredView(source, R.id.ivAvatar, "field 'ivAvatar' and method 'onClick'");
    target.ivAvatar = finder.castView(view, R.id.ivAvatar, "field 'ivAvatar'");
    // The debouncing listener drops rapid repeated clicks. Its doClick passes the clicked view on,
    // so onClick can choose the action from the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivAvatarPlatform, "field 'ivAvatarPlatform'");
    target.ivAvatarPlatform = finder.castView(view, R.id.ivAvatarPlatform, "field 'ivAvatarPlatform'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.etTitle, "field 'etTitle'");
    target.etTitle = finder.castView(view, R.id.etTitle, "field 'etTitle'");
    view = finder.findRequiredView(source, R.id.tvPrepairing, "field 'tvPrepairing'");
    target.tvPrepairing = finder.castView(view, R.id.tvPrepairing, "field 'tvPrepairing'");
    view = finder.findRequiredView(source, R.id.tvPrivacy, "field 'tvPrivacy' and method 'onClick'");
    target.tvPrivacy = finder.castView(view, R.id.tvPrivacy, "field 'tvPrivacy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The id tvOngoingTitle is bound to the field spelled tvOngingTitle; renaming either side
    // means changing this line and LiveView together.
    view = finder.findRequiredView(source, R.id.tvOngoingTitle, "field 'tvOngingTitle'");
    target.tvOngingTitle = finder.castView(view, R.id.tvOngoingTitle, "field 'tvOngingTitle'");
    view = finder.findRequiredView(source, R.id.tvLiveShutterButton, "field 'tvLiveShutterButton'");
    target.tvLiveShutterButton = finder.castView(view, R.id.tvLiveShutterButton, "field 'tvLiveShutterButton'");
    view = finder.findRequiredView(source, R.id.flLiveShutter, "field 'flLiveShutter' and method 'onShutterClicked'");
    target.flLiveShutter = finder.castView(view, R.id.flLiveShutter, "field 'flLiveShutter'");
    // The shutter frame is the one click source wired to onShutterClicked, which takes no
    // argument, so the clicked view is not passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onShutterClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.ivRightButtonFlip, "field 'ivRightButtonFlip' and method 'onClick'");
    target.ivRightButtonFlip = finder.castView(view, R.id.ivRightButtonFlip, "field 'ivRightButtonFlip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivRightButtonShare, "field 'ivRightButtonShare' and method 'onClick'");
    target.ivRightButtonShare = finder.castView(view, R.id.ivRightButtonShare, "field 'ivRightButtonShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.vfRightButton, "field 'vfRightButton'");
    target.vfRightButton = finder.castView(view, R.id.vfRightButton, "field 'vfRightButton'");
    view = finder.findRequiredView(source, R.id.vEmptyButton, "field 'vEmptyButton'");
    target.vEmptyButton = view;
    view = finder.findRequiredView(source, R.id.ivLiveMic, "field 'ivLiveMic' and method 'onClick'");
    target.ivLiveMic = finder.castView(view, R.id.ivLiveMic, "field 'ivLiveMic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.vgLiveControls, "field 'vgLiveControls'");
    target.vgLiveControls = finder.castView(view, R.id.vgLiveControls, "field 'vgLiveControls'");
    view = finder.findRequiredView(source, R.id.vfLivePreload, "field 'vfLivePreload'");
    target.vfLivePreload = finder.castView(view, R.id.vfLivePreload, "field 'vfLivePreload'");
    view = finder.findRequiredView(source, R.id.vgLivePreloading, "field 'vgLivePreloading'");
    target.vgLivePreloading = finder.castView(view, R.id.vgLivePreloading, "field 'vgLivePreloading'");
    view = finder.findRequiredView(source, R.id.vgLivePreloadFailed, "field 'vgLivePreloadFailed'");
    target.vgLivePreloadFailed = finder.castView(view, R.id.vgLivePreloadFailed, "field 'vgLivePreloadFailed'");
    view = finder.findRequiredView(source, R.id.sivPreloadingBackground, "field 'sivPreloadingBackground'");
    target.sivPreloadingBackground = finder.castView(view, R.id.sivPreloadingBackground, "field 'sivPreloadingBackground'");
    view = finder.findRequiredView(source, R.id.lvComments, "field 'lvComments'");
    target.lvComments = finder.castView(view, R.id.lvComments, "field 'lvComments'");
    view = finder.findRequiredView(source, R.id.flNetWeakRetrying, "field 'flNetWeakRetrying'");
    target.flNetWeakRetrying = finder.castView(view, R.id.flNetWeakRetrying, "field 'flNetWeakRetrying'");
    view = finder.findRequiredView(source, R.id.tvLiveNetworkWeakRetrying, "field 'tvLiveNetworkWeakRetrying'");
    target.tvLiveNetworkWeakRetrying = finder.castView(view, R.id.tvLiveNetworkWeakRetrying, "field 'tvLiveNetworkWeakRetrying'");
    view = finder.findRequiredView(source, R.id.sivWeakOrRetryBackground, "field 'sivWeakOrRetryBackground'");
    target.sivWeakOrRetryBackground = finder.castView(view, R.id.sivWeakOrRetryBackground, "field 'sivWeakOrRetryBackground'");
    // vfLiveViews is bound after the state panels that LiveView selects through it. The order of
    // lookups here does not matter, because no step reads another field.
    view = finder.findRequiredView(source, R.id.vfLiveViews, "field 'vfLiveViews'");
    target.vfLiveViews = finder.castView(view, R.id.vfLiveViews, "field 'vfLiveViews'");
    view = finder.findRequiredView(source, R.id.ivPlatform, "field 'ivPlatform'");
    target.ivPlatform = finder.castView(view, R.id.ivPlatform, "field 'ivPlatform'");
    view = finder.findRequiredView(source, R.id.tvPlatformTitle, "field 'tvPlatformTitle'");
    target.tvPlatformTitle = finder.castView(view, R.id.tvPlatformTitle, "field 'tvPlatformTitle'");
    view = finder.findRequiredView(source, R.id.rlInfos, "field 'rlInfos'");
    target.rlInfos = view;
    view = finder.findRequiredView(source, R.id.rlLiveTitleGroup, "field 'rlLiveTitleGroup'");
    target.rlLiveTitleGroup = view;
    view = finder.findRequiredView(source, R.id.tvViewers, "field 'tvViewers'");
    target.tvViewers = finder.castView(view, R.id.tvViewers, "field 'tvViewers'");
    view = finder.findRequiredView(source, R.id.fbrvReactions, "field 'fbrvReactions'");
    target.fbrvReactions = finder.castView(view, R.id.fbrvReactions, "field 'fbrvReactions'");
    view = finder.findRequiredView(source, R.id.tvLiveFinishTitle, "field 'tvLiveFinishTitle'");
    target.tvLiveFinishTitle = finder.castView(view, R.id.tvLiveFinishTitle, "field 'tvLiveFinishTitle'");
    view = finder.findRequiredView(source, R.id.tvLiveFinishUsername, "field 'tvLiveFinishUsername'");
    target.tvLiveFinishUsername = finder.castView(view, R.id.tvLiveFinishUsername, "field 'tvLiveFinishUsername'");
    view = finder.findRequiredView(source, R.id.tvLiveFinishDuration, "field 'tvLiveFinishDuration'");
    target.tvLiveFinishDuration = finder.castView(view, R.id.tvLiveFinishDuration, "field 'tvLiveFinishDuration'");
    view = finder.findRequiredView(source, R.id.tvLiveFinishViewer, "field 'tvLiveFinishViewer'");
    target.tvLiveFinishViewer = finder.castView(view, R.id.tvLiveFinishViewer, "field 'tvLiveFinishViewer'");
    view = finder.findRequiredView(source, R.id.vLiveFinish, "field 'vLiveFinish'");
    target.vLiveFinish = view;
    view = finder.findRequiredView(source, R.id.vLiveFinishInfoDivider, "field 'vLiveFinishInfoDivider'");
    target.vLiveFinishInfoDivider = view;
    view = finder.findRequiredView(source, R.id.llLiveFinishViewerGroup, "field 'llLiveFinishViewerGroup'");
    target.llLiveFinishViewerGroup = view;
    view = finder.findRequiredView(source, R.id.tvLivePreloadFailTitle, "field 'tvLivePreloadFailTitle'");
    target.tvLivePreloadFailTitle = finder.castView(view, R.id.tvLivePreloadFailTitle, "field 'tvLivePreloadFailTitle'");
    view = finder.findRequiredView(source, R.id.tvLivePreloadFailMessage, "field 'tvLivePreloadFailMessage'");
    target.tvLivePreloadFailMessage = finder.castView(view, R.id.tvLivePreloadFailMessage, "field 'tvLivePreloadFailMessage'");
    view = finder.findRequiredView(source, R.id.vLiveOngoingMenu, "field 'vLiveOngoingMenu'");
    target.vLiveOngoingMenu = view;
    view = finder.findRequiredView(source, R.id.llLiveIdleRtmp, "field 'llLiveIdleRtmp'");
    target.llLiveIdleRtmp = view;
    view = finder.findRequiredView(source, R.id.etRtmpKey, "field 'etRtmpKey'");
    target.etRtmpKey = finder.castView(view, R.id.etRtmpKey, "field 'etRtmpKey'");
    view = finder.findRequiredView(source, R.id.tvRtmpTitle, "field 'tvRtmpTitle'");
    target.tvRtmpTitle = finder.castView(view, R.id.tvRtmpTitle, "field 'tvRtmpTitle'");
    view = finder.findRequiredView(source, R.id.tvRtmpUrl, "field 'tvRtmpUrl'");
    target.tvRtmpUrl = finder.castView(view, R.id.tvRtmpUrl, "field 'tvRtmpUrl'");
    view = finder.findRequiredView(source, R.id.llRtmpKeyInputHint, "field 'llRtmpKeyInputHint'");
    target.llRtmpKeyInputHint = view;
    view = finder.findRequiredView(source, R.id.tvBtnLiveShare, "field 'tvBtnLiveShare' and method 'onClick'");
    target.tvBtnLiveShare = finder.castView(view, R.id.tvBtnLiveShare, "field 'tvBtnLiveShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivLiveFinishShare, "field 'ivLiveFinishShare' and method 'onClick'");
    target.ivLiveFinishShare = finder.castView(view, R.id.ivLiveFinishShare, "field 'ivLiveFinishShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvBtnLiveAccountLogin, "field 'tvBtnLiveAccountLogin' and method 'onClick'");
    target.tvBtnLiveAccountLogin = finder.castView(view, R.id.tvBtnLiveAccountLogin, "field 'tvBtnLiveAccountLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlNetworkRetrying, "field 'rlNetworkRetrying'");
    target.rlNetworkRetrying = view;
    view = finder.findRequiredView(source, R.id.tvBtnLiveFlip, "field 'tvBtnLiveFlip' and method 'onClick'");
    // tvBtnLiveFlip is declared as a plain View, so it is stored without a cast but still gets a
    // click listener.
    target.tvBtnLiveFlip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvLiveLayout, "field 'tvLiveLayout'");
    target.tvLiveLayout = finder.castView(view, R.id.tvLiveLayout, "field 'tvLiveLayout'");
    // From here on the widgets have no field, only a click binding. They are looked up solely to
    // attach the listener, so unbind has nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.tvBtnRetry, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvBtnSetupNetwork, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvBtnLiveFinishDone, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvBtnLiveBack, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlRtmpGroup, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvRtmpKeyInputPaste, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvBtnRetryStop, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Sets every field assigned in bind back to null so the target stops holding those widgets. It
   * does not remove any click listener set in bind, so those views keep their listeners pointing
   * at the target.
   */
  @Override public void unbind(T target) {
    target.vNoAccountNewUI = null;
    target.vLiveIdle = null;
    target.vLiveOngoing = null;
    target.vPrepairing = null;
    target.ivAvatar = null;
    target.ivAvatarPlatform = null;
    target.tvName = null;
    target.etTitle = null;
    target.tvPrepairing = null;
    target.tvPrivacy = null;
    target.tvOngingTitle = null;
    target.tvLiveShutterButton = null;
    target.flLiveShutter = null;
    target.ivRightButtonFlip = null;
    target.ivRightButtonShare = null;
    target.vfRightButton = null;
    target.vEmptyButton = null;
    target.ivLiveMic = null;
    target.vgLiveControls = null;
    target.vfLivePreload = null;
    target.vgLivePreloading = null;
    target.vgLivePreloadFailed = null;
    target.sivPreloadingBackground = null;
    target.lvComments = null;
    target.flNetWeakRetrying = null;
    target.tvLiveNetworkWeakRetrying = null;
    target.sivWeakOrRetryBackground = null;
    target.vfLiveViews = null;
    target.ivPlatform = null;
    target.tvPlatformTitle = null;
    target.rlInfos = null;
    target.rlLiveTitleGroup = null;
    target.tvViewers = null;
    target.fbrvReactions = null;
    target.tvLiveFinishTitle = null;
    target.tvLiveFinishUsername = null;
    target.tvLiveFinishDuration = null;
    target.tvLiveFinishViewer = null;
    target.vLiveFinish = null;
    target.vLiveFinishInfoDivider = null;
    target.llLiveFinishViewerGroup = null;
    target.tvLivePreloadFailTitle = null;
    target.tvLivePreloadFailMessage = null;
    target.vLiveOngoingMenu = null;
    target.llLiveIdleRtmp = null;
    target.etRtmpKey = null;
    target.tvRtmpTitle = null;
    target.tvRtmpUrl = null;
    target.llRtmpKeyInputHint = null;
    target.tvBtnLiveShare = null;
    target.ivLiveFinishShare = null;
    target.tvBtnLiveAccountLogin = null;
    target.rlNetworkRetrying = null;
    target.tvBtnLiveFlip = null;
    target.tvLiveLayout = null;
  }
}
