/*
 * Rx Func1 that captures tag, type and data. When applied to a value, it casts it to
 * SIRequestServer and returns what SIRequestService.requestFromServer yields for that server and
 * the captured request.
 */
package com.alvavia.fr.library.ipc.request;

import rx.functions.Func1;

final class ServiceRequestFunc implements Func1 {
    private final String tag;
    private final int type;
    private final byte[] data;

    private ServiceRequestFunc(String tag, int type, byte[] data) {
        this.tag = tag;
        this.type = type;
        this.data = data;
    }

    public static Func1 create(String tag, int type, byte[] data) {
        return new ServiceRequestFunc(tag, type, data);
    }

    @Override // rx.functions.Func1
    public Object call(Object server) {
        return SIRequestService.requestFromServer(this.tag, this.type, this.data, (SIRequestServer) server);
    }
}
