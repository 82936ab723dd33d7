/*
 * Receives a Weibo message packed into a Bundle, hands it to the Weibo SDK share handler, and
 * closes once the SDK reports the outcome. sendWeiboMessage starts this activity with the Bundle
 * as an extra. onCreate unpacks the Bundle into a WeiboMultiMessage and starts the share,
 * finishing early when the extra is missing or any step throws. The result comes back through
 * onNewIntent, where the handler dispatches to success, cancel or failure callbacks, each of which
 * ends the activity.
 */
package com.alvavia.fr.app.ui.mustard.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.fendevan.app.R;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.ui.mustard.base.BaseDialogActivity;
import com.alvavia.fr.app.ui.mustard.base.lib.BaseFunc;
import com.alvavia.fr.common.ToastHelper;

public class WeiboShareActivity extends BaseDialogActivity {

    private static final String TAG = "WeiboShareActivity";

    /**
     * Key for the Bundle extra. sendWeiboMessage writes it and onCreate reads it, so both must use
     * this constant.
     */
    private static final String KEY_WEIBO_MESSAGE = "message";

    public static void sendWeiboMessage(Context context, Bundle pack) {
        Intent intent = new Intent(context, WeiboShareActivity.class);
        intent.putExtra(KEY_WEIBO_MESSAGE, pack);
        // startActivity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or Android
        // throws. An Activity context launches into its own task without the flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Stays null when onCreate exits early, and onNewIntent then ignores any result.
     */
    private WbShareHandler mWbShareHandler;
    private ToastHelper mAppToast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched before the Bundle check, so it is set even on paths that finish early.
        mAppToast = App.getAppComponent(this).getToastHelper();
        // Any exception during SDK setup or unpacking ends the same way as a missing Bundle: it is
        // logged and the activity finishes.
        try {
            Bundle pack = getIntent().getBundleExtra(KEY_WEIBO_MESSAGE);
            if (pack == null) {
                handleArgError();
                return;
            }

            // The SDK is installed and the handler registered before the message is built.
            // shareMessageToWeibo relies on mWbShareHandler being set here.
            WbSdk.install(this,new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html","email"));
            mWbShareHandler = new WbShareHandler(this);
            mWbShareHandler.registerApp();
            WeiboMultiMessage message = new WeiboMultiMessage();
            message.toObject(pack);
            shareMessageToWeibo(message);
        } catch (Exception e) {
            handleArgError();
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (mWbShareHandler != null) {
            mWbShareHandler.doResultIntent(intent, new WbShareCallback() {
                @Override
                public void onWbShareSuccess() {
                    Log.d(TAG, "onWbShareSuccess");
                    finish();
                }

                @Override
                public void onWbShareCancel() {
                    Log.d(TAG, "onWbShareCancel");
                    mAppToast.showToastRes(R.string.share_window_cancelled);
                    finish();
                }

                @Override
                public void onWbShareFail() {
                    Log.d(TAG, "onWbShareFail");
                    // Low storage gets an alert whose two supplied actions both finish the
                    // activity. Otherwise a toast is shown and the activity finishes at once, so
                    // every failure path closes the screen.
                    if (BaseFunc.isLowStorage(WeiboShareActivity.this)) {
                        showAlertDialog(R.string.share_window_failed,
                                getString(R.string.share_window_failed_weibo_low_storage),
                                android.R.string.ok,
                                () -> WeiboShareActivity.this.finish(),
                                0, null,
                                () -> WeiboShareActivity.this.finish(),
                                true, true
                        );
                    } else {
                        mAppToast.showToastRes(R.string.share_window_failed_weibo);
                        finish();
                    }
                }
            });
        }
    }

    private void shareMessageToWeibo(WeiboMultiMessage message) {
        mWbShareHandler.shareMessage(message, false);
    }

    /**
     * Shows no toast, so a bad launch closes without telling the user.
     */
    private void handleArgError() {
        Log.e(TAG, "Should provide a valid WeiboMultiMessage");
        finish();
    }

    @Override
    public boolean checkUpgrade() {
        return false;
    }
}
