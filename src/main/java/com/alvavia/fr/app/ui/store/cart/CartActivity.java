/*
 * Hosts the cart screen, putting either CartFragment or EmptyCartFragment into R.id.fragment
 * depending on whether the injected CartPresenter reports an empty cart. The same presenter
 * reaches CartFragment through getCartPresenter, and its empty callback later swaps in
 * EmptyCartFragment. ACTION_VIEW intents that carry the return-to query parameter, whether at
 * launch or via onNewIntent, go to the presenter so a finished checkout can clear the cart.
 */
package com.alvavia.fr.app.ui.store.cart;

import android.content.Intent;
import android.os.Bundle;

import com.fendevan.app.R;
import com.alvavia.fr.app.ui.store.base.StoreBaseActivity;

public class CartActivity extends StoreBaseActivity {

    CartPresenter mPresenter;
    private EmptyFragmentCallback mToggle2Empty;

    interface EmptyFragmentCallback {
        void execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection must come before super.onCreate, which attaches a restored CartFragment that
        // takes mPresenter, and before checkClear and the empty check, which use it too.
        getActivityComponent().inject(this);
        super.onCreate(savedInstanceState);
        // Uses replace, unlike the add at first launch, so a CartFragment already in the container
        // is swapped out rather than covered.
        mToggle2Empty = () -> {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment, new EmptyCartFragment()).commit();
        };

        setContentView(R.layout.fr_store_activity_cart);
        checkClear(getIntent());
        // On recreation the fragment manager restores the earlier fragment, so adding one again
        // would stack a second fragment in the container.
        if (savedInstanceState == null) {
            toggle2EmptyFragment(mPresenter.isCartEmpty());
        }
        // The callback is set after the initial fragment is chosen, so the first emptiness check
        // above adds a fragment instead of replacing one.
        mPresenter.setEmptyCallback(mToggle2Empty);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // onNewIntent does not change what getIntent returns, so the new intent is checked here
        // directly.
        checkClear(intent);
        super.onNewIntent(intent);
    }

    private void checkClear(Intent intent) {
        if(Intent.ACTION_VIEW.equals(intent.getAction())) {
            String returnToStr = intent.getData().getQueryParameter(getString(R.string.fr_store_web_return_to_query));
            // A value of zero or one character is ignored; anything longer is handed to the
            // presenter to compare with its checkout token.
            if (returnToStr != null && returnToStr.length() > 1) {
                mPresenter.onCheckoutReturn(returnToStr);
            }
        }
    }

    private void toggle2EmptyFragment(boolean empty) {
        if (empty) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment, new EmptyCartFragment()).commit();
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment, new CartFragment()).commit();
        }
    }

    public CartPresenter getCartPresenter() {
        return mPresenter;
    }
}
