package com.fendevan.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;

import com.alvavia.fr.app.ui.base.widget.ClockView;
import com.alvavia.fr.app.ui.mustard.base.lib.DurationFormatter;
import com.alvavia.fr.app.ui.mustard.base.lib.FriendlyTimeFormatter;
import com.alvavia.fr.app.ui.mustard.base.ui.DeviceConnectingImageView;
import com.alvavia.fr.app.ui.mustard.camera.FRShutterButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;

/** The app's values and art, as the code reads them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppResourcesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void timeAndDurationTextsComeFromTheirTemplates() {
        long now = System.currentTimeMillis();
        assertEquals("Just now", FriendlyTimeFormatter.formatFriendly(context, now - 60_000L, false));
        assertEquals("10 minutes ago", FriendlyTimeFormatter.formatFriendly(context, now - 10 * 60_000L, false));
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        yesterday.set(Calendar.HOUR_OF_DAY, 0);
        yesterday.set(Calendar.MINUTE, 0);
        yesterday.set(Calendar.SECOND, 30);
        // More than a day ago but after yesterday's midnight; the "@" of the template reads "at".
        String early = FriendlyTimeFormatter.formatFriendly(context, yesterday.getTimeInMillis(), false);
        assertTrue(early, early.matches("Yesterday at \\d{1,2}:00.*"));
        assertTrue(FriendlyTimeFormatter.formatFully(context, now).matches("\\d{4}-\\d\\d-\\d\\d \\d{1,2}:\\d\\d:\\d\\d.*"));

        assertEquals("1 hours\u00a030 minutes", DurationFormatter.formatDuration(context, 90 * 60_000L));
        assertEquals("1h\u00a030min", DurationFormatter.formatDuration(context, 90 * 60_000L, true));
    }

    @Test
    public void formatStringsTakeTheArgumentsTheCodePasses() {
        assertEquals("Downloading 2 of 5, 40%", context.getString(R.string.main_download_multi_template, 2, 5, 40));
        assertEquals("One frame every 2.5 hours",
                context.getString(R.string.setting_story_capture_frequency_sub_template, 2.5f));
        assertEquals("Backing up 50%, 3 left", context.getString(R.string.dropbox_backing_up_template, 50f, 3));
        assertEquals("Join the Wi-Fi cam with the password pw",
                context.getString(R.string.aplist_fast_transfer_guide, "cam", "pw"));
        assertEquals("t was live on YouTube (a): u",
                context.getString(R.string.live_share_template_finished, "t", "YouTube", "a", "u"));
        assertEquals("and 1 other",
                context.getResources().getQuantityString(R.plurals.mustard_live_privacy_template, 1, 1));
        assertEquals(8, context.getResources().getStringArray(R.array.feedback_category_array).length);
    }

    @Test
    public void artHasTheKindsTheCodeCastsAndDecodes() {
        DeviceConnectingImageView connecting = new DeviceConnectingImageView(context);
        connecting.setDeviceType(1);
        assertTrue(connecting.getDrawable() instanceof AnimationDrawable);

        // Casts the processing art to a LayerDrawable whose progress layer is a RotateDrawable.
        new FRShutterButton(context).setProcessingVideo(true);

        // Draws the three hand bitmaps it decodes.
        ClockView clock = new ClockView(context);
        clock.layout(0, 0, 100, 100);
        clock.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
    }
}
