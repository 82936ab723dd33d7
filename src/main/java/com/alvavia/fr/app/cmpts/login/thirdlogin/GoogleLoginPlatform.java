/*
 * Signs a user in with Google Sign-In and exchanges the returned server auth code for OAuth
 * tokens, with the requested scopes chosen by mode. login() connects the GoogleApiClient if
 * needed; onConnected, or an already connected client, launches the sign-in intent with request
 * code 8902, and onActivityResult hands that result to handleSignInResult. The code exchange runs
 * as an Rx Single on the io scheduler with a 30-second timeout, and the result or error reaches
 * the callback on the main thread. Once the exchange succeeds or fails, the Google account is
 * signed out again. signInInProgress blocks overlapping logins until an attempt ends. Closing
 * disconnects the client.
 */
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
import com.google.android.gms.common.api.ResultCallbacks;
import com.google.android.gms.plus.Plus;
import com.google.api.client.http.javanet.NetHttpTransport;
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
    /**
     * Chooses the scope list in getScopes. It also decides whether offline access is requested (0)
     * and whether the refresh token fills access_token (1).
     */
    private int mode;
    private List<String> youtubeScopes = Arrays.asList("https://www.googleapis.com/auth/youtube", "profile", "https://www.googleapis.com/auth/userinfo.profile", "email");
    private List<String> basicScopes = Arrays.asList("profile", "https://www.googleapis.com/auth/userinfo.profile", "email");
    private List<String> driveScopes = Arrays.asList("profile", "email", "https://www.googleapis.com/auth/drive.file");

    public GoogleLoginPlatform(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
        Log.d("GoogleLoginPlatform", "GoogleLoginPlatform, mode: " + this.mode);
        String serverClientId = activity.getString(R.string.google_server_client_id);
        // All scopes of the mode are joined into one space-separated string and passed as a single
        // Scope. Requesting a server auth code for the server client id gives handleSignInResult a
        // code to exchange, and the true flag asks for a code that yields a refresh token.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestScopes(new Scope(joinScopes(getScopes())))
                .requestEmail().requestServerAuthCode(serverClientId, true).requestId()
                .requestProfile().build();
        GoogleApiClient.OnConnectionFailedListener connectionFailedListener = new GoogleApiClient.OnConnectionFailedListener() {
            @Override
            public void onConnectionFailed(ConnectionResult connectionResult) {
                Log.w("GoogleLoginPlatform", "OnConnectionFailedListener: " + String.valueOf(connectionResult));
                int errorCode = connectionResult.getErrorCode();
                // A Play services update gets the library's error dialog, whose cancel reports the
                // error. Code 19 tries the library's resolution activity. Any other code is
                // reported at once.
                if (errorCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {
                    //需要更新GOOGLE_PLAY服务
                    GoogleApiAvailability.getInstance().showErrorDialogFragment(activity, errorCode, 10000, dialog -> showConnectionError(errorCode));
                } else if (errorCode == 19) {
                    try {
                        connectionResult.startResolutionForResult(activity, 8903);
                        // Cleared once the resolution activity has started, so a later login()
                        // call is accepted again; if it cannot start, the error is reported
                        // instead.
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
                        // Each connect leads straight to the sign-in intent, which is why login()
                        // only connects when not yet connected.
                        startSignInIntent();
                    }

                    @Override
                    public void onConnectionSuspended(int i) {
                        Log.d("GoogleLoginPlatform", "onConnectionSuspended: " + i);
                        // A suspended connection is reported as a cancel.
                        signInInProgress = false;
                        if (callback != null) {
                            callback.onCancel();
                        }
                    }
                })
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .addApi(Plus.API)
                .build();
    }

    /**
     * Joins with single spaces and no trailing space: ["a","b","c"] gives "a b c". A null or empty
     * list returns null.
     */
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
            // LoginPlatformManager maps the connection error code to the message resource shown.
            callback.onError(new ThirdLoginException(activity.getString(LoginPlatformManager.getGoogleErrorStringRes(errorCode))));
        }
    }

    @Override
    public void login(LoginCallback callback) {
        Log.d("GoogleLoginPlatform", "login, callback: " + callback);
        // Same guard order as the other platforms: a null callback throws, a call while sign-in
        // runs is ignored, and a closed platform throws.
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

        boolean connected = googleApiClient.isConnected();
        Log.d("GoogleLoginPlatform", "Google connected: " + connected);
        if (connected) {
            startSignInIntent();
        } else {
            //连接api client之后就会登录, 登录成功之后就会启动startSignInIntent
            googleApiClient.connect(GoogleApiClient.SIGN_IN_MODE_OPTIONAL);
        }
    }

    private void startSignInIntent() {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
        // The result comes back through onActivityResult, which matches this request code.
        activity.startActivityForResult(signInIntent, 8902);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        timber.log.Timber.d("onActivityResult, requestCode: %1$d, resultCode: %2$d", requestCode, resultCode);
        // Results for any other request code are ignored here, including the 8903 used to start
        // connection resolution.
        if (requestCode == 8902) {
            //登录intent
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            // No result data (the user backed out) is a failed sign-in.
            handleSignInResult(result != null ? result : new GoogleSignInResult(null, Status.RESULT_CANCELED));
        }
    }


    private void handleSignInResult(GoogleSignInResult result) {
        Log.d("GoogleLoginPlatform", "handleSignInResult success: " + result.isSuccess() + ", status: " + result.getStatus());
        GoogleSignInAccount acct = result.getSignInAccount();
        // Both a success status and an account are required; anything else goes to the failure
        // branch below.
        if (result.isSuccess() && acct != null) {
            Single.<GoogleLoginPlatformResult>create(subscriber -> {
                // The token exchange is blocking network I/O, so it runs inside the Single, which
                // is subscribed on the io scheduler, with the scopes of the current mode.
                com.google.api.client.googleapis.auth.oauth2.GoogleAuthorizationCodeFlow.Builder flowBuilder = new com.google.api.client.googleapis.auth.oauth2.GoogleAuthorizationCodeFlow.Builder(
                        new NetHttpTransport(), com.google.api.client.json.gson.GsonFactory.getDefaultInstance(), "", "", getScopes());

                if (mode == 0) {
                    flowBuilder.setAccessType("offline");    //返回 refresh token
                }
                com.google.api.client.googleapis.auth.oauth2.GoogleAuthorizationCodeFlow flow = flowBuilder.build();

                com.google.api.client.googleapis.auth.oauth2.GoogleTokenResponse tr;
                try {
                    tr = flow.newTokenRequest(acct.getServerAuthCode())
                            .setRedirectUri("")
                            .execute();
                } catch (IOException e) {
                    // A network failure gets the token-specific message; once unsubscribed, for
                    // example after the timeout, nothing is emitted.
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onError(new ThirdLoginException(activity.getString(R.string.google_login_google_token)));
                    }
                    return;
                }

                Log.d("GoogleLoginPlatform", "refresh_token received: " + (tr.getRefreshToken() != null));

                GoogleLoginPlatformResult platformResult = new GoogleLoginPlatformResult();
                platformResult.platform = 2;
                // In mode 1 the refresh token fills both access_token and refresh_token, and other
                // modes use the access token; the log line above shows whether a refresh token
                // came back at all.
                platformResult.access_token = mode == 1 ? tr.getRefreshToken() : tr.getAccessToken();
                platformResult.refresh_token = tr.getRefreshToken();
                platformResult.client_id = "";
                platformResult.client_secret = "";
                platformResult.accountName = acct.getDisplayName();
                platformResult.nickname = acct.getDisplayName();
                platformResult.openId = acct.getId();
                platformResult.email = acct.getEmail();
                // Avatar order: the account's photo URL, then the Plus person image if the Plus
                // API is connected, otherwise none.
                Uri photoUrl = acct.getPhotoUrl();
                if (photoUrl != null) {
                    platformResult.avatarUrl = photoUrl.toString();
                    Log.d("GoogleLoginPlatform", "Use photoUrl: " + photoUrl);
                } else if (googleApiClient.hasConnectedApi(Plus.API)) {
                    // Avatar URL is missing, try to get it from Plus API
                    com.google.android.gms.plus.model.people.Person person = Plus.PeopleApi.getCurrentPerson(googleApiClient);
                    if (person != null) {
                        platformResult.avatarUrl = person.getImage().getUrl();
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
                            ((ProgressLoginCallback) callback).onStart();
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
                                // A ThirdLoginException passes through unchanged; any other
                                // throwable, such as a timeout, is wrapped with the unknown-error
                                // message and kept as the cause.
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
            // This path signs out and reports an error without any onStart or onFinish, since no
            // Single is created.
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
        // Signing out is skipped when the client is not connected, and its outcome is only logged.
        if (googleApiClient.isConnected()) {
            Auth.GoogleSignInApi.signOut(googleApiClient)
                    .setResultCallback(new ResultCallbacks<Status>() {
                        @Override
                        public void onSuccess(Status status) {
                            timber.log.Timber.d("Sign out success: %1$s", status);
                        }

                        @Override
                        public void onFailure(Status status) {
                            timber.log.Timber.d("Sign out failed: %1$s", status);
                        }
                    });
        }
    }

    /**
     * 1 picks youtubeScopes and 2 picks driveScopes; every other value, 0 included, falls back to
     * basicScopes.
     */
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
        // Disconnects only a connected client.
        if (googleApiClient.isConnected()) {
            googleApiClient.disconnect();
        }
    }

    /**
     * Adds email and client credential fields to the shared result.
     */
    public static class GoogleLoginPlatformResult extends LoginPlatformResult {
        public String email;
        public String client_id;
        public String client_secret;
    }
}
