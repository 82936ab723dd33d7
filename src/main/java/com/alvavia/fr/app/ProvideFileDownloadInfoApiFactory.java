/*
 * Adapts App.AppModule.createFileDownloadInfoApi into a Dagger Factory. Each get() takes a Gson
 * and an OkHttpClient from the providers, passes them to the module method, and rejects a null
 * result. The static create method only wraps the constructor.
 */
package com.alvavia.fr.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ProvideFileDownloadInfoApiFactory implements Factory<com.alvavia.fr.app.cmpts.devices.info.FileDownloadInfoApi> {
  private final App.AppModule module;
  private final Provider<com.google.gson.Gson> gsonProvider;
  private final Provider<OkHttpClient> okHttpClientProvider;

  public ProvideFileDownloadInfoApiFactory(
      App.AppModule module,
      Provider<com.google.gson.Gson> gsonProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public com.alvavia.fr.app.cmpts.devices.info.FileDownloadInfoApi get() {
    return provideFileDownloadInfoApi();
  }

  /**
   * Builds a fresh service against the statistics API base URL on every call, because the module
   * method creates a new Retrofit each time. A null result throws NullPointerException with the
   * message shown.
   */
  public com.alvavia.fr.app.cmpts.devices.info.FileDownloadInfoApi provideFileDownloadInfoApi() {
    return Preconditions.checkNotNull(
        module.createFileDownloadInfoApi(gsonProvider.get(), okHttpClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ProvideFileDownloadInfoApiFactory create(
      App.AppModule module,
      Provider<com.google.gson.Gson> gsonProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new ProvideFileDownloadInfoApiFactory(module, gsonProvider, okHttpClientProvider);
  }

}
