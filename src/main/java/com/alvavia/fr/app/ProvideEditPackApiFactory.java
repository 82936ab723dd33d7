/*
 * Adapts App.AppModule.createEditPackApi into a Dagger Factory. Each get() takes a Gson and an
 * OkHttpClient from the two providers, calls the module method, and checks that the result is
 * non-null. The static create method only wraps the constructor.
 */
package com.alvavia.fr.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ProvideEditPackApiFactory implements Factory<com.alvavia.fr.app.cmpts.devices.info.EditPackApi> {
  private final App.AppModule module;
  private final Provider<com.google.gson.Gson> gsonProvider;
  private final Provider<OkHttpClient> okHttpClientProvider;

  public ProvideEditPackApiFactory(
      App.AppModule module,
      Provider<com.google.gson.Gson> gsonProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public com.alvavia.fr.app.cmpts.devices.info.EditPackApi get() {
    return provideEditPackApi();
  }

  /**
   * Every call asks the providers again and calls the module again, so each call builds a new
   * Retrofit and service proxy unless something above this factory caches the result. A null from
   * the module throws NullPointerException with the message shown.
   */
  public com.alvavia.fr.app.cmpts.devices.info.EditPackApi provideEditPackApi() {
    return Preconditions.checkNotNull(
        module.createEditPackApi(gsonProvider.get(), okHttpClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProvideEditPackApiFactory create(
      App.AppModule module,
      Provider<com.google.gson.Gson> gsonProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new ProvideEditPackApiFactory(module, gsonProvider, okHttpClientProvider);
  }


}
