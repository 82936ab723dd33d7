/*
 * Supplies a DeviceScanManager for Dagger from the module's createDeviceScanManager, which takes
 * no injected inputs. get() forwards to provideDeviceScanManager(), and create() wraps the
 * constructor.
 */
package com.alvavia.fr.app;

import com.alvavia.fr.app.App.AppModule;
import com.alvavia.fr.app.cmpts.devices.scan.DeviceScanManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideDeviceScanManagerFactory implements Factory<DeviceScanManager> {
  private final AppModule module;
	
	public ProvideDeviceScanManagerFactory(AppModule module) {
		this.module = module;
	}
	
	@Override
  public DeviceScanManager get() {
		return provideDeviceScanManager();
	}

	public DeviceScanManager provideDeviceScanManager() {
  	// Nothing is cached here, and a null result throws NullPointerException with this message.
  	return Preconditions.checkNotNull(module.createDeviceScanManager(), "Cannot return null from a non-@Nullable @Provides method");
	}
	
	public static ProvideDeviceScanManagerFactory create(AppModule module) { 
		return new ProvideDeviceScanManagerFactory(module);
	}

}
