package com.alvavia.fr.library.flow;

/**
 * create component in animator, make it in a unified location.
 */
public abstract class ComponentFactory<Component> extends ScreenTransition {
    /**
     * Builds the component for the given screen key.
     */
    public abstract Component createComponent(Object screen);
}
