/*
 * Supplies a ConnectivityManager for Dagger by passing the Context from contextProvider to the
 * module's getConnectivityManager. The provider is read only when get() runs, and get() simply
 * forwards to provideConnectivityManager().
 */
package com.alvavia.fr.app;

import android.content.Context;
import android.net.ConnectivityManager;

import com.alvavia.fr.app.App.AppModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideConnectivityManagerFactory implements Factory<ConnectivityManager> {
  private final AppModule module;
	
	private final Provider<Context> contextProvider;
	
	public ProvideConnectivityManagerFactory(AppModule module,
			Provider<Context> contextProvider) {
		this.module = module;
		this.contextProvider = contextProvider;
	}
	
	@Override
  public ConnectivityManager get() {
		return provideConnectivityManager();
	}

	public ConnectivityManager provideConnectivityManager() {
  	// If the module returns null, this throws NullPointerException with the message, so dependents
  	// never receive a null ConnectivityManager through this factory.
  	return Preconditions.checkNotNull(module.getConnectivityManager(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
	}
	
	public static ProvideConnectivityManagerFactory create(AppModule module,
			Provider<Context> contextProvider) { 
		return new ProvideConnectivityManagerFactory(module, contextProvider);
	}

}
