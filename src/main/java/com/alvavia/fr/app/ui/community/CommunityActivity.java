package com.alvavia.fr.app.ui.community;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fendevan.app.R;
import com.alvavia.fr.app.cmpts.api.UrlConfig;
import com.alvavia.fr.app.ui.mustard.web.SimpleBrowserActivity;

/**
 * The community pages in the in-app browser, at the community address of the URL settings; an
 * address in the EXTRA_URL extra (the debug settings set it) takes its place.
 */
public class CommunityActivity extends SimpleBrowserActivity {

    public static final String EXTRA_URL = "CommunityActivity.url";

    public static void gotoCommunity(Context context) {
        Intent intent = new Intent(context, CommunityActivity.class);
        intent.putExtra(KEY_TITLE, context.getString(R.string.menu_title_community));
        intent.putExtra(KEY_URL, UrlConfig.getCommunityUrl(context));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // The browser reads the page from KEY_URL.
        if (intent.hasExtra(EXTRA_URL)) {
            intent.putExtra(KEY_URL, intent.getStringExtra(EXTRA_URL));
        }
        super.onCreate(savedInstanceState);
    }
}
