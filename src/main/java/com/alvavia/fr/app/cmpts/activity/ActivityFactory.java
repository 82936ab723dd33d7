package com.alvavia.fr.app.cmpts.activity;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityFactory implements Factory<Activity> {
    private final ActivityComponents.ActivityModule module;

    public ActivityFactory(ActivityComponents.ActivityModule module) {
        this.module = module;
    }

    @Override
    public Activity get() {
        return Preconditions.checkNotNull(module.provideActivity(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ActivityFactory create(ActivityComponents.ActivityModule module) {
        return new ActivityFactory(module);
    }
}
