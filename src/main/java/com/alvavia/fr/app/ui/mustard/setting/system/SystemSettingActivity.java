/*
 * Shows the bound device's identity and lets the user change its brightness, volume and on/off
 * switches, acting as the view half of a presenter pair. onCreate binds the widgets, attaches the
 * presenter and picks which model-specific rows to show. onResume and onPause start and stop the
 * presenter around the time the screen is in front. The presenter pushes device state in through
 * the SystemSettingView setters. User edits flow back out through onProgressChanged,
 * onStopTrackingTouch and onClickView into the presenter's setters.
 */
package com.alvavia.fr.app.ui.mustard.setting.system;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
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

public class SystemSettingActivity extends SettingSubActivity implements SeekBar.OnSeekBarChangeListener, SystemSettingView {

    @Bind(R.id.tvMacAddress) TextView tvMacAddress;
    @Bind(R.id.tvOSVersion) TextView tvOSVersion;
    @Bind(R.id.tvFirmwareVersion) TextView tvFirmwareVersion;
    @Bind(R.id.sbBrightness) SeekBar sbBrightness;
    @Bind(R.id.sbSound) SeekBar sbSound;
    @Bind(R.id.tbMicrophone) ToggleButton tbMicrophone;
    @Bind(R.id.tbLed) ToggleButton tbLed;
    @Bind(R.id.rlAlertSoundItem) View rlAlertSoundItem;
    @Bind(R.id.rlAlertVibrationItem) View rlAlertVibrationItem;
    @Bind(R.id.tbAlertSounds) ToggleButton tbAlertSounds;
    @Bind(R.id.tbAlertVibration) ToggleButton tbAlertVibration;
    @Bind(R.id.rlSoundItem) View rlSoundItem;
    @Bind(R.id.rlBuzzerItem) View rlSpeakerItem;
    @Bind(R.id.tbBuzzer) ToggleButton tbSpeaker;
    @Bind(R.id.rlGpsItem) View rlGpsItem;
    @Bind(R.id.tbGps) ToggleButton tbGps;

    /**
     * Created in onCreate and detached in onDestroy. Every lifecycle and input callback
     * dereferences it, so none of them may run before onCreate sets it.
     */
    SystemSettingPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mustard_setting_system);
        ButterKnife.bind(this);
        mPresenter = new SystemSettingPresenter();
        // setView already calls setAlertItemsVisible on this view, so ButterKnife.bind must run
        // first or that call hits unbound fields.
        mPresenter.setView(this);
        // The seek listeners are attached only after the presenter exists, so a slider event can
        // never reach a null mPresenter.
        sbBrightness.setOnSeekBarChangeListener(this);
        sbSound.setOnSeekBarChangeListener(this);
        DeviceFeatureSupport features = App.getAppComponent(this).getDeviceFeatureSupport();
        // The sound row shows when isNotSidekick holds and the speaker row when isSidekick holds.
        // applyDeviceStatus uses the same two tests to decide which of these rows it fills.
        rlSoundItem.setVisibility(features.isNotSidekick() ? View.VISIBLE : View.GONE);
        rlSpeakerItem.setVisibility(features.isSidekick() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        makeVisible();
    }

    @Override
    protected void onPause() {
        super.onPause();
        makeInvisible();
    }

    @Override
    public void exit() {
        finish();
    }

    @Override
    public void setBoundDeviceMacAddress(String boundDeviceBtMac) {
        tvMacAddress.setText(boundDeviceBtMac);
    }

    @Override
    public void setBoundDeviceVersionName(String deviceOsVer) {
        tvOSVersion.setText(deviceOsVer);
    }

    @Override
    public void setDeviceBrightnessLevel(int brightnessLevel) {
        sbBrightness.setProgress(brightnessLevel);
    }

    @Override
    public void setDeviceSoundLevel(int soundLevel) {
        sbSound.setProgress(soundLevel);
    }

    /**
     * Re-enables the toggle that onClickView disabled when it sent a microphone change, so the
     * switch stays locked until the presenter reports the device's state again.
     */
    @Override
    public void setDeviceMicOn(boolean on) {
        tbMicrophone.setChecked(on);
        tbMicrophone.setEnabled(true);
    }

    @Override
    public void setDeviceLedOn(boolean on) {
        tbLed.setChecked(on);
        tbLed.setEnabled(true);
    }

    @Override
    public void setBoundDeviceFirmwareVersion(String firmwareVersion) {
        tvFirmwareVersion.setText(firmwareVersion);
    }

    @Override
    public void setAlertItemsVisible(boolean visible) {
        rlAlertSoundItem.setVisibility(visible ? View.VISIBLE : View.GONE);
        rlAlertVibrationItem.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setAlertStatus(boolean alertSoundsOn, boolean alertVibrationOn) {
        tbAlertSounds.setChecked(alertSoundsOn);
        tbAlertVibration.setChecked(alertVibrationOn);
        tbAlertSounds.setEnabled(true);
        tbAlertVibration.setEnabled(true);
    }

    @Override
    public void setSpeakerOn(boolean on) {
        tbSpeaker.setChecked(on);
        tbSpeaker.setEnabled(true);
    }

    @Override
    public void setGpsOn(Boolean onOrNull) {
        boolean on = onOrNull != null;
        rlGpsItem.setVisibility(on ?  View.VISIBLE : View.GONE);
        if (on) {
            tbGps.setChecked(onOrNull);
            tbGps.setEnabled(true);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    public void makeVisible() {
        mPresenter.start();
    }

    public void makeInvisible() {
        mPresenter.stop();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar == sbBrightness) {
            if (fromUser) {
                mPresenter.setBrightness(progress, false);
            }
        } else if (seekBar == sbSound) {
            if (fromUser) {
                mPresenter.setSoundLevel(progress, false);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (seekBar == sbBrightness) {
            mPresenter.setBrightness(seekBar.getProgress(), true);
        } else if (seekBar == sbSound) {
            mPresenter.setSoundLevel(seekBar.getProgress(), true);
        }
    }

    @OnClick({R.id.tbMicrophone, R.id.tbLed, R.id.tbAlertSounds, R.id.tbAlertVibration, R.id.tbBuzzer, R.id.tbGps})
    void onClickView(View v) {
        switch (v.getId()) {
            case R.id.tbMicrophone:
                mPresenter.setMicrophone(tbMicrophone.isChecked());
                tbMicrophone.setEnabled(false);
                break;
            case R.id.tbLed:
                mPresenter.setLed(tbLed.isChecked());
                tbLed.setEnabled(false);
                break;
            case R.id.tbAlertSounds:
                mPresenter.setAlertSounds(tbAlertSounds.isChecked());
                break;
            case R.id.tbAlertVibration:
                mPresenter.setAlertVibration(tbAlertVibration.isChecked());
                break;
            case R.id.tbBuzzer:
                mPresenter.setSpeaker(tbSpeaker.isChecked());
                break;
            case R.id.tbGps:
                mPresenter.setGps(tbGps.isChecked());
                break;
        }
    }

    @Override
    public boolean checkUpgrade() {
        return false;
    }
}
