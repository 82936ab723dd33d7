package com.alvavia.fr.app.ui.flow.devices.epoxy;

import com.airbnb.epoxy.EpoxyModel;

/**
 * Callback that receives a model.
 *
 * @param <T> the type of the parameter
 */
public interface ModelCallback<T extends EpoxyModel> {

    void accept(T value);

    /**
     * A raw-typed callback that ignores its model, for when no action is wanted.
     */
    ModelCallback NO_OP = new ModelCallback() {
        @Override
        public void accept(EpoxyModel value) {

        }
    };
}
