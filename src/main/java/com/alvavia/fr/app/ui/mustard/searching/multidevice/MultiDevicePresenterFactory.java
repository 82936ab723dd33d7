/*
 * Builds MultiDevicePresenter instances for Dagger. get pulls a scan manager, a toast helper and a
 * device preference from their providers into the constructor, then assigns the router through
 * MultiDevicePresenterInjector. The providers are queried on every get call, so each call yields a
 * new presenter. The router is set only after construction.
 */
package com.alvavia.fr.app.ui.mustard.searching.multidevice;

import com.alvavia.fr.app.cmpts.devices.DevicePreference;
import com.alvavia.fr.app.cmpts.devices.scan.DeviceScanManager;
import com.alvavia.fr.app.ui.mustard.searching.NoBoundDeviceView;
import com.alvavia.fr.common.ToastHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MultiDevicePresenterFactory implements Factory<MultiDevicePresenter> {

    private Provider<DeviceScanManager> deviceScanManagerProvider;
    private Provider<ToastHelper> appToastProvider;
    private Provider<DevicePreference> deviceStoreProvider;
    private Provider<NoBoundDeviceView> searchingRouterProvider;

    public MultiDevicePresenterFactory(
            Provider<DeviceScanManager> deviceScanManagerProvider,
            Provider<ToastHelper> appToastProvider,
            Provider<DevicePreference> deviceStoreProvider,
            Provider<NoBoundDeviceView> searchingRouterProvider) {
        this.deviceScanManagerProvider = deviceScanManagerProvider;
        this.appToastProvider = appToastProvider;
        this.deviceStoreProvider = deviceStoreProvider;
        this.searchingRouterProvider = searchingRouterProvider;
    }

    /**
     * Static entry point equivalent to the constructor; it keeps the four providers for later get
     * calls.
     */
    public static MultiDevicePresenterFactory create(
            Provider<DeviceScanManager> deviceScanManagerProvider,
            Provider<ToastHelper> appToastProvider,
            Provider<DevicePreference> deviceStoreProvider,
            Provider<NoBoundDeviceView> searchingRouterProvider) {
        return new MultiDevicePresenterFactory(
                deviceScanManagerProvider, appToastProvider, deviceStoreProvider, searchingRouterProvider);
    }

    @Override
    public MultiDevicePresenter get() {
        MultiDevicePresenter instance =
                new MultiDevicePresenter(
                        deviceScanManagerProvider.get(), appToastProvider.get(), deviceStoreProvider.get());
        // The router has no constructor parameter, so it is written into the package-visible field
        // once the instance exists.
        MultiDevicePresenterInjector.injectRouter(instance, searchingRouterProvider.get());
        return instance;
    }

    /**
     * Builds a presenter directly from the given dependencies; unlike get, it does not assign the
     * router.
     */
    public static MultiDevicePresenter newInstance(DeviceScanManager deviceScanManager, ToastHelper appToast, DevicePreference deviceStore) {
        return new MultiDevicePresenter(deviceScanManager, appToast, deviceStore);
    }
}
