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

        Observable.b(1L, TimeUnit.SECONDS)
                .a(bindUntilDestroy())
                .a(AndroidSchedulers.mainThread())
                .a(this::navigateToDevices,
                        throwable -> Log.e(tag, "error :" + throwable.getMessage()));

    }


    private void navigateToDevices(Long tick) {
        Flow.get(getView()).a(new DevicesScreen(), Direction.REPLACE);
    }

}
