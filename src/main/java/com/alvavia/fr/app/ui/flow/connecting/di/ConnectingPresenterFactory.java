/*
 * Builds a ConnectingPresenter from five providers in two steps: constructor arguments first, then
 * field injection through ConnectingPresenterInjector. The constructor receives only the dao and
 * the scanned device, so everything the presenter uses later is set by the injector calls before
 * get returns.
 */
package com.alvavia.fr.app.ui.flow.connecting.di;

import com.alvavia.fr.app.cmpts.devices.scan.BluetoothDeviceScanResult;
import com.alvavia.fr.app.ui.flow.FlowNavigator;
import com.alvavia.fr.app.ui.flow.RxFrMirrorConfigurator;
import com.alvavia.fr.common.ToastHelper;
import com.alvavia.fr.greendao.PairedDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConnectingPresenterFactory
        implements Factory<ConnectingPresenter> {
    /**
     * Each call to get asks every provider again, so the factory holds no presenter or dependency
     * of its own.
     */
    private final Provider<PairedDao> pairedDaoProvider;
    private final Provider<BluetoothDeviceScanResult> scannedDeviceProvider;
    private final Provider<ToastHelper> toasterProvider;
    private final Provider<RxFrMirrorConfigurator> configuratorProvider;
    private final Provider<FlowNavigator> navigatorProvider;

    public ConnectingPresenterFactory(Provider<PairedDao> pairedDaoProvider,
                                      Provider<BluetoothDeviceScanResult> scannedDeviceProvider,
                                      Provider<ToastHelper> toasterProvider,
                                      Provider<RxFrMirrorConfigurator> configuratorProvider,
                                      Provider<FlowNavigator> navigatorProvider) {
        this.pairedDaoProvider = pairedDaoProvider;
        this.scannedDeviceProvider = scannedDeviceProvider;
        this.toasterProvider = toasterProvider;
        this.configuratorProvider = configuratorProvider;
        this.navigatorProvider = navigatorProvider;
    }

    @Override
    public ConnectingPresenter get() {
    // The scanned device is requested twice from the same provider: once for the constructor's
    // paired-record lookup and once for the device field.
    ConnectingPresenter instance = new ConnectingPresenter(pairedDaoProvider.get(), scannedDeviceProvider.get());
    // Injection runs after construction, so the constructor cannot read these fields; onCreated
    // and onVisible depend on them.
    ConnectingPresenterInjector.injectDevice(instance, scannedDeviceProvider.get());
    ConnectingPresenterInjector.injectToaster(instance, toasterProvider.get());
    ConnectingPresenterInjector.injectConfigurator(instance, configuratorProvider.get());
    ConnectingPresenterInjector.injectNavigator(instance, navigatorProvider.get());
    return instance;
    }

    /**
     * Static entry point that forwards the providers, in the same order, to the constructor.
     */
    public static ConnectingPresenterFactory create(Provider<PairedDao> pairedDaoProvider,
                                                    Provider<BluetoothDeviceScanResult> scannedDeviceProvider,
                                                    Provider<ToastHelper> toasterProvider,
                                                    Provider<RxFrMirrorConfigurator> configuratorProvider,
                                                    Provider<FlowNavigator> navigatorProvider) {
        return new ConnectingPresenterFactory(pairedDaoProvider, scannedDeviceProvider, toasterProvider, configuratorProvider, navigatorProvider);
    }
}
