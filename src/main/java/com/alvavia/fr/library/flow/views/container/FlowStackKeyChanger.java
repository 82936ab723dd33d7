/*
 * Manages a stack of live screen views for a container and carries out Flow key changes against
 * it. changeKey returns early if the target equals the current key. Otherwise it builds a
 * PendingTraversal that checks the stack against the current state and the new history, drops
 * stacked screens that left the history, and either reuses the destination's stacked view or
 * builds a new one. Once that view is sized, the change either finishes directly (first screen, a
 * skippable backward move, or a paused container) or runs the outgoing screen's transition first.
 * finish then hides, removes, shows and records the new top.
 */
package com.alvavia.fr.library.flow.views.container;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.alvavia.fr.library.flow.Presentable;
import com.alvavia.fr.library.flow.ScreenTransition;
import com.alvavia.fr.library.flow.ViewUtils;
import com.alvavia.fr.library.flow.views.FlowBackwardAnimationSkipable;
import com.alvavia.fr.library.flow.views.FlowViewState;

import flow.Direction;
import flow.History;
import flow.State;
import flow.TraversalCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class FlowStackKeyChanger {

    enum TraversalOperation {
        BACKWARD, REPLACE, FORWARD
    }

    private Context context;

    private FlowContainer container;

    /**
     * createTraversal requires this to be the same object as stateStack.get(0), and null exactly
     * when the stack is empty; it changes only in finish.
     */
    private FlowViewState currentState;

    /**
     * Set once the destination view is attached and cleared in finish, so it covers the whole
     * sizing and animation wait.
     */
    private boolean inProgress = false;

    /**
     * Live screens, most recent first, because pushState inserts at index 0. Entries below the top
     * keep their views attached to the container, so returning to one reuses its view.
     */
    private ArrayList<FlowViewState> stateStack = new ArrayList<>();

    public FlowStackKeyChanger(Context context, FlowContainer container) {
        this.context = context;
        this.container = container;
    }

    public boolean isInProgress() {
        return inProgress;
    }

    public FlowViewState getCurrentState() {
        return currentState;
    }

    public void destroyAll() {
        // Only presenters are destroyed; the views and the stack entries are left in place.
        for (FlowViewState state : stateStack) {
            state.getPresenter().destroy();
        }
    }

    void pushState(FlowViewState state) {
        stateStack.add(0, state);
        Log.d("FlowStackKeyChanger", "pushFlowViewState: " + state.key);
    }

    PendingTraversal newTraversal() {
        return new PendingTraversal();
    }

    /**
     * Records the request and checks that the stack, currentState and the outgoing Flow key agree.
     * Any mismatch throws before the stack or the container is touched.
     */
    PendingTraversal createTraversal(State from, State to, Direction direction, Map<Object, Context> incomingContexts, TraversalCallback callback) {
        PendingTraversal traversal = newTraversal();
        traversal.startTime = System.currentTimeMillis();
        traversal.direction = direction;
        traversal.callback = callback;
        traversal.toKey = (ScreenTransition) to.getKey();
        if ((currentState != null && stateStack.isEmpty()) || (currentState == null && !stateStack.isEmpty())) {
            throw new RuntimeException("mState should fit mFlowViewStack, Current state <" +
                    currentState + "> should fit with mFlowViewStack <" + stateStack.size() + ">");
        }
        if (currentState != null) {
            FlowViewState s = stateStack.get(0);
            if (currentState != s) {
                throw new RuntimeException("mState should fit mFlowViewStack, Current state <" +
                        currentState + "> don't match first: <" + s + ">");
            }
        }
        traversal.fromKey = from == null ? null : (ScreenTransition) from.getKey();
        if ((traversal.fromKey == null && currentState != null) ||
                (traversal.fromKey != null && currentState == null) ||
                (traversal.fromKey != null && currentState != null && !traversal.fromKey.equals(currentState.key))) {
            throw new RuntimeException("Current state should be same with outgoing state, outgoing: " +
                    traversal.fromKey + ", Current: " + (currentState != null ? currentState.key : "null"));
        }
        // Looks up the context by the key from Flow. syncStack may later replace toKey with an
        // equal key taken from the stack.
        traversal.toContext = incomingContexts.get(traversal.toKey);
        traversal.fromView = (currentState == null) ? null : (View) currentState.view;
        return traversal;
    }


    public void changeKey(History history,
                          State from,
                          State to,
                          Direction direction,
                          Map<Object, Context> incomingContexts,
                          TraversalCallback callback) {
        if (currentState != null && currentState.key.equals(to.getKey())) {
            callback.onTraversalCompleted();
            return;
        }
        final PendingTraversal traversal = createTraversal(from, to, direction, incomingContexts, callback);
        Log.d("FlowStackKeyChanger", "changeKey: " + history.toString());
        // Order matters: syncStack sets toState when the destination is already stacked, and
        // createToViewIfNeeded builds a view only when it did not, so swapping these calls would
        // create a second view.
        traversal.validateHistory(history);
        traversal.syncStack(history);
        traversal.createToViewIfNeeded(to);
        inProgress = true;

        ViewUtils.whenSized(traversal.toView, new ViewUtils.SizeCallback() {

            @Override
            public void onSized(View view, int w, int h) {
                // First screen: there is no outgoing view to animate or hide, so the change
                // finishes directly.
                if (currentState == null) {
                    traversal.finish();
                    Log.d("FlowStackKeyChanger", "no-animation onTraversalCompleted: ");
                    return;
                }
                if (traversal.direction == Direction.BACKWARD &&
                        (traversal.getFromView() instanceof FlowBackwardAnimationSkipable) &&
                        ((FlowBackwardAnimationSkipable) traversal.getFromView()).skipsBackwardAnimation()) {
                    traversal.finish();
                    Log.d("FlowStackKeyChanger", "skip-animation for FlowBackwardAnimationSkipable onTraversalCompleted: ");
                    return;
                }
                // A paused container swaps screens without animating.
                if (!container.isResumed()) {
                    traversal.finish();
                    Log.d("FlowStackKeyChanger", "skip-animation: for invisible.");
                    return;
                }
                Log.d("FlowStackKeyChanger", "start animation.");
                // The outgoing key picks the transition for this direction and target; finish runs
                // only from its callback.
                traversal.fromKey.getTransition(traversal.direction, traversal.toKey).apply(traversal.toView, traversal.fromView, new TraversalCallback() {

                    @Override
                    public void onTraversalCompleted() {
                        Log.d("FlowStackKeyChanger", "animation finished.");
                        traversal.finish();
                        Log.d("FlowStackKeyChanger", "animation onTraversalCompleted: ");
                    }
                });
            }

        });
    }

    /**
     * One key change in progress. createTraversal, validateHistory, syncStack and
     * createToViewIfNeeded fill it in that order, and finish consumes it. It reads and writes the
     * outer stack and currentState directly.
     */
    class PendingTraversal {
        long startTime;

        TraversalCallback callback;
        ScreenTransition toKey;
        ScreenTransition fromKey;
        Context toContext;
        View fromView;
        View toView;
        FlowViewState toState;
        Direction direction;
        /**
         * Set when the outgoing screen is no longer in the history. Its removal then waits for
         * finish, so its view stays visible during the transition.
         */
        boolean skipRemoval = false;

        Presentable getFromView() {
            return (Presentable) fromView;
        }

        Presentable getToView() {
            return (Presentable) toView;
        }

        /**
         * Every key below the top of the history must be found in the stack, in the same order.
         */
        void validateHistory(History incomingHistory) {
            // A history holding only the destination has nothing below its top to check.
            if (incomingHistory.size() < 2) return;// do nothing.
            FlowViewState state;
            int iIndex = 0;
            for (int i = 1; i < incomingHistory.size(); i++) {
                ScreenTransition key = (ScreenTransition) incomingHistory.peek(i);
                state = null;
                // iIndex does not advance on a match, so the next key resumes its search at the
                // matched entry. With stack [C, B, A], history [D, B, A] passes, but history [D,
                // A, B] finds A at index 2 and then cannot find B.
                for (int j = iIndex; j < stateStack.size(); j++, iIndex++) {
                    FlowViewState temp = stateStack.get(j);
                    if (temp.key.equals(key)) {
                        state = temp;
                        break;
                    }
                }
                if (state == null) {
                    StringBuffer stackBuffer = new StringBuffer();
                    for (int j = 0; j < stateStack.size(); j++) {
                        stackBuffer.append("s#" + j + ": ");
                        stackBuffer.append(stateStack.get(j).key);
                        stackBuffer.append('\n');
                    }
                    StringBuffer historyBuffer = new StringBuffer();
                    for (int j = 0; j < incomingHistory.size(); j++) {
                        historyBuffer.append("h#" + j + ": ");
                        historyBuffer.append((Object) incomingHistory.peek(j));
                        historyBuffer.append('\n');
                    }
                    throw new RuntimeException("non-support pattern, \n" + key + " not found. \nStack: \n" +
                            stackBuffer + "\nHistory: \n" + historyBuffer);
                }
            }
        }

        /**
         * Removes stacked views whose keys left the history; the current one is removed in {@link #finish()}.
         */
        void syncStack(History incomingHistory) {
            // Each stacked entry missing from the new history is dropped. With stack [C, B, A] and
            // history [B, A], B and A stay, B becomes the target, and the current screen C is
            // marked for removal in finish.
            for (Iterator<FlowViewState> i = stateStack.iterator(); i.hasNext(); ) {
                FlowViewState existing = i.next();
                boolean found = false;
                for (int j = 0; j < incomingHistory.size(); j++) {
                    Object ikey = incomingHistory.peek(j);
                    if (ikey.equals(existing.key)) {
                        // A match at history index 0 means the destination is already stacked, so
                        // its state and view are reused instead of rebuilt.
                        if (j == 0) {
                            toState = existing;
                            toKey = existing.key;
                            toView = (View) existing.view;
                        }
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    if (currentState == existing) {
                        skipRemoval = true;
                    } else {
                        // Removal goes through the iterator so the loop stays valid, and the
                        // presenter is released before its view leaves the container.
                        i.remove();
                        existing.view.handleOnRemoved();
                        container.removeView((View) existing.view);
                        Log.d("FlowStackKeyChanger", "syncStack: remove " + existing.key);
                    }
                }
            }
        }

        boolean createToViewIfNeeded(State to) {
            // No stacked entry matched the destination, so a view is built from toKey with the
            // Flow-supplied context, restored from its saved state, appended on top and attached.
            if (toState == null) {
                toView = toKey.createView(toContext);
                if (Presentable.class.isInstance(toView)) {
                    toState = new FlowViewState(getToView(), toKey);
                } else {
                    throw new RuntimeException("new view should implement FlowView: " + toKey);
                }
                to.restore(toView);
                container.addView(toView);
                getToView().handleOnAdded();
                return true;
            }
            return false;
        }

        void finish() {
            // hide() and show() run only while resumed, matching resume() and pause().
            if (container.isResumed() && currentState != null) {
                getFromView().getPresenter().hide();
            }
            // The outgoing screen left the history and is taken out of the stack only now.
            // stateStack.remove matches with FlowViewState.equals, which compares keys.
            if (skipRemoval && currentState != null) {
                stateStack.remove(currentState);
                getFromView().handleOnRemoved();
                container.removeView(fromView);
            }
            if (container.isResumed()) {
                getToView().getPresenter().show();
            }
            inProgress = false;
            // A newly built state is pushed on top, while a reused one keeps its place in the
            // stack.
            currentState = toState;
            if (stateStack.indexOf(toState) < 0) {
                pushState(currentState);
            }
            // Flow hears of completion only after the stack and currentState have been updated.
            callback.onTraversalCompleted();
            Log.d("FlowStackKeyChanger", "consume time: " + (System.currentTimeMillis() - startTime) + "ms");
        }
    }

}
