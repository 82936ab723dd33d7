package com.alvavia.fr.app.cmpts.preview;

import static org.junit.Assert.assertEquals;

import com.alvavia.fr.app.cmpts.preview.dispatch.DispatchTarget;
import com.alvavia.fr.app.cmpts.preview.dispatch.SurfaceDispatchApi;
import com.alvavia.fr.library.common_io.base.Result;

import org.junit.Test;

import java.lang.reflect.Proxy;

/** A preview client keeps the dispatch slot it was given, and no slot when dispatching fails. */
public class PreviewClientTest {

    private static SurfaceDispatchApi dispatchAnswering(Result<Integer> result) {
        return (SurfaceDispatchApi) Proxy.newProxyInstance(SurfaceDispatchApi.class.getClassLoader(),
                new Class<?>[]{SurfaceDispatchApi.class},
                (proxy, method, args) -> "dispatchTo".equals(method.getName()) ? result : null);
    }

    @Test
    public void keepsTheSlotOnlyWhenDispatchSucceeds() {
        PreviewClient client = new PreviewClient(new DispatchTarget(null), null);
        client.subscribeDispatch(dispatchAnswering(Result.ofException(new Exception("no surface"))));
        assertEquals(0, client.dispatchId);

        client.subscribeDispatch(dispatchAnswering(Result.ofValue(3)));
        assertEquals(3, client.dispatchId);

        // a later failure leaves the slot already held
        client.subscribeDispatch(dispatchAnswering(Result.ofException(new Exception("closed"))));
        assertEquals(3, client.dispatchId);
    }
}
