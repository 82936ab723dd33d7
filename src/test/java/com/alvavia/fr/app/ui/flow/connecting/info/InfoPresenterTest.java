package com.alvavia.fr.app.ui.flow.connecting.info;

import static org.junit.Assert.assertTrue;

import com.alvavia.fr.app.App;
import com.alvavia.fr.app.ui.flow.FlowMainActivity;
import com.alvavia.fr.app.ui.flow.FlowTestHost;
import com.alvavia.fr.app.ui.flow.connecting.base.ConnectingView;
import com.alvavia.fr.app.ui.flow.devices.DevicesScreen;
import com.alvavia.fr.app.ui.flow.security.check.CheckSecurityScreen;
import com.alvavia.fr.app.ui.flow.security.setup.SetupSecurityScreen;
import com.alvavia.fr.library.common_io.base.Response;
import com.alvavia.fr.models.FrontRowInformation;
import com.fendevan.app.R;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import flow.Flow;

/** The info screen asks the device whether a pattern is set and opens the matching security screen. */
@RunWith(RobolectricTestRunner.class)
public class InfoPresenterTest {

    private FlowMainActivity activity;

    private Object open(Response<?> info, Class<?> next) throws Exception {
        activity = FlowTestHost.startOnDevices();
        Map<String, Response<?>> answers = FlowTestHost.answers();
        answers.put("getFrontRowInfo", info);
        InfoPresenter presenter = new InfoPresenter();
        presenter.device = FlowTestHost.scanResult(5, 0);
        presenter.common = App.getAppComponent(activity).getToastHelper();
        presenter.textClient = FlowTestHost.device(activity, answers);
        presenter.setView(new ConnectingView(activity, null));
        presenter.create();
        return FlowTestHost.waitFor(activity, next);
    }

    private static Response<FrontRowInformation> info(boolean securitySet) {
        return FlowTestHost.answer(0, new FrontRowInformation.Builder().isSetupSecurity(securitySet).isBound(false).build());
    }

    @Test
    public void deviceWithoutPatternGoesToSetup() throws Exception {
        assertTrue(open(info(false), SetupSecurityScreen.class) instanceof SetupSecurityScreen);
    }

    @Test
    public void deviceWithPatternGoesToCheck() throws Exception {
        assertTrue(open(info(true), CheckSecurityScreen.class) instanceof CheckSecurityScreen);
    }

    @Test
    public void unreachableDeviceToastsAndGoesBack() throws Exception {
        // the app's own client, with no Bluetooth to reach the device through
        activity = FlowTestHost.startOnDevices();
        Flow.get(activity).set(new InfoScreen(FlowTestHost.scanResult(5, 0)));
        FlowTestHost.waitFor(activity, InfoScreen.class);
        FlowTestHost.settle();
        assertTrue(FlowTestHost.top(activity) instanceof DevicesScreen);
        // the toast names the device the user picked
        assertTrue(activity.getString(R.string.fr_base_failed_to_connect_to_fr, "FR-1").equals(ShadowToast.getTextOfLatestToast()));
    }
}
