/*
 * Flow key and component factory for the hotspot connection screen, holding the scanned device to
 * connect. It builds the component that supplies the presenter and inflates the screen layout.
 * Equality is based on the device, so two keys for the same device compare equal.
 */
package com.alvavia.fr.app.ui.flow.network.hotspot;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.fendevan.app.R;
import com.alvavia.fr.app.cmpts.devices.scan.BluetoothDeviceScanResult;
import com.alvavia.fr.app.ui.flow.FlowMainActivity;
import com.alvavia.fr.library.flow.ComponentFactory;

public class ConnectingHotspotScreen extends ComponentFactory {

    private BluetoothDeviceScanResult device;

    public ConnectingHotspotScreen(BluetoothDeviceScanResult scanDevice) {
        device = scanDevice;
    }

    @Override
    public ConnectingHotspotComponent createComponent(Object parentComponent) {
        // The parent must be the main flow activity's component, or the cast throws. A new
        // ScreenModule exposes this screen's device to the component.
        return HotspotComponent.builder()
                .setParentComponent((FlowMainActivity.FlowMainComponent) parentComponent)
                .setHotspotModule(new ScreenModule())
                .build();
    }

    @Override
    public int hashCode() {
        return device.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        // The exact-class check means a subclass never compares equal, even with the same device.
        if (o == null || o.getClass() != ConnectingHotspotScreen.class) {
            return false;
        }

        return device.equals(((ConnectingHotspotScreen) o).device);
    }

    @Override
    public View createView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.fr_network_connecting_hotspot, null);
    }

    public static interface ConnectingHotspotComponent extends ParentComponent {
    }

    public static interface ParentComponent extends FlowMainActivity.ActivityProvider {
        ConnectingHotspotPresenter providePresenter();
    }

    /**
     * Non-static inner class, so provideDevice returns the device of the enclosing screen
     * instance.
     */
    public class ScreenModule {
        BluetoothDeviceScanResult provideDevice() {
            return device;
        }
    }
}
