/*
 * Frame layout that shows one flow screen at a time and swaps it when Flow changes the key.
 * changeKey builds the incoming view, restores its saved state, adds it and attaches its
 * presenter, then waits until the view is sized. A first screen is settled straight away.
 * Otherwise the outgoing screen's transition animates both views, and when it ends the old view is
 * detached and removed. The resumed flag gates every show() and hide(), and state names the new
 * screen only once a traversal has ended.
 */
package com.alvavia.fr.library.flow.views.container;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.alvavia.fr.library.flow.Presentable;
import com.alvavia.fr.library.flow.ScreenTransition;
import com.alvavia.fr.library.flow.ViewUtils;
import com.alvavia.fr.library.flow.views.FlowViewState;

import flow.Direction;
import flow.KeyChanger;
import flow.State;
import flow.TraversalCallback;

import java.util.Map;

public class FlowFrameContainerLayout extends FrameLayout implements FlowContainer, KeyChanger {

    /**
     * Only replaced when a traversal ends, so during an animation it still names the outgoing
     * screen.
     */
    private FlowViewState state = null;

    /**
     * True from the moment the incoming view is attached until the traversal settles; touch input
     * is dropped while it is set.
     */
    private boolean traversing = false;

    private boolean resumed = false;

    private boolean destroyed = false;

    public FlowFrameContainerLayout(Context context) {
        super(context);
    }

    public FlowFrameContainerLayout(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    public FlowViewState getState() {
        return state;
    }

    @Override
    public boolean isTraversing() {
        return traversing;
    }

    @Override
    public void resume() {
        // Repeated calls do nothing, and nothing resumes after destroy(), so show() and hide()
        // stay paired on the current presenter.
        if (resumed || destroyed) return;
        resumed = true;
        if (state != null) {
            state.getPresenter().show();
        }
    }

    @Override
    public boolean isResumed() {
        return resumed;
    }

    @Override
    public void pause() {
        if (!resumed || destroyed) return;
        resumed = false;
        if (state != null) {
            state.getPresenter().hide();
        }
    }

    @Override
    public void destroy() {
        // Only the current presenter is destroyed; the view stays attached, and pause() and
        // resume() do nothing from here on.
        if (destroyed) return;
        destroyed = true;
        if (state != null) {
            state.getPresenter().destroy();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Not calling super means no child receives the event, so neither view can be touched in
        // the middle of a transition.
        if (isTraversing()) return false;
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void changeKey(final State from, final State to, Direction direction, Map<Object, Context> incomingContexts, final TraversalCallback callback) {
        final long startTime = System.currentTimeMillis();
        // The key must be a ScreenTransition; any other key type fails this cast.
        final ScreenTransition screen = (ScreenTransition) to.getKey();
        final Context context = incomingContexts.get(screen);
        final View currentView = (state == null) ? null : (View) state.view;
        // With no origin but a screen already showing, the current view is kept and the traversal
        // completes at once, without building anything.
        if (from == null && currentView != null) {
            callback.onTraversalCompleted();
            return;
        }
        // The outgoing view's state is saved into its Flow State so that a later traversal can
        // restore it. With no origin, leftover children are cleared first.
        if (from != null) {
            from.save(currentView);
        } else {
            removeAllViews();
        }
        final View newView = screen.createView(context);

        if (!Presentable.class.isInstance(newView)) {
            throw new RuntimeException("new view should implement FlowView");
        }
        final Presentable presentable = (Presentable) newView;
        to.restore(newView);
        // Going backward, the incoming view is inserted at index 0, beneath the outgoing one, so
        // the transition plays with the old view on top. Going forward, the new view is appended
        // on top.
        if (direction == Direction.BACKWARD) {
            addView(newView, 0);
        } else {
            addView(newView);
        }
        // The presenter is created and bound before sizing, but show() waits until the traversal
        // settles.
        presentable.handleOnAdded();
        traversing = true;
        // Everything after this point runs from the size callback; startTime only feeds the log
        // line.
        ViewUtils.whenSized(newView, new ViewUtils.SizeCallback() {

            @Override
            public void onSized(View view, int w, int h) {
                Log.d("FlowFrameContainerLayout", "onMeasureFinished: " + (System.currentTimeMillis() - startTime) + "ms");
                // First screen: there is nothing to animate or remove. show() runs only if the
                // container is already resumed; otherwise resume() shows it later through state.
                if (from == null) {
                    if (resumed) {
                        presentable.getPresenter().show();
                    }
                    traversing = false;
                    state = new FlowViewState(presentable, screen);
                    callback.onTraversalCompleted();
                    Log.d("FlowFrameContainerLayout", "onTraversalCompleted: ");
                } else {
                    final ScreenTransition fromScreen = (ScreenTransition) from.getKey();
                    final Presentable fromPresentable = (Presentable) currentView;
                    // hide() is only called while resumed, pairing it with a show() that ran
                    // while resumed.
                    if (resumed) {
                        fromPresentable.getPresenter().hide();
                    }
                    // The outgoing screen picks the transition for this direction and target. The
                    // old view remains a child until the transition's callback tears it down.
                    fromScreen.getTransition(direction, screen).apply(newView, currentView, new TraversalCallback() {
                        @Override
                        public void onTraversalCompleted() {
                            fromPresentable.handleOnRemoved();
                            FlowFrameContainerLayout.this.removeView(currentView);
                            if (resumed) {
                                presentable.getPresenter().show();
                            }
                            traversing = false;
                            state = new FlowViewState(presentable, screen);
                            callback.onTraversalCompleted();
                            Log.d("FlowFrameContainerLayout", "onTraversalCompleted: ");
                        }
                    });
                }
            }
        });


    }
}
