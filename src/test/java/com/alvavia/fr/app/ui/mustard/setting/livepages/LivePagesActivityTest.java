package com.alvavia.fr.app.ui.mustard.setting.livepages;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.alvavia.fr.app.ui.login.profile.email.UpdateEmailActivity;
import com.alvavia.fr.library.ipc.message2.SIMessageManagerService;
import com.fendevan.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The live pages screen, which nothing in the app opens yet, starts from its manifest entry (an
 * activity without one throws ActivityNotFoundException); so do the build's other uncalled
 * components.
 */
@RunWith(RobolectricTestRunner.class)
public class LivePagesActivityTest {

    @Test
    public void startsFromItsManifestEntry() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).checkActivities(true);
        app.startActivity(new Intent(app, LivePagesActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        LivePagesActivity screen = Robolectric.buildActivity(LivePagesActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertNotNull(screen.findViewById(R.id.prvLiveList));

        app.startActivity(new Intent(app, UpdateEmailActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        assertNotNull(app.getPackageManager().resolveService(new Intent(app, SIMessageManagerService.class), 0));
    }
}
