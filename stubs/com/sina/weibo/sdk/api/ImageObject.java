// Stand-in for the Sina Weibo SDK 4's com.sina.weibo.sdk.api.ImageObject (4.x is not served; the served 11.x has another API).
package com.sina.weibo.sdk.api;

import android.os.Bundle;

public class ImageObject extends BaseMediaObject {

    public byte[] imageData;

    @Override
    void writeTo(Bundle bundle) {
        bundle.putByteArray("imageData", imageData);
    }

    @Override
    void readFrom(Bundle bundle) {
        imageData = bundle.getByteArray("imageData");
    }
}
