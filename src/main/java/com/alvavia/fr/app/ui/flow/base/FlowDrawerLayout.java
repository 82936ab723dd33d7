/*
 * A DrawerLayout that owns a presenter while it is added. handleOnAdded creates the presenter,
 * runs the onAdded hook, attaches this view and calls create. handleOnRemoved runs onRemoved,
 * destroys the presenter, detaches it and drops it. getPresenter is null before adding and after
 * removal.
 */
package com.alvavia.fr.app.ui.flow.base;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;

import com.alvavia.fr.library.flow.Presentable;

/**
 * Need implement a method to create presenter
 */
public abstract class FlowDrawerLayout<Presenter extends com.alvavia.fr.library.flow.Presenter> extends DrawerLayout
    implements Presentable<Presenter> {
    private Presenter mPresenter;

    public FlowDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public Presenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void handleOnAdded() {
        mPresenter = createPresenter();
        // onAdded runs before the presenter has its view set, so it must not rely on that view.
        onAdded();
        mPresenter.setView(this);
        mPresenter.create();
    }

    protected void onAdded() {
    }

    protected abstract Presenter createPresenter();

    @Override
    public void handleOnRemoved() {
        onRemoved();
        mPresenter.destroy();
        mPresenter.clearView(this);
        mPresenter = null;
    }

    protected void onRemoved() {
    }

}
