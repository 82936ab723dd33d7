/*
 * Holds one screen lifecycle state, starting at NULL, and notifies an optional listener on each
 * actual change.
 */
package com.alvavia.fr.library.flow;

import android.util.Log;

public class ScreenState {

    /**
     * initial->create->visible->invisible->visible..
     * <p/>
     * initial->create->visible->invisible->destroy->create..
     */
    public enum State {
        NULL,
        CREATE,
        VISIBLE,
        INVISIBLE,
        DESTROY
    }

    public interface StateListener {
        void onStateChanged(State state);
    }

    private State state = State.NULL;

    private StateListener listener;

    private String tag = null;

    public void setState(State state) {
        // Setting the current state again is a no-op with no log and no listener call; e.g.
        // setState(VISIBLE) twice notifies once.
        if (this.state == state) {
            return;
        }

        if (tag != null) {
            Log.d(tag, "change to " + state);
        }

        this.state = state;

        if (listener != null) {
            listener.onStateChanged(this.state);
        }
    }

    public String toString() {
        return "" + state;
    }
}
