/*
 * Supplies a WifiManagerWrapper for Dagger by passing the Context from contextProvider to the
 * module's createWifiManagerWrapper. The provider is read only when get() runs, and get() forwards
 * to provideWifiManagerWrapper().
 */
package com.alvavia.fr.app;

import android.content.Context;

import com.alvavia.fr.app.App.AppModule;
import com.alvavia.fr.common.wifi.WifiManagerWrapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideWifiManagerWrapperFactory implements Factory<WifiManagerWrapper> {
  private final AppModule module;
	
	private final Provider<Context> contextProvider;
	
	public ProvideWifiManagerWrapperFactory(AppModule module,
			Provider<Context> contextProvider) {
		this.module = module;
		this.contextProvider = contextProvider;
	}
	
	@Override
  public WifiManagerWrapper get() {
		return provideWifiManagerWrapper();
	}

	public WifiManagerWrapper provideWifiManagerWrapper() {
  	// The Context is resolved on every call and nothing is cached. A null wrapper from the module
  	// throws NullPointerException with this message.
  	return Preconditions.checkNotNull(module.createWifiManagerWrapper(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
	}
	
	public static ProvideWifiManagerWrapperFactory create(AppModule module,
			Provider<Context> contextProvider) { 
		return new ProvideWifiManagerWrapperFactory(module, contextProvider);
	}

}
