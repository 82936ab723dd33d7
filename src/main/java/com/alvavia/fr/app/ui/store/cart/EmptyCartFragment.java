/*
 * Shows the empty-cart layout; CartActivity adds it when the cart starts empty and swaps it in
 * through the presenter's empty callback.
 */
package com.alvavia.fr.app.ui.store.cart;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendevan.app.R;

public final class EmptyCartFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fr_store_cart_empty, container, false);
    }
}
