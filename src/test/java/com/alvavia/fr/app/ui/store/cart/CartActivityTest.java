package com.alvavia.fr.app.ui.store.cart;

import static com.alvavia.fr.app.MainLooper.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.devices.DevicePreference;
import com.alvavia.fr.app.cmpts.gesture.ShopifyManager;
import com.alvavia.fr.app.cmpts.login.helper.LoginDialogs;
import com.alvavia.fr.app.cmpts.login.helper.SessionManager;
import com.alvavia.fr.app.ui.login.login.LoginActivity;
import com.fendevan.app.R;
import com.shopify.buy.model.CartLineItem;
import com.shopify.buy.model.Json;
import com.shopify.buy.model.ProductVariant;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The cart: quantities and totals as the rows edit them, and checkout's need of a login. */
@RunWith(RobolectricTestRunner.class)
public class CartActivityTest {

    private final App app = (App) RuntimeEnvironment.getApplication();
    private HttpServer shop;
    private ShopifyManager store;
    private final ProductVariant camera = variant(11, "19.99");
    private final ProductVariant strap = variant(12, "5.00");

    private static ProductVariant variant(long id, String price) {
        return Json.GSON.fromJson("{\"id\":" + id + ",\"title\":\"t\",\"price\":\"" + price
                + "\",\"product_title\":\"p" + id + "\"}", ProductVariant.class);
    }

    /** The store on this machine, answering the shop's meta and checkout creation; its domain as the backend sets it. */
    @Before
    public void openShop() throws Exception {
        shop = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        shop.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String body = path.endsWith("checkouts.json")
                    ? "{\"checkout\":{\"token\":\"tok1\",\"web_url\":\"https://shop.example/checkouts/tok1\"}}"
                    : "{\"currency\":\"USD\"}";
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        shop.start();
        DevicePreference prefs = App.getAppComponent(app).getDevicePreference();
        prefs.setShopifyInfo("http://localhost:" + shop.getAddress().getPort() + "/", "app1", "key1");
        prefs.applyChanges();
        store = App.getAppComponent(app).getShopifyManager();
        store.addVariant(camera);
        store.addVariant(camera);
        store.addVariant(strap);
    }

    @After
    public void closeShop() {
        SessionManager.logout(app);
        shop.stop(0);
    }

    private long quantity(ProductVariant variant) {
        for (CartLineItem item : store.getCartLineItems()) {
            if (item.getVariant() == variant) {
                return item.getQuantity();
            }
        }
        return 0;
    }

    private static CartAdapter.ItemViewHolder row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return (CartAdapter.ItemViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void rowEditsSetTheQuantityAndTotalAndAnEmptiedCartShowsTheEmptyScreen() throws Exception {
        CartActivity activity = Robolectric.buildActivity(CartActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        CartAdapter adapter = (CartAdapter) list.getAdapter();
        assertEquals("header, two lines, footer", 4, adapter.getItemCount());
        assertEquals(44.98f, adapter.totalPrice, 0.001f);

        row(list, 1).countEdit.setText("3");
        assertEquals(3, quantity(camera));
        row(list, 1).countEdit.setText("");
        assertEquals("a cleared field counts one", 1, quantity(camera));
        row(list, 1).countEdit.setText("4");
        assertEquals(ShopifyManager.formatPrice("84.96"), adapter.footerHolder.totalView.getText().toString());

        row(list, 2).deleteView.performClick();
        assertEquals(0, quantity(strap));
        row(list, 1).deleteView.performClick();
        assertTrue(store.getCartLineItems().isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
        assertTrue(String.valueOf(shown), shown instanceof EmptyCartFragment);
    }

    @Test
    public void aTurnedScreenShowsOneCart() {
        ActivityController<CartActivity> controller = Robolectric.buildActivity(CartActivity.class).setup();
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewGroup) controller.get().findViewById(R.id.fragment)).getChildCount());
    }

    @Test
    public void aQuantityTypedOverTheSelectedOneReplacesIt() {
        CartActivity activity = Robolectric.buildActivity(CartActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);

        row(list, 1).countEdit.setText("1500");
        // all of "1500" selected, then 3 typed
        row(list, 1).countEdit.getText().replace(0, 4, "3");
        assertEquals(3, quantity(camera));
    }

    @Test
    public void checkoutAsksForLoginFirstThenOpensTheSignedInCheckoutAndItsReturnEmptiesTheCart() throws Exception {
        ActivityController<CartActivity> controller = Robolectric.buildActivity(CartActivity.class).setup();
        CartActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.checkout).performClick();
        settle(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent login = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(login, shadowOf(activity).getNextStartedActivity());
        assertEquals("no checkout page without a login", null, shadowOf(activity).getNextStartedActivity());

        // the login screen stores a session and answers OK
        LoginDialogs.getLoginPrefs(app).saveUserInfo(com.alvavia.fr.app.ui.login.AccountBackend.SESSION);
        SessionManager.loadSession(app);
        shadowOf(activity).receiveResult(login, Activity.RESULT_OK, null);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        Uri sso = page.getData();
        assertEquals("/release/account/user/7/sso/shopify", sso.getPath());
        assertEquals("t7", sso.getQueryParameter("access_token"));
        assertEquals("https://shop.example/checkouts/tok1", sso.getQueryParameter("return_to"));

        // the store sends the browser back with another checkout's token, then with this one's
        List<CartLineItem> before = store.getCartLineItems();
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("fendevanstore://checkout?checkout%5Btoken%5D=tok9")));
        assertEquals(before.size(), store.getCartLineItems().size());
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("fendevanstore://checkout?checkout%5Btoken%5D=tok1")));
        assertTrue(store.getCartLineItems().isEmpty());
    }
}
