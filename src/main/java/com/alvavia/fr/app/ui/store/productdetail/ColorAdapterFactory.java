/*
 * Supplies ColorAdapter objects for dagger; get, provideInstance and newInstance each return a new
 * adapter.
 */
package com.alvavia.fr.app.ui.store.productdetail;

import dagger.internal.Factory;

public final class ColorAdapterFactory implements Factory<ColorAdapter> {
  /**
   * A single shared factory is enough since the adapter takes no inputs.
   */
  private static final ColorAdapterFactory INSTANCE = new ColorAdapterFactory();

  @Override
public  ColorAdapter get() {
    return provideInstance();}
public  ColorAdapter provideInstance() {
    return new ColorAdapter();
  }

  public static ColorAdapter newInstance() {
    return new ColorAdapter();
  }
}
