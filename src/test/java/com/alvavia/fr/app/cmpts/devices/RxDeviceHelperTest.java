package com.alvavia.fr.app.cmpts.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.alvavia.fr.app.MainLooper.settle;

import android.content.Context;

import com.alvavia.fr.app.App;
import com.alvavia.fr.app.ComponentOverrides;
import com.alvavia.fr.app.cmpts.devices.info.DeviceApi;
import com.alvavia.fr.app.cmpts.devices.modelv2.BoundDeviceInfo;
import com.alvavia.fr.app.cmpts.devices.modelv2.FiveStrings;
import com.alvavia.fr.app.cmpts.login.LoginInvalidException;
import com.alvavia.fr.app.cmpts.login.model.GenericValue;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Observable;

/**
 * The bound-device check after login: the account's device list as the API sends it is stored
 * and the saved device made current; an empty list unbinds; codes -10..-12 mean the login is gone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RxDeviceHelperTest.BackendApp.class)
public class RxDeviceHelperTest {

    /** The real app whose device API answers with {@link #answer}. */
    public static class BackendApp extends App {
        static volatile String answer;

        @Override
        public AppRootComponent getComponent() {
            AppRootComponent real = super.getComponent();
            return ComponentOverrides.wrap(real, "getDeviceApi", () -> ComponentOverrides.stub(DeviceApi.class,
                    (call, arg) -> Observable.just(real.getGson().fromJson(answer, call.equals("getShopifyConfig")
                            ? new TypeToken<GenericValue<FiveStrings>>() { }.getType()
                            : new TypeToken<GenericValue<List<BoundDeviceInfo>>>() { }.getType()))));
        }
    }

    private static String device(String id, String mac, String lanIp) {
        return "{\"access_key\":\"k" + id + "\",\"firmware_ver\":\"1\",\"fr_os_ver\":\"1\",\"language\":\"en\","
                + "\"mac\":\"" + mac + "\",\"model\":\"m\",\"name\":\"cam" + id + "\",\"os\":\"a\",\"os_ver\":\"1\","
                + "\"rom_info\":\"r\",\"type\":1,\"unbind_token\":\"t" + id + "\",\"unique_id\":\"" + id + "\""
                + (lanIp == null ? "" : ",\"lan_ip\":\"" + lanIp + "\"") + "}";
    }

    @Test
    public void savedDeviceIsChosenEmptyListUnbindsAndInvalidLoginFails() {
        Context context = RuntimeEnvironment.getApplication();
        DevicePreference prefs = App.getAppComponent(context).getDevicePreference();
        prefs.setDeviceBoundToken("tB");
        prefs.applyChanges();

        // the same device twice is stored once
        BackendApp.answer = "{\"code\":1,\"msg\":\"ok\",\"data\":[" + device("A", "11:11", null) + ","
                + device("B", "22:22", "127.0.0.7") + "," + device("A", "11:11", null) + "]}";
        BoundDeviceInfo chosen = RxDeviceHelper.fetchBoundDevice(context, 7, "tok").toBlocking().value();
        assertEquals("B", chosen.getUniqueId());
        assertEquals(2, App.getAppComponent(context).getBoundDeviceInfoDao().count());
        assertEquals("B", prefs.getDeviceUniqueId());
        assertEquals("22:22", prefs.getPairedDevice().getRealAddress());
        assertEquals("127.0.0.7", prefs.getPairedDevice().getLastIp());

        BackendApp.answer = "{\"code\":-10,\"msg\":\"expired\",\"data\":null}";
        try {
            RxDeviceHelper.fetchBoundDevice(context, 7, "tok").toBlocking().value();
            throw new AssertionError("no error");
        } catch (RuntimeException e) {
            assertTrue(String.valueOf(e.getCause()), e.getCause() instanceof LoginInvalidException);
        }
        assertTrue(prefs.isBound());

        BackendApp.answer = "{\"code\":1,\"msg\":\"ok\",\"data\":[]}";
        RxDeviceHelper.fetchBoundDevice(context, 7, "tok").toBlocking().value();
        assertFalse(prefs.isBound());
    }

    @Test
    public void aNewInstallOpensTheShippedStoreAndTheBackendsShopSettingsReplaceIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        List<String> asked = new CopyOnWriteArrayList<>();
        HttpServer shop = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        shop.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        shop.start();
        try {
            String domain = "http://localhost:" + shop.getAddress().getPort() + "/";
            BackendApp.answer = "{\"code\":1,\"msg\":\"ok\",\"data\":{\"mobile_api_key\":\"key1\","
                    + "\"mobile_app_id\":\"app1\",\"shopify_domain\":\"" + domain + "\"}}";
            // nothing stored yet: the store starts from the shipped shop settings
            RxDeviceHelper.checkShopifyInfo(context, "c1");
            // the store is set up again from the backend's answer: it asks that shop for its meta
            settle(() -> asked.contains("/meta.json"));
            assertFalse(App.getAppComponent(context).getDevicePreference().isShopifyInfoChanged(domain, "app1", "key1"));
        } finally {
            shop.stop(0);
        }
    }
}
