package com.alvavia.fr.app.cmpts;

import dagger.internal.Factory;

public enum ApConnectionStateFactory implements Factory<ApConnectionState> {
    INSTANCE;

    public static Factory<ApConnectionState> create() {
        return INSTANCE;
    }

    @Override
    public ApConnectionState get() {
        return new ApConnectionState();
    }
}
