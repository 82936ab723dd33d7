package com.alvavia.fr.app.cmpts;

import dagger.internal.Factory;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class StoryManagerFactory implements Factory<StoryManager> {
    private final Provider<EventBus> eventBusProvider;

    public StoryManagerFactory(Provider<EventBus> eventBusProvider) {
        this.eventBusProvider = eventBusProvider;
    }

    public static StoryManagerFactory create(Provider<EventBus> eventBusProvider) {
        return new StoryManagerFactory(eventBusProvider);
    }

    @Override
    public StoryManager get() {
        return new StoryManager(eventBusProvider.get());
    }
}
