package com.alvavia.fr.app.ui.flow.base;

import android.content.Context;
import android.view.View;

import com.alvavia.fr.library.flow.ComponentFactory;

import flow.Flow;

/**
 * Creates the component of a view's Flow key from the root component.
 */
public class ComponentLocator {

    @SuppressWarnings("unchecked")
    public static <T> T getRootComponent(View from){
        Context context = from.getContext();
        // Throws ClassCastException if the key from Flow.getKey is not a ComponentFactory. The
        // context must answer the "root_component" service name.
        return (T) ((ComponentFactory) Flow.getKey(from))
            .createComponent(context.getSystemService("root_component"));
    }

}
