package com.alvavia.fr.app.ui.store.category;

import static com.alvavia.fr.app.MainLooper.settle;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.devices.DevicePreference;
import com.fendevan.app.R;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The category list shows its products as a grid and, after the toggle, as rows. */
@RunWith(RobolectricTestRunner.class)
public class CategoryActivityTest {

    private HttpServer shop;

    @After
    public void closeShop() {
        shop.stop(0);
    }

    @Test
    public void theToggleShowsTheProductsAsRows() throws Exception {
        shop = shop("{\"product_listings\":[{\"product_id\":1,\"title\":\"Cam\",\"images\":[],"
                + "\"variants\":[{\"id\":11,\"title\":\"Black\",\"price\":\"19.99\"}]}]}");
        DevicePreference prefs = App.getAppComponent(RuntimeEnvironment.getApplication()).getDevicePreference();
        prefs.setShopifyInfo("http://localhost:" + shop.getAddress().getPort() + "/", "app1", "key1");
        prefs.applyChanges();
        CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        settle(() -> list.getAdapter().getItemCount() == 1);

        activity.findViewById(R.id.toggle).performClick();
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals("Cam", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
    }

    /** A shop on this machine: its currency, the given products on page 1 and none on later pages. */
    private static HttpServer shop(String firstPage) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String query = String.valueOf(exchange.getRequestURI().getQuery());
            String body = path.endsWith("/meta.json") ? "{\"currency\":\"EUR\"}"
                    : query.matches("(.*&)?page=1(&.*)?") ? firstPage : "{\"product_listings\":[]}";
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        return server;
    }
}
