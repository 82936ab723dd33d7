/*
 * Connects each widget in the system-settings layout to the matching SystemSettingActivity field,
 * and sends clicks on the six toggle buttons to the activity's onClickView. bind looks the views
 * up in layout order. Each findRequiredView either returns the view or throws with the quoted
 * description, and castView then assigns it with the field's declared type. The row containers are
 * stored as plain Views. unbind nulls every field that bind set, so it only makes sense after bind
 * has run on the same target.
 */
package com.alvavia.fr.app.ui.mustard.setting.system;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fendevan.app.R;

/**
 * The type bound limits the binder to SystemSettingActivity or a subclass, because the fields
 * below are written directly and must be visible from this package.
 */
public class SystemSettingActivity$$ViewBinder<T extends com.alvavia.fr.app.ui.mustard.setting.system.SystemSettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * A single local view is reused for each lookup. If an id is missing, binding stops at that
   * point with an exception naming the field, so every field listed after it stays unset.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvMacAddress, "field 'tvMacAddress'");
    target.tvMacAddress = finder.castView(view, R.id.tvMacAddress, "field 'tvMacAddress'");
    view = finder.findRequiredView(source, R.id.tvOSVersion, "field 'tvOSVersion'");
    target.tvOSVersion = finder.castView(view, R.id.tvOSVersion, "field 'tvOSVersion'");
    view = finder.findRequiredView(source, R.id.tvFirmwareVersion, "field 'tvFirmwareVersion'");
    target.tvFirmwareVersion = finder.castView(view, R.id.tvFirmwareVersion, "field 'tvFirmwareVersion'");
    view = finder.findRequiredView(source, R.id.sbBrightness, "field 'sbBrightness'");
    target.sbBrightness = finder.castView(view, R.id.sbBrightness, "field 'sbBrightness'");
    view = finder.findRequiredView(source, R.id.sbSound, "field 'sbSound'");
    target.sbSound = finder.castView(view, R.id.sbSound, "field 'sbSound'");
    view = finder.findRequiredView(source, R.id.tbMicrophone, "field 'tbMicrophone' and method 'onClickView'");
    target.tbMicrophone = finder.castView(view, R.id.tbMicrophone, "field 'tbMicrophone'");
    // The debouncing listener collapses clicks that arrive in quick succession into one. It passes
    // the clicked view on so that onClickView can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tbLed, "field 'tbLed' and method 'onClickView'");
    target.tbLed = finder.castView(view, R.id.tbLed, "field 'tbLed'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlAlertSoundItem, "field 'rlAlertSoundItem'");
    target.rlAlertSoundItem = view;
    view = finder.findRequiredView(source, R.id.rlAlertVibrationItem, "field 'rlAlertVibrationItem'");
    target.rlAlertVibrationItem = view;
    view = finder.findRequiredView(source, R.id.tbAlertSounds, "field 'tbAlertSounds' and method 'onClickView'");
    target.tbAlertSounds = finder.castView(view, R.id.tbAlertSounds, "field 'tbAlertSounds'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tbAlertVibration, "field 'tbAlertVibration' and method 'onClickView'");
    target.tbAlertVibration = finder.castView(view, R.id.tbAlertVibration, "field 'tbAlertVibration'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlSoundItem, "field 'rlSoundItem'");
    target.rlSoundItem = view;
    // The layout ids rlBuzzerItem and tbBuzzer feed the fields rlSpeakerItem and tbSpeaker. The
    // description strings use the field names, while onClickView still matches on R.id.tbBuzzer.
    view = finder.findRequiredView(source, R.id.rlBuzzerItem, "field 'rlSpeakerItem'");
    target.rlSpeakerItem = view;
    view = finder.findRequiredView(source, R.id.tbBuzzer, "field 'tbSpeaker' and method 'onClickView'");
    target.tbSpeaker = finder.castView(view, R.id.tbBuzzer, "field 'tbSpeaker'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlGpsItem, "field 'rlGpsItem'");
    target.rlGpsItem = view;
    view = finder.findRequiredView(source, R.id.tbGps, "field 'tbGps' and method 'onClickView'");
    target.tbGps = finder.castView(view, R.id.tbGps, "field 'tbGps'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  /**
   * Clears the same sixteen fields that bind assigned. The click listeners that bind attached stay
   * on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.tvMacAddress = null;
    target.tvOSVersion = null;
    target.tvFirmwareVersion = null;
    target.sbBrightness = null;
    target.sbSound = null;
    target.tbMicrophone = null;
    target.tbLed = null;
    target.rlAlertSoundItem = null;
    target.rlAlertVibrationItem = null;
    target.tbAlertSounds = null;
    target.tbAlertVibration = null;
    target.rlSoundItem = null;
    target.rlSpeakerItem = null;
    target.tbSpeaker = null;
    target.rlGpsItem = null;
    target.tbGps = null;
  }
}
