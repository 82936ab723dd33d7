package com.alvavia.fr.app.ui.flow.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alvavia.fr.app.App;
import com.alvavia.fr.app.FakeDevice;
import com.alvavia.fr.app.ui.base.EventBus;
import com.alvavia.fr.app.ui.flow.FlowMainActivity;
import com.alvavia.fr.app.ui.flow.FlowTestHost;
import com.alvavia.fr.app.ui.flow.connecting.info.InfoScreen;
import com.alvavia.fr.app.ui.flow.devices.epoxy.AvailableDeviceModel;
import com.alvavia.fr.app.ui.flow.devices.epoxy.PairedDeviceModel;
import com.alvavia.fr.app.ui.store.home.HomeActivity;
import com.alvavia.fr.greendao.ItemRecord;
import com.alvavia.fr.greendao.PairedDao;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import rx.Single;

/** The devices screen: a tap on an available device, a rename, and the title bar's menu. */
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
    public void renameSubmittedRightAfterTheLengthWarningToATakenNameGoesAheadOnOk() throws Exception {
        FlowMainActivity activity = FlowTestHost.startOnDevices();
        PairedDao pairedDao = App.getAppComponent(activity).getPairedDao();
        ItemRecord other = new ItemRecord();
        other.setRealAddress("66:77:88:99:AA:BB");
        other.setName("Den");
        pairedDao.insert(other);
        ItemRecord record = new ItemRecord();
        record.setRealAddress("00:11:22:33:44:55");
        record.setName("FR-1");
        pairedDao.insert(record);
        List<Object> sent = new ArrayList<>();
        DevicesPresenter presenter = FlowTestHost.presenter(activity);
        // the device takes its time over Bluetooth, as a real one does
        presenter.textClientManager = FakeDevice.answering(activity, (method, name) -> {
            sent.add(method + " " + name);
            return Single.just(FlowTestHost.answer(0, null)).delay(300, TimeUnit.MILLISECONDS);
        });

        PairedDeviceModel model = new PairedDeviceModel(record);
        model.setScanResult(FlowTestHost.scanResult(5, 0));
        model.deviceName = "Den";
        EventBus.getInstance().post(new DeviceItemEvent(DeviceItemEvent.Type.PAIRED_INPUT_NAME_EXCEED_15, model));
        EventBus.getInstance().post(new DeviceItemEvent(DeviceItemEvent.Type.PAIRED_RENAME_SUBMIT_CLICK, model));
        FlowTestHost.settle();
        // the name is another device's: the user confirms it
        ShadowDialog.getLatestDialog().findViewById(com.fendevan.app.R.id.tvBtnOk).performClick();
        assertTrue(FlowTestHost.showsSoon(activity, com.fendevan.app.R.string.fr_devices_change_name_success));
        assertEquals("[setName Den]", sent.toString());
        assertEquals("Den", pairedDao.queryBuilder().where(PairedDao.Properties.RealAddress.eq("00:11:22:33:44:55")).unique().getName());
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
