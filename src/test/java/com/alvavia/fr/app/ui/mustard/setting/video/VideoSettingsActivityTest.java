package com.alvavia.fr.app.ui.mustard.setting.video;

import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;

import com.fendevan.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Video settings as the settings hub opens them. */
@RunWith(RobolectricTestRunner.class)
public class VideoSettingsActivityTest {

    @Test
    public void watermarkSwitchesHideWithTheirRowsOutsideDebugMode() {
        Application app = RuntimeEnvironment.getApplication();
        VideoSettingsActivity activity = Robolectric.buildActivity(VideoSettingsActivity.class,
                new Intent(app, VideoSettingsActivity.class)).setup().get();
        assertFalse(activity.findViewById(R.id.tbPictureWatermark).isShown());
        assertFalse(activity.findViewById(R.id.tbVideoWatermark).isShown());
    }
}
