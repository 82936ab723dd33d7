/*
 * Sits between the system-settings screen and the bound device. It reads the stored device
 * identity, listens for setting snapshots from DeviceStateManager, and sends single setting
 * changes over the Bluetooth-first bridge. setView fetches the shared components, onStart shows
 * the identity and subscribes, and onStop unsubscribes. Each snapshot is cached in settingInfo and
 * drawn through applyDeviceStatus, and every setter refuses to send until a snapshot has been
 * cached. The setters build one request, resolve the bridge API, run the call on the io scheduler
 * and only log the outcome. The view changes only when a later snapshot arrives.
 */
package com.alvavia.fr.app.ui.mustard.setting.system;

import android.os.SystemClock;
import android.util.Log;


import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.devices.DeviceFeatureSupport;
import com.alvavia.fr.app.cmpts.devices.DevicePreference;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.app.cmpts.util.NullableDefaults;
import com.alvavia.fr.app.ui.mustard.base.lib.BaseFunc;
import com.alvavia.fr.app.ui.mustard.base.LifecyclePresenter;
import com.alvavia.fr.app.ui.mustard.base.lib.DeviceStateManager;
import com.alvavia.fr.library.common_io.base.Response;
import com.alvavia.fr.models.LLSettingInfo;
import com.alvavia.fr.models.LLSettingLED;
import com.alvavia.fr.models.LLSettingMicrophone;
import com.alvavia.fr.models.LLSettingScreenBright;
import com.alvavia.fr.models.LLSettingSound;
import com.alvavia.fr.models.LLSettingSystemSoundAlert;
import com.alvavia.fr.models.LLSettingSystemVibrateAlert;
import com.alvavia.fr.models.SKGpsStatus;
import com.alvavia.fr.models.SKSpeakerStatus;

import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import timber.log.Timber;

class SystemSettingPresenter extends LifecyclePresenter<SystemSettingView> {

    private static final String TAG = "SystemSettingPresenter";

    /**
     * These three components are looked up from the app component in setView. They are null until
     * then, so no other method may run before setView.
     */
    private DeviceFeatureSupport deviceFeatures;
    private DevicePreference boundDevice;
    private FRMultiTextClientManager clientManager;

    /**
     * Holds the latest snapshot from the device and stays null until the first onSettingInfo,
     * which every setter checks. Brightness requests also copy its screen_brightness_auto, so the
     * auto flag is resent as the device last reported it.
     */
    private LLSettingInfo settingInfo;

    @Override
    public void setView(SystemSettingView view) {
        // super.setView runs first so that getView returns this view for the setAlertItemsVisible
        // call below.
        super.setView(view);
        boundDevice = App.getAppComponent(getContext()).getDevicePreference();
        clientManager = App.getAppComponent(getContext()).getMultiTextClientManager();
        deviceFeatures = App.getAppComponent(getContext()).getDeviceFeatureSupport();
        // The alert rows show only when supportsBuild690 holds, and applyDeviceStatus fills their
        // toggles only under the same test.
        getView().setAlertItemsVisible(deviceFeatures.supportsBuild690());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The identity fields come from stored preferences and are shown before subscribing, so
        // they appear even if no snapshot ever arrives.
        showBoundDeviceInfo();
        // The subscription is handed to addSubscription so that the unsubscribeAll call in onStop
        // covers it.
        addSubscription(DeviceStateManager.subscribeAll(new DeviceStateManager.EmptyMustardListener() {
            @Override
            public void onSettingInfo(LLSettingInfo settingInfo) {
                super.onSettingInfo(settingInfo);
                Timber.d("onMustardSettingInfo");
                // The assignment is qualified because the listener's parameter shadows the field
                // of the same name.
                SystemSettingPresenter.this.settingInfo = settingInfo;
                applyDeviceStatus();
            }
        }));
    }

