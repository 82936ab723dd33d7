/*
 * Navigation key for the info screen, holding the scanned device. Two keys are equal when both are
 * exactly InfoScreen and their devices are equal. buildComponent and createComponent both build an
 * InfoComponent from the parent. Its ScreenModule supplies this screen's device and hands
 * InfoPresenter out as the ConnectingPresenter.
 */
package com.alvavia.fr.app.ui.flow.connecting.info;

import com.alvavia.fr.app.cmpts.devices.scan.BluetoothDeviceScanResult;
import com.alvavia.fr.app.ui.flow.FlowMainActivity;
import com.alvavia.fr.app.ui.flow.connecting.base.ConnectingPresenter;
import com.alvavia.fr.app.ui.flow.connecting.base.ConnectingScreen;
import com.alvavia.fr.library.flow.ScreenTransition;

import flow.Direction;

public class InfoScreen extends ConnectingScreen {

    @Override
    public ConnectingComponent buildComponent(Object parent) {
        return createScreen(parent);
    }

    @Override
    public Object createComponent(Object _parentComponent) {
        return createScreen(_parentComponent);
    }

    public interface InfoScreenComponent extends InfoParent, ConnectingComponent {
    }

    public interface InfoParent extends FlowMainActivity.ActivityProvider {
    }

    /**
     * Inner class on purpose: provideDevice() returns the enclosing screen's field, so an instance
     * needs an InfoScreen, as in createScreen.
     */
    public class ScreenModule {
        BluetoothDeviceScanResult provideDevice() {
            return device;
        }

        ConnectingPresenter presenter(InfoPresenter presenter) {
            return presenter;
        }
    }


    private BluetoothDeviceScanResult device;

    public InfoScreen(BluetoothDeviceScanResult device) {
        this.device = device;
    }

    @Override
    public int hashCode() {
        // Throws NullPointerException when device is null, as equals does. Hashing the device
        // matches equals, so equal keys hash alike.
        return device.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        // Uses an exact class check, so a subclass holding an equal device is not equal to this
        // key.
        return o != null && o.getClass() == InfoScreen.class && device.equals(((InfoScreen) o).device);
    }

    public InfoScreenComponent createScreen(Object parent) {
        // The parent must be a FlowMainActivity.FlowMainComponent, or the cast throws
        // ClassCastException. A new module and component are made on every call.
        return InfoComponent.builder().flowMainComponent((FlowMainActivity.FlowMainComponent) parent).screenModule(new ScreenModule()).build();
    }

    @Override
    public ScreenTransition.Transition getTransition(Direction direction, ScreenTransition fallback) {
        // Only BACKWARD uses SLIDE_BACKWARD; REPLACE and any other direction give SLIDE.
        if (direction == Direction.BACKWARD) return SLIDE_BACKWARD;
        else if (direction == Direction.REPLACE) return SLIDE;
        else return SLIDE;
    }


}
