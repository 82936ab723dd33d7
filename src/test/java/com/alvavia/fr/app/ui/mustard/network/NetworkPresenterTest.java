package com.alvavia.fr.app.ui.mustard.network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.alvavia.fr.app.App;
import com.alvavia.fr.app.FakeDevice;
import com.alvavia.fr.library.common_io.base.Response;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rx.Single;

/** The camera's Wi-Fi list: forgetting a saved network asks the camera to forget that network. */
@RunWith(RobolectricTestRunner.class)
public class NetworkPresenterTest {

    @Test
    public void forgetAsksTheCameraToForgetTheNetwork() throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        App.AppRootComponent c = App.getAppComponent(app);
        List<String> sent = new ArrayList<>();
        List<String> shown = new ArrayList<>();
        // as AplistWindow builds it
        NetworkPresenter presenter = new NetworkPresenter(FakeDevice.answering(app, (call, request) -> {
            sent.add(call + " " + request);
            return Single.just(Response.successVoid());
        }), c.getDeviceStateManager(), c.getDevicePreference(), null, null);
        presenter.setView((NetworkView) Proxy.newProxyInstance(NetworkView.class.getClassLoader(),
                new Class<?>[]{NetworkView.class}, (proxy, method, args) -> {
                    if (method.getName().equals("getContext")) return app;
                    shown.add(method.getName() + Arrays.toString(args));
                    return null;
                }));

        presenter.forgetWifi("Home");
        for (int i = 0; i < 500 && shown.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("[forgetWiFi Home]", sent.toString());
        assertEquals("[onWifiForgotten[Home, true]]", shown.toString());
    }
}
