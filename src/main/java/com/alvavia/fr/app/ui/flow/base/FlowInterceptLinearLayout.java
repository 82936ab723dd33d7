/*
 * A linear layout with touch interception that owns a presenter while it is added. handleOnAdded
 * creates the presenter, runs onAdded, sets this view and calls create. handleOnRemoved undoes
 * that after running onRemoved, leaving getPresenter null.
 */
package com.alvavia.fr.app.ui.flow.base;

import android.content.Context;
import android.util.AttributeSet;

import com.alvavia.fr.app.ui.base.intercept.InterceptLinearLayout;
import com.alvavia.fr.library.flow.Presentable;

public abstract class FlowInterceptLinearLayout<Presenter extends com.alvavia.fr.library.flow.Presenter> extends InterceptLinearLayout
    implements Presentable<Presenter> {

    private Presenter presenter;

    public FlowInterceptLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public Presenter getPresenter() {
        return presenter;
    }

    @Override
    public void handleOnAdded() {
        presenter = createPresenter();
        onAdded();
        presenter.setView(this);
        presenter.create();
    }

    protected void onAdded() {

    }

    protected abstract Presenter createPresenter();

    @Override
    public void handleOnRemoved() {
        onRemoved();
        // The presenter is destroyed while it still holds this view, and clearView follows.
        presenter.destroy();
        presenter.clearView(this);
        presenter = null;
    }

    protected void onRemoved() {

    }
}
