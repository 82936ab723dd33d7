/*
 * Base presenter that holds a view between setView and detachView, collects Rx subscriptions so
 * they can be released together, and posts work to the main thread only while a view is attached.
 * detachView unsubscribes everything and nulls the view. The posting helpers check attachment
 * before posting and again when the task runs.
 */
package com.alvavia.fr.app.ui.mustard.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public abstract class BasePresenter<V extends BaseView> {

    private CompositeSubscription subscriptions;

    private Handler mainHandler = new Handler(Looper.getMainLooper());

    protected V view;

    /**
     * Created lazily, so presenters that never subscribe allocate nothing.
     */
    private CompositeSubscription getSubscriptions() {
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        return subscriptions;
    }

    protected void addSubscription(Subscription subscription) {
        getSubscriptions().add(subscription);
    }

    protected void addSubscriptions(CompositeSubscription subscription) {
        // Adds the whole composite as one child, so unsubscribeAll also unsubscribes everything
        // inside it.
        getSubscriptions().addAll(new Subscription[]{subscription});
    }

    protected void unsubscribeAll() {
        if (subscriptions != null) {
            // clear() unsubscribes and removes the children but leaves the composite usable, so
            // subscriptions can be added again after a detach.
            subscriptions.clear();
        }
    }

    public void setView(V view) {
        this.view = view;
    }

    public void detachView() {
        unsubscribeAll();
        view = null;
    }

    public void runIfAttached(Runnable runnable) {
        if (isViewDetached()) {
            return;
        }

        // Always posted, even from the main thread, so the runnable runs later; the second check
        // drops it if detachView ran in between.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isViewDetached()) {
                    return;
                }

                runnable.run();
            }
        });
    }

    public boolean isViewDetached() {
        return view == null;
    }

    public void runDelayedIfAttached(Runnable runnable, long delay) {
        if (isViewDetached()) return;
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isViewDetached()) {
                    return;
                }

                runnable.run();
            }
        }, delay);
    }

    public void removeCallbacks(Runnable runnable) {
        // Removes pending posts of exactly this Runnable instance from the main handler.
        mainHandler.removeCallbacks(runnable);
    }

    protected final V getView() {
        return view;
    }

    protected Context getContext() {
        // Requires an attached view, since view is dereferenced directly.
        return view.getContext();
    }

    public final void startActivityForResult(Intent intent, int requestCode) {
        getView().startActivityForResult(intent, requestCode);
    }

    /**
     * Check whether the current configuration is in landscape orientation
     */
    public final boolean isLandscape() {
        // Detachment is checked first so getContext is never called on a null view.
        if (isViewDetached() || getContext() == null) {
            throw new IllegalStateException("Should attach before calling this");
        }
        return getContext().getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {}
}
