// Stand-in for the Sina Weibo SDK 4's com.sina.weibo.sdk.share.WbShareHandler (4.x is not served; the served 11.x has another API).
// It cannot hand a message to the Weibo app, so a share ends as the SDK ends when it cannot run:
// the result, sent back to the activity's onNewIntent, is "failed" when Weibo is not installed and
// "cancelled" otherwise.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {

    private static final String EXTRA_RESULT = "com.sina.weibo.sdk.share.result";
    private static final int RESULT_SUCCESS = 0;
    private static final int RESULT_CANCEL = 1;
    private static final int RESULT_FAIL = 2;

    private final Activity activity;
    private boolean registered;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    public boolean registerApp() {
        registered = true;
        return true;
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        int result = registered && WbSdk.isWbInstall(activity) ? RESULT_CANCEL : RESULT_FAIL;
        Intent back = new Intent(activity, activity.getClass());
        back.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        back.putExtra(EXTRA_RESULT, result);
        activity.startActivity(back);
    }

    public void doResultIntent(Intent intent, WbShareCallback callback) {
        if (intent == null || callback == null || !intent.hasExtra(EXTRA_RESULT)) {
            return;
        }
        switch (intent.getIntExtra(EXTRA_RESULT, RESULT_FAIL)) {
            case RESULT_SUCCESS:
                callback.onWbShareSuccess();
                break;
            case RESULT_CANCEL:
                callback.onWbShareCancel();
                break;
            default:
                callback.onWbShareFail();
                break;
        }
    }
}
