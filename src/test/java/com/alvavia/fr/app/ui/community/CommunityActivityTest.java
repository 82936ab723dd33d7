package com.alvavia.fr.app.ui.community;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.alvavia.fr.app.ui.mustard.setting.SettingActivity;
import com.fendevan.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The community page, opened from its Settings row. */
@RunWith(RobolectricTestRunner.class)
public class CommunityActivityTest {

    @Test
    public void settingsRowOpensTheCommunityPageOfTheUrlSettings() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.rlCommunity).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(settings).getNextStartedActivity();

        CommunityActivity community = Robolectric.buildActivity(CommunityActivity.class, intent).setup().get();
        WebView page = (WebView) community.findViewById(R.id.wvWebView);
        assertEquals("http://localhost:8080/release/account/community", shadowOf(page).getLastLoadedUrl());
    }
}
