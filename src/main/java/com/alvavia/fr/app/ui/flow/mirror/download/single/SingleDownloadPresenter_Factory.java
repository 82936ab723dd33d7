package com.alvavia.fr.app.ui.flow.mirror.download.single;

import android.app.Activity;

import com.alvavia.fr.app.cmpts.CameraUrlBuilder;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SingleDownloadPresenter_Factory implements Factory<SingleDownloadPresenter> {
    private final Provider<CameraUrlBuilder> appComponentProvider;

    private final Provider<Activity> activityProvider;

    public SingleDownloadPresenter_Factory(
            Provider<CameraUrlBuilder> appComponentProvider,
            Provider<Activity> activityProvider) {
        this.appComponentProvider = appComponentProvider;
        this.activityProvider = activityProvider;
    }

    @Override
    public SingleDownloadPresenter get() {
        return new SingleDownloadPresenter(
                appComponentProvider.get(), activityProvider.get());
    }

    public static SingleDownloadPresenter_Factory create(
            Provider<CameraUrlBuilder> appComponentProvider,
            Provider<Activity> activityProvider) {
        return new SingleDownloadPresenter_Factory(appComponentProvider, activityProvider);
    }
}
