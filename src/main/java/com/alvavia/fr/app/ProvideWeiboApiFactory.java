/*
 * Builds a WeiboApi for Dagger from a Gson and an OkHttpClient, each taken from its provider only
 * when get() runs and passed to the module's createWeiboApi. get() forwards to provideWeiboApi(),
 * and create() wraps the constructor.
 */
package com.alvavia.fr.app;

import com.google.gson.Gson;
import com.alvavia.fr.app.App.AppModule;
import com.alvavia.fr.app.cmpts.login.cache.WeiboApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ProvideWeiboApiFactory implements Factory<WeiboApi> {
  private final AppModule module;
	
	private final Provider<Gson> gsonProvider;
	
	private final Provider<OkHttpClient> okHttpClientProvider;
	
	public ProvideWeiboApiFactory(AppModule module,
			Provider<Gson> gsonProvider,
			Provider<OkHttpClient> okHttpClientProvider) {
		this.module = module;
		this.gsonProvider = gsonProvider;
		this.okHttpClientProvider = okHttpClientProvider;
	}
	
	@Override
  public WeiboApi get() {
		return provideWeiboApi();
	}

	public WeiboApi provideWeiboApi() {
  	// Gson is fetched before the client, so an exception from the Gson provider skips the client
  	// provider. A null WeiboApi throws NullPointerException with this message.
  	return Preconditions.checkNotNull(module.createWeiboApi(gsonProvider.get(), okHttpClientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
	}
	
	public static ProvideWeiboApiFactory create(AppModule module,
			Provider<Gson> gsonProvider,
			Provider<OkHttpClient> okHttpClientProvider) { 
		return new ProvideWeiboApiFactory(module, gsonProvider, okHttpClientProvider);
	}

}
