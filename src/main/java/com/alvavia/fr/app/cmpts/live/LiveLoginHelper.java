/*
 * Links a live-streaming account to a device in two stages: a third-party login through
 * LoginPlatformManager, then sending the resulting credentials to the device over the bridge
 * obtained from FRMultiTextClientManager. Every login method stores the caller's LoginCallback in
 * bindCallback and starts the login with one lazily built platform callback. That callback reads
 * bindCallback only when events arrive, so a later login call redirects the events of an earlier
 * one to the newer callback. unbindAccount asks the device to drop an account, and onDisposed
 * releases the platform manager.
 */
package com.alvavia.fr.app.cmpts.live;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.login.thirdlogin.GoogleLoginPlatform;
import com.alvavia.fr.app.cmpts.login.thirdlogin.LoginPlatform;
import com.alvavia.fr.app.cmpts.login.thirdlogin.LoginPlatformManager;
import com.alvavia.fr.app.cmpts.login.thirdlogin.ThirdLoginException;
import com.alvavia.fr.app.cmpts.login.thirdlogin.TwitterLoginPlatform;
import com.alvavia.fr.app.cmpts.text.FRMultiTextClientManager;
import com.alvavia.fr.library.common_io.base.AbstractLifecycle;
import com.alvavia.fr.library.common_io.base.Response;
import com.alvavia.fr.models.LLAuthData;

import rx.SingleSubscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * 直播账号绑定
 */
public class LiveLoginHelper extends AbstractLifecycle{

    private LoginPlatformManager platformManager;
    private Activity activity;
    /**
     * Replaced on every login call and read by the shared platform callback; it stays null until
     * the first login call.
     */
    private LoginCallback bindCallback;
    private FRMultiTextClientManager textClientManager;

    public LiveLoginHelper(Activity activity) {
        this.activity = activity;
        platformManager = new LoginPlatformManager(activity);
        textClientManager = App.getAppComponent(activity).getMultiTextClientManager();
    }


