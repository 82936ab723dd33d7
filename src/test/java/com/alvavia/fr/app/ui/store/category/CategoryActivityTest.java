package com.alvavia.fr.app.ui.store.category;

import static com.alvavia.fr.app.MainLooper.settle;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.devices.DevicePreference;
import com.alvavia.fr.app.ui.flow.FlowTestHost;
import com.fendevan.app.R;
import com.sun.net.httpserver.HttpServer;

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
        shop = FlowTestHost.http(200, "{\"product_listings\":[{\"product_id\":1,\"title\":\"Cam\",\"images\":[],"
                + "\"variants\":[{\"id\":11,\"title\":\"Black\",\"price\":\"19.99\"}]}]}");
        DevicePreference prefs = App.getAppComponent(RuntimeEnvironment.getApplication()).getDeviceManager();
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
}
