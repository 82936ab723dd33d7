/*
 * Builds NoBoundDevicePresenter instances for the Dagger factory contract. Each get call makes a
 * new presenter, takes one value from each of the six providers, and hands them to
 * NoBoundDevicePresenterInjector, which assigns them to the presenter's fields. create returns a
 * bare presenter that skips the providers.
 */
package com.alvavia.fr.app.ui.mustard.searching;

import com.alvavia.fr.app.cmpts.devices.DevicePreference;
import com.alvavia.fr.app.cmpts.devices.scan.DeviceScanManager;
import com.alvavia.fr.app.cmpts.network.NetworkMonitor;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.common.ToastHelper;
import com.alvavia.fr.greendao.BoundDeviceInfoDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NoBoundDevicePresenterFactory implements Factory<NoBoundDevicePresenter> {

    /**
     * Held from the constructor and asked for a value each time a presenter is built, so their own
     * scoping decides whether presenters share dependencies.
     */
    private Provider<DeviceScanManager> deviceScanManagerProvider;
    private Provider<DevicePreference> deviceManagerProvider;
    private Provider<ToastHelper> toastManagerProvider;
    private Provider<NetworkMonitor> networkMonitorProvider;
    private Provider<FRMultiTextClientManager> textClientManagerProvider;
    private Provider<BoundDeviceInfoDao> boundDeviceInfoDaoProvider;

    public NoBoundDevicePresenterFactory(Provider<DeviceScanManager> deviceScanManagerProvider,
            Provider<DevicePreference> deviceManagerProvider,
            Provider<ToastHelper> toastManagerProvider,
            Provider<NetworkMonitor> networkMonitorProvider,
            Provider<FRMultiTextClientManager> textClientManagerProvider,
            Provider<BoundDeviceInfoDao> boundDeviceInfoDaoProvider) {
        this.deviceScanManagerProvider = deviceScanManagerProvider;
        this.deviceManagerProvider = deviceManagerProvider;
        this.toastManagerProvider = toastManagerProvider;
        this.networkMonitorProvider = networkMonitorProvider;
        this.textClientManagerProvider = textClientManagerProvider;
        this.boundDeviceInfoDaoProvider = boundDeviceInfoDaoProvider;
    }

    @Override
    public NoBoundDevicePresenter get() {
        // Nothing is cached here; every call returns a newly built presenter.
        return newInstance();
    }

    /**
     * Returns a presenter with no dependencies injected; its fields must be set before setView or
     * onStart run.
     */
    public static NoBoundDevicePresenter create() {
        return new NoBoundDevicePresenter();
    }

    /**
     * All six fields are assigned before the presenter is returned, so callers of this method may
     * call setView or onStart at once.
     */
    public NoBoundDevicePresenter newInstance() {
        NoBoundDevicePresenter instance = new NoBoundDevicePresenter();
        NoBoundDevicePresenterInjector.injectDeviceScanManager(instance, deviceScanManagerProvider.get());
        NoBoundDevicePresenterInjector.injectDeviceManager(instance, deviceManagerProvider.get());
        NoBoundDevicePresenterInjector.injectToastManager(instance, toastManagerProvider.get());
        NoBoundDevicePresenterInjector.injectNetworkMonitor(instance, networkMonitorProvider.get());
        NoBoundDevicePresenterInjector.injectTextClientManager(instance, textClientManagerProvider.get());
        NoBoundDevicePresenterInjector.injectBoundDeviceInfoDao(instance, boundDeviceInfoDaoProvider.get());
        return instance;
    }
}
