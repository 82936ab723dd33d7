/*
 * Dagger factory that builds a new UserHolder on each call. create and get use the Activity from
 * the provider, and newInstance uses one passed in directly.
 */
package com.alvavia.fr.app.ui.login.register.third;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserHolderFactory implements Factory<UserHolder> {

    private Provider<Activity> activityProvider;

    public UserHolderFactory(Provider<Activity> activityProvider) {
        this.activityProvider = activityProvider;
    }

    @Override
    public UserHolder get() {
        return create();
    }

    public UserHolder create() {
        // The activity is fetched from the provider at each call, not when the factory is built.
        return new UserHolder(activityProvider.get());
    }

    public static UserHolder newInstance(Activity activity) {
        return new UserHolder(activity);
    }
}
