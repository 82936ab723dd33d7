/*
 * Shares a link to Wx and closes at once, acting as a short-lived launcher. getShareLinkToWxIntent
 * packs the link, scene and story flag into extras. onCreate rejects launches that lack a link or
 * scene and injects the toast helper through DaggerWxShareComponent. It then passes the link, a
 * caption chosen by the story flag and a logo bitmap to WxShareHelper before finishing.
 */
package com.alvavia.fr.app.ui.mustard.share;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.fendevan.app.R;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.ui.mustard.base.BaseActivity;
import com.alvavia.fr.app.ui.mustard.base.lib.BitmapUtils;
import com.alvavia.fr.common.ToastHelper;

public class WxShareActivity extends BaseActivity {

    private static final String TAG = "WxShareActivity";

    private static final String KEY_STORY = "isStory";
    private static final String KEY_LINK = "link";
    private static final String KEY_SCENE = "scene";
    private WxShareHelper mWxShareHelper;

    public static Intent getShareLinkToWxIntent(Context context,
                                          String link,
                                          boolean isStory,
                                          int scene) {
        Log.d(TAG, String.format("getShareLinkToWxIntent, link: %1$s, story: %2$s, scene: %3$d",
                                 link, isStory, scene));
        Intent i = new Intent(context, WxShareActivity.class);
        i.putExtra(KEY_LINK, link);
        i.putExtra(KEY_SCENE, scene);
        i.putExtra(KEY_STORY, isStory);
        return i;
    }

    /**
     * Written by inject during onCreate and not read elsewhere in this class.
     */
    ToastHelper mAppToast;

    /**
     * Empty class passed to the builder's deprecated module method, which only null-checks it.
     */
    public class WxShareModule{}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The story flag is optional and defaults to false below. A missing link or scene ends the
        // activity before injection or sharing.
        if (!intent.hasExtra(KEY_LINK) || !intent.hasExtra(KEY_SCENE)) {
            Log.e(TAG, "Should provide link and scene");
            finish();
            return;
        }

        DaggerWxShareComponent.builder()
                .appComponent(App.getAppComponent(this))
                .module(new WxShareModule())
                .build()
                .inject(this);

        String link = intent.getStringExtra(KEY_LINK);
        // The default of 0 never applies, since hasExtra has already confirmed the scene is
        // present.
        int scene = intent.getIntExtra(KEY_SCENE, 0);
        boolean isStory = intent.getBooleanExtra(KEY_STORY, false);
        // When isStory is true the story caption is used; when false, the video caption. The logo
        // bitmap is loaded from a raw resource through BitmapUtils.
        getWxShareHelper().shareLink(link,
                                         getString(isStory ?
                                                       R.string.share_window_additional_text_story_wx :
                                                           R.string.share_window_additional_text_video_wx),
                                     BitmapUtils.loadJpegFromResource(this, R.raw.fr_share_logo, 32768),
                                     scene);

        // Finishes right after handing off the share, so nothing here waits for a share result.
        finish();
    }

    /**
     * Builds the helper lazily, at most once per activity instance, from the app's Wx API with
     * null as the second argument.
     */
    private WxShareHelper getWxShareHelper() {
        if (mWxShareHelper == null) {
            mWxShareHelper = new WxShareHelper(App.getApp(this).getWxApi(), null);
        }
        return mWxShareHelper;
    }

    public interface WxShareComponent extends App.AppComponent {

        void inject(WxShareActivity activity);
    }

    @Override
    public boolean checkUpgrade() {
        return false;
    }
}
