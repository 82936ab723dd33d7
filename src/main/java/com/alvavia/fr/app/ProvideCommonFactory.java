package com.alvavia.fr.app;

import com.alvavia.fr.app.App.AppModule;
import com.alvavia.fr.common.ToastHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies ToastHelper through the module's createCommonHelper.
 */
public final class ProvideCommonFactory implements Factory<ToastHelper> {
  private final AppModule module;
	
	public ProvideCommonFactory(AppModule module) {
		this.module = module;
	}
	
	@Override
  public ToastHelper get() {
		return provideCommon();
	}

	public ToastHelper provideCommon() {
  	// Each get() makes a fresh module call. A null result throws NullPointerException.
  	return Preconditions.checkNotNull(module.createCommonHelper(), "Cannot return null from a non-@Nullable @Provides method");
	}
	
	public static ProvideCommonFactory create(AppModule module) { 
		return new ProvideCommonFactory(module);
	}

}
