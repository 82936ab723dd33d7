/*
 * Supplies CameraPrefs for Dagger by passing the Context from contextProvider to the module's
 * createCameraPrefs. get() forwards to provideCameraPrefs(), and create() wraps the constructor.
 */
package com.alvavia.fr.app;

import android.content.Context;

import com.alvavia.fr.app.App.AppModule;
import com.alvavia.fr.app.cmpts.camera.CameraPrefs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideCameraPrefsFactory implements Factory<CameraPrefs> {
  private final AppModule module;
	
	private final Provider<Context> contextProvider;
	
	public ProvideCameraPrefsFactory(AppModule module,
			Provider<Context> contextProvider) {
		this.module = module;
		this.contextProvider = contextProvider;
	}
	
	@Override
  public CameraPrefs get() {
		return provideCameraPrefs();
	}

	public CameraPrefs provideCameraPrefs() {
  	// The Context is looked up again on each call, and a null CameraPrefs from the module throws
  	// NullPointerException with this message.
  	return Preconditions.checkNotNull(module.createCameraPrefs(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
	}
	
	public static ProvideCameraPrefsFactory create(AppModule module,
			Provider<Context> contextProvider) { 
		return new ProvideCameraPrefsFactory(module, contextProvider);
	}

}
