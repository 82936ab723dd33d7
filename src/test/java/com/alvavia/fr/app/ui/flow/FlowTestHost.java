package com.alvavia.fr.app.ui.flow;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;

import com.alvavia.fr.app.FakeDevice;
import com.alvavia.fr.app.cmpts.devices.scan.BluetoothDeviceScanResult;
import com.alvavia.fr.app.cmpts.devices.scan.ImmutableBluetoothDeviceScanResult;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.app.ui.flow.devices.DevicesPresenter;
import com.alvavia.fr.app.ui.flow.devices.DevicesScreen;
import com.alvavia.fr.library.common_io.base.Response;
import com.alvavia.fr.library.flow.Presenter;
import com.alvavia.fr.library.flow.views.container.FlowFrameContainerLayout;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import org.robolectric.Robolectric;

import flow.Direction;
import flow.Flow;
import rx.Single;

/**
 * Test host for the Flow screens: FlowMainActivity as StartActivity opens it, and a device that
 * answers the text API calls by method name (a call with no answer fails).
 */
public class FlowTestHost {

    public static FlowMainActivity startOnDevices() throws InterruptedException {
        FlowMainActivity activity = Robolectric.buildActivity(FlowMainActivity.class).setup().get();
        // the top of the history moves first; the devices view is shown once its traversal ends
        until(() -> top(activity) instanceof DevicesScreen
                && presenter(activity) instanceof DevicesPresenter && presenter(activity).isVisible());
        settle();
        return activity;
    }

    public static Object top(FlowMainActivity activity) {
        return Flow.get(activity).getHistory().top();
    }

    /** Runs the main looper (and its clock) until the top screen is of the given type, at most about 5 s. */
    public static Object waitFor(FlowMainActivity activity, Class<?> screen) throws InterruptedException {
        until(() -> screen.isInstance(top(activity)));
        return top(activity);
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        // small clock steps, so a screen that leaves again by itself is still seen on top
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    public static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    public static void show(FlowMainActivity activity, Object screen) throws InterruptedException {
        com.alvavia.fr.library.flow.FlowNavigator.goTo(Flow.get(activity), Direction.REPLACE, new DevicesScreen(), screen);
        waitFor(activity, screen.getClass());
        settle();
    }

    @SuppressWarnings("unchecked")
    public static <P extends Presenter> P presenter(FlowMainActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return (P) ((FlowFrameContainerLayout) content.getChildAt(0)).getState().getPresenter();
    }

    /** True when a TextView in the activity shows the given string. */
    public static boolean shows(android.app.Activity activity, int stringRes) {
        return shows(activity.getWindow().getDecorView(), activity.getString(stringRes));
    }

    /** Whether the string comes up within about a second of background work (clock steps of 50 ms). */
    public static boolean showsSoon(android.app.Activity activity, int stringRes) throws InterruptedException {
        return showsSoon(activity.getWindow().getDecorView(), activity.getString(stringRes));
    }

    public static boolean showsSoon(android.view.View root, String text) throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            if (shows(root, text)) return true;
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return false;
    }

    private static boolean shows(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    public static BluetoothDeviceScanResult scanResult(int version, int status) {
        return ImmutableBluetoothDeviceScanResult.builder().version((byte) version)
                .realAddress("00:11:22:33:44:55").name("FR-1").type((byte) 0).status((byte) status)
                .device(android.bluetooth.BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55")).build();
    }

    public static <T> Response<T> answer(int code, T data) {
        Response<T> response = new Response<>();
        response.code = code;
        response.data = data;
        return response;
    }

    /** The device: the app's own client manager, whose services answer from the given map. */
    public static FRMultiTextClientManager device(Context context, Map<String, Response<?>> answers) {
        return device(context, answers, new java.util.ArrayList<>());
    }

    /** As above, and each request the device gets (the call's argument) is added to requests. */
    public static FRMultiTextClientManager device(Context context, Map<String, Response<?>> answers, java.util.List<Object> requests) {
        return FakeDevice.answering(context, (method, request) -> {
            if (request != null) requests.add(request);
            Response<?> response = answers.get(method);
            return response == null ? Single.error(new Exception("no answer: " + method)) : Single.just(response);
        });
    }

    /** The device's HTTP side on this machine: every request gets the given status and body. */
    public static com.sun.net.httpserver.HttpServer http(int status, String body) throws java.io.IOException {
        com.sun.net.httpserver.HttpServer server = com.sun.net.httpserver.HttpServer.create(
                new java.net.InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes("UTF-8");
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        return server;
    }

    /** The device's mirror daemon as the device reports it over Bluetooth. */
    public static Response<com.alvavia.fr.models.MirrorDaemonInfo> daemon(String ip, int port) {
        return answer(0, new com.alvavia.fr.models.MirrorDaemonInfo(ip, port, "Home", port, null));
    }

    public static Map<String, Response<?>> answers() {
        return new HashMap<>();
    }

    /** Shows the screen; its presenter's configurator (as the given field reads it) gets a device answering from answers. */
    public static <P extends Presenter> P showWithDevice(FlowMainActivity activity, Object screen,
            Map<String, Response<?>> answers, Function<P, RxFrMirrorConfigurator> configurator) throws InterruptedException {
        show(activity, screen);
        P presenter = presenter(activity);
        plug(configurator.apply(presenter), device(activity, answers));
        return presenter;
    }

    /** Puts the device behind a presenter's configurator, through the component's own injector. */
    public static void plug(RxFrMirrorConfigurator configurator, FRMultiTextClientManager device) {
        RxFrMirrorConfiguratorInjector.setMultiTextClientManager(configurator, device);
    }
}
