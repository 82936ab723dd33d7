/*
 * Supplies the HTTP API service for the mirror screen by calling
 * MirrorDependencies.createApiService, which builds a new Retrofit client on each call.
 */
package com.alvavia.fr.app.ui.flow.mirror;

import com.alvavia.fr.common.services.FRHttpApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HttpApiServiceFactory implements Factory<FRHttpApiService> {
    private final MirrorBlueprint.MirrorDependencies module;

    public HttpApiServiceFactory(MirrorBlueprint.MirrorDependencies module) {
        this.module = module;
    }

    @Override
    public FRHttpApiService get() {
        // If the module returns null, this throws NullPointerException with this message, so
        // callers never receive null.
        return Preconditions.checkNotNull(module.createApiService(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static HttpApiServiceFactory create(MirrorBlueprint.MirrorDependencies module) {
        return new HttpApiServiceFactory(module);
    }
}
