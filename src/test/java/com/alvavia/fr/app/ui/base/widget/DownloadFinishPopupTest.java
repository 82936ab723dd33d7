package com.alvavia.fr.app.ui.base.widget;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The "downloads finished" popup closes by itself three seconds after it is shown. */
@RunWith(RobolectricTestRunner.class)
public class DownloadFinishPopupTest {

    @Test
    public void aPopupShownAgainAfterTheUserClosedItStaysItsThreeSeconds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View anchor = activity.findViewById(android.R.id.content);
        DownloadFinishPopup popup = new DownloadFinishPopup(activity);
        popup.show(anchor);
        shadowOf(Looper.getMainLooper()).idle();
        popup.closeButton.performClick();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        popup.show(anchor);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertTrue(popup.closeButton.isAttachedToWindow());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(popup.closeButton.isAttachedToWindow());
    }
}
