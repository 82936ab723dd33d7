package com.alvavia.fr.app.ui.flow.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alvavia.fr.app.ui.base.EventBus;
import com.alvavia.fr.app.ui.flow.FlowMainActivity;
import com.alvavia.fr.app.ui.flow.FlowTestHost;
import com.alvavia.fr.app.ui.flow.connecting.info.InfoScreen;
import com.alvavia.fr.app.ui.flow.devices.epoxy.AvailableDeviceModel;
import com.alvavia.fr.app.ui.store.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The devices screen: a tap on an available device, and the title bar's menu. */
@RunWith(RobolectricTestRunner.class)
public class DevicesPresenterTest {

    @Test
    public void availableDeviceOpensInfoOnlyForProtocolFive() throws Exception {
        FlowMainActivity activity = FlowTestHost.startOnDevices();

        EventBus.getInstance().post(new DeviceItemEvent(DeviceItemEvent.Type.AVAILABLE_CLICK,
                new AvailableDeviceModel(FlowTestHost.scanResult(4, 0))));
        assertTrue(FlowTestHost.showsSoon(activity, com.fendevan.app.R.string.fr_devices_protocol_version_mismatch));
        FlowTestHost.settle();
        assertTrue(FlowTestHost.top(activity) instanceof DevicesScreen);

        Thread.sleep(1100); // the event stream takes one tap a second
        EventBus.getInstance().post(new DeviceItemEvent(DeviceItemEvent.Type.AVAILABLE_CLICK,
                new AvailableDeviceModel(FlowTestHost.scanResult(5, 0))));
        assertTrue(FlowTestHost.waitFor(activity, InfoScreen.class) instanceof InfoScreen);
    }

    @Test
    public void titleBarMenuOpensTheStore() throws Exception {
        FlowMainActivity activity = FlowTestHost.startOnDevices();

        activity.findViewById(com.fendevan.app.R.id.iv_right).performClick();
        FlowTestHost.settle();
        ListView items = list(shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView());
        items.performItemClick(null, 0, 0); // the menu's first item, the store
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static ListView list(View view) {
        if (view instanceof ListView) return (ListView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
