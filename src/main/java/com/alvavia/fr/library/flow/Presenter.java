package com.alvavia.fr.library.flow;

import android.util.Log;
import android.view.View;

/**
 * 1.wrap view(attach, detach)
 * 2.notify screen state.
 */
public class Presenter<V extends View> extends ViewHolder<V> {

    protected String tag = getClass().getSimpleName();

    private boolean attached = false;

    private boolean destroyed = false;

    private ScreenState screenState = new ScreenState();

    /**
     * attached flips under the lock, so concurrent show calls deliver onVisible once. The state
     * change and callback run outside the lock. After destroy, neither show nor hide has any
     * effect.
     */
    public final void show() {
        synchronized (this) {
            if (attached || destroyed) {
                return;
            }

            attached = true;
        }

        screenState.setState(ScreenState.State.VISIBLE);
        onVisible();
    }

    public final void hide() {
        synchronized (this) {
            if (!attached || destroyed) {
                return;
            }

            attached = false;
        }

        screenState.setState(ScreenState.State.INVISIBLE);
        onInvisible();
    }

    public boolean isVisible() {
        return attached;
    }

    /**
     * Not guarded, so each call sets CREATE again and calls onCreated again.
     */
    public final void create() {
        screenState.setState(ScreenState.State.CREATE);
        onCreated();
    }

    /**
     * Runs only once. destroyed is read and set without the lock.
     */
    public final void destroy() {

        if (destroyed) {
            return;
        }

        destroyed = true;

        screenState.setState(ScreenState.State.DESTROY);
        onDestroyed();
    }

    public void onCreated() {
        Log.d(tag, "onCreated: ");
    }

    public void onVisible() {
        Log.d(tag, "onVisible: ");
    }

    public void onInvisible() {
        Log.d(tag, "onInvisible: ");
    }

    public void onDestroyed() {
        Log.d(tag, "onDestroyed: ");
    }
}
