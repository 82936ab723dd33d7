/*
 * Supplies ImageFragmentAdapter objects for dagger: get takes a FragmentManager from the stored
 * provider and wraps it in a new adapter, and newInstance does the same with a manager passed in.
 */
package com.alvavia.fr.app.ui.store.productdetail;

import android.support.v4.app.FragmentManager;

import dagger.internal.Factory;

public final class ImageFragmentAdapterFactory implements Factory<ImageFragmentAdapter> {
  private javax.inject.Provider<FragmentManager> fragmentManagerProvider;

  public ImageFragmentAdapterFactory(javax.inject.Provider<FragmentManager> fragmentManagerProvider) {
    this.fragmentManagerProvider = fragmentManagerProvider;
  }

  @Override
public  ImageFragmentAdapter get() {
    return provideInstance();}
public  ImageFragmentAdapter provideInstance() {
    return new ImageFragmentAdapter(fragmentManagerProvider.get());
  }

  public static ImageFragmentAdapter newInstance(FragmentManager fm) {
    return new ImageFragmentAdapter(fm);
  }
}
