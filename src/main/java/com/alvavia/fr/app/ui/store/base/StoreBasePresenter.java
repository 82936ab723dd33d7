/*
 * Base presenter that holds a view between attachView and detachView and owns the RxJava
 * subscriptions its subclass registers. The CompositeSubscription is created on the first add or
 * remove. detachView clears it, unsubscribing everything added so far, and then nulls view.
 */
package com.alvavia.fr.app.ui.store.base;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public abstract class StoreBasePresenter<V extends BaseView> {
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

    /**
     * In RxJava's CompositeSubscription, remove also unsubscribes the subscription it takes out.
     */
    protected void removeSubscription(Subscription subscription) {
        getSubscriptions().remove(subscription);
    }

    public void attachView(V v) {
        this.view = v;
    }

    public void detachView() {
        if (subscriptions != null) {
            subscriptions.clear();
        }
        this.view = null;
    }
}
