package com.alvavia.fr.app.cmpts.activity;

import android.support.v4.app.FragmentManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FragmentManagerFactory implements Factory<FragmentManager> {
    private final ActivityComponents.ActivityModule module;

    public FragmentManagerFactory(ActivityComponents.ActivityModule module) {
        this.module = module;
    }

    @Override
    public FragmentManager get() {
        return Preconditions.checkNotNull(module.provideFragmentManager(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static FragmentManagerFactory create(ActivityComponents.ActivityModule module) {
        return new FragmentManagerFactory(module);
    }
}
