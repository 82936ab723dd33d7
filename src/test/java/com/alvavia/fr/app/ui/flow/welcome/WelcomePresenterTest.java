package com.alvavia.fr.app.ui.flow.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alvavia.fr.app.ui.flow.FlowMainActivity;
import com.alvavia.fr.app.ui.flow.devices.DevicesScreen;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import flow.Flow;

/** FlowMainActivity opens on the welcome screen, which gives way to the device list after 1 s. */
@RunWith(RobolectricTestRunner.class)
public class WelcomePresenterTest {

    @Test
    public void welcomeReplacesItselfWithDevicesAfterOneSecond() throws Exception {
        FlowMainActivity activity = Robolectric.buildActivity(FlowMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Flow flow = Flow.get(activity);
        assertTrue(String.valueOf((Object) flow.getHistory().top()), (Object) flow.getHistory().top() instanceof WelcomeScreen);

        for (int i = 0; i < 150 && !((Object) flow.getHistory().top() instanceof DevicesScreen); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertTrue(String.valueOf((Object) flow.getHistory().top()), (Object) flow.getHistory().top() instanceof DevicesScreen);
        assertEquals(1, flow.getHistory().size());
    }
}
