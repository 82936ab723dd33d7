/*
 * Supplies the camera session held by the mirror blueprint, reading it through
 * MirrorDependencies.getSession on each get.
 */
package com.alvavia.fr.app.ui.flow.mirror;

import com.alvavia.fr.app.cmpts.CameraUrlBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MirrorSessionFactory implements Factory<CameraUrlBuilder> {
    private final MirrorBlueprint.MirrorDependencies module;

    public MirrorSessionFactory(MirrorBlueprint.MirrorDependencies module) {
        this.module = module;
    }

    @Override
    public CameraUrlBuilder get() {
        // A blueprint built with a null session fails here with NullPointerException.
        return Preconditions.checkNotNull(module.getSession(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static MirrorSessionFactory create(MirrorBlueprint.MirrorDependencies module) {
        return new MirrorSessionFactory(module);
    }
}
