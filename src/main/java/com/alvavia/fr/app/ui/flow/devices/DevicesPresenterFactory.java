/*
 * Builds DevicesPresenter under Dagger's Factory contract. The constructor receives the activity,
 * wifi wrapper and paired DAO, and the scanner, text client manager and navigator are then set
 * through DevicesPresenterInjector. Every get() call reads all six providers and returns a new
 * presenter.
 */
package com.alvavia.fr.app.ui.flow.devices;

import android.app.Activity;

import com.alvavia.fr.app.cmpts.rx.BleScanner;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.app.ui.flow.FlowNavigator;
import com.alvavia.fr.common.wifi.WifiManagerWrapper;
import com.alvavia.fr.greendao.PairedDao;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * One provider is held per dependency, and nothing is cached between get() calls.
 */
public final class DevicesPresenterFactory implements Factory<DevicesPresenter> {
    private final Provider<Activity> activityProvider;
    private final Provider<WifiManagerWrapper> wifiProvider;
    private final Provider<PairedDao> pairedDaoProvider;
    private final Provider<BleScanner> bleScannerProvider;
    private final Provider<FRMultiTextClientManager> textClientProvider;
    private final Provider<FlowNavigator> navigatorProvider;

    public DevicesPresenterFactory(Provider<Activity> activityProvider, Provider<WifiManagerWrapper> wifiProvider, Provider<PairedDao> pairedDaoProvider, Provider<BleScanner> bleScannerProvider, Provider<FRMultiTextClientManager> textClientProvider, Provider<FlowNavigator> navigatorProvider) {
        this.activityProvider = activityProvider;
        this.wifiProvider = wifiProvider;
        this.pairedDaoProvider = pairedDaoProvider;
        this.bleScannerProvider = bleScannerProvider;
        this.textClientProvider = textClientProvider;
        this.navigatorProvider = navigatorProvider;
    }

    @Override
    public DevicesPresenter get() {
        // The field values are set right after construction, so the presenter's constructor cannot
        // use them, and onCreated sees them only if it runs after get() returns.
        DevicesPresenter result = new DevicesPresenter(activityProvider.get(), wifiProvider.get(), pairedDaoProvider.get());
        DevicesPresenterInjector.injectBleScanner(result, bleScannerProvider.get());
        DevicesPresenterInjector.injectTextClientManager(result, textClientProvider.get());
        DevicesPresenterInjector.injectNavigator(result, navigatorProvider.get());
        return result;
    }

    /**
     * A static helper that only wraps the constructor with the same six providers.
     */
    public static DevicesPresenterFactory create(Provider<Activity> activityProvider, Provider<WifiManagerWrapper> wifiProvider, Provider<PairedDao> pairedDaoProvider, Provider<BleScanner> bleScannerProvider, Provider<FRMultiTextClientManager> textClientProvider, Provider<FlowNavigator> navigatorProvider) {
        return new DevicesPresenterFactory(activityProvider, wifiProvider, pairedDaoProvider, bleScannerProvider, textClientProvider, navigatorProvider);
    }
}
