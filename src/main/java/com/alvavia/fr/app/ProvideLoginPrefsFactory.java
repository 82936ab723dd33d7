/*
 * Supplies LoginPrefs for Dagger by passing the Context from contextProvider to the module's
 * createLoginPrefs. The provider is read only when get() runs.
 */
package com.alvavia.fr.app;

import android.content.Context;

import com.alvavia.fr.app.App.AppModule;
import com.alvavia.fr.app.cmpts.login.LoginPrefs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideLoginPrefsFactory implements Factory<LoginPrefs> {
  private final AppModule module;
	
	private final Provider<Context> contextProvider;
	
	public ProvideLoginPrefsFactory(AppModule module,
			Provider<Context> contextProvider) {
		this.module = module;
		this.contextProvider = contextProvider;
	}
	
	@Override
  public LoginPrefs get() {
		return provideLoginPrefs();
	}

	public LoginPrefs provideLoginPrefs() {
  	// The Context is resolved again on every call, and a null LoginPrefs from the module throws
  	// NullPointerException with this message instead of reaching a dependent.
  	return Preconditions.checkNotNull(module.createLoginPrefs(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
	}
	
	public static ProvideLoginPrefsFactory create(AppModule module,
			Provider<Context> contextProvider) { 
		return new ProvideLoginPrefsFactory(module, contextProvider);
	}

}
