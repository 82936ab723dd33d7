/*
 * Builds the OkHttpClient for Dagger from a Context and six interceptors, each resolved from its
 * own Provider only when get() runs. The constructor and create() just store the module and the
 * seven providers. provideOkHttpClient() fetches all inputs, passes them to the module's
 * createOkHttpClient and rejects a null result. How the interceptors are attached to the client is
 * decided inside that module method, not here.
 */
package com.alvavia.fr.app;

import android.content.Context;

import com.alvavia.fr.app.App.AppModule;
import com.alvavia.fr.app.cmpts.retrofit.interceptors.AppInfoInterceptor;
import com.alvavia.fr.app.cmpts.retrofit.interceptors.ClientInfoInterceptor;
import com.alvavia.fr.app.cmpts.retrofit.interceptors.DeviceInfoInterceptor;
import com.alvavia.fr.app.cmpts.retrofit.interceptors.FacebookTokenInterceptor;
import com.alvavia.fr.app.cmpts.retrofit.interceptors.TokenRefreshInterceptor;
import com.alvavia.fr.app.cmpts.retrofit.interceptors.UserInfoInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final AppModule module;
	
	/**
	 * The seven provider fields are declared in the same order as createOkHttpClient's parameters
	 * and are read only in provideOkHttpClient.
	 */
	private final Provider<Context> contextProvider;
	
	private final Provider<FacebookTokenInterceptor> facebookTokenInterceptorProvider;
	
	private final Provider<TokenRefreshInterceptor> tokenRefreshInterceptorProvider;
	
	private final Provider<AppInfoInterceptor> appInfoInterceptorProvider;
	
	private final Provider<ClientInfoInterceptor> clientInfoInterceptorProvider;
	
	private final Provider<DeviceInfoInterceptor> deviceInfoInterceptorProvider;
	
	private final Provider<UserInfoInterceptor> userInfoInterceptorProvider;
	
	public ProvideOkHttpClientFactory(AppModule module,
			Provider<Context> contextProvider,
			Provider<FacebookTokenInterceptor> facebookTokenInterceptorProvider,
			Provider<TokenRefreshInterceptor> tokenRefreshInterceptorProvider,
			Provider<AppInfoInterceptor> appInfoInterceptorProvider,
			Provider<ClientInfoInterceptor> clientInfoInterceptorProvider,
			Provider<DeviceInfoInterceptor> deviceInfoInterceptorProvider,
			Provider<UserInfoInterceptor> userInfoInterceptorProvider) {
		this.module = module;
		this.contextProvider = contextProvider;
		this.facebookTokenInterceptorProvider = facebookTokenInterceptorProvider;
		this.tokenRefreshInterceptorProvider = tokenRefreshInterceptorProvider;
		this.appInfoInterceptorProvider = appInfoInterceptorProvider;
		this.clientInfoInterceptorProvider = clientInfoInterceptorProvider;
		this.deviceInfoInterceptorProvider = deviceInfoInterceptorProvider;
		this.userInfoInterceptorProvider = userInfoInterceptorProvider;
	}
	
	@Override
  public OkHttpClient get() {
		// Forwarding keeps one path for calls through get() and for direct calls to
		// provideOkHttpClient().
		return provideOkHttpClient();
	}

	public OkHttpClient provideOkHttpClient() {
  	// Arguments are evaluated left to right, so the Context is resolved first and the
  	// UserInfoInterceptor last; if any provider throws, the later ones and the module call are
  	// skipped. Each input type is distinct, so a mismatch with the module's parameter order fails
  	// to compile. Nothing is cached, so each call runs the module method again, and a null client
  	// throws NullPointerException with this message.
  	return Preconditions.checkNotNull(module.createOkHttpClient(contextProvider.get(), facebookTokenInterceptorProvider.get(), tokenRefreshInterceptorProvider.get(), appInfoInterceptorProvider.get(), clientInfoInterceptorProvider.get(), deviceInfoInterceptorProvider.get(), userInfoInterceptorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
	}
	
	/**
	 * Takes the same parameters in the same order as the constructor and adds no checks.
	 */
	public static ProvideOkHttpClientFactory create(AppModule module,
			Provider<Context> contextProvider,
			Provider<FacebookTokenInterceptor> facebookTokenInterceptorProvider,
			Provider<TokenRefreshInterceptor> tokenRefreshInterceptorProvider,
			Provider<AppInfoInterceptor> appInfoInterceptorProvider,
			Provider<ClientInfoInterceptor> clientInfoInterceptorProvider,
			Provider<DeviceInfoInterceptor> deviceInfoInterceptorProvider,
			Provider<UserInfoInterceptor> userInfoInterceptorProvider) { 
		return new ProvideOkHttpClientFactory(module, contextProvider, facebookTokenInterceptorProvider, tokenRefreshInterceptorProvider, appInfoInterceptorProvider, clientInfoInterceptorProvider, deviceInfoInterceptorProvider, userInfoInterceptorProvider);
	}

}
