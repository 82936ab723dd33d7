// Stand-in for the Shopify Buy SDK 2 (REST) class implementation behind com.shopify.buy.dataprovider.BuyClient
// (the SDK is not served by any registry). It speaks JSON over HTTP to the store at the builder's shop domain:
//   GET  meta.json                                      -> {"currency": ...}
//   GET  api/apps/<appId>/product_listings.json?page=&limit=[&collection_id=&tags=&sort_order=]
//        or ?product_ids=<id>                           -> {"product_listings": [...]}
//   GET  api/apps/<appId>/collection_listings.json?page=&limit= -> {"collection_listings": [...]}
//   POST api/checkouts.json {"checkout": {...}}         -> {"checkout": {...}}
// Every request carries "Authorization: Basic base64(apiKey)".
package com.shopify.buy.dataprovider;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.shopify.buy.model.Checkout;
import com.shopify.buy.model.Collection;
import com.shopify.buy.model.Json;
import com.shopify.buy.model.Product;
import com.shopify.buy.model.Shop;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import rx.Observable;

final class RestBuyClient implements BuyClient {

    private static final int PAGE_SIZE = 25;
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final HttpUrl baseUrl;
    private final String appId;
    private final String authorization;
    private final String userAgent;
    private final OkHttpClient http;
    private final int maxRetries;
    private final long retryDelayMillis;
    private final float retryBackoffMultiplier;
    private final ExecutorService callbackExecutor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    RestBuyClient(BuyClientBuilder builder) {
        String base = builder.shopDomain.contains("://") ? builder.shopDomain : "https://" + builder.shopDomain;
        if (!base.endsWith("/")) {
            base += "/";
        }
        HttpUrl url = HttpUrl.parse(base);
        if (url == null) {
            throw new IllegalArgumentException("Bad shop domain: " + builder.shopDomain);
        }
        baseUrl = url;
        appId = builder.appId;
        authorization = "Basic " + Base64.encodeToString(builder.apiKey.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        userAgent = builder.applicationName;
        OkHttpClient.Builder http = new OkHttpClient.Builder()
                .connectTimeout(builder.connectTimeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(builder.readWriteTimeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(builder.readWriteTimeoutSeconds, TimeUnit.SECONDS);
        for (Interceptor interceptor : builder.interceptors) {
            http.addInterceptor(interceptor);
        }
        this.http = http.build();
        maxRetries = builder.maxRetries;
        retryDelayMillis = builder.retryDelayMillis;
        retryBackoffMultiplier = builder.retryBackoffMultiplier;
    }

    @Override
    public Observable<Shop> getShop() {
        return request(() -> Json.GSON.fromJson(execute(get(url("meta.json").build())), Shop.class));
    }

    @Override
    public Observable<List<Product>> getProducts(int page) {
        return getProducts(page, null, null, null);
    }

    @Override
    public Observable<List<Product>> getProducts(int page, Long collectionId, Set<String> tags, String sortOrder) {
        return request(() -> {
            HttpUrl.Builder url = url("api/apps/" + appId + "/product_listings.json")
                    .addQueryParameter("page", String.valueOf(page))
                    .addQueryParameter("limit", String.valueOf(PAGE_SIZE));
            if (collectionId != null) {
                url.addQueryParameter("collection_id", String.valueOf(collectionId));
            }
            if (tags != null && !tags.isEmpty()) {
                url.addQueryParameter("tags", android.text.TextUtils.join(",", tags));
            }
            if (sortOrder != null) {
                url.addQueryParameter("sort_order", sortOrder);
            }
            return readProducts(execute(get(url.build())));
        });
    }

    @Override
    public void getProduct(String productId, Callback<Product> callback) {
        callbackExecutor.execute(() -> {
            try {
                HttpUrl url = url("api/apps/" + appId + "/product_listings.json")
                        .addQueryParameter("product_ids", productId).build();
                List<Product> products = readProducts(execute(get(url)));
                if (products.isEmpty()) {
                    mainHandler.post(() -> callback.failure(new BuyClientError(404, "No product " + productId)));
                } else {
                    Product product = products.get(0);
                    mainHandler.post(() -> callback.success(product));
                }
            } catch (BuyClientError e) {
                mainHandler.post(() -> callback.failure(e));
            } catch (RuntimeException e) {
                mainHandler.post(() -> callback.failure(new BuyClientError(e)));
            }
        });
    }

    @Override
    public Observable<List<Collection>> getCollections(int page) {
        return request(() -> {
            HttpUrl url = url("api/apps/" + appId + "/collection_listings.json")
                    .addQueryParameter("page", String.valueOf(page))
                    .addQueryParameter("limit", String.valueOf(PAGE_SIZE)).build();
            JsonObject body = parse(execute(get(url)));
            return Json.GSON.fromJson(body.get("collection_listings"), new TypeToken<List<Collection>>() {
            }.getType());
        });
    }

    @Override
    public Observable<Checkout> createCheckout(Checkout checkout) {
        return request(() -> {
            JsonObject wrapper = new JsonObject();
            wrapper.add("checkout", Json.GSON.toJsonTree(checkout));
            Request request = base(url("api/checkouts.json").build())
                    .post(RequestBody.create(JSON, wrapper.toString())).build();
            JsonObject body = parse(execute(request));
            return Json.GSON.fromJson(body.get("checkout"), Checkout.class);
        });
    }

    /** Runs the call when subscribed; any failure reaches the subscriber as a BuyClientError. */
    private static <T> Observable<T> request(Callable<T> call) {
        return Observable.fromCallable(() -> {
            try {
                return call.call();
            } catch (BuyClientError e) {
                throw e;
            } catch (Exception e) {
                throw new BuyClientError(e);
            }
        });
    }

    private HttpUrl.Builder url(String path) {
        HttpUrl url = baseUrl.resolve(path);
        if (url == null) {
            throw new IllegalArgumentException("Bad path " + path);
        }
        return url.newBuilder();
    }

    private Request.Builder base(HttpUrl url) {
        Request.Builder request = new Request.Builder().url(url).header("Authorization", authorization);
        if (userAgent != null) {
            request.header("User-Agent", userAgent);
        }
        return request;
    }

    private Request get(HttpUrl url) {
        return base(url).get().build();
    }

    /** Runs the request, retrying failed connections as the retry policy says; returns the body. */
    private String execute(Request request) {
        long delay = retryDelayMillis;
        for (int attempt = 0; ; attempt++) {
            try (Response response = http.newCall(request).execute()) {
                String body = response.body() != null ? response.body().string() : "";
                if (!response.isSuccessful()) {
                    throw new BuyClientError(response.code(), body);
                }
                return body;
            } catch (IOException e) {
                if (attempt >= maxRetries) {
                    throw new BuyClientError(e);
                }
                try {
                    Thread.sleep(delay);
                } catch (InterruptedException interrupted) {
                    Thread.currentThread().interrupt();
                    throw new BuyClientError(interrupted);
                }
                delay = (long) (delay * retryBackoffMultiplier);
            }
        }
    }

    private static JsonObject parse(String body) {
        try {
            JsonElement element = new JsonParser().parse(body);
            if (!element.isJsonObject()) {
                throw new BuyClientError(200, body);
            }
            return element.getAsJsonObject();
        } catch (RuntimeException e) {
            if (e instanceof BuyClientError) {
                throw e;
            }
            throw new BuyClientError(e);
        }
    }

    private static List<Product> readProducts(String body) {
        List<Product> products = Json.GSON.fromJson(parse(body).get("product_listings"),
                new TypeToken<List<Product>>() {
                }.getType());
        if (products == null) {
            throw new BuyClientError(200, body);
        }
        for (Product product : products) {
            Json.link(product);
        }
        return products;
    }
}
