// Stand-in for the Sina Weibo SDK 4's com.sina.weibo.sdk.share.WbShareCallback (4.x is not served; the served 11.x has another API).
package com.sina.weibo.sdk.share;

public interface WbShareCallback {

    void onWbShareSuccess();

    void onWbShareCancel();

    void onWbShareFail();
}
