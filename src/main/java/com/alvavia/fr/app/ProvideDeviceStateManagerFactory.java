/*
 * Builds a DeviceStateManager for Dagger from an FRMultiTextClientManager and a DevicePreference.
 * Both are resolved from their providers only when get() runs and are then passed to the module's
 * createDeviceStateManager. The constructor and create() only store the module and the two
 * providers.
 */
package com.alvavia.fr.app;

import com.alvavia.fr.app.App.AppModule;
import com.alvavia.fr.app.cmpts.devices.DevicePreference;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.app.ui.mustard.base.lib.DeviceStateManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideDeviceStateManagerFactory implements Factory<DeviceStateManager> {
  private final AppModule module;
	
	private final Provider<FRMultiTextClientManager> frMultiTextClientManagerProvider;
	
	private final Provider<DevicePreference> devicePreferenceProvider;
	
	public ProvideDeviceStateManagerFactory(AppModule module,
			Provider<FRMultiTextClientManager> frMultiTextClientManagerProvider,
			Provider<DevicePreference> devicePreferenceProvider) {
		this.module = module;
		this.frMultiTextClientManagerProvider = frMultiTextClientManagerProvider;
		this.devicePreferenceProvider = devicePreferenceProvider;
	}
	
	@Override
  public DeviceStateManager get() {
		return provideDeviceStateManager();
	}

	public DeviceStateManager provideDeviceStateManager() {
  	// FRMultiTextClientManager is fetched before DevicePreference, so an exception from the first
  	// provider skips the second. A null manager from the module throws NullPointerException with
  	// this message.
  	return Preconditions.checkNotNull(module.createDeviceStateManager(frMultiTextClientManagerProvider.get(), devicePreferenceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
	}
	
	public static ProvideDeviceStateManagerFactory create(AppModule module,
			Provider<FRMultiTextClientManager> frMultiTextClientManagerProvider,
			Provider<DevicePreference> devicePreferenceProvider) { 
		return new ProvideDeviceStateManagerFactory(module, frMultiTextClientManagerProvider, devicePreferenceProvider);
	}

}
