package com.alvavia.fr.app.cmpts.login.thirdlogin;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.fendevan.app.R;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.j;
import com.google.android.gms.plus.c;
import com.google.api.client.http.a.e;
import com.alvavia.fr.library.common_io.base.Closer;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GoogleLoginPlatform extends Closer implements LoginPlatform {
    private Activity activity;
    private LoginCallback callback;
    private boolean signInInProgress = false;
    private GoogleApiClient googleApiClient;
    private int mode;
    private List<String> youtubeScopes = Arrays.asList("https://www.googleapis.com/auth/youtube", "profile", "https://www.googleapis.com/auth/userinfo.profile", "email");
    private List<String> basicScopes = Arrays.asList("profile", "https://www.googleapis.com/auth/userinfo.profile", "email");
    private List<String> driveScopes = Arrays.asList("profile", "email", "https://www.googleapis.com/auth/drive.file");

    public GoogleLoginPlatform(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
        Log.d("GoogleLoginPlatform", "GoogleLoginPlatform, mode: " + this.mode);
        String serverClientId = "";
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.f)
                .requestScopes(new Scope(joinScopes(getScopes())))
                .b().requestServerAuthCode(serverClientId, true).a()
                .c().d();
        GoogleApiClient.OnConnectionFailedListener connectionFailedListener = new GoogleApiClient.OnConnectionFailedListener() {
            @Override
            public void onConnectionFailed(ConnectionResult connectionResult) {
                Log.w("GoogleLoginPlatform", "OnConnectionFailedListener: " + String.valueOf(connectionResult));
                int errorCode = connectionResult.c();
                if (errorCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {
                    //需要更新GOOGLE_PLAY服务
                    GoogleApiAvailability.a().b(activity, errorCode, 10000, dialog -> showConnectionError(errorCode));
                } else if (errorCode == 19) {
                    try {
                        connectionResult.startResolutionForResult(activity, 8903);
                        signInInProgress = false;
                    } catch (IntentSender.SendIntentException e) {
                        showConnectionError(errorCode);
                    }
                } else {
                    showConnectionError(errorCode);
                }
            }
        };

        googleApiClient = new GoogleApiClient.Builder(activity)
                .addOnConnectionFailedListener(connectionFailedListener)
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(Bundle bundle) {
                        Log.d("GoogleLoginPlatform", "onConnected");
                        startSignInIntent();
                    }

                    @Override
                    public void onConnectionSuspended(int i) {
                        Log.d("GoogleLoginPlatform", "onConnectionSuspended: " + i);
                        signInInProgress = false;
                        if (callback != null) {
                            callback.onCancel2();
                        }
                    }
                })
                .addApi(Auth.e, gso)
                .addApi(c.b)
                .b();
    }

    private String joinScopes(List<String> scopes) {
        if (scopes == null || scopes.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < scopes.size(); i++) {
            sb.append(scopes.get(i));
            if (i != scopes.size() - 1) {
                sb.append(" ");
            }
        }
        return sb.toString();
    }

    private void showConnectionError(int errorCode) {
        signInInProgress = false;
        if (callback != null) {
            callback.onError(new ThirdLoginException(activity.getString(LoginPlatformManager.getGoogleErrorStringRes(errorCode))));
        }
    }

    @Override
    public void login(LoginCallback callback) {
        Log.d("GoogleLoginPlatform", "login, callback: " + callback);
        if (callback == null) {
            throw new RuntimeException("callback == null");
        }

        if (signInInProgress) {
            return;
        }
        if (isClosed()) {
            throw new RuntimeException("closed");
        }

        this.callback = callback;
        signInInProgress = true;

        boolean connected = googleApiClient.j();
        Log.d("GoogleLoginPlatform", "Google connected: " + connected);
        if (connected) {
            startSignInIntent();
        } else {
            //连接api client之后就会登录, 登录成功之后就会启动startSignInIntent
            googleApiClient.a(GoogleApiClient.SIGN_IN_MODE_OPTIONAL);
        }
    }

    private void startSignInIntent() {
        Intent signInIntent = Auth.h.a(googleApiClient);
        activity.startActivityForResult(signInIntent, 8902);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        timber.log.Timber.d("onActivityResult, requestCode: %1$d, resultCode: %2$d", requestCode, resultCode);
        if (requestCode == 8902) {
            //登录intent
            GoogleSignInResult result = Auth.h.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }
    }


    private void handleSignInResult(GoogleSignInResult result) {
        Log.d("GoogleLoginPlatform", "handleSignInResult success: " + result.c() + ", status: " + result.b());
        GoogleSignInAccount acct = result.a();
        if (result.c() && acct != null) {
            Single.<GoogleLoginPlatformResult>a(subscriber -> {
                com.google.api.client.googleapis.auth.oauth2.a_2.a_3 flowBuilder = new com.google.api.client.googleapis.auth.oauth2.a_2.a_3(
                        new e(), com.google.api.client.json.gson.a_2.a(), "", "", getScopes());

                if (mode == 0) {
                    flowBuilder.e("offline");    //返回 refresh token
                }
                com.google.api.client.googleapis.auth.oauth2.a_2 flow = flowBuilder.a();

                com.google.api.client.googleapis.auth.oauth2.d tr;
                try {
                    tr = flow.a(acct.i())
                            .g("")
                            .d();
                } catch (IOException e) {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onError(new ThirdLoginException(activity.getString(R.string.google_login_google_token)));
                    }
                    return;
                }

                Log.d("GoogleLoginPlatform", "refresh_token:" + tr.e());

                GoogleLoginPlatformResult platformResult = new GoogleLoginPlatformResult();
                platformResult.platform = 2;
                platformResult.access_token = mode == 1 ? tr.e() : tr.a();
                platformResult.refresh_token = tr.e();
                platformResult.client_id = "";
                platformResult.client_secret = "";
                platformResult.accountName = acct.e();
                platformResult.nickname = acct.e();
                platformResult.openId = acct.a();
                platformResult.email = acct.c();
                Uri photoUrl = acct.h();
                if (photoUrl != null) {
                    platformResult.avatarUrl = photoUrl.toString();
                    Log.d("GoogleLoginPlatform", "Use photoUrl: " + photoUrl);
                } else if (googleApiClient.b(c.b)) {
                    // Avatar URL is missing, try to get it from Plus API
                    com.google.android.gms.plus.a.a.a_2 person = c.e.a(googleApiClient);
                    if (person != null) {
                        platformResult.avatarUrl = person.n_().d();
                        Log.d("GoogleLoginPlatform", "Use personImageUrl: " + platformResult.avatarUrl);
                    }
                } else {
                    Log.w("GoogleLoginPlatform", "Does not have Plus API");
                }

                if (!subscriber.isUnsubscribed()) {
                    subscriber.onSuccess(platformResult);
                }
            }).subscribeOn(Schedulers.io())
                    .timeout(30, TimeUnit.SECONDS)
                    .doOnSubscribe(() -> {
                        if (callback instanceof ProgressLoginCallback) {
                            ((ProgressLoginCallback) callback).isViewDetached();
                        }
                    })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doAfterTerminate(() -> {
                        //不管是否成功, 最后都立即登出Google
                        signOut();
                        if (callback instanceof ProgressLoginCallback) {
                            ((ProgressLoginCallback) callback).onFinish();
                        }
                    })
                    .subscribe(new SingleSubscriber<GoogleLoginPlatformResult>() {
                        @Override
                        public void onSuccess(GoogleLoginPlatformResult result) {
                            deliverResult(result);
                        }

                        @Override
                        public void onError(Throwable error) {
                            Log.e("GoogleLoginPlatform", "handleSignInResult onError", error);
                            signInInProgress = false;
                            if (callback != null) {
                                if (error instanceof ThirdLoginException) {
                                    callback.onError((ThirdLoginException) error);
                                } else {
                                    callback.onError(new ThirdLoginException(activity.getString(R.string.google_login_google_unknown), error));
                                }
                            }
                        }

                        private void deliverResult(GoogleLoginPlatformResult res) {
                            signInInProgress = false;
                            if (callback != null) callback.onSuccess(res);
                        }
                    });

        } else {
            signInInProgress = false;
            signOut();
            if (callback != null) {
                callback.onError(new ThirdLoginException(activity.getString(R.string.google_login_google_unknown)));
            }
        }
    }

    /**
     * 登出Google
     */
    private void signOut() {
        if (googleApiClient.j()) {
            Auth.h.b(googleApiClient)
                    .a(new j<Status>() {
                        @Override
                        public void b(Status status) {
                            timber.log.Timber.d("Sign out success: %1$s", status);
                        }

                        @Override
                        public void a(Status status) {
                            timber.log.Timber.d("Sign out failed: %1$s", status);
                        }
                    });
        }
    }

    private List<String> getScopes() {
        switch (mode) {
            case 1:
                return youtubeScopes;
            case 2:
                return driveScopes;
            default:
                return basicScopes;
        }
    }

    @Override
    protected void onClosed() {
        super.onClosed();
        if (googleApiClient.j()) {
            googleApiClient.g();
        }
    }

    public static class GoogleLoginPlatformResult extends LoginPlatformResult {
        public String email;
        public String client_id;
        public String client_secret;
    }
}
