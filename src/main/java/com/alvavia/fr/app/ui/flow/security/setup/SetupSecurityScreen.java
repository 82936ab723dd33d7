/*
 * Describes the setup-security screen as a navigation key holding the target device and a
 * SecurityScreenMode. It inflates the screen layout and builds the dependency component that
 * supplies the presenter. That component receives a SetupSecurityArgs inner object that reads this
 * screen's fields, which is how mode and device reach SetupSecurityModeFactory. equals and
 * hashCode compare device and mode, so two keys with the same pair count as one screen.
 */
package com.alvavia.fr.app.ui.flow.security.setup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.fendevan.app.R;
import com.alvavia.fr.app.cmpts.devices.scan.BluetoothDeviceScanResult;
import com.alvavia.fr.app.ui.flow.FlowMainActivity;
import com.alvavia.fr.app.ui.flow.security.SecurityScreenMode;
import com.alvavia.fr.library.flow.ComponentFactory;
import com.alvavia.fr.library.flow.ScreenTransition;

import flow.Direction;

public class SetupSecurityScreen extends ComponentFactory {
    /**
     * Stays NORMAL when the one-argument constructor is used.
     */
    private SecurityScreenMode mode = SecurityScreenMode.NORMAL;
    private BluetoothDeviceScanResult device;

    public SetupSecurityScreen(BluetoothDeviceScanResult device) {
        this.device = device;
    }

    public SetupSecurityScreen(BluetoothDeviceScanResult device, SecurityScreenMode mode) {
        this.device = device;
        this.mode = mode;
    }

    @Override
    public Object createComponent(Object parent) {
        return buildComponent(parent);
    }

    public SetupSecurityComponent buildComponent(Object parent) {
        SetupSecurityComponent component =
                DaggerSetupSecurityComponent.builder().flowComponent((FlowMainActivity.FlowComponent) parent).setupSecurityArgs(new SetupSecurityArgs()).build();
        return component;
    }

    @Override
    public View createView(Context context) {
        // Inflated with no parent, so the root's layout params are not resolved against a
        // container.
        return LayoutInflater.from(context).inflate(R.layout.fr_setup_security, null);
    }

    @Override
    public boolean equals(Object o) {
        if (o != null && SetupSecurityScreen.class.isInstance(o)) {
            SetupSecurityScreen other = (SetupSecurityScreen) o;
            // Enum constants are compared by reference; the device uses its own equals.
            return other.mode == mode && other.device.equals(device);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Sums both hashes so that screens equal by device and mode also hash alike, as equals
        // requires.
        return device.hashCode() + mode.hashCode();
    }

    @Override
    public ScreenTransition.Transition getTransition(Direction direction, ScreenTransition st) {
        return super.getTransition(direction, st);
    }

    /**
     * A non-static inner class, so each call reads the current fields of the screen that created
     * it rather than a copy.
     */
    public class SetupSecurityArgs {
        BluetoothDeviceScanResult getDevice() {
            return device;
        }

        SecurityScreenMode getMode() {
            return mode;
        }
    }

    public interface SetupSecurityComponentParent extends FlowMainActivity.ActivityProvider {

        SetupSecurityPresenter getPresenter();

    }

    public interface SetupSecurityComponent extends SetupSecurityComponentParent {
    }
}
