package com.alvavia.fr.app.ui.mustard.setting.story;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alvavia.fr.app.App;
import com.alvavia.fr.app.ComponentOverrides;
import com.alvavia.fr.app.FakeDevice;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.library.common_io.base.Response;
import com.alvavia.fr.models.LLSettingStoryInterval;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import rx.Single;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import rx.schedulers.TestScheduler;

/** Story frequency: the label follows the control at once, the device gets only the last value after 1 s. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoryOptionsPresenterTest.StoryApp.class)
public class StoryOptionsPresenterTest {

    /** The real App; only the device link is the test's. */
    public static class StoryApp extends App {
        static final List<Integer> sentIntervals = new ArrayList<>();
        private final Supplier<FRMultiTextClientManager> device = FakeDevice.later(() -> FakeDevice.answering(this,
                (call, request) -> {
                    sentIntervals.add(((LLSettingStoryInterval) request).interval);
                    return Single.just(Response.successVoid());
                }));

        @Override
        public AppRootComponent getComponent() {
            return ComponentOverrides.wrap(super.getComponent(), "getMultiTextClientManager", device);
        }
    }

    @After
    public void resetHooks() {
        RxJavaHooks.reset();
    }

    @Test
    public void quickChangesSendOnlyTheLastFrequencyButUpdateTheLabelEachTime() {
        TestScheduler clock = new TestScheduler();
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        List<String> labels = new ArrayList<>();
        StoryOptionsPresenter presenter = new StoryOptionsPresenter();
        presenter.setView((StoryOptionsView) Proxy.newProxyInstance(StoryOptionsView.class.getClassLoader(),
                new Class<?>[]{StoryOptionsView.class}, (proxy, method, args) -> {
                    if (method.getName().equals("getContext")) return RuntimeEnvironment.getApplication();
                    if (method.getName().equals("setStoryHours")) labels.add((String) args[0]);
                    return null;
                }));
        presenter.start();

        presenter.setFrequency(3);
        clock.advanceTimeBy(500, TimeUnit.MILLISECONDS);
        presenter.setFrequency(7);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, labels.size());
        assertEquals(new ArrayList<Integer>(), StoryApp.sentIntervals);

        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        assertEquals(List.of(7), StoryApp.sentIntervals);
        presenter.stop();
    }
}
