/*
 * Shows a URL in an in-app WebView with a loading bar, set up from Intent extras. onCreate binds
 * the views, configures the WebView, then reads the action, title, back behaviour and URL extras.
 * With ACTION_GET_MATCHED_REDIRET_URL, the WebViewClient checks each navigation. When the URL
 * starts with the prefix from KEY_EXTRA_DATA, it returns that URL under KEY_URL with RESULT_OK and
 * closes; any other navigation loads in the same view. Back presses step through the WebView
 * history unless KEY_DISABLE_BROWSER_BACK is true.
 */
package com.alvavia.fr.app.ui.mustard.web;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;


import butterknife.Bind;
import butterknife.ButterKnife;

import com.fendevan.app.R;
import com.alvavia.fr.app.ui.mustard.base.BaseActivity;
import timber.log.Timber;

public class SimpleBrowserActivity extends BaseActivity {

    public static final String KEY_TITLE = "title";
    public static final String KEY_URL = "url";
    public static final String KEY_ACTION = "action";
    public static final String KEY_EXTRA_DATA = "extra_data";
    public static final String KEY_DISABLE_BROWSER_BACK = "disable_browser_back";

    public static final int ACTION_NONE = 0;
    public static final int ACTION_GET_MATCHED_REDIRET_URL = 1;

    @Bind(R.id.wvWebView) WebView wvWebView;
    @Bind(R.id.pbLoading) ProgressBar pbLoading;

    private int mAction;
    private String mExtraStringData;
    private boolean mDisableBrowserBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_browser);
        // Binding must come before initView, which dereferences wvWebView and pbLoading.
        ButterKnife.bind(this);

        // Settings and clients are installed before any loadUrl, so the first page already uses
        // them.
        initView();

        Intent intent = getIntent();
        mAction = intent.getIntExtra(KEY_ACTION, ACTION_NONE);
        // For any other action the prefix stays null, so the redirect match in
        // shouldOverrideUrlLoading can never fire.
        if (mAction == ACTION_GET_MATCHED_REDIRET_URL) {
            mExtraStringData = intent.getStringExtra(KEY_EXTRA_DATA);
        }
        // Without a title extra the activity keeps its default title, not an empty one.
        if (intent.hasExtra(KEY_TITLE)) {
            setTitle(intent.getStringExtra(KEY_TITLE));
        }
        mDisableBrowserBack = intent.getBooleanExtra(KEY_DISABLE_BROWSER_BACK, false);
        String url = intent.getStringExtra(KEY_URL);
        // A null or empty URL leaves the page blank; nothing is loaded.
        if (!TextUtils.isEmpty(url)) {
            wvWebView.loadUrl(url);
        }
    }

    private void initView() {
        WebSettings webSettings = wvWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setLoadsImagesAutomatically(true);

        wvWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Timber.d("shouldOverrideUrlLoading: " + url);
                // case redirect url
                if (mAction == ACTION_GET_MATCHED_REDIRET_URL) {
                    // An empty prefix is rejected because every URL starts with "". Example: the
                    // prefix "cb:" matches "cb:done?x=1" but not "x:cb:".
                    if (!TextUtils.isEmpty(mExtraStringData)
                            && url.startsWith(mExtraStringData)) {
                        Intent intent = new Intent();
                        intent.putExtra(KEY_URL, url);
                        setResult(RESULT_OK, intent);
                        finish();
                        return true;
                    }
                }
                // default
                wvWebView.loadUrl(url);
                // Returning true after the explicit loadUrl keeps every non-matching navigation
                // inside this WebView.
                return true;
            }
        });
        wvWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Only a value of exactly 100 hides the bar, and any lower value shows it again,
                // so each new load brings it back.
                if (newProgress == 100) {
                    pbLoading.setVisibility(View.INVISIBLE);
                } else {
                    pbLoading.setVisibility(View.VISIBLE);
                }
                pbLoading.setProgress(newProgress);
            }
        });
    }


    /* ------------------------------------------------------------------------ */
    /* base impl */
    @Override
    public boolean checkUpgrade() {
        return false;
    }

    @Override
    protected void onBackIconClicked() {
        // The toolbar back icon closes the screen at once and ignores WebView history, unlike the
        // hardware back in onBackPressed.
        finish();
    }

    @Override
    public void onBackPressed() {
        // History is walked only when that is allowed and there is a page to return to; otherwise
        // the default back handling runs.
        if (!mDisableBrowserBack && wvWebView.canGoBack()) {
            wvWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
