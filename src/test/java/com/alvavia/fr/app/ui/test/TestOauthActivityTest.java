package com.alvavia.fr.app.ui.test;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.alvavia.fr.app.ui.flow.FlowTestHost;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The OAuth debug screen: a login ends with what the platform answers. */
@RunWith(RobolectricTestRunner.class)
public class TestOauthActivityTest {

    @Test
    public void dropboxLoginEndsWhenTheScreenComesBack() throws Exception {
        ActivityController<TestOauthActivity> screen = Robolectric.buildActivity(TestOauthActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TestOauthActivity.class)).setup();
        View root = screen.get().getWindow().getDecorView();
        ArrayList<View> buttons = new ArrayList<>();
        root.findViewsWithText(buttons, "Dropbox", View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();
        assertTrue(FlowTestHost.showsSoon(root, "Dropbox: logging in"));

        // Dropbox's sign-in page is in front; the user leaves it without signing in
        screen.pause().stop().restart().resume();
        assertTrue(FlowTestHost.showsSoon(root, "Dropbox: cancelled"));
    }
}
