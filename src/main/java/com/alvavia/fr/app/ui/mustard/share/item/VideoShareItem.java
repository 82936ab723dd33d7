package com.alvavia.fr.app.ui.mustard.share.item;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alvavia.fr.app.cmpts.util.FileUtils;

public class VideoShareItem extends ShareItem {

    public String videoPath;
    public long fileSize;
    public String defaultTitle;
    public String customTitle;
    public String customDescription;
    public String coverPath;
    public int videoWidth;
    public int videoHeight;
    public byte[] thumbData;
    public long duration;
    public long createTime;
    public boolean looping;

    public VideoShareItem(String videoPath) {
        this.videoPath = videoPath;
        // Measured once here, so later changes to the file or to videoPath do not update fileSize.
        this.fileSize = FileUtils.getFileSize(videoPath);
    }

    @Override
    public Intent createIntent(Context context) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("video/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, FileUtils.getFileUri(context, videoPath));
        // Lets the receiving app read the URI placed in EXTRA_STREAM.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return shareIntent;
    }

    public String getTitle() {
        return !TextUtils.isEmpty(customTitle) ? customTitle : defaultTitle;
    }

    /**
     * An empty customDescription falls back to defaultTitle, the same fallback getTitle uses.
     */
    public String getDescription() {
        return !TextUtils.isEmpty(customDescription) ? customDescription : defaultTitle;
    }

}
