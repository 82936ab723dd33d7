/*
 * Supplies a HomeDockPreference to Dagger from the module's createHomeDockPreference, which takes
 * no injected inputs. get() forwards to provideHomeDockPreference(), and create() wraps the
 * constructor.
 */
package com.alvavia.fr.app;

import com.alvavia.fr.app.App.AppModule;
import com.alvavia.fr.app.ui.dialog.HomeDockPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideHomeDockPreferenceFactory implements Factory<HomeDockPreference> {
  private final AppModule module;
	
	public ProvideHomeDockPreferenceFactory(AppModule module) {
		this.module = module;
	}
	
	@Override
  public HomeDockPreference get() {
		return provideHomeDockPreference();
	}

	public HomeDockPreference provideHomeDockPreference() {
  	// Each call reaches the module anew; a null result throws NullPointerException with this
  	// message.
  	return Preconditions.checkNotNull(module.createHomeDockPreference(), "Cannot return null from a non-@Nullable @Provides method");
	}
	
	public static ProvideHomeDockPreferenceFactory create(AppModule module) { 
		return new ProvideHomeDockPreferenceFactory(module);
	}

}
