package com.alvavia.fr.app.cmpts;

import dagger.internal.Factory;

public enum CacheManagerFactory implements Factory<CacheManager> {
    INSTANCE;

    public static Factory<CacheManager> create() {
        return INSTANCE;
    }

    @Override
    public CacheManager get() {
        return new CacheManager();
    }
}
