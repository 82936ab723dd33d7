/*
 * Builds the FeedBackApiIntface for Dagger from a Gson and an OkHttpClient, each taken from its
 * provider only when get() runs and passed to the module's createFeedBackApi. get() forwards to
 * provideFeedBackApi(), and create() wraps the constructor.
 */
package com.alvavia.fr.app;

import com.google.gson.Gson;
import com.alvavia.fr.app.App.AppModule;
import com.alvavia.fr.app.ui.mustard.setting.feedback.FeedBackApiIntface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ProvideFeedBackApiFactory implements Factory<FeedBackApiIntface> {
  private final AppModule module;
	
	private final Provider<Gson> gsonProvider;
	
	private final Provider<OkHttpClient> okHttpClientProvider;
	
	public ProvideFeedBackApiFactory(AppModule module,
			Provider<Gson> gsonProvider,
			Provider<OkHttpClient> okHttpClientProvider) {
		this.module = module;
		this.gsonProvider = gsonProvider;
		this.okHttpClientProvider = okHttpClientProvider;
	}
	
	@Override
  public FeedBackApiIntface get() {
		return provideFeedBackApi();
	}

	public FeedBackApiIntface provideFeedBackApi() {
  	// Gson is resolved before the client, and each call resolves both again. A null result from
  	// the module throws NullPointerException with this message.
  	return Preconditions.checkNotNull(module.createFeedBackApi(gsonProvider.get(), okHttpClientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
	}
	
	public static ProvideFeedBackApiFactory create(AppModule module,
			Provider<Gson> gsonProvider,
			Provider<OkHttpClient> okHttpClientProvider) { 
		return new ProvideFeedBackApiFactory(module, gsonProvider, okHttpClientProvider);
	}

}
