// Stand-in for the Shopify Buy SDK 2 (REST) class com.shopify.buy.dataprovider.BuyClientError (the SDK is not served by any registry).
// A failed store request: the HTTP error body when the store answered, else the cause.
package com.shopify.buy.dataprovider;

public class BuyClientError extends RuntimeException {

    private final int code;
    private final String errorBody;

    BuyClientError(int code, String errorBody) {
        super("Store request failed with HTTP " + code + ": " + errorBody);
        this.code = code;
        this.errorBody = errorBody;
    }

    BuyClientError(Throwable cause) {
        super(cause);
        this.code = -1;
        this.errorBody = null;
    }

    /** The body of the store's error response, or null when no response came. */
    public String getRetrofitErrorBody() {
        return errorBody;
    }

    public int getCode() {
        return code;
    }
}
