package com.alvavia.fr.app.ui.flow.devices;

import static org.junit.Assert.assertTrue;

import com.alvavia.fr.app.ui.base.EventBus;
import com.alvavia.fr.app.ui.flow.FlowMainActivity;
import com.alvavia.fr.app.ui.flow.FlowTestHost;
import com.alvavia.fr.app.ui.flow.connecting.info.InfoScreen;
import com.alvavia.fr.app.ui.flow.devices.epoxy.AvailableDeviceModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A tap on an available (unpaired) device opens its info screen, for protocol version 5 only. */
@RunWith(RobolectricTestRunner.class)
public class DevicesPresenterTest {

    @Test
    public void availableDeviceOpensInfoOnlyForProtocolFive() throws Exception {
        FlowMainActivity activity = FlowTestHost.startOnDevices();

        EventBus.getInstance().post(new DeviceItemEvent(DeviceItemEvent.Type.AVAILABLE_CLICK,
                new AvailableDeviceModel(FlowTestHost.scanResult(4, 0))));
        FlowTestHost.settle();
        assertTrue(FlowTestHost.top(activity) instanceof DevicesScreen);
        assertTrue(FlowTestHost.shows(activity, com.fendevan.app.R.string.fr_devices_protocol_version_mismatch));

        Thread.sleep(1100); // the event stream takes one tap a second
        EventBus.getInstance().post(new DeviceItemEvent(DeviceItemEvent.Type.AVAILABLE_CLICK,
                new AvailableDeviceModel(FlowTestHost.scanResult(5, 0))));
        assertTrue(FlowTestHost.waitFor(activity, InfoScreen.class) instanceof InfoScreen);
    }
}
