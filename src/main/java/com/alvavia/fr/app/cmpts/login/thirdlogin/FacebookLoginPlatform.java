/*
 * Logs a user in through the Facebook SDK, first asking for publish permissions and then making
 * sure every listed read permission is granted before building the result. login() logs out any
 * current session and requests PUBLISH_PERMISSIONS, and the callback registered in the constructor
 * receives the outcome once onActivityResult feeds it through callbackManager. After the first
 * success a Graph "me" request reads the granted permissions. If any read permission is missing,
 * permissionCheckPending is set and READ_PERMISSIONS are requested, so the next success or cancel
 * goes straight to finishLogin. finishLogin saves the token to LiveStreamPrefs, fetches the
 * profile and calls onSuccess. Closing drops the callback and ignores later results.
 */
package com.alvavia.fr.app.cmpts.login.thirdlogin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookRequestError;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.fendevan.app.R;
import com.google.gson.JsonSyntaxException;
import com.alvavia.fr.app.App;
import com.alvavia.fr.app.cmpts.live.LiveStreamPrefs;
import com.alvavia.fr.app.cmpts.live.bean.FacebookPermission;
import com.alvavia.fr.app.cmpts.live.bean.FacebookPermissionCheckResult;
import com.alvavia.fr.app.cmpts.live.bean.FacebookProfilePictureResult;
import com.alvavia.fr.common.LogUtil;
import com.alvavia.fr.library.common_io.base.Closer;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FacebookLoginPlatform extends Closer implements LoginPlatform {
    /**
     * hasReadPermissions passes only when all four of these are present and granted.
     */
    private final static List<String> READ_PERMISSIONS = Arrays.asList("email", "user_friends", "user_events", "groups_access_member_info"); //必需要有的读权限
    /**
     * Requested first, by login().
     */
    private final static List<String> PUBLISH_PERMISSIONS = Arrays.asList("publish_video", "manage_pages", "publish_pages", "publish_to_groups");        //必需有的写权限

    private Activity activity;
    private CallbackManager callbackManager;
    private LoginManager loginManager;
    private LiveStreamPrefs liveSessionStore;
    /**
     * Result of the first login, kept so a cancelled read-permission request can still finish with
     * it.
     */
    private LoginResult lastLoginResult;
    private boolean loginInProgress = false;
    private LoginCallback callback;
    /**
     * True once the read-permission request has gone out; the next success or cancel then finishes
     * the login instead of checking permissions again, so the user is asked at most once.
     */
    private boolean permissionCheckPending;

    public FacebookLoginPlatform(Activity _activity) {
        activity = _activity;
        liveSessionStore = App.getAppComponent(activity).newLiveStreamPrefs();
        callbackManager = CallbackManager.Factory.create();
        loginManager = LoginManager.getInstance();
        loginManager.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Log.d("FacebookLoginPlatform", "onSuccess: " + loginResult);
                if (permissionCheckPending) {
                    finishLogin(loginResult);
                } else {
                    // 判断读权限
                    lastLoginResult = loginResult;

                    GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), (object, response) -> {
                        boolean hasReadPermissions = false;
                        FacebookRequestError error = response.getError();
                        if(error == null) {
                            // A parse failure or a missing permissions list leaves
                            // hasReadPermissions false, which leads to the read-permission request
                            // rather than a login error; a Graph error does the same.
                            try {
                                FacebookPermissionCheckResult fbRes = App.getAppComponent(activity).getGson().fromJson(object.toString(), FacebookPermissionCheckResult.class);
                                List<FacebookPermission> permissionList = fbRes.permissions != null ? fbRes.permissions.data : null;
                                hasReadPermissions = hasReadPermissions(permissionList);
                            } catch (Exception e) {
                                // treated as not granted
                            }
                        }

                        LogUtil.info("FacebookLoginPlatform", "Check read permissions granted: " + hasReadPermissions);

                        if(hasReadPermissions) {
                            finishLogin(loginResult);
                        } else {
                            // Set before the request so that its outcome, success or cancel, ends
                            // in finishLogin.
                            permissionCheckPending = true;
                            loginManager.logInWithReadPermissions(activity, READ_PERMISSIONS);
                        }
                    });

                    Bundle params = new Bundle();
                    params.putString("fields", "permissions");
                    request.setParameters(params);
                    request.executeAsync();
                }
            }

            @Override
            public void onCancel() {
                Log.d("FacebookLoginPlatform", "onCancel");
                loginInProgress = false;
                // Without a pending permission check the cancel came from the first dialog, so it
                // is passed on as a cancel.
                if (permissionCheckPending && lastLoginResult != null) {
                    // read permissions request cancelled: continue with the earlier login result
                    finishLogin(lastLoginResult);
                } else {
                    if (callback != null) callback.onCancel();
                }
            }

            @Override
            public void onError(FacebookException error) {
                Log.e("FacebookLoginPlatform", "onError", error);
                loginInProgress = false;
                if (callback != null)
                    callback.onError(new ThirdLoginException(activity.getString(R.string.facebook_login_failed), error));
                // After an authorization error any leftover token is cleared by logging out, so
                // the next login() starts without a session.
                if (error instanceof FacebookAuthorizationException) {
                    if (AccessToken.getCurrentAccessToken() != null) {
                        LoginManager.getInstance().logOut();
                    }
                }
            }
        });

    }

    private static class FacebookProfile implements Serializable {
        public String id;
        public String name;
        public FacebookProfilePictureResult picture;
        public String gender;
        public String email;
    }

    /**
     * Maps each returned permission name to whether its status is "granted", then requires every
     * READ_PERMISSIONS entry to be present and true. Example: email granted, user_friends
     * declined, gives false at user_friends. A null or empty list gives false, and with duplicate
     * names the last entry wins.
     */
    private boolean hasReadPermissions(final List<FacebookPermission> permissionList) {
        if (permissionList == null || permissionList.isEmpty()) {
            return false;
        }

        Map<String, Boolean> permissionExisted = new HashMap<>(permissionList.size());
        for (FacebookPermission permission : permissionList) {
            permissionExisted.put(permission.permission, "granted".equals(permission.status));
        }

        for (String readPermission : READ_PERMISSIONS) {
            if (!permissionExisted.containsKey(readPermission)
                    || !permissionExisted.get(readPermission)) {
                return false;
            }
        }
        return true;
    }

    private void finishLogin(LoginResult loginResult) {
        LoginPlatformResult platformResult = new LoginPlatformResult();
        platformResult.platform = 1;
        platformResult.access_token = loginResult.getAccessToken().getToken();

        // The token is stored before the profile request, so it is kept even if the profile cannot
        // be fetched.
        liveSessionStore.setFacebookToken(platformResult.access_token);
        liveSessionStore.applyChanges();

        GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), (object, response) -> {
            FacebookRequestError error = response.getError();
            // On a Graph error or a JSON parse failure, onSuccess is still called with only
            // platform and token filled; the profile fields stay null.
            if (error == null) {
                try {
                    Log.d("FacebookLoginPlatform", "Faceboook profile: " + response.getRawResponse());
                    FacebookProfile fbProfile = App.getAppComponent(activity).getGson().fromJson(object.toString(), FacebookProfile.class);
                    platformResult.avatarUrl = (fbProfile.picture != null && fbProfile.picture.data != null) ? fbProfile.picture.data.url : null;
                    platformResult.accountName = fbProfile.name;
                    platformResult.nickname = fbProfile.name;
                    platformResult.openId = fbProfile.id;
                } catch (JsonSyntaxException ex) {
                    Log.e("FacebookLoginPlatform", "Cannot parse response to facebook profile", ex);
                }
            }

            loginInProgress = false;
            if (callback != null) callback.onSuccess(platformResult);
        });
        Bundle params = new Bundle();
        // Asks for a 150x150 picture; its nested data.url becomes avatarUrl.
        params.putString("fields", "name,picture.width(150).height(150),gender,email");
        request.setParameters(params);
        request.executeAsync();
    }

    @Override
    public void login(LoginCallback callback) {
        // A null callback throws, a call while a login is running is ignored silently, and a
        // closed platform throws.
        if (callback == null) {
            throw new RuntimeException("callback == null");
        }
        if (loginInProgress) {
            return;
        }
        if (isClosed()) {
            throw new RuntimeException("closed");
        }
        // Logging out first means the publish request starts from no existing session.
        LoginManager.getInstance().logOut();

        loginInProgress = true;
        this.callback = callback;

        // Resets the two-step permission state so that a previous login's result cannot leak into
        // this one.
        permissionCheckPending = false;
        lastLoginResult = null;

        loginManager.logInWithPublishPermissions(activity, PUBLISH_PERMISSIONS);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After close, results are dropped, so no callback fires.
        if (isClosed()) {
            return;
        }

        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onClosed() {
        super.onClosed();
        loginInProgress = false;
        // Clearing the callback makes late Graph responses in finishLogin report nothing.
        callback = null;
    }
}
