/*
 * Binds CartFragment's mRecyclerView and mCheckout to the views with ids recyclerView and
 * checkout, failing through findRequiredView when either is missing, and nulls both fields again
 * on unbind.
 */
package com.alvavia.fr.app.ui.store.cart;

import android.view.View;

import butterknife.ButterKnife;

import com.fendevan.app.R;

public class CartFragment$$ViewBinder<T extends com.alvavia.fr.app.ui.store.cart.CartFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.checkout, "field 'mCheckout'");
    target.mCheckout = finder.castView(view, R.id.checkout, "field 'mCheckout'");
  }

  /**
   * Reached from CartFragment.onDestroyView through ButterKnife.unbind.
   */
  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mCheckout = null;
  }
}
