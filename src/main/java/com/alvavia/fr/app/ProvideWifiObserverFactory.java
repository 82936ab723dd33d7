/*
 * Supplies a WifiObserver for Dagger by passing the Context from contextProvider to the module's
 * createWifiObserver. get() forwards to provideWifiObserver(), and create() wraps the constructor.
 */
package com.alvavia.fr.app;

import android.content.Context;

import com.alvavia.fr.app.App.AppModule;
import com.alvavia.fr.app.ui.mustard.base.lib.WifiObserver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideWifiObserverFactory implements Factory<WifiObserver> {
  private final AppModule module;
	
	private final Provider<Context> contextProvider;
	
	public ProvideWifiObserverFactory(AppModule module,
			Provider<Context> contextProvider) {
		this.module = module;
		this.contextProvider = contextProvider;
	}
	
	@Override
  public WifiObserver get() {
		return provideWifiObserver();
	}

	public WifiObserver provideWifiObserver() {
  	// Each call resolves the Context and runs the module again; a null observer throws
  	// NullPointerException with this message.
  	return Preconditions.checkNotNull(module.createWifiObserver(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
	}
	
	public static ProvideWifiObserverFactory create(AppModule module,
			Provider<Context> contextProvider) { 
		return new ProvideWifiObserverFactory(module, contextProvider);
	}

}
