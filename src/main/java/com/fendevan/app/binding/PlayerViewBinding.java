/*
 * Declares the views shared by the full and vertical player layouts as public final fields, plus a
 * protected VideoTimeViewModel that subclasses set and read in their bindings. A subclass maps its
 * layout and then passes the views to this constructor in one fixed order; any view a layout does
 * not contain arrives as null. The two included bindings are attached here as contained bindings,
 * so their rebinds go through this binding. Subclasses must implement setViewModel.
 */
package com.fendevan.app.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alvavia.fr.app.ui.mustard.base.ui.photoview.PhotoView;
import com.alvavia.fr.app.ui.mustard.gallery.VideoTimeViewModel;
import com.alvavia.fr.app.ui.mustard.gallery.storyeditor.timeline.VerticalRulerView;
import com.alvavia.fr.app.ui.mustard.gallery.storyeditor.widget.TimeLineLayout;
import com.alvavia.fr.app.ui.mustard.gallery.widget.SpeedPlaySeekBar;
import com.alvavia.fr.app.ui.mustard.gallery.widget.VerticalSpeedPlaySeekBar;

public abstract class PlayerViewBinding extends ViewDataBinding {
  public final PhotoView VideoViewImage;
  public final SeekBar bottomSeekProgress;
  public final LinearLayout establishingLayout;
  public final TextView establishingText;
  public final ImageView fullscreen;
  public final RelativeLayout gestureDetectorLayout;
  /**
   * Included layouts are held as bindings of their own, not as views; their root views are reached
   * through the bindings' fields.
   */
  public final GestureVolumeBinding geturelayout;
  public final PhotoView imageView;
  public final ImageView ivSaveAndShare;
  public final ImageView ivSpeedPlay;
  public final LinearLayout layoutBottom;
  public final LinearLayout llLiveInfoContainer;
  public final ProgressBar loading;
  public final RelativeLayout needTcpOnLayout;
  public final TextView primaryText;
  public final RelativeLayout rlSwitchWifi;
  /**
   * rlVerticalSeekBar, rvVerticalTimeline and verticalSpeedBar are null in FullPlayerBinding,
   * while speedSeekBar and tllStory are null in VerticalPlayerBinding, so code using these fields
   * must handle null.
   */
  public final RelativeLayout rlVerticalSeekBar;
  public final RelativeLayout rlVideoPlayer;
  public final RelativeLayout rlVideoPlayerContainer;
  public final VerticalRulerView rvVerticalTimeline;
  public final TextView secondaryText;
  public final SpeedPlaySeekBar speedSeekBar;
  public final ImageView start;
  public final ImageView startCenter;
  public final ImageView startCenterProgressbar;
  public final TimeLineLayout tllStory;
  public final TextView tvLiveTitle;
  public final TextView tvNeedTcpOn;
  public final TextView tvSetTcpOn;
  public final TextView tvSetupWifi;
  public final TextView tvSetupWifiDismiss;
  public final TextView tvSetupWifiMessage;
  public final TextView videoLiveText;
  public final VerticalSpeedPlaySeekBar verticalSpeedBar;
  public final DebugInfoBinding videoRateItem;
  /**
   * Null until setViewModel is called; the subclasses' executeBindings treat null as no data and
   * write null texts.
   */
  protected VideoTimeViewModel viewModel;

  /**
   * The parameter order differs from the order in which the fields are declared, so a subclass
   * must pass each view at its exact position; the subclasses' casts on the bindings array are
   * checked only at run time.
   */
  protected PlayerViewBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
      PhotoView VideoViewImage, SeekBar bottomSeekProgress, TextView secondaryText,
      PhotoView imageView, RelativeLayout gestureDetectorLayout, ImageView fullscreen,
      GestureVolumeBinding geturelayout, ImageView ivSaveAndShare, ImageView ivSpeedPlay,
      LinearLayout layoutBottom, LinearLayout llLiveInfoContainer, ProgressBar loading,
      LinearLayout establishingLayout, RelativeLayout needTcpOnLayout, RelativeLayout rlSwitchWifi,
      RelativeLayout rlVerticalSeekBar, RelativeLayout rlVideoPlayer,
      RelativeLayout rlVideoPlayerContainer, VerticalRulerView rvVerticalTimeline,
      SpeedPlaySeekBar speedSeekBar, ImageView start, ImageView startCenter,
      ImageView startCenterProgressbar, TimeLineLayout tllStory, TextView primaryText,
      TextView establishingText, DebugInfoBinding videoRateItem, TextView videoLiveText,
      TextView tvLiveTitle, TextView tvNeedTcpOn, TextView tvSetTcpOn, TextView tvSetupWifi,
      TextView tvSetupWifiDismiss, TextView tvSetupWifiMessage,
      VerticalSpeedPlaySeekBar verticalSpeedBar) {
    // localFieldCount sizes the table of observed local fields; the subclasses pass 4, for ids 0
    // to 3.
    super(bindingComponent, root, localFieldCount);
    this.VideoViewImage = VideoViewImage;
    this.bottomSeekProgress = bottomSeekProgress;
    this.secondaryText = secondaryText;
    this.imageView = imageView;
    this.gestureDetectorLayout = gestureDetectorLayout;
    this.fullscreen = fullscreen;
    this.geturelayout = geturelayout;
    // Makes rebind requests from geturelayout go through this binding, which also runs
    // geturelayout from executeBindingsOn in each subclass; videoRateItem is attached the same way
    // below.
    setContainedBinding(this.geturelayout);
    this.ivSaveAndShare = ivSaveAndShare;
    this.ivSpeedPlay = ivSpeedPlay;
    this.layoutBottom = layoutBottom;
    this.llLiveInfoContainer = llLiveInfoContainer;
    this.loading = loading;
    this.establishingLayout = establishingLayout;
    this.needTcpOnLayout = needTcpOnLayout;
    this.rlSwitchWifi = rlSwitchWifi;
    this.rlVerticalSeekBar = rlVerticalSeekBar;
    this.rlVideoPlayer = rlVideoPlayer;
    this.rlVideoPlayerContainer = rlVideoPlayerContainer;
    this.rvVerticalTimeline = rvVerticalTimeline;
    this.speedSeekBar = speedSeekBar;
    this.start = start;
    this.startCenter = startCenter;
    this.startCenterProgressbar = startCenterProgressbar;
    this.tllStory = tllStory;
    this.primaryText = primaryText;
    this.establishingText = establishingText;
    this.videoRateItem = videoRateItem;
    setContainedBinding(this.videoRateItem);
    this.videoLiveText = videoLiveText;
    this.tvLiveTitle = tvLiveTitle;
    this.tvNeedTcpOn = tvNeedTcpOn;
    this.tvSetTcpOn = tvSetTcpOn;
    this.tvSetupWifi = tvSetupWifi;
    this.tvSetupWifiDismiss = tvSetupWifiDismiss;
    this.tvSetupWifiMessage = tvSetupWifiMessage;
    this.verticalSpeedBar = verticalSpeedBar;
  }

  /**
   * Implementations store the model in viewModel, mark it dirty and request a rebind; they do not
   * register the model itself for changes.
   */
  public abstract void setViewModel(VideoTimeViewModel viewModel);
}
