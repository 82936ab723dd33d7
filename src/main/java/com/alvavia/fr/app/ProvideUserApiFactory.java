/*
 * Builds a UserApi for Dagger from a Gson and an OkHttpClient, each taken from its provider only
 * when get() runs and handed to the module's createUserApi. get() forwards to provideUserApi(),
 * and create() wraps the constructor.
 */
package com.alvavia.fr.app;

import com.google.gson.Gson;
import com.alvavia.fr.app.App.AppModule;
import com.alvavia.fr.app.cmpts.login.api.UserApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ProvideUserApiFactory implements Factory<UserApi> {
  private final AppModule module;
	
	private final Provider<Gson> gsonProvider;
	
	private final Provider<OkHttpClient> okHttpClientProvider;
	
	public ProvideUserApiFactory(AppModule module,
			Provider<Gson> gsonProvider,
			Provider<OkHttpClient> okHttpClientProvider) {
		this.module = module;
		this.gsonProvider = gsonProvider;
		this.okHttpClientProvider = okHttpClientProvider;
	}
	
	@Override
  public UserApi get() {
		return provideUserApi();
	}

	public UserApi provideUserApi() {
  	// Gson is resolved before the client, and both are resolved again on every call. A null
  	// UserApi from the module throws NullPointerException with this message.
  	return Preconditions.checkNotNull(module.createUserApi(gsonProvider.get(), okHttpClientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
	}
	
	public static ProvideUserApiFactory create(AppModule module,
			Provider<Gson> gsonProvider,
			Provider<OkHttpClient> okHttpClientProvider) { 
		return new ProvideUserApiFactory(module, gsonProvider, okHttpClientProvider);
	}

}
