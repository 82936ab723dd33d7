/*
 * Supplies a MirrorStatus by asking the provider for an event bus and passing it to
 * MirrorDependencies.createMirrorStatus. Each get call produces a new status object through the
 * module.
 */
package com.alvavia.fr.app.ui.flow.mirror;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class MirrorStatusFactory implements Factory<MirrorStatus> {
    private final MirrorBlueprint.MirrorDependencies module;

    private final Provider<EventBus> eventBusProvider;

    public MirrorStatusFactory(MirrorBlueprint.MirrorDependencies module, Provider<EventBus> eventBusProvider) {
        this.module = module;
        this.eventBusProvider = eventBusProvider;
    }

    @Override
    public MirrorStatus get() {
        // The bus is fetched before the module call. If the module returns a null status, this
        // throws NullPointerException with this message.
        return Preconditions.checkNotNull(module.createMirrorStatus(eventBusProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static MirrorStatusFactory create(MirrorBlueprint.MirrorDependencies module, Provider<EventBus> eventBusProvider) {
        return new MirrorStatusFactory(module, eventBusProvider);
    }
}
