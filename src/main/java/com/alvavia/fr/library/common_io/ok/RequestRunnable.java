/*
 * Carries a request, its parameter and its subscriber onto the client's dispatcher thread. When
 * run it calls dispatchRequest, which re-enters sendRequest now that the thread check passes, so
 * session-id allocation and the frame write happen there.
 */
package com.alvavia.fr.library.common_io.ok;

import com.alvavia.fr.library.common_io.text.TextMethod;

import rx.Subscriber;

final class RequestRunnable implements Runnable {
    private final OkTextClient client;
    private final TextMethod request;
    private final Object arg;
    private final Subscriber subscriber;

    private RequestRunnable(OkTextClient client, TextMethod request, Object arg, Subscriber subscriber) {
        this.client = client;
        this.request = request;
        this.arg = arg;
        this.subscriber = subscriber;
    }

    public static Runnable create(OkTextClient client, TextMethod request, Object arg, Subscriber subscriber) {
        return new RequestRunnable(client, request, arg, subscriber);
    }

    @Override
    public void run() {
        client.dispatchRequest(request, arg, subscriber);
    }
}
