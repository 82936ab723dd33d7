/*
 * Describes the choose-network step as a Flow key that carries the scanned device and a mode,
 * inflates the layout, and builds the dependency component that yields the presenter. The inner
 * ScreenModule reads the screen's own device and mode fields, and the mode and device providers
 * pass those values on to the presenter. equals and hashCode make two screens for the same device
 * and mode interchangeable as keys.
 */
package com.alvavia.fr.app.ui.flow.network.choose;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.fendevan.app.R;
import com.alvavia.fr.app.cmpts.devices.scan.BluetoothDeviceScanResult;
import com.alvavia.fr.app.ui.flow.FlowMainActivity;
import com.alvavia.fr.library.flow.ComponentFactory;

public class ChooseNetworkScreen extends ComponentFactory<ChooseNetworkScreen.ChooseNetworkComponent> {

    public enum Mode {
        NORMAL, FAILED
    }

    private BluetoothDeviceScanResult device;
    private Mode mode = Mode.NORMAL;


    public ChooseNetworkScreen(BluetoothDeviceScanResult bluetoothDeviceScanResult, Mode mode) {
        this.device = bluetoothDeviceScanResult;
        this.mode = mode;
    }

    @Override public ChooseNetworkComponent createComponent(Object parentComponent) {
        // parentComponent must be a FlowMainComponent, or the cast throws ClassCastException.
        return buildComponent((FlowMainActivity.FlowMainComponent) parentComponent);
    }

    public ChooseNetworkComponent buildComponent(FlowMainActivity.FlowMainComponent flowMainComponent) {
        return DaggerChooseNetworkComponent.newBuilder()
                .activityComponent(flowMainComponent)
                .screenModule(new ScreenModule())
                .build();
    }

    @Override public View createView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.fr_network_choose, null);
    }

    /**
     * Equality needs the same mode and a device that equals this one. device must be non-null for
     * both equals and hashCode.
     */
    @Override public boolean equals(Object o) {
        if (o != null && ChooseNetworkScreen.class.isInstance(o)) {
            final ChooseNetworkScreen screen = (ChooseNetworkScreen) o;
            return screen.mode == mode && screen.device.equals(device);
        }
        return false;
    }

    public interface ChooseNetworkComponent extends ChooseNetworkParentComponent {
    }

    public interface ChooseNetworkParentComponent extends FlowMainActivity.ActivityProvider {
        ChooseNetworkPresenter getPresenter();
    }


    /**
     * The module is non-static, so each instance reads the current device and mode of the screen
     * that created it.
     */
    public class ScreenModule {

        BluetoothDeviceScanResult getDevice() {
            return device;
        }

        Mode getMode() {
            return mode;
        }

    }

    @Override public int hashCode() {
        return device.hashCode() + mode.hashCode();
    }
}
