package com.alvavia.fr.app.cmpts.director;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

import com.alvavia.fr.app.App;
import com.alvavia.fr.app.ComponentOverrides;
import com.alvavia.fr.app.FakeDevice;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.app.ui.mustard.base.model.CameraEvent;
import com.fendevan.app.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import rx.Observable;

/** The director screen, opened as the camera screen opens it, with the camera answering through FakeDevice. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DirectorActivityTest.DeviceApp.class)
public class DirectorActivityTest {

    /** The real App; only the device link is the test's, and it answers every call with nothing. */
    public static class DeviceApp extends App {
        private final Supplier<FRMultiTextClientManager> device = FakeDevice.later(() -> FakeDevice.onBluetooth(this,
                (call, arg) -> Observable.never().toSingle()));

        @Override
        public AppRootComponent getComponent() {
            return ComponentOverrides.wrap(super.getComponent(), "getMultiTextClientManager", device);
        }
    }

    private DirectorActivity open() {
        return start().get();
    }

    private ActivityController<DirectorActivity> start() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        DirectorActivity.goToDirector(from, false, -1);
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(DirectorActivity.class, intent).setup().visible();
    }

    /** Whoever listens for the camera's reconnect request. */
    public static class Reconnects {
        final List<CameraEvent> asked = new ArrayList<>();

        public void onEvent(CameraEvent event) {
            asked.add(event);
        }
    }

    @Test
    public void multiWindowOpensAndTheMainThreadGoesIdle() {
        DirectorActivity activity = open();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        looper.idle();
        activity.findViewById(R.id.btn_multi_window).performClick();
        for (int i = 0; i < 1000 && !looper.isIdle(); i++) {
            looper.runOneTask();
        }
        assertTrue("the main thread never went idle", looper.isIdle());
        View center = activity.findViewById(R.id.video_container_center);
        assertTrue("the center preview is not on screen", center.isShown() && center.getGlobalVisibleRect(new Rect()));
    }

    @Test
    @Config(application = App.class)
    public void leavingWithinThreeSecondsWithNoLinkAsksForNoReconnect() {
        ActivityController<DirectorActivity> controller = start();
        Reconnects reconnects = new Reconnects();
        EventBus.getDefault().register(reconnects);
        try {
            controller.pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            assertEquals(0, reconnects.asked.size());
        } finally {
            EventBus.getDefault().unregister(reconnects);
        }
    }
}
