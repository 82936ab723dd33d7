package com.alvavia.fr.app.ui.test;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alvavia.fr.app.App;
import com.alvavia.fr.app.ui.mustard.base.lib.DeviceStateManager;
import com.alvavia.fr.app.ui.mustard.base.bean.MustardTCPConnectionState;
import com.alvavia.fr.app.ui.mustard.core.MustardCenterProcessService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import rx.subscriptions.CompositeSubscription;

/** The TCP debug screen borrows the app's TCP channel while it is open. */
@RunWith(RobolectricTestRunner.class)
public class TcpConnectionActivityTest {

    @Test
    public void closedScreenGivesTheTcpChannelBackToTheApp() {
        Context context = RuntimeEnvironment.getApplication();
        ServiceController<MustardCenterProcessService> service = Robolectric.buildService(MustardCenterProcessService.class).create();
        Robolectric.buildActivity(TcpConnectionActivity.class, new Intent(context, TcpConnectionActivity.class)).setup().destroy();

        // the app's service hears the TCP channel again and posts its connection states
        List<Integer> states = new ArrayList<>();
        CompositeSubscription listening = DeviceStateManager.subscribeAll(new DeviceStateManager.EmptyMustardListener() {
            @Override
            public void onTcpConnectionState(MustardTCPConnectionState event) {
                states.add(event.getType());
            }
        });
        try {
            shadowOf(Looper.getMainLooper()).idle();
            states.clear();
            App.getAppComponent(context).getTcpChannelManager().reconnect(true);
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(states.isEmpty());
        } finally {
            DeviceStateManager.unsubscribeListener(listening);
            service.destroy(); // its timer would go on into the next tests
        }
    }
}
