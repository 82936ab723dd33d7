/*
 * Supplies the Context returned by the module's provideContext, taking no injected inputs; get()
 * forwards to provideContext().
 */
package com.alvavia.fr.app;

import android.content.Context;

import com.alvavia.fr.app.App.AppModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideContextFactory implements Factory<Context> {
  private final AppModule module;
	
	public ProvideContextFactory(AppModule module) {
		this.module = module;
	}
	
	@Override
  public Context get() {
		return provideContext();
	}

	public Context provideContext() {
  	// A null Context throws NullPointerException with this message instead of being passed on.
  	return Preconditions.checkNotNull(module.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
	}
	
	public static ProvideContextFactory create(AppModule module) { 
		return new ProvideContextFactory(module);
	}

}
