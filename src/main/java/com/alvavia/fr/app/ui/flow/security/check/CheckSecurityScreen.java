/*
 * A Flow key for the pattern check screen that carries the scanned device and a mode.
 * createComponent builds a component from the parent activity component and hands it a ScreenArgs,
 * which reads this screen's fields, and createView inflates the layout. equals and hashCode
 * compare only mode and device, so two keys for the same device and mode count as the same screen.
 */
package com.alvavia.fr.app.ui.flow.security.check;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.fendevan.app.R;
import com.alvavia.fr.app.cmpts.devices.scan.BluetoothDeviceScanResult;
import com.alvavia.fr.app.ui.flow.FlowMainActivity;
import com.alvavia.fr.app.ui.flow.security.SecurityScreenMode;
import com.alvavia.fr.library.flow.ComponentFactory;

public class CheckSecurityScreen extends ComponentFactory<CheckSecurityScreen.CheckSecurityComponent> {

    private BluetoothDeviceScanResult scanDevice;
    /**
     * The one-argument constructor keeps this NORMAL default.
     */
    private SecurityScreenMode mode = SecurityScreenMode.NORMAL;

    public CheckSecurityScreen(BluetoothDeviceScanResult scanDevice) {
        this.scanDevice = scanDevice;
    }

    public CheckSecurityScreen(BluetoothDeviceScanResult scanDevice, SecurityScreenMode mode) {
        this.scanDevice = scanDevice;
        this.mode = mode;
    }

    @Override
    public CheckSecurityComponent createComponent(Object parentComponent) {
        return SecurityCheckComponent.builder()
                .flowMainActivityFlowComponent(((FlowMainActivity.FlowMainComponent) parentComponent))
                .checkSecurityModule(new ScreenArgs())
                .build();
    }

    @Override
    public View createView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.fr_check_security, null);
    }

    /**
     * A non-static inner class, so its getters read this screen's fields at the moment they are
     * called.
     */
    public class ScreenArgs {
        BluetoothDeviceScanResult getScanDevice() {
            return scanDevice;
        }

        SecurityScreenMode getMode() {
            return mode;
        }
    }

    public interface CheckSecurityComponentProvider extends FlowMainActivity.ActivityProvider {
        CheckSecurityPresenter getPresenter();
    }

    public interface CheckSecurityComponent extends CheckSecurityComponentProvider {

    }


    @Override
    public boolean equals(Object o) {
        // isInstance also accepts subclasses of CheckSecurityScreen.
        if (o == null || !CheckSecurityScreen.class.isInstance(o)) {
            return false;
        }
        CheckSecurityScreen other = (CheckSecurityScreen) o;
        // Calls equals on this key's own scanDevice without a null check, so scanDevice must be
        // non-null, which ScanDeviceFactory also requires.
        return other.mode == mode && other.scanDevice.equals(scanDevice);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal keys get equal hash codes.
        return scanDevice.hashCode() + mode.hashCode();
    }

}
