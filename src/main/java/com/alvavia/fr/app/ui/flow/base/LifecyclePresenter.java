/*
 * A Screen presenter that pushes each lifecycle callback into a BehaviorSubject after the
 * superclass has handled it. This lets Rx streams be bound to the presenter's lifecycle.
 * bindUntilEvent ends a stream at a chosen event. bindToLifecycle uses outsideLifecycleMapper to
 * choose the closing event from the latest one.
 */
package com.alvavia.fr.app.ui.flow.base;

import android.view.View;

import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.OutsideLifecycleException;
import com.trello.rxlifecycle.RxLifecycle;
import com.alvavia.fr.library.flow.Screen;

import rx.functions.Func1;

/**
 * Presenter that publishes its lifecycle as {@link FlowActivityPresenterEvent}s,
 * so subscriptions can be bound to it.
 *
 * @param <V> the view type
 */
public class LifecyclePresenter<V extends View> extends Screen<V> {

    /**
     * Maps the last event seen at bind time to the event that ends the stream. Bound after CREATE
     * or INVISIBLE, the stream ends at DESTROY; bound after VISIBLE, it ends at INVISIBLE. Binding
     * after DESTROY throws OutsideLifecycleException.
     */
    public static final Func1<FlowActivityPresenterEvent, FlowActivityPresenterEvent> outsideLifecycleMapper =
        new Func1<FlowActivityPresenterEvent, FlowActivityPresenterEvent>() {
            @Override
            public FlowActivityPresenterEvent call(FlowActivityPresenterEvent lastEvent) {
                switch (lastEvent) {
                    case CREATE:
                        return FlowActivityPresenterEvent.DESTROY;
                    case VISIBLE:
                        return FlowActivityPresenterEvent.INVISIBLE;
                    case INVISIBLE:
                        return FlowActivityPresenterEvent.DESTROY;
                    case DESTROY:
                        throw new OutsideLifecycleException("Cannot bind to Presenter lifecycle when outside of it");
                    default:
                        throw new UnsupportedOperationException("Binding to " + lastEvent + " not yet implemented");
                }
            }
        };

    /**
     * BehaviorSubject replays the latest event to new subscribers, which is how bindToLifecycle
     * learns the current stage. Before onCreated, no event has been emitted yet.
     */
    private final rx.subjects.BehaviorSubject<FlowActivityPresenterEvent> lifecycleSubject = rx.subjects.BehaviorSubject.create();


    @Override
    public void onCreated() {
        super.onCreated();
        // Each event is emitted only after the superclass callback returns.
        lifecycleSubject.onNext(FlowActivityPresenterEvent.CREATE);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        lifecycleSubject.onNext(FlowActivityPresenterEvent.VISIBLE);
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        lifecycleSubject.onNext(FlowActivityPresenterEvent.INVISIBLE);
    }

    @Override
    public void onDestroyed() {
        super.onDestroyed();
        // Streams bound with bindUntilEvent(DESTROY), or with bindToLifecycle after CREATE or
        // INVISIBLE, end here.
        lifecycleSubject.onNext(FlowActivityPresenterEvent.DESTROY);
    }

    public <T> LifecycleTransformer<T> bindUntilEvent(FlowActivityPresenterEvent event) {
        return RxLifecycle.bindUntilEvent(this.lifecycleSubject, event);
    }

    public <T> LifecycleTransformer<T> bindToLifecycle() {
        return RxLifecycle.bind(lifecycleSubject, outsideLifecycleMapper);
    }
}
