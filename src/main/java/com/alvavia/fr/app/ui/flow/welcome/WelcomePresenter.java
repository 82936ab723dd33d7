/*
 * Presents the welcome screen. When created it shows a version label, then after a one-second
 * timer replaces the navigation history with DevicesScreen. The timer is tied to the presenter
 * lifecycle through bindToLifecycle.
 */
package com.alvavia.fr.app.ui.flow.welcome;

import android.util.Log;

import com.alvavia.fr.app.ui.flow.base.LifecyclePresenter;
import com.alvavia.fr.app.ui.flow.devices.DevicesScreen;

import flow.Direction;
import flow.Flow;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class WelcomePresenter extends LifecyclePresenter<WelcomeView> {

    @Override
    public void onCreated() {
        super.onCreated();

        getView().setVersion("1.2.3");

        // The timer emits on RxJava's computation scheduler by default, so delivery moves to the
        // main thread before Flow is touched.
        Observable.timer(1L, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::navigateToDevices,
                        throwable -> Log.e(tag, "error :" + throwable.getMessage()));

    }


    private void navigateToDevices(Long tick) {
        // Replacing history drops the welcome screen, so going back does not return to it.
        Flow.get(getView()).replaceHistory(new DevicesScreen(), Direction.REPLACE);
    }

}
