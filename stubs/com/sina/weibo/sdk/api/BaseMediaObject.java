// Stand-in for the Sina Weibo SDK 4's com.sina.weibo.sdk.api.BaseMediaObject (4.x is not served; the served 11.x has another API).
// The common base of the message parts; each part writes itself into a Bundle.
package com.sina.weibo.sdk.api;

import android.os.Bundle;

public abstract class BaseMediaObject {

    abstract void writeTo(Bundle bundle);

    abstract void readFrom(Bundle bundle);
}
