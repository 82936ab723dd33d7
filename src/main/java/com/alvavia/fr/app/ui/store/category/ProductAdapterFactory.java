/*
 * Dagger factory giving a new ProductAdapter on every get or newInstance call, so each injected
 * adapter has its own list.
 */
package com.alvavia.fr.app.ui.store.category;

import dagger.internal.Factory;

public final class ProductAdapterFactory implements Factory<ProductAdapter> {
  private static final ProductAdapterFactory INSTANCE =
      new ProductAdapterFactory();

  public ProductAdapter get() {
    return new ProductAdapter();
  }

  public static ProductAdapter newInstance() {
    return new ProductAdapter();
  }
}
