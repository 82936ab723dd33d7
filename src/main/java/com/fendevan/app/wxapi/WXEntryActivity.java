/*
 * Receives results returned by the WeChat SDK. onCreate hands the launching Intent to the app's
 * shared WeChat API object, which calls back onReq or onResp on this activity. onResp turns login
 * and share outcomes into EventBus events for the login and share code. It also shows a toast when
 * a share fails or is cancelled, then finishes the activity.
 */
package com.fendevan.app.wxapi;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.fendevan.app.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.login.thirdlogin.WXLoginPlatform;
import com.alvavia.fr.app.ui.mustard.share.WxShareHelper;
import com.alvavia.fr.common.ToastHelper;

import de.greenrobot.event.EventBus;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    private static final String TAG = "WXEntryActivity";

    /**
     * Compared with BaseResp.getType() to tell login responses from share responses; other types
     * fall through to finish() with no event.
     */
    private static final int RETURN_MSG_TYPE_LOGIN = 1; // login
    private static final int RETURN_MSG_TYPE_SHARE = 2; // share

    private ToastHelper mAppToast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d(TAG, "onCreate");
        // Set before handleIntent, because onResp, which handleIntent may deliver, uses it for
        // share toasts.
        mAppToast = App.getAppComponent(this).getToastHelper();
        App.getApp(this).getWxApi().handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Requests sent from WeChat are only logged, and this path does not finish the activity.
        Log.d(TAG, "onReq: " + baseReq);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.d(TAG, "WXResult>> onResp: " + baseResp.errStr + ", errCode: " + baseResp.errCode);

        if (baseResp.getType() == RETURN_MSG_TYPE_LOGIN) {
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    // auth success
                    SendAuth.Resp authResp = (SendAuth.Resp) baseResp;
                    // The cast is reached only for login-type responses. The event copies the
                    // code, country, language and state from the auth response, so subscribers get
                    // the data they need to complete the login.
                    WXLoginPlatform.WxAuthResponse wxAuthResponse = new WXLoginPlatform.WxAuthResponse(BaseResp.ErrCode.ERR_OK);
                    wxAuthResponse.code = authResp.code;
                    wxAuthResponse.country = authResp.country;
                    wxAuthResponse.lang = authResp.lang;
                    wxAuthResponse.state = authResp.state;
                    EventBus.getDefault().post(wxAuthResponse);
                    break;
                // A denied or cancelled login posts an event holding only the error code. Login
                // error codes not listed here post nothing.
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    EventBus.getDefault().post(new WXLoginPlatform.WxAuthResponse(baseResp.errCode));
                    break;
            }
        } else if (baseResp.getType() == RETURN_MSG_TYPE_SHARE) {
            // Share events use status 1 for success, 2 for failure and 3 for cancel. Only failure
            // carries an exception, built from errStr and errCode.
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_COMM:
                case BaseResp.ErrCode.ERR_SENT_FAILED:
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                case BaseResp.ErrCode.ERR_UNSUPPORT:
                case BaseResp.ErrCode.ERR_BAN:
                    EventBus.getDefault().post(new WxShareHelper.WxShareError(2, new Exception(baseResp.errStr + ", code = " + baseResp.errCode)));
                    mAppToast.showToastRes(R.string.share_window_failed);
                    break;

                case BaseResp.ErrCode.ERR_OK:
                    EventBus.getDefault().post(new WxShareHelper.WxShareError(1));
                    break;

                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    EventBus.getDefault().post(new WxShareHelper.WxShareError(3));
                    mAppToast.showToastRes(R.string.share_window_cancelled);
                    break;
            }
        }

        // Runs after every login or share response, including unmatched codes, so the activity
        // does not stay open after a result.
        finish();
    }
}
