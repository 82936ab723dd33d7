/*
 * Supplies the Gson from the module's createGson to Dagger; it takes no inputs and keeps nothing
 * between calls.
 */
package com.alvavia.fr.app;

import com.google.gson.Gson;
import com.alvavia.fr.app.App.AppModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideGsonFactory implements Factory<Gson> {
  private final AppModule module;
	
	public ProvideGsonFactory(AppModule module) {
		this.module = module;
	}
	
	@Override
  public Gson get() {
		return provideGson();
	}

	public Gson provideGson() {
  	// A null Gson throws NullPointerException with this message.
  	return Preconditions.checkNotNull(module.createGson(), "Cannot return null from a non-@Nullable @Provides method");
	}
	
	public static ProvideGsonFactory create(AppModule module) { 
		return new ProvideGsonFactory(module);
	}

}
