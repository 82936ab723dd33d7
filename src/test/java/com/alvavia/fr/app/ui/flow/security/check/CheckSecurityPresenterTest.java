package com.alvavia.fr.app.ui.flow.security.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.alvavia.fr.app.ui.flow.FlowMainActivity;
import com.alvavia.fr.app.ui.flow.FlowTestHost;
import com.alvavia.fr.app.ui.flow.devices.DevicesScreen;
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
            assertEquals("key", presenter.mirrorConfigurator.getPairedRecord().getIcon());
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
