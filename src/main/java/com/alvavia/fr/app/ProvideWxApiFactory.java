/*
 * Builds a WxApi for Dagger from a Gson and an OkHttpClient, each taken from its provider only
 * when get() runs and handed to the module's createWxApi. get() forwards to provideWxApi(), and
 * create() wraps the constructor.
 */
package com.alvavia.fr.app;

import com.google.gson.Gson;
import com.alvavia.fr.app.App.AppModule;
import com.alvavia.fr.app.cmpts.login.state.WxApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ProvideWxApiFactory implements Factory<WxApi> {
  private final AppModule module;
	
	private final Provider<Gson> gsonProvider;
	
	private final Provider<OkHttpClient> okHttpClientProvider;
	
	public ProvideWxApiFactory(AppModule module,
			Provider<Gson> gsonProvider,
			Provider<OkHttpClient> okHttpClientProvider) {
		this.module = module;
		this.gsonProvider = gsonProvider;
		this.okHttpClientProvider = okHttpClientProvider;
	}
	
	@Override
  public WxApi get() {
		return provideWxApi();
	}

	public WxApi provideWxApi() {
  	// Gson is resolved before the client, and both are resolved again on each call. A null WxApi
  	// from the module throws NullPointerException with this message.
  	return Preconditions.checkNotNull(module.createWxApi(gsonProvider.get(), okHttpClientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
	}
	
	public static ProvideWxApiFactory create(AppModule module,
			Provider<Gson> gsonProvider,
			Provider<OkHttpClient> okHttpClientProvider) { 
		return new ProvideWxApiFactory(module, gsonProvider, okHttpClientProvider);
	}

}
