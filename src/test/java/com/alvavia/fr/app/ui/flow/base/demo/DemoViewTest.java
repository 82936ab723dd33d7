package com.alvavia.fr.app.ui.flow.base.demo;

import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.alvavia.fr.app.ui.flow.FlowMainActivity;
import com.alvavia.fr.app.ui.flow.FlowTestHost;
import com.alvavia.fr.app.ui.flow.base.demo.second.SecondKey;
import com.alvavia.fr.app.ui.flow.base.demo.second.SecondLayout;
import com.alvavia.fr.app.ui.flow.base.demo.second.SecondView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The demo screen shows as its own view with its presenter, and a tap on it opens the second demo screen. */
@RunWith(RobolectricTestRunner.class)
public class DemoViewTest {

    @Test
    public void aTapOnTheDemoOpensTheSecondDemo() throws Exception {
        FlowMainActivity activity = FlowTestHost.startOnDevices();
        FlowTestHost.show(activity, new DemoLayout());
        assertTrue(FlowTestHost.presenter(activity) instanceof DemoKey);

        screen(activity).performClick();
        assertTrue(FlowTestHost.waitFor(activity, SecondLayout.class) instanceof SecondLayout);
        FlowTestHost.settle();
        assertTrue(screen(activity) instanceof SecondView);
        assertTrue(FlowTestHost.presenter(activity) instanceof SecondKey);
    }

    private static android.view.View screen(FlowMainActivity activity) {
        ViewGroup container = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        return container.getChildAt(container.getChildCount() - 1);
    }
}
