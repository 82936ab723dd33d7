/*
 * Supplies the package name String from the module's getPackageName to Dagger, with no injected
 * inputs.
 */
package com.alvavia.fr.app;

import com.alvavia.fr.app.App.AppModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidePackageNameFactory implements Factory<String> {
  private final AppModule module;
	
	public ProvidePackageNameFactory(AppModule module) {
		this.module = module;
	}
	
	@Override
  public String get() {
		return providePackageName();
	}

	public String providePackageName() {
  	// Only null is rejected, with NullPointerException and this message; an empty string passes
  	// through unchanged.
  	return Preconditions.checkNotNull(module.getPackageName(), "Cannot return null from a non-@Nullable @Provides method");
	}
	
	public static ProvidePackageNameFactory create(AppModule module) { 
		return new ProvidePackageNameFactory(module);
	}

}
