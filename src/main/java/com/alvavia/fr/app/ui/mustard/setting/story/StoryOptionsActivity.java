/*
 * Drives the story settings screen: a 0–100 frequency seek bar with ride, walk and cloud preset
 * markers and min/max labels, a stamp-opacity seek bar, resolution radio buttons and a watermark
 * toggle. User input is converted (frequency through StoryFrequencyCalculator) and pushed to a
 * StoryOptionsPresenter, which calls back through the StoryOptionsView setters to show stored
 * values. Progress changes made from code only refresh the highlights, so they are not echoed back
 * to the presenter. onCreate must bind views, inject, then set the calculator variant before any
 * conversion; the presenter is started in onResume and stopped in onPause.
 */
package com.alvavia.fr.app.ui.mustard.setting.story;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fendevan.app.R;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.devices.DeviceFeatureSupport;
import com.alvavia.fr.app.ui.mustard.setting.SettingSubActivity;

public class StoryOptionsActivity extends SettingSubActivity implements SeekBar.OnSeekBarChangeListener, StoryOptionsView {

  @Bind(R.id.tvFrequencySubTitle) TextView tvFrequencySubTitle;
  @Bind(R.id.tvFrequencyTitle) TextView tvFrequencyTitle;
  @Bind(R.id.sbFrequency) SeekBar sbFrequency;
  @Bind(R.id.flRide) FrameLayout flRide;
  @Bind(R.id.flWalk) FrameLayout flWalk;
  @Bind(R.id.flCloud) FrameLayout flCloud;
  @Bind(R.id.vRideIcon) View vRideIcon;
  @Bind(R.id.vWalkIcon) View vWalkIcon;
  @Bind(R.id.vCloudIcon) View vCloudIcon;
  @Bind(R.id.ivStoryStamp) ImageView ivStoryStamp;
  @Bind(R.id.sbStampAlpha) SeekBar sbStampAlpha;
  @Bind(R.id.rb1080P) RadioButton rb1080P;
  @Bind(R.id.rb2K) RadioButton rb2K;
  @Bind(R.id.tvFrequencyMin) TextView tvFrequencyMin;
  @Bind(R.id.tvFrequencyMax) TextView tvFrequencyMax;
  @Bind(R.id.rlStoryWatermark) View rlStoryWatermark;
  @Bind(R.id.tbStoryWatermark) ToggleButton tbStoryWatermark;
  @Bind(R.id.rlWatermarkAlpha) View rlWatermarkAlpha;

  /**
   * Read in onCreate right after inject(this) to choose the frequency variant and which watermark
   * row to show.
   */
  DeviceFeatureSupport mDeviceFeatureController;

  private StoryOptionsPresenter mPresenter;

