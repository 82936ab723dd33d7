package com.alvavia.fr.app.cmpts.login.thirdlogin;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.login.state.WxApi;
import com.alvavia.fr.library.common_io.base.Closer;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import de.greenrobot.event.EventBus;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * WeChat login: sends an auth request through the app's WeChat API, waits for the
 * {@link WxAuthResponse} that WXEntryActivity posts on the EventBus, then trades the code for a
 * token and the user's info.
 */
public class WXLoginPlatform extends Closer implements LoginPlatform {
    /** Manifest meta-data keys of the WeChat app id and secret. */
    private static final String META_APP_ID = "WX_APP_ID";
    private static final String META_APP_SECRET = "WX_APP_SECRET";

    private final Context context;
    private final WxApi wxApi;
    private LoginCallback callback;

    public WXLoginPlatform(Context context) {
        this.context = context;
        this.wxApi = App.getAppComponent(context).getWxApi();
    }

    public static String getWxAppId(Context context) {
        return getMetaData(context, META_APP_ID);
    }

    private static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            return metaData != null ? metaData.getString(key) : null;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    @Override
    public void login(LoginCallback callback) {
        this.callback = callback;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = context.getPackageName();
        App.getApp(context).getWxApi().sendReq(req);
    }

    public void onEventMainThread(WxAuthResponse response) {
        EventBus.getDefault().unregister(this);
        if (callback == null) {
            return;
        }
        if (response.errCode == BaseResp.ErrCode.ERR_USER_CANCEL
                || response.errCode == BaseResp.ErrCode.ERR_AUTH_DENIED) {
            callback.onCancel();
            return;
        }
        wxApi.getAccessToken(getWxAppId(context), getMetaData(context, META_APP_SECRET),
                response.code, "authorization_code")
                .flatMap(token -> wxApi.getUserInfo(token.accessToken(), token.openid())
                        .map(info -> {
                            WxLoginPlatformResult result = new WxLoginPlatformResult();
                            result.access_token = token.accessToken();
                            result.refresh_token = token.refreshToken();
                            result.openId = token.openid();
                            result.unionid = info.unionid() != null ? info.unionid() : token.unionid();
                            result.nickname = info.nickname();
                            result.accountName = info.nickname();
                            result.avatarUrl = info.headimgurl();
                            return result;
                        }))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                }, error -> {
                    if (callback != null) {
                        callback.onError(new ThirdLoginException("WeChat login failed", error));
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    protected void onClosed() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        callback = null;
    }

    /**
     * Posted by WXEntryActivity with the auth result.
     */
    public static class WxAuthResponse {
        public final int errCode;
        public String code;
        public String country;
        public String lang;
        public String state;

        public WxAuthResponse(int errCode) {
            this.errCode = errCode;
        }
    }

    public static class WxLoginPlatformResult extends LoginPlatformResult {
        public String unionid;
    }
}
