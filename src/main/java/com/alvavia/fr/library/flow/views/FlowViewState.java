/*
 * Pairs a presentable view with the screen key it was built for. Equality looks only at keys, so
 * two states built for equal keys compare equal even if their views differ. A state with a null
 * key equals nothing, and its getPresenter returns null.
 */
package com.alvavia.fr.library.flow.views;

import com.alvavia.fr.library.flow.Presentable;
import com.alvavia.fr.library.flow.Presenter;
import com.alvavia.fr.library.flow.ScreenTransition;

public class FlowViewState {

    public Presentable view;

    public ScreenTransition key;

    public FlowViewState(Presentable view,ScreenTransition key) {
        this.view = view;
        this.key = key;
    }

    public boolean hasKey() {
        return key != null;
    }

    public Presenter getPresenter() {
        return hasKey() ? view.getPresenter() : null;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof FlowViewState) {
            return key != null && key.equals(((FlowViewState) o).key);
        } else {
            return false;
        }
    }

    @Override
    public String toString() {
        return "FlowViewState: " + key;
    }
}
