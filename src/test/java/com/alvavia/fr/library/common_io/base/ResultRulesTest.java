package com.alvavia.fr.library.common_io.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;
import rx.observers.TestSubscriber;

/**
 * The result types the io layer hands back: Response streams unwrapped to their data, and
 * AsyncResult waits that end in a value, a timeout or a cancel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResultRulesTest {

    @Test
    public void toDataPassesDataAndTurnsAFailureIntoItsCode() {
        TestSubscriber<String> out = new TestSubscriber<>();
        Observable.just(Response.success("a"), Response.<String>fail(-3, "decode failed"), Response.success("b"))
                .compose(Response.<String>toData())
                .subscribe(out);
        out.assertValue("a");
        ProtoException error = (ProtoException) out.getOnErrorEvents().get(0);
        assertEquals(-3, error.getCode());
        assertEquals("decode failed", error.getMsg());
    }

    @Test
    public void awaitReturnsTheResultSetFirst() {
        AsyncResult<String> result = new AsyncResult<>();
        assertTrue(result.setResult(Result.ofValue("first")));
        assertEquals(false, result.setResult(Result.ofValue("second")));
        assertEquals("first", result.awaitMillis(10).value);
    }

    @Test
    public void timeoutAndCancelEndTheWaitWithTheirExceptions() {
        AtomicInteger cancelled = new AtomicInteger();
        AsyncResult<String> late = new AsyncResult<>();
        late.onCancel(cancelled::incrementAndGet);
        assertTrue(late.awaitMillis(20).exception instanceof TimeoutException);
        assertTrue(late.isCancelled());
        assertEquals(1, cancelled.get());

        AsyncResult<String> dropped = new AsyncResult<>();
        dropped.cancel();
        assertTrue(dropped.awaitMillis(1000).exception instanceof CancellationException);
        // A result after the cancel is refused.
        assertEquals(false, dropped.setResult(Result.ofValue("late")));
    }
}
