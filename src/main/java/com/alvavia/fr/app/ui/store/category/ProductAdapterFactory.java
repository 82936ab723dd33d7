package com.alvavia.fr.app.ui.store.category;

import dagger.internal.b_2;

/**
 * No caching: every get and newInstance returns a fresh adapter.
 */
public final class ProductAdapterFactory implements b_2<ProductAdapter> {
  private static final ProductAdapterFactory INSTANCE =
      new ProductAdapterFactory();

  @Override
  public ProductAdapter b() {
    return get();
  }

  public ProductAdapter get() {
    return new ProductAdapter();
  }

  public static ProductAdapter newInstance() {
    return new ProductAdapter();
  }
}
