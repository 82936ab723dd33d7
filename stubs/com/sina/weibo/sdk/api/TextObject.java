// Stand-in for the Sina Weibo SDK 4's com.sina.weibo.sdk.api.TextObject (4.x is not served; the served 11.x has another API).
package com.sina.weibo.sdk.api;

import android.os.Bundle;

public class TextObject extends BaseMediaObject {

    public String text;

    @Override
    void writeTo(Bundle bundle) {
        bundle.putString("text", text);
    }

    @Override
    void readFrom(Bundle bundle) {
        text = bundle.getString("text");
    }
}
