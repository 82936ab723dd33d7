/*
 * Exposes the module's createActivityDialogPreference result as a Dagger Factory with no injected
 * inputs. get() forwards to provideActivityDialogPreference(), and the static create() does the
 * same as calling the constructor.
 */
package com.alvavia.fr.app;

import com.alvavia.fr.app.App.AppModule;
import com.alvavia.fr.app.ui.dialog.ActivityDialogPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideActivityDialogPreferenceFactory implements Factory<ActivityDialogPreference> {
  private final AppModule module;
	
	public ProvideActivityDialogPreferenceFactory(AppModule module) {
		this.module = module;
	}
	
	@Override
  public ActivityDialogPreference get() {
		return provideActivityDialogPreference();
	}

	public ActivityDialogPreference provideActivityDialogPreference() {
  	// Each call reaches the module again because this class caches nothing; a null result throws
  	// NullPointerException with this message.
  	return Preconditions.checkNotNull(module.createActivityDialogPreference(), "Cannot return null from a non-@Nullable @Provides method");
	}
	
	public static ProvideActivityDialogPreferenceFactory create(AppModule module) { 
		return new ProvideActivityDialogPreferenceFactory(module);
	}

}
