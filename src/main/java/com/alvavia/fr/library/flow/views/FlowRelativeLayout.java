/*
 * Relative-layout counterpart of the linear base. handleOnAdded builds a presenter through the
 * subclass factory; handleOnRemoved destroys it, unbinds it and releases it, so getPresenter
 * returns null outside that span.
 */
package com.alvavia.fr.library.flow.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.alvavia.fr.library.flow.Presentable;
import com.alvavia.fr.library.flow.Presenter;

public abstract class FlowRelativeLayout<P extends Presenter> extends RelativeLayout implements Presentable<P> {

    private P presenter;

    public FlowRelativeLayout(Context context, AttributeSet attr) {
        super(context, attr);
    }

    protected void onPreAttach() {

    }

    protected void onPreDetach() {

    }

    @Override
    public P getPresenter() {
        return presenter;
    }

    abstract protected P createPresenter();

    @Override
    public void handleOnAdded() {
        presenter = createPresenter();
        onPreAttach();
        presenter.setView(this);
        presenter.create();
    }

    @Override
    public void handleOnRemoved() {
        // onPreDetach runs while the presenter is still alive and still bound to this view.
        onPreDetach();
        presenter.destroy();
        presenter.clearView(this);
        presenter = null;
    }
}