  /**
   * Last seen width and paddings of sbFrequency. They stay zero until the first layout pass, so
   * that pass always repositions the markers.
   */
  private int mSbFrenquencyWidth;
  private int mSbFrenquencyPaddingStart;
  private int mSbFrenquencyPaddingEnd;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.mustard_setting_story);

    ButterKnife.bind(this);

    DaggerStoryOptionsComponent.newBuilder()
        .appComponent(App.getAppComponent(this))
        .deprecatedModule(new StoryOptionsModule())
        .build()
        .inject(this);

    // Must run before any intervalToHours or hoursToInterval call and before a click on
    // tvFrequencyMin, since all of them depend on the chosen variant.
    StoryFrequencyCalculator.setVariant(mDeviceFeatureController.supportsBuild167OrFr1031B());

    sbFrequency.setOnSeekBarChangeListener(this);
    sbFrequency.setMax(100);

    // The global layout callback fires on every layout pass, and repositioning calls
    // setLayoutParams, which triggers another pass. Comparing against the cached size stops this
    // from looping and moves the markers only when the bar's geometry has changed.
    sbFrequency.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
      int measuredWidth = sbFrequency.getWidth();
      int paddingStart = sbFrequency.getPaddingStart();
      int paddingEnd = sbFrequency.getPaddingEnd();

      if (mSbFrenquencyWidth != measuredWidth
          || mSbFrenquencyPaddingStart != paddingStart
          || mSbFrenquencyPaddingEnd != paddingEnd) {
        mSbFrenquencyWidth = measuredWidth;
        mSbFrenquencyPaddingStart = paddingStart;
        mSbFrenquencyPaddingEnd = paddingEnd;

        updateFrenquencyItemsPosition();
      }
    });

    sbStampAlpha.setOnSeekBarChangeListener(this);

    // Paints the initial highlight and stamp opacity from the bars' current progress, before the
    // presenter supplies stored values.
    updateFrequencySelected(sbFrequency.getProgress());
    updateStampAlpha(sbStampAlpha.getProgress());

    boolean newWatermark = mDeviceFeatureController.supportsBuild744();
    // Exactly one of the two rows is visible: the watermark toggle on devices passing
    // supportsBuild744, the stamp opacity row otherwise.
    rlStoryWatermark.setVisibility(newWatermark ? View.VISIBLE : View.GONE);
    rlWatermarkAlpha.setVisibility(newWatermark ? View.GONE : View.VISIBLE);

    mPresenter = new StoryOptionsPresenter();
    mPresenter.setView(this);
  }

  /**
   * barWidth is the track length between the paddings, and each marker is placed at its preset's
   * fraction of it.
   */
  private void updateFrenquencyItemsPosition() {
    int itemWidth = getResources().getDimensionPixelSize(R.dimen.setting_story_item_width);
    int barWidth = mSbFrenquencyWidth - mSbFrenquencyPaddingStart - mSbFrenquencyPaddingEnd;
    // Seek bar positions (0..100) of the ride, walk and cloud presets
    updateItemPosition(flRide, 26, itemWidth, barWidth);
    updateItemPosition(flWalk, 50, itemWidth, barWidth);
    updateItemPosition(flCloud, 73, itemWidth, barWidth);
  }

  /**
   * Centres frameLayout over the point that is position percent along the track. Example: width
   * 1000 with paddings 20 and 20 gives barWidth 960; position 50 gives left = round(20 + 480) =
   * 500, and an itemWidth of 60 yields leftMargin 470. The parent must use RelativeLayout params,
   * or the cast fails.
   */
  private void updateItemPosition(FrameLayout frameLayout, int position, int itemWidth, int barWidth) {
    float percentage = position * 1f / 100;
    timber.log.Timber.d(
        "updateItemPosition, position: %1$d, itemWidth: %2$d, barWidth: %3$d, percentage: %4$f",
        position, itemWidth, barWidth, percentage);
    int left = Math.round(mSbFrenquencyPaddingStart + barWidth * percentage);
    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) frameLayout.getLayoutParams();
    params.leftMargin = left - itemWidth / 2;
    frameLayout.setLayoutParams(params);
  }

  @Override protected void onResume() {
    super.onResume();
    makeVisible();
  }

  @Override protected void onPause() {
    super.onPause();
    makeInvisible();
  }

  public void makeVisible() {
    mPresenter.start();
  }

  public void makeInvisible() {
    mPresenter.stop();
  }

  @Override public void exit() {
    finish();
  }

  @Override public Context getContext() {
    return StoryOptionsActivity.this;
  }

  /**
   * Only user drags convert progress to hours and notify the presenter. When setStoryFrequency or
   * setStoryMarkAlpha move a bar from code, fromUser is false and only the display refreshes.
   */
  @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    if (seekBar == sbFrequency) {
      if (fromUser) {
        int hours = StoryFrequencyCalculator.intervalToHours(progress);
        mPresenter.setFrequency(hours);
        setCaptureRate(hours);
      }
      updateFrequencySelected(progress);
    } else if (seekBar == sbStampAlpha) {
      float alpha = updateStampAlpha(progress);
      if (fromUser) {
        mPresenter.setAlpha(alpha);
      }
    }
  }

  /**
   * Divides progress by 100 to get opacity, so progress 40 gives 0.4, and applies it to the stamp
   * preview.
   */
  private float updateStampAlpha(int progress) {
    float alpha = progress * 1f / 100;
    ivStoryStamp.setAlpha(alpha);
    return alpha;
  }

  /**
   * A marker or end label counts as selected when progress is within 5 of its position. For
   * example, progress 48 selects the walk icon (distance 2), while ride (22) and cloud (25) stay
   * unselected. Selected end labels switch to a higher-alpha white.
   */
  private void updateFrequencySelected(int progress) {
    tvFrequencyMin.setTextColor(Math.abs(progress) <= 5 ? 0xCCFFFFFF : 0x66FFFFFF);
    tvFrequencyMax.setTextColor(Math.abs(progress - 100) <= 5 ? 0xCCFFFFFF : 0x66FFFFFF);
    vRideIcon.setSelected(Math.abs(progress - 26) <= 5);
    vWalkIcon.setSelected(Math.abs(progress - 50) <= 5);
    vCloudIcon.setSelected(Math.abs(progress - 73) <= 5);
  }

  @Override public void onStartTrackingTouch(SeekBar seekBar) {
  }

  /**
   * Sends the value again when the drag ends, so the presenter also receives the position where
   * the finger was lifted.
   */
  @Override public void onStopTrackingTouch(SeekBar seekBar) {
    if (seekBar == sbFrequency) {
      mPresenter.setFrequency(StoryFrequencyCalculator.intervalToHours(sbFrequency.getProgress()));
    } else if (seekBar == sbStampAlpha) {
      float alpha = sbStampAlpha.getProgress() * 1f / 100;
      mPresenter.setAlpha(alpha);
    }
  }

  @Override public boolean checkUpgrade() {
    return false;
  }

  /**
   * Called by the presenter. setProgress re-enters onProgressChanged with fromUser false, which
   * updates the highlights without sending the value back.
   */
  @Override public void setStoryFrequency(int interval, int hours) {
    sbFrequency.setProgress(interval);
    setCaptureRate(hours);
  }

  void setCaptureRate(int hours) {
    tvFrequencySubTitle.setText(getContext().getString(R.string.fr_story_option_capture_rate_tpl, hours));
  }

  @Override public void setStoryMarkAlpha(int alpha) {
    sbStampAlpha.setProgress(alpha);
  }

  @Override public void setStoryHours(String hours) {
    tvFrequencyTitle.setText(hours);
  }

  /**
   * Matches case-insensitively: "2.7K" and "2K" both check the 2K button, and any other string
   * leaves both buttons unchanged.
   */
  @Override public void setStoryResolution(String resolution) {
    if ("1080P".equalsIgnoreCase(resolution)) {
      rb1080P.setChecked(true);
    } else if ("2.7K".equalsIgnoreCase(resolution)
        || "2K".equalsIgnoreCase(resolution)) {
      rb2K.setChecked(true);
    }
  }

  @Override public void setStoryWaterOn(boolean on) {
    tbStoryWatermark.setChecked(on);
  }

  /**
   * Presets send fixed hour counts (ride 5, walk 8, cloud 10, max 20), while the min label uses
   * the calculator's variant value.
   */
  @OnClick({ R.id.tvFrequencyMin, R.id.tvFrequencyMax, R.id.rb1080P, R.id.rb2K, R.id.tbStoryWatermark
      , R.id.flRide, R.id.flWalk, R.id.flCloud }) void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tvFrequencyMin:
        setStoryFrequencyByClick(StoryFrequencyCalculator.variant);
        break;
      case R.id.tvFrequencyMax:
        setStoryFrequencyByClick(20);
        break;
      case R.id.rb1080P:
        mPresenter.setResolution("1080p");
        break;
      case R.id.rb2K:
        mPresenter.setResolution("2K");
        break;
      case R.id.tbStoryWatermark:
        mPresenter.setWatermark(tbStoryWatermark.isChecked());
        break;
      case R.id.flRide:
        setStoryFrequencyByClick(5);
        break;
      case R.id.flWalk:
        setStoryFrequencyByClick(8);
        break;
      case R.id.flCloud:
        setStoryFrequencyByClick(10);
        break;
    }
  }

  /**
   * Notifies the presenter first, then converts the hours back to a bar position and shows both,
   * so the thumb snaps to the preset.
   */
  private void setStoryFrequencyByClick(int hours) {
    mPresenter.setFrequency(hours);
    int interval = StoryFrequencyCalculator.hoursToInterval(hours);
    setStoryFrequency(interval, hours);
  }

  /**
   * Empty module passed to the component builder in onCreate.
   */
  public class StoryOptionsModule {}

  /**
   * Declares the inject method that onCreate calls to fill this activity's dependencies.
   */
  public interface StoryOptionsComponent extends App.AppComponent {
    void inject(StoryOptionsActivity storyOptionsActivity);
  }
}
