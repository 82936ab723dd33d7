/*
 * Represents the connecting step for one scanned device as a navigation key. Equality and hash
 * follow the device, createComponent builds the screen's Dagger component, and the inner module
 * hands that device and the presenter to the generated factories.
 */
package com.alvavia.fr.app.ui.flow.connecting.di;

import com.alvavia.fr.app.cmpts.devices.scan.BluetoothDeviceScanResult;
import com.alvavia.fr.app.ui.flow.FlowMainActivity;
import com.alvavia.fr.app.ui.flow.connecting.base.BaseConnectingPresenter;
import com.alvavia.fr.app.ui.flow.connecting.base.BaseConnectingScreen;
import com.alvavia.fr.library.flow.ScreenTransition;

import flow.Direction;

public class ConnectingScreen extends BaseConnectingScreen {

    private BluetoothDeviceScanResult device;

    public ConnectingScreen(BluetoothDeviceScanResult device) {
        this.device = device;
    }

    @Override
    public boolean equals(Object obj) {
        // Requires an exact class match, so a subclass instance never equals a ConnectingScreen
        // even when it has the same device.
        if (obj == null || obj.getClass() != ConnectingScreen.class) {
            return false;
        }
        return device.equals(((ConnectingScreen) obj).device);
    }

    @Override
    public int hashCode() {
        return device.hashCode();
    }

    @Override
    public ConnectingScreenPresenterComponent createComponent(final Object parentComponent) {
        // The parent must be a FlowMainActivity.FlowComponent or the cast throws; each call
        // creates a new ScreenModule.
        return DaggerConnectingComponent.builder()
                .parentComponent((FlowMainActivity.FlowComponent) parentComponent)
                .connectingModule(new ScreenModule())
                .build();
    }

    @Override
    public ScreenTransition.Transition getTransition(Direction direction, ScreenTransition screenTransition) {
        // Only backward navigation slides backward; replace and forward navigation both use SLIDE.
        if (direction == Direction.BACKWARD) {
            return SLIDE_BACKWARD;
        }
        if (direction == Direction.REPLACE) {
            return SLIDE;
        }
        return SLIDE;
    }

    /**
     * Non-static inner class, so it reads the enclosing screen's device field directly.
     */
    public class ScreenModule {

        BluetoothDeviceScanResult provideDevice() {
            return device;
        }

        BaseConnectingPresenter providePresenter(ConnectingPresenter pairedPresenter) {
            return pairedPresenter;
        }

    }

    public interface ConnectingScreenComponent extends FlowMainActivity.ActivityProvider {
    }

    public interface ConnectingScreenPresenterComponent
            extends ConnectingScreenComponent, BaseConnectingScreen.ConnectingComponent {

    }

}
