package com.alvavia.fr.app.cmpts;

import dagger.internal.Factory;

public enum HomeScreenStateFactory implements Factory<HomeScreenState> {
    INSTANCE;

    public static Factory<HomeScreenState> create() {
        return INSTANCE;
    }

    @Override
    public HomeScreenState get() {
        return new HomeScreenState();
    }
}
