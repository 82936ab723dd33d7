package com.alvavia.fr.app.ui.mustard.share.item;

import android.content.Context;
import android.content.Intent;

import com.alvavia.fr.app.cmpts.util.FileUtils;

/**
 * A local image file to share, with an optional description.
 */
public class ImageShareData extends ShareItem {

    public String imagePath;

    public String description;

    public ImageShareData(String imagePath) {
        this.imagePath = imagePath;
    }

    @Override
    public Intent createIntent(Context context) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, FileUtils.getFileUri(context, imagePath));
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return shareIntent;
    }
}
