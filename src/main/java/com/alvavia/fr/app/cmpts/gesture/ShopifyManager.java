/*
 * Wraps the Shopify Buy SDK client: it builds the client from the shop settings, keeps an
 * in-memory cart that line-item edits and checkout creation share, and exposes product, collection
 * and checkout requests as Observables that work on BackgroundExecutor.INSTANCE and deliver on the
 * main thread. Construction builds the client at once and starts an asynchronous shop load that
 * replaces the static currency formatter used by formatPrice. The instance also watches the
 * session stream and empties the cart whenever a null session is emitted.
 */
package com.alvavia.fr.app.cmpts.gesture;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.fendevan.app.AppConfig;
import com.fendevan.app.R;
import com.shopify.buy.dataprovider.BuyClientError;
import com.shopify.buy.model.Cart;
import com.shopify.buy.model.CartLineItem;
import com.shopify.buy.model.Checkout;
import com.shopify.buy.model.Collection;
import com.shopify.buy.model.Product;
import com.shopify.buy.model.ProductVariant;
import com.shopify.buy.model.Shop;
import com.alvavia.fr.app.cmpts.devices.DevicePreference;
import com.alvavia.fr.app.cmpts.login.helper.SessionManager;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.logging.HttpLoggingInterceptor;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 这个类用于:
 * <p>
 * <ul>
 * <li><strong>Product Listing</strong>: 访问商品列表</li>
 * <li><strong>Product Details</strong>: 查看商品详情</li>
 * <li><strong>Shopping</strong>: 创建一个购物车，并用新商品填满购物车</li>
 * <li><strong>Checkout</strong>: 获取checkout的url</li>
 * </ul>
 */
public final class ShopifyManager {

    /**
     * Shared by every instance and read by the static formatPrice; it formats USD for the default
     * locale until a shop load succeeds, and volatile makes the swap done on the background thread
     * visible to readers.
     */
    private static volatile NumberFormat currencyFormat =
            com.shopify.buy.utils.CurrencyFormatter.getFormatter(Locale.getDefault(), "USD");
    private com.shopify.buy.dataprovider.BuyClient buyClient;
    private Cart cart;
    private Context context;
    private String clientName;
    private DevicePreference settings;

    /**
     * Null until the asynchronous getShop request succeeds; it is written from the background
     * subscription, hence volatile.
     */
    private volatile Shop shop;

    public ShopifyManager(Context context, String clientName, DevicePreference settings) {
        this.context = context;
        this.settings = settings;
        this.clientName = clientName;
        if (null != buyClient) {
            throw new IllegalStateException("The buyClient has already been init.");
        }
        initClient();
        // Only null sessions pass the filter, so the cart is cleared each time the session stream
        // emits null; errors from that stream are ignored.
        SessionManager.getSessionSubject()
                .filter(session -> {
                    return session == null;
                })
                .subscribe(session -> {
                    clearCart();
                }, error -> {
                });
    }

    /**
     * Creates buyClient and the cart, so it must run before any fetch or cart call; the
     * constructor calls it. Settings are checked in the order domain, API key, app id, and the
     * first empty one throws IllegalArgumentException before anything is built. Calling it again
     * replaces the client and starts over with an empty cart.
     */
    public void initClient() {
        String shopDomain = settings.getShopifyDomain();

        if (TextUtils.isEmpty(shopDomain)) {
            throw new IllegalArgumentException("You must add 'SHOP_DOMAIN' entry in app/shop.properties, in the form '<myshop>.myshopify.com'");
        }

        String API_KEY = settings.getShopifyApiKey();

        if (TextUtils.isEmpty(API_KEY)) {
            throw new IllegalArgumentException("You must populate the 'API_KEY' entry in app/shop.properties");
        }

        String APP_ID = settings.getShopifyAppId();

        if (TextUtils.isEmpty(APP_ID)) {
            throw new IllegalArgumentException("You must populate the 'APP_ID' entry in app/shop.properties");
        }

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor()
                .setLevel(AppConfig.HTTP_LOG_LEVEL);

        // Every request passes through the HTTP logging interceptor at AppConfig.HTTP_LOG_LEVEL;
        // TimeUnit.MILLISECONDS.toMillis(200) returns 200 unchanged.
        this.buyClient = new com.shopify.buy.dataprovider.BuyClientBuilder()
                .shopDomain(shopDomain)
                .apiKey(API_KEY)
                .appId(APP_ID)
                .applicationName(clientName)
                .interceptors(new Interceptor[]{loggingInterceptor})
                .httpConnectionTimeout(15)
                .httpReadWriteTimeout(5)
                .networkRequestRetryPolicy(3, TimeUnit.MILLISECONDS.toMillis(200), 1.5f)
                .build();

        this.cart = new Cart();

        loadShop();
    }

