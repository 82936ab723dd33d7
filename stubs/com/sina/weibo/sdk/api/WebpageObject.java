// Stand-in for the Sina Weibo SDK 4's com.sina.weibo.sdk.api.WebpageObject (4.x is not served; the served 11.x has another API).
package com.sina.weibo.sdk.api;

import android.os.Bundle;

public class WebpageObject extends BaseMediaObject {

    public String title;
    public String actionUrl;
    public byte[] thumbData;

    @Override
    void writeTo(Bundle bundle) {
        bundle.putString("title", title);
        bundle.putString("actionUrl", actionUrl);
        bundle.putByteArray("thumbData", thumbData);
    }

    @Override
    void readFrom(Bundle bundle) {
        title = bundle.getString("title");
        actionUrl = bundle.getString("actionUrl");
        thumbData = bundle.getByteArray("thumbData");
    }
}
