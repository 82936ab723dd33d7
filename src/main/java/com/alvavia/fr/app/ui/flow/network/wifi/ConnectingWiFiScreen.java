/*
 * A Flow key for the Wi-Fi connecting screen. It holds the scanned device and builds the screen's
 * Dagger component from the activity's root component plus a provider that exposes that device. It
 * also inflates the screen layout. Equality and hashing go through the device, so two keys for the
 * same device match in Flow history.
 */
package com.alvavia.fr.app.ui.flow.network.wifi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.fendevan.app.R;
import com.alvavia.fr.app.cmpts.devices.scan.BluetoothDeviceScanResult;
import com.alvavia.fr.app.ui.flow.FlowMainActivity;
import com.alvavia.fr.library.flow.ComponentFactory;

public class ConnectingWiFiScreen extends ComponentFactory {
    private BluetoothDeviceScanResult device;

    @Override
    public Object createComponent(Object env) {
        return buildComponent(env);
    }

    public ConnectingWiFiScreen(BluetoothDeviceScanResult device) {
        this.device = device;
    }

    /**
     * env must be a FlowMainComponent, or the cast throws ClassCastException.
     */
    public ConnectingWiFiScreenComponentBuilder buildComponent(Object env) {
        return WifiFlowComponent.builder()
                .setWifiComp((FlowMainActivity.FlowMainComponent) env)
                .setComponent(new ConnectingDeviceProvider())
                .build();
    }

    /**
     * Delegates to device, so the screen must be built with a non-null device.
     */
    @Override
    public int hashCode() {
        return device.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // The exact class check means a subclass instance never equals this screen, even with the
        // same device.
        if (obj == null || obj.getClass() != ConnectingWiFiScreen.class) {
            return false;
        }
        ConnectingWiFiScreen act = (ConnectingWiFiScreen) obj;
        return device.equals(act.device);
    }

    @Override
    public View createView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.fr_network_connecting_to_wifi, null);
    }

    /**
     * An inner class, so it reads the enclosing screen's device field; ScanDeviceFactory uses it
     * to supply the device to the presenter.
     */
    public class ConnectingDeviceProvider {
        BluetoothDeviceScanResult provideDevice() {
            return device;
        }
    }

    public interface ConnectingWiFiScreenComponent extends FlowMainActivity.ActivityProvider {
        ConnectingWiFiPresenter connectingWiFiPresenter();
    }

    public interface ConnectingWiFiScreenComponentBuilder extends ConnectingWiFiScreenComponent {
    }
}
