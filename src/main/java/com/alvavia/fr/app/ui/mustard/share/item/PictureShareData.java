package com.alvavia.fr.app.ui.mustard.share.item;

import android.content.Context;
import android.content.Intent;

/**
 * A picture shared as its text (a caption or link); the share apps receive the text.
 */
public class PictureShareData extends ShareItem {

    public String text;

    @Override
    public Intent createIntent(Context context) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        return shareIntent;
    }
}
