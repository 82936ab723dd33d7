package com.alvavia.fr.app.ui.flow.base;

import com.airbnb.epoxy.f;

import java.util.List;

public class EpoxyModelAdapter extends com.airbnb.epoxy.d {

    /**
     * Find the position of the given model.
     *
     * @return The position, or -1 if it isn't currently added.
     */
    @Override
    public int f(f<?> model) {
        return super.f(model);
    }

    @Override
    public void c() {
        super.c();
    }

    @Override
    public void a(f<?> model) {
        super.a(model);
    }


    /**
     * Uses the first model whose a() equals id.
     */
    public void bindModelById(long id,Object payload){
        f model = findModelById(id);
        a(model,payload);
    }

    @Override
    public void d(f<?> model) {
        super.d(model);
    }


    /**
     * Both ends are excluded. Example: start at index 2 and end at 5 give the models at 3 and 4.
     * An end placed before the start makes subList throw IllegalArgumentException.
     */
    public List<f<?>> getModelsBetween(f<?> start, f<?> end) {
        int startIndex = f(start);
        int endIndex = f(end);
        if (startIndex != -1 && endIndex != -1) {
            return a.subList(startIndex + 1, endIndex);
        } else {
            throw new IllegalStateException("Model is not added: " + start + " or " + end);
        }
    }

    /**
     * Linear scan; returns the first match, or null when no model has this id.
     */
    @SuppressWarnings("unchecked")
    public f findModelById(long id) {
        for (f<?> model : a) {
            if (model.a() == id) {
                return model;
            }
        }

        return null;
    }

    @Override
    public void a(f<?> model, Object payload) {
        int position = f(model);
        a(position,payload);
    }
}