    private void applyDeviceStatus() {
        if (settingInfo == null) {
            return;
        }
        runIfAttached(() -> {
            // A missing brightness shows the slider at 0. Because setProgress is not a user
            // change, the activity does not send this 0 back to the device.
            getView().setDeviceBrightnessLevel(settingInfo.screen_brightness != null ? settingInfo.screen_brightness : 0);
            // The device reports a mute flag, so the value is inverted: isMicrophoneMute true
            // shows the microphone toggle off.
            getView().setDeviceMicOn(!settingInfo.isMicrophoneMute);
            getView().setDeviceLedOn(BaseFunc.isTrue(settingInfo.isLEDLight));
            // Alert toggles are updated only when the model passes supportsBuild690 and the
            // snapshot carries systemAlert. Otherwise they keep their current state.
            if (deviceFeatures.supportsBuild690() && settingInfo.systemAlert != null) {
                getView().setAlertStatus(BaseFunc.isTrue(settingInfo.systemAlert.sounds), BaseFunc.isTrue(settingInfo.systemAlert.vibrate));
            }
            // Sound level goes to the slider when isNotSidekick holds, and speaker and GPS state
            // go to their toggles when isSidekick holds, matching the rows the activity shows in
            // onCreate.
            if (deviceFeatures.isNotSidekick()) {
                getView().setDeviceSoundLevel(settingInfo.sound_level);
            }
            if (deviceFeatures.isSidekick()) {
                getView().setSpeakerOn(NullableDefaults.unboxOrDefault(settingInfo.isSKSpeakerOn));
            }
            if (deviceFeatures.isSidekick()) {
                // isGpsEnable is passed through as a Boolean, and the view hides the GPS row when
                // it is null.
                getView().setGpsOn(settingInfo.isGpsEnable);
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        unsubscribeAll();
    }

    private void showBoundDeviceInfo() {
        runIfAttached(() -> {
            getView().setBoundDeviceMacAddress(boundDevice.getBoundDeviceBtMac());
            getView().setBoundDeviceVersionName(boundDevice.getDeviceOsVer());
            getView().setBoundDeviceFirmwareVersion(boundDevice.getDeviceVersionName());
        });
    }

    /**
     * Uptime stamps of the last brightness and sound sends. They start at 0, so the first unforced
     * call passes once uptime exceeds 1000 ms.
     */
    private long lastBrightnessTime;
    private long lastSoundTime;

    /**
     * Throttles slider updates to at most one per second unless force is set. With
     * lastBrightnessTime at 5000, a drag event at uptime 5800 fails the test 5800 > 6000 and is
     * dropped. One at 6001 is sent and becomes the new mark. Dropped values are not queued, so the
     * forced call from onStopTrackingTouch is what carries the slider's end position.
     */
    void setBrightness(int brightness, boolean force) {
        if (settingInfo == null) {
            Log.w(TAG, "Settings info not synced");
            return;
        }
        // uptimeMillis is monotonic and does not jump when the wall clock is changed, so the
        // one-second window cannot be skewed by clock edits.
        long now = SystemClock.uptimeMillis();
        if (force || now > lastBrightnessTime + 1000) {
            lastBrightnessTime = now;
            LLSettingScreenBright setting = new LLSettingScreenBright(settingInfo.screen_brightness_auto, brightness);
            // This call is not registered with addSubscription, so onStop does not cancel a
            // pending call. Its callbacks are not moved to the main thread and they only log.
            clientManager.getBluetoothFirstBridge()
                    .toSingle().flatMap(api -> api.setScreenBright(setting))
                    .subscribeOn(Schedulers.io())
                    .subscribe(new SingleSubscriber<Response<Void>>() {
                        @Override
                        public void onSuccess(Response<Void> value) {
                            handleResponse(value);
                        }

                        public void handleResponse(Response<Void> response) {
                            // A delivered response can still report failure. Its exception goes to
                            // the same logger as a stream error.
                            if (response.isSuccess()) {
                                Log.d(TAG, "Set brightness success");
                            } else {
                                handleBrightnessError(response.exception());
                            }
                        }

                        @Override
                        public void onError(Throwable error) {
                            handleBrightnessError(error);
                        }
                    });
        }
    }

    private void handleBrightnessError(Throwable error) {
        Log.e(TAG, "Error set brightness", error);
    }

    /**
     * Uses the same one-second throttle as setBrightness but with its own timestamp, so brightness
     * and sound sends do not hold each other back.
     */
    void setSoundLevel(int soundLevel, boolean force) {
        if (settingInfo == null) {
            Log.w(TAG, "Settings info not synced");
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (force || now > lastSoundTime + 1000) {
            lastSoundTime = now;
            LLSettingSound setting = new LLSettingSound(soundLevel);
            clientManager.getBluetoothFirstBridge()
                    .toSingle().flatMap(api -> api.setSound(setting))
                    .subscribeOn(Schedulers.io())
                    .subscribe(new SingleSubscriber<Response<Void>>() {
                        @Override
                        public void onSuccess(Response<Void> value) {
                            handleResponse(value);
                        }

                        public void handleResponse(Response<Void> response) {
                            if (response.isSuccess()) {
                                Log.d(TAG, "Set sound success");
                            } else {
                                handleSoundError(response.exception());
                            }
                        }

                        @Override
                        public void onError(Throwable error) {
                            handleSoundError(error);
                        }
                    });
        }
    }

    private void handleSoundError(Throwable error) {
        Log.e(TAG, "Error set sound", error);
    }

    /**
     * The request carries a mute flag, so the toggle's checked state is inverted: checked true
     * sends mute false. If this method returns early, the toggle that onClickView disabled stays
     * disabled until setDeviceMicOn runs.
     */
    void setMicrophone(boolean microphone) {
        if (settingInfo == null) {
            Log.w(TAG, "Settings info not synced");
            return;
        }
        LLSettingMicrophone settings = new LLSettingMicrophone(!microphone);
        clientManager.getBluetoothFirstBridge()
                .toSingle().flatMap(api -> api.setMicrophone(settings)).subscribeOn(Schedulers.io()).subscribe(new SingleSubscriber<Response<Void>>() {
            @Override
            public void onSuccess(Response<Void> value) {
                handleResponse(value);
            }

            public void handleResponse(Response<Void> response) {
                if (response.isSuccess()) {
                    Log.d(TAG, "Set sound success");
                } else {
                    handleMicError(response.exception());
                }
            }

            @Override
            public void onError(Throwable error) {
                handleMicError(error);
            }
        });
    }

    private void handleMicError(Throwable error) {
        Log.e(TAG, "Error set mic", error);
    }

    void setLed(boolean led) {
        if (settingInfo == null) {
            Log.w(TAG, "Settings info not synced");
            return;
        }
        // The LED request takes the toggle state as it is, unlike the microphone request, which is
        // inverted.
        LLSettingLED settings = new LLSettingLED(led);
        clientManager.getBluetoothFirstBridge().toSingle()
                .flatMap(api -> api.setLedSetting(settings))
                .subscribeOn(Schedulers.io()).subscribe(new SingleSubscriber<Response<Void>>() {
            @Override
            public void onSuccess(Response<Void> value) {
                handleResponse(value);
            }

            public void handleResponse(Response<Void> response) {
                if (response.isSuccess()) {
                    Log.d(TAG, "set led success");
                } else {
                    handleLedError(response.exception());
                }
            }

            @Override
            public void onError(Throwable error) {
                handleLedError(error);
            }

            private void handleLedError(Throwable e) {
                Log.e(TAG, "Error setting led", e);
            }

        });
    }

    /**
     * Also requires systemAlert in the snapshot, which is the part applyDeviceStatus reads alert
     * state from. This call is handed to addSubscription, so it falls under onStop's
     * unsubscribeAll, and its callbacks are observed on the main thread.
     */
    void setAlertSounds(boolean sounds) {
        if (settingInfo == null || settingInfo.systemAlert == null) {
            Log.w(TAG, "Settings info not synced");
            return;
        }
        LLSettingSystemSoundAlert request = new LLSettingSystemSoundAlert(sounds);
        addSubscription(clientManager.getBluetoothFirstBridge()
                .toSingle().flatMap(api -> api.setSystemSoundAlert(request))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<Response<Void>>() {
                    @Override
                    public void onSuccess(Response<Void> value) {
                        handleResponse(value);
                    }

                    public void handleResponse(Response<Void> response) {
                        if (response.isSuccess()) {
                            Log.d(TAG, "setAlertSoundsOn success");
                        } else {
                            handleAlertError(response.exception());
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        handleAlertError(error);
                    }

                    private void handleAlertError(Throwable e) {
                        Log.e(TAG, "handleSetAlertSoundsError", e);
                    }
                }));
    }

    /**
     * Mirrors setAlertSounds for the vibration flag, with the same systemAlert precondition, the
     * same subscription handling and main-thread callbacks.
     */
    void setAlertVibration(boolean vibrate) {
        if (settingInfo == null || settingInfo.systemAlert == null) {
            Log.w(TAG, "Settings info not synced");
            return;
        }
        LLSettingSystemVibrateAlert setting = new LLSettingSystemVibrateAlert(vibrate);
        addSubscription(clientManager.getBluetoothFirstBridge()
                .toSingle().flatMap(api -> api.setSystemVibrateAlert(setting))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleSubscriber<Response<Void>>() {
                    @Override
                    public void onSuccess(Response<Void> value) {
                        handleResponse(value);
                    }

                    public void handleResponse(Response<Void> response) {
                        if (response.isSuccess()) {
                            Log.d(TAG, "setAlertVibrationOn success");
                        } else {
                            handleVibrationError(response.exception());
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        handleVibrationError(error);
                    }

                    private void handleVibrationError(Throwable e) {
                        Log.e(TAG, "setAlertVibrationOn", e);
                    }
                }));
    }

    /**
     * Sent whatever the model is. The activity shows the speaker row only when isSidekick holds.
     */
    public void setSpeaker(boolean speaker) {
        if (settingInfo == null) {
            Log.w(TAG, "Settings info not synced");
            return;
        }
        SKSpeakerStatus setting = new SKSpeakerStatus(speaker);
        clientManager.getBluetoothFirstBridge().toSingle()
                .flatMap(api -> api.setSpeakerStatus(setting))
                .subscribeOn(Schedulers.io()).subscribe(new SingleSubscriber<Response<Void>>() {
                    @Override
                    public void onSuccess(Response<Void> value) {
                        handleResponse(value);
                    }

                    public void handleResponse(Response<Void> response) {
                        if (response.isSuccess()) {
                            Log.d(TAG, "Set sound success");
                        } else {
                            handleSpeakerError(response.exception());
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        handleSpeakerError(error);
                    }

                    private void handleSpeakerError(Throwable e) {
                        Log.e(TAG, "Set speaker failed", e);
                    }
                });
    }

    /**
     * The GPS toggle is not disabled while this call is pending, so each tap sends a separate
     * request.
     */
    public void setGps(boolean gps) {
        if (settingInfo == null) {
            Log.w(TAG, "Settings info not synced");
            return;
        }
        SKGpsStatus setting = new SKGpsStatus(gps);
        clientManager.getBluetoothFirstBridge().toSingle()
                .flatMap(api -> api.setGpsStatus(setting))
                .subscribeOn(Schedulers.io()).subscribe(new SingleSubscriber<Response<Void>>() {
            @Override
            public void onSuccess(Response<Void> value) {
                handleResponse(value);
            }

            public void handleResponse(Response<Void> response) {
                if (response.isSuccess()) {
                    Log.d(TAG, "Set sound success");
                } else {
                    handleGpsError(response.exception());
                }
            }

            @Override
            public void onError(Throwable error) {
                handleGpsError(error);
            }

            private void handleGpsError(Throwable e) {
                Log.e(TAG, "Set gps failed", e);
            }
        });
    }

}
