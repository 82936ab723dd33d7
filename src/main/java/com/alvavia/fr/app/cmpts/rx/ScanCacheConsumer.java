package com.alvavia.fr.app.cmpts.rx;

import rx.Subscription;

/**
 * Takes the subscriptions a helper starts, so that their owner unsubscribes them with its own.
 */
public interface ScanCacheConsumer {
    void attach(Subscription subscription);
}
