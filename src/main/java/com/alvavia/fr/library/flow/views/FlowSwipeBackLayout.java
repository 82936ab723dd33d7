/*
 * Swipe-back layout that owns a presenter the same way the linear and relative bases do: it is
 * created and bound on handleOnAdded and destroyed and released on handleOnRemoved. It also
 * records whether a swipe-back gesture has completed. Once one has, skipsBackwardAnimation reports
 * true, and a key changer can then finish a backward traversal without playing its own transition.
 */
package com.alvavia.fr.library.flow.views;

import android.content.Context;
import android.util.AttributeSet;

import com.alvavia.fr.library.flow.Presentable;
import com.alvavia.fr.library.flow.Presenter;
import com.alvavia.fr.library.swipe.SwipeBackLayout;
import com.alvavia.fr.library.swipe.SwipeBackable;

public abstract class FlowSwipeBackLayout<P extends Presenter> extends SwipeBackLayout
        implements Presentable<P>, FlowBackwardAnimationSkipable, SwipeBackable {

    private P presenter;
    /**
     * Set by onSwipeBackFinished and never cleared here, so after one finished swipe this view
     * keeps reporting that the backward animation can be skipped.
     */
    private boolean swipeFinished = false;

    public FlowSwipeBackLayout(Context context, AttributeSet attr) {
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
        // Teardown mirrors setup in reverse: destroy() runs before clearView(this), then the
        // reference is cleared.
        onPreDetach();
        presenter.destroy();
        presenter.clearView(this);
        presenter = null;
    }

    @Override
    public boolean skipsBackwardAnimation() {
        return swipeFinished;
    }

    @Override
    protected void onSwipeBackFinished() {
        // The flag is set before the superclass handling runs, so it is already true for anything
        // that handling triggers.
        swipeFinished = true;
        super.onSwipeBackFinished();
    }

}
