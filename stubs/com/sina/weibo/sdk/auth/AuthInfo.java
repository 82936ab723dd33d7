// Stand-in for the Sina Weibo SDK 4's com.sina.weibo.sdk.auth.AuthInfo (4.x is not served; the served 11.x has another API).
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {

    private final String appKey;
    private final String redirectUrl;
    private final String scope;

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
        this.scope = scope;
    }
}
