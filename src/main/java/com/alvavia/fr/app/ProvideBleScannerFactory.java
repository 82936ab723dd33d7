/*
 * Supplies a BleScanner for Dagger by resolving a Context and a BluetoothAdapter from their
 * providers and handing both to the module's createBleScanner. The providers are read only when
 * get() runs, never in the constructor or in create().
 */
package com.alvavia.fr.app;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import com.alvavia.fr.app.App.AppModule;
import com.alvavia.fr.app.cmpts.rx.BleScanner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideBleScannerFactory implements Factory<BleScanner> {
  private final AppModule module;
	
	private final Provider<Context> contextProvider;
	
	private final Provider<BluetoothAdapter> bluetoothAdapterProvider;
	
	public ProvideBleScannerFactory(AppModule module,
			Provider<Context> contextProvider,
			Provider<BluetoothAdapter> bluetoothAdapterProvider) {
		this.module = module;
		this.contextProvider = contextProvider;
		this.bluetoothAdapterProvider = bluetoothAdapterProvider;
	}
	
	@Override
  public BleScanner get() {
		return provideBleScanner();
	}

	public BleScanner provideBleScanner() {
  	// The Context is fetched before the adapter. Only the module's result is null-checked: a null
  	// scanner throws NullPointerException with this message, while this class passes the inputs on
  	// without checking them.
  	return Preconditions.checkNotNull(module.createBleScanner(contextProvider.get(), bluetoothAdapterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
	}
	
	public static ProvideBleScannerFactory create(AppModule module,
			Provider<Context> contextProvider,
			Provider<BluetoothAdapter> bluetoothAdapterProvider) { 
		return new ProvideBleScannerFactory(module, contextProvider, bluetoothAdapterProvider);
	}

}
