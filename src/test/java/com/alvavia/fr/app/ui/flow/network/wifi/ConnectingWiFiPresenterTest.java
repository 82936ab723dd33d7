package com.alvavia.fr.app.ui.flow.network.wifi;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.devices.scan.BluetoothDeviceScanResult;
import com.alvavia.fr.app.ui.flow.FlowMainActivity;
import com.alvavia.fr.app.ui.flow.FlowNavigator;
import com.alvavia.fr.app.ui.flow.FlowNavigatorInjector;
import com.alvavia.fr.app.ui.flow.FlowTestHost;
import com.alvavia.fr.app.ui.flow.RxFrMirrorConfiguratorFactory;
import com.alvavia.fr.library.common_io.base.Response;
import com.alvavia.fr.models.WiFiItemInfo;
import com.alvavia.fr.models.WiFiListItem;
import com.fendevan.app.R;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.alvavia.fr.greendao.WiFi;
import com.alvavia.fr.models.ConnectWiFiRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.robolectric.shadows.ShadowWifiInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Joining the device to the phone's Wi-Fi: an unknown network asks for the password. */
@RunWith(RobolectricTestRunner.class)
public class ConnectingWiFiPresenterTest {

    private FlowMainActivity activity;
    private ConnectingWiFiPresenter presenter;
    private ConnectingWiFiView view;

    /** The Wi-Fi screen for the phone's current network "Home", which the device knows but has not joined. */
    private void open(Map<String, Response<?>> answers, List<Object> requests) throws Exception {
        activity = FlowTestHost.startOnDevices();
        App.AppComponent app = App.getAppComponent(activity);
        WifiInfo home = ShadowWifiInfo.newInstance();
        shadowOf(home).setSSID("Home"); // the system reports it as "\"Home\""
        shadowOf((WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(home);
        BluetoothDeviceScanResult device = FlowTestHost.scanResult(5, 1);
        answers.put("getWiFiItem", FlowTestHost.answer(0, new WiFiItemInfo(new WiFiListItem("bssid", "Home",
                WiFiListItem.Capabilities.WIFICIPHER_WPA, 3, false, false), false)));

        presenter = new ConnectingWiFiPresenter();
        presenter.wifiHelper = app.getWifiManagerWrapper();
        presenter.device = device;
        presenter.wiFiDao = app.getWiFiDao();
        presenter.context = activity;
        presenter.pairedDao = app.getPairedDao();
        presenter.mirrorConfigurator = RxFrMirrorConfiguratorFactory.create(() -> FlowTestHost.device(activity, answers, requests),
                () -> device, () -> activity, app::getPairedDao, app::getWifiManagerWrapper, app::getWiFiDao).get();
        presenter.navigator = new FlowNavigator();
        FlowNavigatorInjector.injectActivity(presenter.navigator, activity);
        FlowNavigatorInjector.injectPairedDao(presenter.navigator, app.getPairedDao());
        view = (ConnectingWiFiView) new ConnectingWiFiScreen(device).createView(activity);
        view.onPreAttach();
        presenter.setView(view);
        presenter.create();
        FlowTestHost.settle();
    }

    @Test
    public void wrongWiFiPasswordIsSaidSo() throws Exception {
        Map<String, Response<?>> answers = FlowTestHost.answers();
        answers.put("connectWiFi", FlowTestHost.answer(2, null)); // the device's "wrong password"
        open(answers, new ArrayList<>());

        presenter.connectWithPassword("wrong");
        assertTrue(FlowTestHost.showsSoon(view, activity.getString(R.string.fr_network_wifi_wrong_password)));
    }

    @Test
    public void savedPasswordOfThePhonesWiFiIsTriedFirst() throws Exception {
        Map<String, Response<?>> answers = FlowTestHost.answers();
        answers.put("connectWiFi", FlowTestHost.answer(0, null));
        List<Object> requests = new ArrayList<>();
        App.getAppComponent(org.robolectric.RuntimeEnvironment.getApplication()).getWiFiDao()
                .insertWithoutSettingPk(new WiFi(null, "Home", "secret"));
        open(answers, requests);

        assertTrue(requests.stream().anyMatch(r -> r instanceof ConnectWiFiRequest
                && "secret".equals(((ConnectWiFiRequest) r).password)));
    }
}
