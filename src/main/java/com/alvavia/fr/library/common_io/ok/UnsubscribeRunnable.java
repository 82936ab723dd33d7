/*
 * Runs an Action0 later; the client queues its unsubscribe action through it so listener removal
 * and id release happen on the dispatcher.
 */
package com.alvavia.fr.library.common_io.ok;

import rx.functions.Action0;

final class UnsubscribeRunnable implements Runnable {
    private final Action0 action;

    private UnsubscribeRunnable(Action0 action) {
        this.action = action;
    }

    public static Runnable create(Action0 action) {
        return new UnsubscribeRunnable(action);
    }

    @Override
    public void run() {
        action.call();
    }
}
