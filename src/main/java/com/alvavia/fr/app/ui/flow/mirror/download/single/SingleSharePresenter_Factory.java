/*
 * Dagger factory that builds a new SingleSharePresenter on each get().
 */
package com.alvavia.fr.app.ui.flow.mirror.download.single;

import android.app.Activity;

import com.alvavia.fr.app.cmpts.CameraUrlBuilder;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SingleSharePresenter_Factory implements Factory<SingleSharePresenter> {
    /**
     * Supplies the CameraUrlBuilder that the presenter uses to build download URLs.
     */
    private final Provider<CameraUrlBuilder> appComponentProvider;

    private final Provider<Activity> activityProvider;

    public SingleSharePresenter_Factory(
            Provider<CameraUrlBuilder> appComponentProvider,
            Provider<Activity> activityProvider) {
        this.appComponentProvider = appComponentProvider;
        this.activityProvider = activityProvider;
    }

    @Override
    public SingleSharePresenter get() {
        // Both providers are resolved at each get(), so each presenter holds whatever
        // CameraUrlBuilder and Activity they return at that moment.
        return new SingleSharePresenter(
                appComponentProvider.get(), activityProvider.get());
    }

    public static SingleSharePresenter_Factory create(
            Provider<CameraUrlBuilder> appComponentProvider,
            Provider<Activity> activityProvider) {
        // Static entry point that only wraps the two providers.
        return new SingleSharePresenter_Factory(appComponentProvider, activityProvider);
    }
}
