/*
 * Holds text to share plus display fields; createIntent puts only the text into a plain-text
 * ACTION_SEND.
 */
package com.alvavia.fr.app.ui.mustard.share.item;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public class TextShareItem extends ShareItem {

    public String text;
    public String title;
    public String defaultTitle;
    public byte[] thumbData;
    public String customTitle;
    public String customDescription;

    public TextShareItem(String title, String text) {
        this.title = title;
        this.text = text;
    }

    @Override
    public Intent createIntent(Context context) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        return shareIntent;
    }

    public String getTitle() {
        // A null or empty customTitle yields defaultTitle, which may itself be null.
        return !TextUtils.isEmpty(customTitle) ? customTitle : defaultTitle;
    }

    /**
     * Falls back to defaultTitle, not title, when customDescription is null or empty; title itself
     * is read by neither getter.
     */
    public String getDescription() {
        return !TextUtils.isEmpty(customDescription) ? customDescription : defaultTitle;
    }
}
