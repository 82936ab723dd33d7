/*
 * Drives a per-second elapsed counter for either story (type 1) or video (any other type), writing
 * the value into the shared MustardDeviceState and posting it through DeviceStateManager on the
 * main thread. startCountdown always stops any earlier run first, and stopCountdown resets the
 * counter to zero.
 */
package com.alvavia.fr.app.ui.mustard.base.lib;

import com.alvavia.fr.app.ui.mustard.base.bean.MustardDeviceState;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class CountdownTimer {

    private MustardDeviceState deviceState;
    private Subscription subscription;
    private int type;

    public CountdownTimer(int type, MustardDeviceState deviceState) {
        this.type = type;
        this.deviceState = deviceState;
    }

    public void startCountdown(final long countdownMillis) {
        stopCountdown();

        subscription = Observable.interval(1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(second -> {
                    // interval emits 0, 1, 2 and so on, one second apart, so the value counts up
                    // from the starting offset. With countdownMillis 5000 the ticks give 6, 7, 8,
                    // and sub-second remainders are dropped by the integer division.
                    long seconds = countdownMillis / 1000 + second + 1;
                    if (type == 1) {
                        deviceState.countingNumForStory = seconds;
                        DeviceStateManager.postStoryElapsed(seconds);
                    } else {
                        deviceState.countingNum = seconds;
                        DeviceStateManager.postVideoElapsed(seconds);
                    }
                });
    }

    public void stopCountdown() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            subscription = null;
        }

        // The reset and the zero post happen even when nothing was running, so the call at the
        // start of startCountdown publishes 0 before the first tick.
        if (type == 1) {
            deviceState.countingNumForStory = 0L;
            DeviceStateManager.postStoryElapsed(0L);
        } else {
            deviceState.countingNum = 0L;
            DeviceStateManager.postVideoElapsed(0L);
        }
    }
}
