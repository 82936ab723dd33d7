/*
 * Contract for a component exposing its presenter and add/remove lifecycle callbacks.
 */
package com.alvavia.fr.library.flow;

/**
 * component's life cycle
 */
public interface Presentable<P extends Presenter> {

    P getPresenter();

    void handleOnAdded();

    void handleOnRemoved();
}
