package com.alvavia.fr.app.ui.flow.security.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.ui.flow.FlowMainActivity;
import com.alvavia.fr.app.ui.flow.FlowTestHost;
import com.alvavia.fr.app.ui.flow.devices.DevicesScreen;
import com.alvavia.fr.app.ui.flow.mirror.MirrorBlueprint;
import com.alvavia.fr.app.ui.flow.network.choose.ChooseNetworkScreen;
import com.alvavia.fr.app.ui.flow.security.SecurityScreenMode;
import com.alvavia.fr.app.ui.mustard.home.MainActivity;
import com.alvavia.fr.library.common_io.base.Response;
import com.alvavia.fr.models.BoundResponse;
import com.fendevan.app.R;
import com.sun.net.httpserver.HttpServer;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

/** The check screen binds with the entered pattern; the device decides right or wrong. */
@RunWith(RobolectricTestRunner.class)
public class CheckSecurityPresenterTest {

    private FlowMainActivity activity;

    private CheckSecurityPresenter open(Map<String, Response<?>> answers) throws Exception {
        activity = FlowTestHost.startOnDevices();
        return FlowTestHost.showWithDevice(activity, new CheckSecurityScreen(FlowTestHost.scanResult(5, 1), SecurityScreenMode.NORMAL),
                answers, (CheckSecurityPresenter presenter) -> presenter.mirrorConfigurator);
    }

    @Test
    public void wrongPatternIsShownOnTheScreen() throws Exception {
        Map<String, Response<?>> answers = FlowTestHost.answers();
        answers.put("bindDevice", FlowTestHost.answer(-4, null));
        open(answers).submitPattern("1235");
        assertTrue(FlowTestHost.showsSoon(activity, R.string.fr_security_check_wrong_pattern));
        assertTrue(FlowTestHost.top(activity) instanceof CheckSecurityScreen);
    }

    @Test
    public void rightPatternPairsAndOpensTheMainScreen() throws Exception {
        HttpServer http = FlowTestHost.http(200, "{\"code\":0,\"data\":{\"daemon_version\":\"1\"}}");
        try {
            Map<String, Response<?>> answers = FlowTestHost.answers();
            answers.put("bindDevice", FlowTestHost.answer(0, new BoundResponse("key")));
            answers.put("getMirrorInfo", FlowTestHost.daemon("localhost", http.getAddress().getPort()));
            CheckSecurityPresenter presenter = open(answers);
            presenter.submitPattern("1235");
            FlowTestHost.waitFor(activity, DevicesScreen.class);
            FlowTestHost.settle();
            assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertEquals("key", presenter.mirrorConfigurator.getPairedRecord().getAccessKey());
        } finally {
            http.stop(0);
        }
    }

    @Test
    public void rightPatternInMirrorModeMirrorsTheDeviceOnThePhonesWiFi() throws Exception {
        HttpServer http = FlowTestHost.http(200, "{\"code\":0,\"data\":{\"daemon_version\":\"1\"}}");
        try {
            Context app = org.robolectric.RuntimeEnvironment.getApplication();
            App.getAppComponent(app).getDebugSettings().setDeviceMode("MIRROR");
            // the phone is on the Wi-Fi "Home" (and has its ANDROID_ID, which the mirror's report reads)
            android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "0123456789abcdef");
            WifiInfo home = ShadowWifiInfo.newInstance();
            shadowOf(home).setSSID("Home");
            shadowOf(home).setNetworkId(1);
            shadowOf(home).setSupplicantState(SupplicantState.COMPLETED);
            shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(home);
            shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                    ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            Map<String, Response<?>> answers = FlowTestHost.answers();
            answers.put("bindDevice", FlowTestHost.answer(0, new BoundResponse("key")));
            answers.put("getMirrorInfo", FlowTestHost.daemon("127.0.0.1", http.getAddress().getPort()));
            open(answers).submitPattern("1235");
            FlowTestHost.waitFor(activity, MirrorBlueprint.class);
            FlowTestHost.settle();

            // the paired network is the phone's Wi-Fi: the mirror opens its stream (which this device
            // doesn't serve: a Retry dialog) instead of saying "Mirror disconnected" (OK) at once
            MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
            assertEquals(activity.getString(R.string.common_retry), dialog.getActionButton(DialogAction.POSITIVE).getText().toString());
        } finally {
            http.stop(0);
        }
    }

    @Test
    public void deviceWithoutNetworkGoesToNetworkChoice() throws Exception {
        Map<String, Response<?>> answers = FlowTestHost.answers();
        answers.put("bindDevice", FlowTestHost.answer(0, new BoundResponse("key")));
        answers.put("getMirrorInfo", FlowTestHost.daemon("0.0.0.0", 10000));
        open(answers).submitPattern("1235");
        assertTrue(FlowTestHost.waitFor(activity, ChooseNetworkScreen.class) instanceof ChooseNetworkScreen);
    }
}
