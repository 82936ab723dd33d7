package com.alvavia.fr.app.ui.store.productdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.devices.DevicePreference;
import com.alvavia.fr.app.cmpts.gesture.ShopifyManager;
import com.alvavia.fr.app.ui.store.cart.CartActivity;
import com.fendevan.app.R;
import com.shopify.buy.model.CartLineItem;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The product page puts the chosen variant in the cart and moves on to the cart. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailActivityTest {

    private static final String PRODUCT = "{\"product_id\":1,\"title\":\"Cam\",\"body_html\":\"<p>b</p>\","
            + "\"vendor\":\"v\",\"images\":[],\"variants\":[{\"id\":11,\"title\":\"Black\",\"price\":\"19.99\"},"
            + "{\"id\":12,\"title\":\"White\",\"price\":\"21.00\"}]}";

    @Test
    public void addsTheTappedColourAndOpensTheCart() {
        App app = (App) RuntimeEnvironment.getApplication();
        DevicePreference prefs = App.getAppComponent(app).getDevicePreference();
        prefs.setShopifyInfo("http://localhost:9/", "app1", "key1");
        prefs.applyChanges();
        ProductDetailActivity page = Robolectric.buildActivity(ProductDetailActivity.class,
                new Intent(app, ProductDetailActivity.class).putExtra(ProductDetailActivity.PRODUCT_JSON, PRODUCT))
                .setup().get();

        RecyclerView colours = (RecyclerView) page.findViewById(R.id.colorRecyclerView);
        colours.measure(0, 0);
        colours.layout(0, 0, 1000, 200);
        ((ColorAdapter.ColorViewHolder) colours.findViewHolderForAdapterPosition(1)).colorButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ShopifyManager.formatPrice("21.00"), page.mPrice.getText().toString());
        page.mAddCart.performClick();

        List<CartLineItem> cart = App.getAppComponent(app).getShopifyManager().getCartLineItems();
        assertEquals(1, cart.size());
        assertEquals(12L, (long) cart.get(0).getVariant().getId());
        assertEquals(CartActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }
}
