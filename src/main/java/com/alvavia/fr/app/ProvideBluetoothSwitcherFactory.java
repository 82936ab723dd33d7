/*
 * Supplies a BluetoothSwitcher for Dagger by resolving a Context and a BluetoothAdapter from their
 * providers and passing them to the module's createBluetoothSwitcher. It takes the same two inputs
 * as the BleScanner factory in this package. Nothing is resolved until get() runs, and nothing is
 * kept between calls.
 */
package com.alvavia.fr.app;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import com.alvavia.fr.app.App.AppModule;
import com.alvavia.fr.app.cmpts.bluetooth.BluetoothSwitcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideBluetoothSwitcherFactory implements Factory<BluetoothSwitcher> {
  private final AppModule module;
	
	private final Provider<Context> contextProvider;
	
	private final Provider<BluetoothAdapter> bluetoothAdapterProvider;
	
	public ProvideBluetoothSwitcherFactory(AppModule module,
			Provider<Context> contextProvider,
			Provider<BluetoothAdapter> bluetoothAdapterProvider) {
		this.module = module;
		this.contextProvider = contextProvider;
		this.bluetoothAdapterProvider = bluetoothAdapterProvider;
	}
	
	@Override
  public BluetoothSwitcher get() {
		return provideBluetoothSwitcher();
	}

	public BluetoothSwitcher provideBluetoothSwitcher() {
  	// The Context provider is called before the adapter provider. Only the module's result is
  	// null-checked, and a null there throws NullPointerException with this message.
  	return Preconditions.checkNotNull(module.createBluetoothSwitcher(contextProvider.get(), bluetoothAdapterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
	}
	
	public static ProvideBluetoothSwitcherFactory create(AppModule module,
			Provider<Context> contextProvider,
			Provider<BluetoothAdapter> bluetoothAdapterProvider) { 
		return new ProvideBluetoothSwitcherFactory(module, contextProvider, bluetoothAdapterProvider);
	}

}
