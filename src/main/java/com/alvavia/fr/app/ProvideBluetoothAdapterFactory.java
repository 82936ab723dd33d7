/*
 * Hands the module's getBluetoothAdapter result to Dagger. get() forwards to
 * provideBluetoothAdapter(), and create() wraps the constructor.
 */
package com.alvavia.fr.app;

import android.bluetooth.BluetoothAdapter;

import com.alvavia.fr.app.App.AppModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideBluetoothAdapterFactory implements Factory<BluetoothAdapter> {
  private final AppModule module;
	
	public ProvideBluetoothAdapterFactory(AppModule module) {
		this.module = module;
	}
	
	@Override
  public BluetoothAdapter get() {
		return provideBluetoothAdapter();
	}

	public BluetoothAdapter provideBluetoothAdapter() {
  	// A null adapter is rejected here with NullPointerException, so the failure happens at
  	// injection rather than inside the code that uses the adapter.
  	return Preconditions.checkNotNull(module.getBluetoothAdapter(), "Cannot return null from a non-@Nullable @Provides method");
	}
	
	public static ProvideBluetoothAdapterFactory create(AppModule module) { 
		return new ProvideBluetoothAdapterFactory(module);
	}

}
