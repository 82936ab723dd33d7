/*
 * Plugs the module's result into Dagger with no injected inputs. get() forwards to
 * provideToastHelper(), and create() wraps the constructor.
 */
package com.alvavia.fr.app;

import com.alvavia.fr.app.App.AppModule;
import com.alvavia.fr.common.ToastHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies ToastHelper through the module's createToastHelper.
 */
public final class ProvideToastHelperFactory implements Factory<ToastHelper> {
  private final AppModule module;
	
	public ProvideToastHelperFactory(AppModule module) {
		this.module = module;
	}
	
	@Override
  public ToastHelper get() {
		return provideToastHelper();
	}

	public ToastHelper provideToastHelper() {
  	// The module is asked again on every call, and a null ToastHelper throws NullPointerException
  	// with this message.
  	return Preconditions.checkNotNull(module.createToastHelper(), "Cannot return null from a non-@Nullable @Provides method");
	}
	
	public static ProvideToastHelperFactory create(AppModule module) { 
		return new ProvideToastHelperFactory(module);
	}

}
