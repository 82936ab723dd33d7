package com.alvavia.fr.app.ui.store.productdetail;

import android.support.v4.app.FragmentManager;

import dagger.internal.b_2;

/**
 * Every call builds a new adapter; newInstance takes the FragmentManager directly rather than
 * through the provider.
 */
public final class ImageFragmentAdapterFactory implements b_2<ImageFragmentAdapter> {
  private javax.a.a_2<FragmentManager> fragmentManagerProvider;

  @Override
public  Object b() {
    return provideInstance();}
public  ImageFragmentAdapter provideInstance() {
    return new ImageFragmentAdapter(fragmentManagerProvider.b());
  }

  public static ImageFragmentAdapter newInstance(FragmentManager fm) {
    return new ImageFragmentAdapter(fm);
  }
}
