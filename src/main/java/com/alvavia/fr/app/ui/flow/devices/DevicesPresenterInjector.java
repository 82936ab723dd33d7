/*
 * Sets the three package-visible dependency fields of DevicesPresenter; DevicesPresenterFactory
 * calls all three right after constructing the presenter.
 */
package com.alvavia.fr.app.ui.flow.devices;

import com.alvavia.fr.app.cmpts.rx.BleScanner;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.app.ui.flow.FlowNavigator;

public final class DevicesPresenterInjector {
    public static void injectBleScanner(DevicesPresenter instance, BleScanner bleScanner) {
        instance.bleScanner = bleScanner;
    }

    public static void injectTextClientManager(DevicesPresenter instance, FRMultiTextClientManager textClientManager) {
        instance.textClientManager = textClientManager;
    }

    public static void injectNavigator(DevicesPresenter instance, FlowNavigator navigator) {
        instance.navigator = navigator;
    }
}
