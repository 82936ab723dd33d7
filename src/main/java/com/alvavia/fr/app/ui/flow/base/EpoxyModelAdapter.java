/*
 * Extends the Epoxy adapter with model lookup by id, a range query between two models, and change
 * notifications that carry a payload. bindModelById finds a model with findModelById and sends it
 * through notifyModelChanged(model, payload). That method turns the model into its adapter
 * position and notifies only that one item. getModelsBetween and findModelById both read the
 * inherited models list.
 */
package com.alvavia.fr.app.ui.flow.base;

import com.airbnb.epoxy.EpoxyModel;

import java.util.List;

public class EpoxyModelAdapter extends com.airbnb.epoxy.EpoxyAdapter {

    /**
     * Find the position of the given model.
     *
     * @return The position, or -1 if it isn't currently added.
     */
    @Override
    public int getModelPosition(EpoxyModel<?> model) {
        return super.getModelPosition(model);
    }

    @Override
    public void notifyModelsChanged() {
        super.notifyModelsChanged();
    }

    @Override
    public void notifyModelChanged(EpoxyModel<?> model) {
        super.notifyModelChanged(model);
    }


    /**
     * Uses the first model whose id() equals id.
     */
    public void bindModelById(long id,Object payload){
        EpoxyModel model = findModelById(id);
        // If no model has this id, model is null and is passed on unchanged.
        notifyModelChanged(model,payload);
    }

    @Override
    public void removeAllAfterModel(EpoxyModel<?> model) {
        super.removeAllAfterModel(model);
    }


    /**
     * Returns the models strictly between start and end, with both excluded. For example,
     * positions 2 and 5 give indices 3 and 4. The result is a subList view backed by models.
     * Adjacent models give an empty list, and start equal to end, or end before start, makes
     * subList throw.
     */
    public List<EpoxyModel<?>> getModelsBetween(EpoxyModel<?> start, EpoxyModel<?> end) {
        int startIndex = getModelPosition(start);
        int endIndex = getModelPosition(end);
        if (startIndex != -1 && endIndex != -1) {
            return models.subList(startIndex + 1, endIndex);
        } else {
            throw new IllegalStateException("Model is not added: " + start + " or " + end);
        }
    }

    @SuppressWarnings("unchecked")
    public EpoxyModel findModelById(long id) {
        // A linear scan in list order, so with duplicate ids the earliest model wins.
        for (EpoxyModel<?> model : models) {
            if (model.id() == id) {
                return model;
            }
        }

        return null;
    }

    @Override
    public void notifyModelChanged(EpoxyModel<?> model, Object payload) {
        int position = getModelPosition(model);
        // A model that is not currently added is skipped without error, unlike getModelsBetween,
        // which throws.
        if (position != -1) {
            notifyItemChanged(position,payload);
        }
    }
}
