/*
 * Drives the story options screen. It listens for device setting info, pushes the received story
 * parameters into StoryOptionsView, and sends user changes back over the multi-text client's
 * Bluetooth-first bridge. setView must run before onStart or any setter, because it creates the
 * two PublishSubjects and fetches the managers they use. Frequency and watermark alpha changes are
 * debounced for one second before sending, while resolution and watermark switch changes are sent
 * at once. storyParams holds the latest received parameters and is read when computing the hours
 * label.
 */
package com.alvavia.fr.app.ui.mustard.setting.story;

import com.fendevan.app.R;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.devices.DevicePreference;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.app.cmpts.util.NullableDefaults;
import com.alvavia.fr.app.ui.mustard.base.LifecyclePresenter;
import com.alvavia.fr.app.ui.mustard.base.lib.DeviceStateManager;
import com.alvavia.fr.library.common_io.base.Response;
import com.alvavia.fr.models.LLSettingInfo;
import com.alvavia.fr.models.LLSettingStoryInterval;
import com.alvavia.fr.models.LLSettingStoryParams;
import com.alvavia.fr.models.LLSettingStoryResolution;
import com.alvavia.fr.models.LLSettingStoryWaterMark;
import com.alvavia.fr.models.LLSettingStoryWaterMarkAlpha;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

class StoryOptionsPresenter extends LifecyclePresenter<StoryOptionsView> {
    /**
     * Replaced only by incoming setting info; changes the user sends from here do not update it.
     */
    private LLSettingStoryParams storyParams;
    /**
     * Created in setView, so calling setFrequency before setView fails with NullPointerException.
     */
    private PublishSubject<Integer> frequencySubject;
    private PublishSubject<Float> alphaSubject;
    private FRMultiTextClientManager textClientManager;
    private DevicePreference deviceManager;

    StoryOptionsPresenter() {
    }

    @Override
    public void setView(StoryOptionsView view) {
        super.setView(view);
        textClientManager = App.getAppComponent(getContext()).getMultiTextClientManager();
        frequencySubject = PublishSubject.create();
        alphaSubject = PublishSubject.create();
        deviceManager = App.getAppComponent(getContext()).getDevicePreference();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Setting info callbacks with a null argument are ignored, so the screen keeps showing the
        // last parameters it received.
        addSubscription(DeviceStateManager.subscribeAll(new DeviceStateManager.EmptyMustardListener() {
            @Override
            public void onSettingInfo(LLSettingInfo settingInfo) {
                super.onSettingInfo(settingInfo);
                if (settingInfo != null) {
                    storyParams = settingInfo.storyParams;
                    applyStoryParams();
                }
            }
        }));

        // Frequency values pass through asObservable() and debounce(1 second) and are then sent as a story interval
        // over the Bluetooth-first bridge on the io scheduler. A failed send is only logged;
        // nothing is retried and the view is not reverted.
        addSubscription(frequencySubject.asObservable()
                .debounce(1, TimeUnit.SECONDS)
                .subscribe(integer -> {
                    Timber.d("Try set frequency: %1$s", integer);
                    LLSettingStoryInterval interval = new LLSettingStoryInterval(integer);
                    textClientManager.getBluetoothFirstBridge().toSingle()
                            .flatMap(api -> api.setStoryInterval(interval))
                            .subscribeOn(Schedulers.io())
                            .subscribe(new SingleSubscriber<Response<Void>>() {
                                @Override
                                public void onSuccess(Response<Void> value) {
                                    Timber.d("local_setStoryInterval success: %1$s", value);
                                }

                                @Override
                                public void onError(Throwable error) {
                                    Timber.e(error, "local_setStoryInterval failed");
                                }
                            });
                }, e -> {
                    Timber.e(e, "Error get set frequency requests");
                }));
        // Same flow as the frequency pipeline, for watermark alpha: only the last value in a
        // one-second burst is sent, and failures are only logged.
        addSubscription(alphaSubject.asObservable()
                .debounce(1, TimeUnit.SECONDS)
                .subscribe(f -> {
                    LLSettingStoryWaterMarkAlpha value = new LLSettingStoryWaterMarkAlpha(f);
                    textClientManager.getBluetoothFirstBridge().toSingle()
                            .flatMap(api -> api.setStoryWaterMarkAlpha(value))
                            .subscribeOn(Schedulers.io())
                            .subscribe(new SingleSubscriber<Response<Void>>() {
                                @Override
                                public void onSuccess(Response<Void> value) {
                                    Timber.d("local_setStoryWaterMarkAlpha success: %1$s", value);
                                }

                                @Override
                                public void onError(Throwable error) {
                                    Timber.e(error, "local_setStoryWaterMarkAlpha error");
                                }
                            });
                }, e -> {
                    Timber.e(e, "Error get set alpha requests");
                }));

    }

