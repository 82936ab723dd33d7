package com.alvavia.fr.library.ipc.request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.alvavia.fr.library.common_io.proto.Adapter;
import com.alvavia.fr.library.common_io.proto.PrimitiveAdapter;
import com.alvavia.fr.library.ipc.ISIRequestService;
import com.alvavia.fr.library.ipc.IpcMarker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Single;

/**
 * The request path of the ipc server: a type picks the handler method of the protocol, the
 * param is decoded and every SIResponse is encoded with the codec; failures come back as codes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SIRequestServerTest {

    @IpcMarker
    public interface Protocol {
        @RequestMethod(type = 1)
        Observable<SIResponse<Integer>> countTo(Integer n);

        @RequestMethod(type = 2)
        Single<SIResponse<String>> refuse();

        @RequestMethod(type = 3)
        Observable<SIResponse<String>> crash();
    }

    static class Handler implements Protocol {
        @Override
        public Observable<SIResponse<Integer>> countTo(Integer n) {
            SIResponse<Integer> last = SIResponse.success(n);
            last.markClearBuffer();
            return Observable.just(SIResponse.success(1), last);
        }

        @Override
        public Single<SIResponse<String>> refuse() {
            return Single.just(SIResponse.<String>failureWithCode(-40, "no"));
        }

        @Override
        public Observable<SIResponse<String>> crash() {
            throw new IllegalStateException("boom");
        }
    }

    public static class HandlerService extends SIRequestService {
        @Override
        protected Adapter createCodec(Context context) {
            return new PrimitiveAdapter();
        }

        @Override
        protected Object createServiceHandler(Context context) {
            return new Handler();
        }
    }

    private SIRequestServer server;

    @Before
    public void setUp() {
        server = new SIRequestServer();
        server.setCodec(new PrimitiveAdapter());
        server.setRequestHandler(new Handler());
    }

    private List<SIResponse<byte[]>> request(int type, byte[] data) {
        return server.request("t", type, data).toList().toBlocking().single();
    }

    @Test
    public void eachResponseIsEncodedAndKeepsItsFlags() {
        List<SIResponse<byte[]>> responses = request(1, new byte[]{3, 0, 0, 0});
        assertEquals(2, responses.size());
        assertArrayEquals(new byte[]{1, 0, 0, 0}, responses.get(0).data);
        assertArrayEquals(new byte[]{3, 0, 0, 0}, responses.get(1).data);
        assertTrue(responses.get(1).isSuccess());
        assertTrue(responses.get(1).isClearBuffer());
    }

    @Test
    public void aBoundServiceAnswersThroughItsBinder() {
        ISIRequestService service = ISIRequestService.Stub.asInterface(
                Robolectric.buildService(HandlerService.class).create().get().onBind(new Intent()));
        Observable<SIResponse<byte[]>> call = Observable.create(
                new RequestV1OnSubscribe("t", 1, new byte[]{3, 0, 0, 0}, service));
        List<SIResponse<byte[]>> responses = call.timeout(5, TimeUnit.SECONDS).toList().toBlocking().single();
        assertEquals(2, responses.size());
        assertArrayEquals(new byte[]{1, 0, 0, 0}, responses.get(0).data);
        assertArrayEquals(new byte[]{3, 0, 0, 0}, responses.get(1).data);
        assertTrue(responses.get(1).isSuccess());
        assertTrue(responses.get(1).isClearBuffer());
    }

    @Test
    public void failuresBecomeOneResponseWithTheirCode() {
        assertEquals(-1, request(99, new byte[0]).get(0).code);
        assertEquals(-2, request(1, null).get(0).code);
        assertEquals(-6, request(1, new byte[]{1}).get(0).code);
        List<SIResponse<byte[]>> refused = request(2, null);
        assertEquals(1, refused.size());
        assertEquals(-40, refused.get(0).code);
        assertEquals("no", refused.get(0).message);
        assertEquals(-5, request(3, null).get(0).code);
    }

    @Test(expected = RuntimeException.class)
    public void twoMethodsOfOneTypeAreRefused() {
        new SIRequestServer().setRequestHandler(new Clash() {
            @Override
            public Single<SIResponse<String>> a() {
                return null;
            }

            @Override
            public Single<SIResponse<String>> b() {
                return null;
            }
        });
    }

    @IpcMarker
    public interface Clash {
        @RequestMethod(type = 5)
        Single<SIResponse<String>> a();

        @RequestMethod(type = 5)
        Single<SIResponse<String>> b();
    }
}
