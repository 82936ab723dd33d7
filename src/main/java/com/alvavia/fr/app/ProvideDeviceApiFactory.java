/*
 * Builds a DeviceApi for Dagger from a Gson and an OkHttpClient. Each is resolved from its
 * provider only when get() runs and then passed to the module's createDeviceApi. The user,
 * feedback, Weibo and Wx API factories in this package take the same Gson and OkHttpClient inputs.
 */
package com.alvavia.fr.app;

import com.google.gson.Gson;
import com.alvavia.fr.app.App.AppModule;
import com.alvavia.fr.app.cmpts.devices.info.DeviceApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ProvideDeviceApiFactory implements Factory<DeviceApi> {
  private final AppModule module;
	
	private final Provider<Gson> gsonProvider;
	
	private final Provider<OkHttpClient> okHttpClientProvider;
	
	public ProvideDeviceApiFactory(AppModule module,
			Provider<Gson> gsonProvider,
			Provider<OkHttpClient> okHttpClientProvider) {
		this.module = module;
		this.gsonProvider = gsonProvider;
		this.okHttpClientProvider = okHttpClientProvider;
	}
	
	@Override
  public DeviceApi get() {
		return provideDeviceApi();
	}

	public DeviceApi provideDeviceApi() {
  	// Gson is fetched before the client; a null DeviceApi from the module throws
  	// NullPointerException with this message.
  	return Preconditions.checkNotNull(module.createDeviceApi(gsonProvider.get(), okHttpClientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
	}
	
	public static ProvideDeviceApiFactory create(AppModule module,
			Provider<Gson> gsonProvider,
			Provider<OkHttpClient> okHttpClientProvider) { 
		return new ProvideDeviceApiFactory(module, gsonProvider, okHttpClientProvider);
	}

}