    private void applyStoryParams() {
        Timber.d("handleStoryParamsChanged: %1$s", storyParams);
        if (storyParams != null) {
            runIfAttached(() -> {
                // A missing interval defaults to 5, which hoursToInterval maps to 26 through the
                // table's {5, 26} row.
                int interval = storyParams.storyInterval != null ? storyParams.storyInterval : 5;
                // The view receives both the slider position and the raw interval, for example 26
                // and 5 for the default.
                getView().setStoryFrequency(StoryFrequencyCalculator.hoursToInterval(interval), interval);
                // Alpha is scaled by 100 and rounded for the slider, for example 0.35 becomes 35.
                getView().setStoryMarkAlpha(Math.round(storyParams.storyWatermarkAlpha * 100));
                float hours = calculateHours(interval);
                getView().setStoryHours(getContext().getString(R.string.setting_story_capture_frequency_sub_template, hours));
                getView().setStoryResolution(storyParams.storyResolution);
                getView().setStoryWaterOn(NullableDefaults.unboxOrDefault(storyParams.isWatermarkOn));

            });
        }
    }

    void setFrequency(int frequency) {
        // The subject sends only after one quiet second, but the hours label below updates at
        // once. The label can therefore show a value that has not been sent yet.
        frequencySubject.onNext(frequency);
        runIfAttached(() -> {
            float hours = calculateHours(frequency);
            getView().setStoryHours(getContext().getString(R.string.setting_story_capture_frequency_sub_template, hours));
        });
    }

    /**
     * Example: frequency 5 on a device type other than 3 at 1080P yields baseSpansB[1] = 10.2,
     * while the same frequency at another resolution yields baseSpansA[1] = 9.4. A frequency below
     * 3 other than 1 or 2 throws.
     */
    private float calculateHours(int frequency) {
        int deviceType = deviceManager.getCurrentDeviceType();
        // With no parameters yet, 1080P is assumed. A null resolution in received parameters fails
        // the comparison and takes the getSpanForOtherResolutions branch.
        String resolution = storyParams != null ? storyParams.storyResolution : "1080P";
        float hours;
        if ("1080P".equalsIgnoreCase(resolution)) {
            hours = StoryFrequencyCalculator.getSpanFor1080p(frequency, deviceType);
        } else {
            hours = StoryFrequencyCalculator.getSpanForOtherResolutions(frequency, deviceType);
        }
        return hours;
    }

    void setAlpha(float alpha) {
        // Debounced by the alpha pipeline set up in onStart. Values pushed before onStart
        // subscribes are lost, because a PublishSubject does not replay.
        alphaSubject.onNext(alpha);
    }

    void setResolution(String resolution) {
        // Sent immediately on the io scheduler, without debounce. storyParams keeps the old
        // resolution, so calculateHours keeps using it until new setting info arrives.
        LLSettingStoryResolution value = new LLSettingStoryResolution(resolution);
        textClientManager.getBluetoothFirstBridge().toSingle()
                .flatMap(api -> api.setStoryResolution(value))
                .subscribeOn(Schedulers.io())
                .subscribe(new SingleSubscriber<Response<Void>>() {
                    @Override
                    public void onSuccess(Response<Void> value) {
                        Timber.d("local_setStoryResolution success: %1$s", value);
                    }

                    @Override
                    public void onError(Throwable error) {
                        Timber.e(error, "local_setStoryResolution failed");
                    }
                });
    }

    void setWatermark(boolean isWaterOn) {
        LLSettingStoryWaterMark value = new LLSettingStoryWaterMark(isWaterOn);
        // Unlike the other writes, this one goes through first() and delivers its
        // result on the Android main thread.
        textClientManager.getBluetoothFirstBridge().first()
                .toSingle()
                .flatMap(api -> api.setStoryWaterMark(value))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<Response<Void>>() {
                    @Override
                    public void onSuccess(Response<Void> value) {
                        Timber.d("local_setStoryWatermark success: %1$s", value);
                    }

                    @Override
                    public void onError(Throwable error) {
                        Timber.e(error, "local_setStoryWatermark failed");
                    }
                });
    }
}
