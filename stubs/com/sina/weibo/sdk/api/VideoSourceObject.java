// Stand-in for the Sina Weibo SDK 4's com.sina.weibo.sdk.api.VideoSourceObject (4.x is not served; the served 11.x has another API).
package com.sina.weibo.sdk.api;

import android.net.Uri;
import android.os.Bundle;

public class VideoSourceObject extends BaseMediaObject {

    public Uri videoPath;
    public Uri coverPath;
    /** Length of the video. */
    public long during;

    @Override
    void writeTo(Bundle bundle) {
        bundle.putParcelable("videoPath", videoPath);
        bundle.putParcelable("coverPath", coverPath);
        bundle.putLong("during", during);
    }

    @Override
    void readFrom(Bundle bundle) {
        videoPath = bundle.getParcelable("videoPath");
        coverPath = bundle.getParcelable("coverPath");
        during = bundle.getLong("during");
    }
}
