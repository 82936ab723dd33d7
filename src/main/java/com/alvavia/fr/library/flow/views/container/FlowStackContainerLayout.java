/*
 * Frame layout that keeps a stack of screen views and takes traversals from Flow as its
 * dispatcher. dispatch resolves the incoming and outgoing states, stops early when the top key is
 * unchanged, and creates the incoming context from the stored activity. It then passes the
 * destination history to a FlowStackKeyChanger, which owns the stack and the current state. Resume
 * and pause forward show() and hide() to the current presenter.
 */
package com.alvavia.fr.library.flow.views.container;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.alvavia.fr.library.flow.views.FlowViewState;

import flow.Dispatcher;
import android.app.Activity;
import flow.State;
import flow.Traversal;
import flow.TraversalCallback;

import java.util.Collections;
import java.util.Map;

public class FlowStackContainerLayout extends FrameLayout implements FlowContainer, Dispatcher {

    /**
     * Owns the view stack; getState and isTraversing read straight from it.
     */
    private FlowStackKeyChanger keyChanger;
    private boolean resumed = false;
    private boolean destroyed = false;
    private Activity activity;

    public FlowStackContainerLayout(Context context, Activity activity) {
        super(context);
        this.activity = activity;
        initKeyChanger();
    }

    void initKeyChanger() {
        keyChanger = new FlowStackKeyChanger(getContext(), this);
    }

    @Override
    public FlowViewState getState() {
        return keyChanger.getCurrentState();
    }

    @Override
    public boolean isTraversing() {
        return keyChanger.isInProgress();
    }

    @Override
    public void resume() {
        if (resumed || destroyed) return;
        resumed = true;
        if (getState() != null) {
            getState().getPresenter().show();
        }
    }

    @Override
    public void pause() {
        if (!resumed || destroyed) return;
        resumed = false;
        if (getState() != null) {
            getState().getPresenter().hide();
        }
    }

    @Override
    public boolean isResumed() {
        return resumed;
    }

    @Override
    public void destroy() {
        if (destroyed) return;
        destroyed = true;
        // Destroys the presenter of every stacked screen, not only the current one.
        keyChanger.destroyAll();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isTraversing()) return false;
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void dispatch(Traversal traversal, TraversalCallback c) {
        final State incoming = traversal.getState(traversal.destination.top());
        final Object toKey = incoming.getKey();
        // With no origin (the first dispatch), from is null and the key changer treats the target
        // as the first screen.
        final State from = traversal.origin == null ? null : traversal.getState(traversal.origin.top());
        // Same top key as the origin: Flow is told at once that the traversal is done. With no
        // origin, the key is compared against null.
        if (toKey.equals(from == null ? null : from.getKey())) {
            c.onTraversalCompleted();
            return;
        }
        // Only the incoming key gets a context. The key changer looks it up by this same key.
        Map<Object, Context> incomingContexts = Collections.singletonMap(toKey, traversal.createContext(toKey, activity));
        keyChanger.changeKey(traversal.destination, from, incoming, traversal.direction, incomingContexts, c);
    }

}
