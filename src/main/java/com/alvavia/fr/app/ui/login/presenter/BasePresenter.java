/*
 * Holds the attached view and a lazily created CompositeSubscription for a presenter; attachView
 * sets the view, and detachView clears every added subscription and nulls the view.
 * runIfViewAttached posts work to the main looper and runs it only if a view is attached both when
 * posting and when the post executes, since detachView may run in between.
 */
package com.alvavia.fr.app.ui.login.presenter;

import android.os.Handler;
import android.os.Looper;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public abstract class BasePresenter<V extends BaseView> {
    protected V view;

    private CompositeSubscription subscriptions;

    private CompositeSubscription getSubscriptions() {
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }

        return subscriptions;
    }

    protected void addSubscription(Subscription subscription) {
        getSubscriptions().add(subscription);
    }

    protected void clearSubscriptions() {
        getSubscriptions().clear();
    }

    public void attachView(V view) {
        this.view = view;
    }

    /**
     * clear unsubscribes the current subscriptions but keeps the composite usable, so the
     * presenter can be attached and subscribe again.
     */
    public void detachView() {
        if (subscriptions != null) {
            subscriptions.clear();
        }
        this.view = null;
    }

    private Handler mainHandler = new Handler(Looper.getMainLooper());

    protected void runIfViewAttached(final Runnable runnable) {
        if (isViewDetached()) {
            return;
        }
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

    private boolean isViewDetached() {
        return view == null;
    }
}
