/*
 * Fits the module call into Dagger's Factory contract: get() forwards to
 * provideActivityPreference(), and create() only calls the constructor.
 */
package com.alvavia.fr.app;

import com.alvavia.fr.app.App.AppModule;
import com.alvavia.fr.app.ui.dialog.ActivityPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies ActivityPreference through the module's createActivityPreference, which takes no injected
 * dependencies.
 */
public final class ProvideActivityPreferenceFactory implements Factory<ActivityPreference> {
  private final AppModule module;
	
	public ProvideActivityPreferenceFactory(AppModule module) {
		this.module = module;
	}
	
	@Override
  public ActivityPreference get() {
		return provideActivityPreference();
	}

	public ActivityPreference provideActivityPreference() {
  	// The module runs on every call since nothing is cached here, and a null result throws
  	// NullPointerException with this message.
  	return Preconditions.checkNotNull(module.createActivityPreference(), "Cannot return null from a non-@Nullable @Provides method");
	}
	
	public static ProvideActivityPreferenceFactory create(AppModule module) { 
		return new ProvideActivityPreferenceFactory(module);
	}

}
