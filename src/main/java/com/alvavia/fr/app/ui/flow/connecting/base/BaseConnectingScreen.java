package com.alvavia.fr.app.ui.flow.connecting.base;

/**
 * Base of the connecting screens whose component is built by createComponent. ConnectingView asks
 * the screen for buildComponent, so both give the same component.
 */
public abstract class BaseConnectingScreen extends ConnectingScreen<ConnectingScreen.ConnectingComponent> {

    @Override
    public abstract ConnectingComponent createComponent(Object parentComponent);

    @Override
    public ConnectingComponent buildComponent(Object parentComponent) {
        return createComponent(parentComponent);
    }
}