    /**
     * Same as loginPlatform(1, callback); loginYoutube and loginTwitter use 2 and 3.
     */
    public void loginFacebook(LoginCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("Callback should be non-null");
        }
        bindCallback = callback;
        platformManager.login(1, getLoginCallback());
        bindCallback.onStart();
    }

    public void loginYoutube(LoginCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("Callback should be non-null");
        }
        bindCallback = callback;
        platformManager.login(2, getLoginCallback());
        bindCallback.onStart();
    }

    public void loginTwitter(LoginCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("Callback should be non-null");
        }
        bindCallback = callback;
        platformManager.login(3, getLoginCallback());
        bindCallback.onStart();
    }

    /**
     * Any id is handed to the platform manager as is; isSupportedPlatform lists the ids that the
     * named login methods use.
     */
    public void loginPlatform(int platform, LoginCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("Callback should be non-null");
        }
        bindCallback = callback;
        platformManager.login(platform, getLoginCallback());
        bindCallback.onStart();
    }

    /**
     * Returns the Subscription so the caller can cancel the request. The callback's onComplete
     * runs when the request is subscribed, before any result, and onResult follows with either the
     * device response or the error.
     */
    public Subscription unbindAccount(int platform, UnbindCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("Callback should be non-null");
        }
        // toSingle requires the bridge stream to emit exactly one item; an empty or multi-item
        // stream fails and reaches onResult(false, error). No observeOn follows, so the callbacks
        // are not moved to the main thread here.
        return textClientManager.getBluetoothFirstBridge()
                .toSingle()
                .flatMap(bridge -> bridge.unbindLiveAccount(platform))
                .doOnSubscribe(UnbindAction.of(callback))
                .subscribeOn(Schedulers.io())
                .subscribe(new SingleSubscriber<Response<Void>>() {
                    @Override
                    public void onSuccess(Response<Void> response) {
                        handleUnbindResponse(response);
                    }

                    private void handleUnbindResponse(Response<Void> response) {
                        boolean success = response.isSuccess();
                        Log.d("LivePlatformLoginHelper", "Unbind live account complete, success: " + success);
                        if (!success) {
                            callback.onResult(false, response.exception());
                        } else {
                            callback.onResult(true, null);
                            // Only a successful unbind of platform 1 also logs out of the Facebook
                            // SDK, clearing its local login state.
                            if (platform == 1) {
                                com.facebook.login.LoginManager.getInstance().logOut();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        callback.onResult(false, error);
                    }
                });
    }

    private LoginPlatform.LoginCallback loginCallback;

    /**
     * Built once and reused by every login call; its three handlers forward to whatever
     * bindCallback holds when each event arrives.
     */
    private LoginPlatform.LoginCallback getLoginCallback() {
        if (loginCallback == null) {
            loginCallback = new LoginPlatform.LoginCallback() {
                @Override
                public void onSuccess(LoginPlatform.LoginPlatformResult result) {
                    // Only the platform is logged; the result carries access tokens
                    Log.d("LivePlatformLoginHelper", "Login success, platform: " + result.platform);
                    // The common fields are copied from every platform result; Google and Twitter
                    // results also carry a client id and secret.
                    LLAuthData.Builder builder = new LLAuthData.Builder()
                            .platform(result.platform)
                            .accessToken(result.access_token)
                            .accountName(result.accountName)
                            .avatarUrl(result.avatarUrl)
                            .openId(result.openId);

                    if (result instanceof GoogleLoginPlatform.GoogleLoginPlatformResult) {
                        GoogleLoginPlatform.GoogleLoginPlatformResult glpr = (GoogleLoginPlatform.GoogleLoginPlatformResult) result;
                        builder.clientId(glpr.client_id);
                        builder.clientSecret(glpr.client_secret);
                    }
                    if (result instanceof TwitterLoginPlatform.TwitterLoginPlatformResult) {
                        TwitterLoginPlatform.TwitterLoginPlatformResult tlpr = (TwitterLoginPlatform.TwitterLoginPlatformResult) result;
                        builder.clientId(tlpr.client_id);
                        builder.clientSecret(tlpr.client_secret);
                    }

                    LLAuthData auth = builder.build();

                    Log.d("LivePlatformLoginHelper", "bind auth data, platform: " + result.platform);

                    // A failed response and an error both reach onError, wrapped in
                    // ThirdLoginException. Only a successful response reaches onSuccess.
                    textClientManager.getBluetoothFirstBridge()
                            .toSingle().flatMap(bridge -> bridge.bindLiveAccount(auth))
                            .subscribeOn(Schedulers.io())
                            .doOnSubscribe(() -> {
                                // Runs when the bind request is subscribed, before the device
                                // answers, so onBindComplete marks that binding has started, not
                                // finished.
                                bindCallback.onBindComplete();
                            })
                            .subscribe(new SingleSubscriber<Response<Void>>() {
                                @Override
                                public void onSuccess(Response<Void> response) {
                                    handleBindResponse(response);
                                }

                                private void handleBindResponse(Response<Void> response) {
                                    // A response that reports failure is logged, and its exception
                                    // becomes the cause of the wrapped error.
                                    if (!response.isSuccess()) {
                                        org.apache.log4j.Logger.getLogger("LivePlatformLoginHelper")
                                                .error("Cannot bind to device", response.exception());
                                        bindCallback.onError(new ThirdLoginException("Cannot bind account to FrontRow", response.exception()));
                                    } else {
                                        Log.d("LivePlatformLoginHelper", "Bind live account success");
                                        bindCallback.onSuccess();
                                    }
                                }

                                @Override
                                public void onError(Throwable error) {
                                    org.apache.log4j.Logger.getLogger("LivePlatformLoginHelper")
                                            .error("Cannot bind to device", error);
                                    bindCallback.onError(new ThirdLoginException("Cannot bind account to FrontRow", error));
                                }
                            });
                }

                @Override
                public void onCancel() {
                    Log.d("LivePlatformLoginHelper", "Login cancelled");
                    // Cancellation skips the bind step entirely.
                    bindCallback.onCancelled();
                }

                // Platform login errors go to onError unwrapped, unlike bind failures.
                @Override
                public void onError(ThirdLoginException e) {
                    org.apache.log4j.Logger.getLogger("LivePlatformLoginHelper")
                            .error("Cannot bind to device", e);
                    bindCallback.onError(e);
                }
            };
        }
        return loginCallback;
    }

    /**
     * The user left the platform's login: the callback of the login hears that it was cancelled.
     */
    public void cancelLogin(LoginCallback callback) {
        // Only the passed callback hears of it; bindCallback and any platform login in progress
        // are left untouched.
        if (callback != null) {
            callback.onCancelled();
        }
    }

    /**
     * The hosting Activity must call this with its own onActivityResult arguments so that the
     * platform manager receives them.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        platformManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Call order for a login that reaches the device: onStart, onBindComplete when the bind is
     * sent, then onSuccess or onError; a cancelled or failed platform login gives onCancelled or
     * onError instead, with no onBindComplete.
     */
    public interface LoginCallback {
        void onStart();

        void onBindComplete();

        void onSuccess();

        void onError(Throwable throwable);

        void onCancelled();
    }

    /**
     * onComplete fires when the unbind is subscribed, before the device answers; onResult then
     * carries true, or false with the response exception or stream error.
     */
    public interface UnbindCallback {
        void onComplete();

        void onResult(boolean success, Throwable error);
    }

    @Override
    protected void onDisposed() {
        super.onDisposed();
        platformManager.release();
    }

    /**
     * Must stay in step with the ids used by loginFacebook, loginYoutube and loginTwitter.
     */
    public static boolean isSupportedPlatform(int platform) {
        // For example, isSupportedPlatform(2) is true and isSupportedPlatform(4) is false.
        return platform == 1
                || platform == 2
                || platform == 3;
    }
}
