package com.alvavia.fr.app.cmpts;

import com.alvavia.fr.app.ui.mustard.base.model.NameHolder;

import de.greenrobot.event.EventBus;

/**
 * Asks the screens that list the device's stories to reload them, through the event bus.
 */
public class StoryManager {

    private final EventBus eventBus;

    public StoryManager(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    public void refresh() {
        eventBus.post(new NameHolder("story_refresh"));
    }
}
