/*
 * Callable that fetches the cached SIRequestServer for a service class, so loadProvider can defer
 * the lookup until the Rx chain is subscribed on its scheduler.
 */
package com.alvavia.fr.library.ipc.request;

import java.util.concurrent.Callable;

final class ServiceCallable implements Callable {

    public static Callable create(SIRequestService service, Class clazz) {
        return new ServiceCallable(service, clazz);
    }

    private final SIRequestService service;
    private final Class clazz;

    private ServiceCallable(SIRequestService service, Class clazz) {
        this.service = service;
        this.clazz = clazz;
    }

    @Override
    public Object call() {
        return service.getProvider(clazz);
    }
}
