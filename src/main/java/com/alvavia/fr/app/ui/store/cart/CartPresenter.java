/*
 * Keeps the cart screen in step with ShopifyManager. loadCart reads the line items and pushes them
 * with their summed price to the view, and changeQuantity writes a new quantity back and refreshes
 * only the total. Both hand off to the empty callback when the cart has no items. startCheckout
 * creates a checkout, keeps it and sends its web URL to the view; onCheckoutReturn later clears
 * the cart only if the returned token matches that checkout.
 */
package com.alvavia.fr.app.ui.store.cart;

import timber.log.Timber;

import com.shopify.buy.model.CartLineItem;
import com.shopify.buy.model.Checkout;
import com.alvavia.fr.app.cmpts.gesture.ShopifyManager;
import com.alvavia.fr.app.ui.store.base.StoreBasePresenter;

import java.math.BigDecimal;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public final class CartPresenter extends StoreBasePresenter<CartView> {

    ShopifyManager cartManager;
    /**
     * The list captured by the last loadCart, which calculateTotal sums.
     */
    List<CartLineItem> cartItems;
    /**
     * The subscription from the latest startCheckout, which cancelCheckout removes.
     */
    Subscription subscription;
    /**
     * The checkout from the latest startCheckout, kept for the token check in onCheckoutReturn.
     */
    Checkout checkout;
    CartActivity.EmptyFragmentCallback emptyCallback;

    CartPresenter(ShopifyManager cartManager) {
        this.cartManager = cartManager;
    }

    void setEmptyCallback(CartActivity.EmptyFragmentCallback callback) {
        emptyCallback = callback;
    }

    void loadCart() {

        // When the cart is empty and a callback is set, the callback runs and the view gets no
        // list. Without a callback, an empty list is loaded as usual.
        if (checkEmptyCart()) {
            return;
        }

        cartItems = cartManager.getCartLineItems();
        for (CartLineItem item : cartItems) {
            Timber.i("item (%s)number : %s", item.getVariant().getProductTitle(), item.getQuantity());
        }
        view.loadSuccess(cartItems, calculateTotal());

    }

    /**
     * Sums quantity times the parsed price string over cartItems: for example, 2 of "9.99" and 1
     * of "5.00" give 24.98, which is then returned as a float.
     */
    float calculateTotal() {
        BigDecimal price = BigDecimal.ZERO;
        for (CartLineItem item : cartItems) {
            long quantity = item.getQuantity();
            Double p = Double.valueOf(item.getPrice());
            price = price.add(BigDecimal.valueOf(quantity).multiply(BigDecimal.valueOf(p)));
        }
        return price.floatValue();
    }

    void startCheckout() {

        // Subscribing shows the progress dialog, and the map stores the new checkout before
        // passing on its URL. An error hides the dialog and reports failure, and completion hides
        // the dialog.
        subscription = cartManager.createCheckout()
                .doOnSubscribe(() -> {
                    view.showPrepareDialog();
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .map(newCheckout -> {
                    checkout = newCheckout;
                    return newCheckout.getWebUrl();
                })
                .subscribe(url -> {
                    view.webCheckout(url); // open a web page
                }, throwable ->
                {
                    Timber.e(throwable);
                    view.hidePrepareDialog();
                    view.checkoutFail();

                }, () -> {
                    view.hidePrepareDialog();
                });

        // Registered so that detachView or cancelCheckout can unsubscribe it.
        addSubscription(subscription);
    }

    void cancelCheckout() {
        // Removing the subscription from the composite unsubscribes it, which stops the pending
        // checkout.
        removeSubscription(subscription);
    }

    void changeQuantity(CartLineItem item, int quantity) {
        // A delete in the adapter arrives here with quantity 0.
        cartManager.updateVariantQuantity(item.getVariant(), quantity);
        view.setTotalPrice(calculateTotal());
        checkEmptyCart();
    }

    /**
     * Returns true only when the cart is empty and a callback is set.
     */
    boolean checkEmptyCart() {
        if (isCartEmpty() && emptyCallback != null) {
            emptyCallback.execute();
            return true;
        }
        return false;
    }

    void onCheckoutReturn(String tokenStr) {
        // Nothing is cleared unless this presenter created a checkout whose token equals the
        // returned string.
        if (checkout != null && tokenStr.equals(checkout.getToken())) {
            cartManager.clearCart();
        }
    }

    /**
     * Reads the manager's current items each time, not the cached cartItems.
     */
    boolean isCartEmpty() {
        return cartManager.getCartLineItems().size() < 1;
    }
}