    /**
     * Nothing is returned, so callers cannot tell when shop or currencyFormat has been set; on
     * failure both keep their previous values and only a log entry is written.
     */
    private void loadShop(){
        buyClient.getShop()
                .subscribeOn(Schedulers.from(BackgroundExecutor.INSTANCE))
                .subscribe(shop -> {
                    // Replacing the static formatter here changes the output of formatPrice for
                    // every instance, so a shop priced in EUR makes later prices format as euros
                    // in the default locale.
                    this.shop = shop;
                    // use Shopify SDK to set CurrencyFormat
                    currencyFormat = com.shopify.buy.utils.CurrencyFormatter.getFormatter(Locale.getDefault(),
                            shop.getCurrency());
                }, error -> {
                    timber.log.Timber.e("get shop error : %s", ((BuyClientError) error).getRetrofitErrorBody());
                });
    }

    /**
     * The page number goes straight to the SDK; the single-thread transformer makes the request
     * off the main thread and delivers the list on it.
     */
    public Observable<List<Product>> fetchProductsPage(int page) {
        return buyClient.getProducts(page)
                .compose(SchedulerTransformers.getSingleThreadTransformer());
    }

    /**
     * Unlike the Observable methods, no transformer is applied here, so threading is left to the
     * SDK's callback handling.
     */
    public void fetchProduct(String productId,
                                      com.shopify.buy.dataprovider.Callback<Product> callback) {
        buyClient.getProduct(productId, callback);
    }

    /**
     * Parses with Double.parseDouble, so a non-numeric string throws NumberFormatException; "19.9"
     * is formatted by whichever currency formatter is current, USD until the shop has loaded.
     */
    public static String formatPrice(@NonNull String price) {
        double priceDouble = Double.parseDouble(price);
        return currencyFormat.format(priceDouble);
    }

    /**
     * Edits the same cart that createCheckout reads and that a null session clears.
     */
    public void addVariant(@NonNull ProductVariant variant) {
        cart.addVariant(variant);
    }

    public void updateVariantQuantity(@NonNull ProductVariant variant,
                                                   int quantity) {
        cart.setVariantQuantity(variant, quantity);
    }

    /**
     * Create a checkout object, with the items in the current cart.
     */
    public Observable<Checkout> createCheckout() {
        // The Checkout is constructed from the cart when createCheckout is called, not when it is
        // subscribed; the return-to label and URL come from string resources and are set before
        // the SDK request is made.
        return Observable.just(new Checkout(cart))
                .flatMap(checkout -> {
                    checkout.setWebReturnToLabel(
                            context.getResources().getString(R.string.fr_store_web_return_to_label));
                    checkout.setWebReturnToUrl(
                            context.getResources().getString(R.string.fr_store_web_return_to_url));
                    return buyClient.createCheckout(checkout);
                })
                .compose(SchedulerTransformers.getSingleThreadTransformer());
    }


    public List<CartLineItem> getCartLineItems() {
        return cart.getLineItems();
    }

    /**
     * Fetch collections from the store.
     *
     * @param page  The page of collections to fetch.
     */
    public Observable<List<Collection>> fetchCollections(int page) {
        return buyClient.getCollections(page)
                .compose(SchedulerTransformers.getSingleThreadTransformer());
    }

    /**
     * Get a page of products for a collection specified by ID.
     *
     * @param collectionId The id of the collection to use when filtering the query
     */
    public Observable<List<Product>> fetchProductsByCollection(long collectionId, int page) {
        return buyClient.getProducts(page, collectionId, null, null)
                .compose(SchedulerTransformers.getSingleThreadTransformer());
    }

    /**
     * Empty the cart of items.
     */
    public void clearCart() {
        cart.clear();
    }
}
