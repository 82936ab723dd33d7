/*
 * Drives Facebook sign-in and turns its result into a ThirdSignUp for the view. The constructor
 * registers a callback on a CallbackManager, and login starts the SDK flow. The host must pass
 * activity results to onActivityResult for that callback to fire. On success a Graph "me" request
 * fetches the profile, and the reply goes either to facebookLoginSuccess or to facebookLoginFail.
 * Each view call goes through runIfViewAttached.
 */
package com.alvavia.fr.app.ui.login.login;

import timber.log.Timber;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.alvavia.fr.app.cmpts.login.model.ThirdSignUp;
import com.alvavia.fr.app.ui.login.bean.LoginError;
import com.alvavia.fr.app.ui.login.presenter.BasePresenter;

import java.util.Collection;
import java.util.Collections;

import org.json.JSONException;

public class FacebookLoginPresenter extends BasePresenter<FacebookLoginView> {
    /**
     * Login asks for this single publish permission rather than for read permissions.
     */
    private Collection<String> publishPermissions = Collections.singletonList("publish_actions");

    /**
     * Links the activity result to the callback registered in the constructor; onActivityResult is
     * the only thing that feeds it.
     */
    private CallbackManager callbackManager = CallbackManager.Factory.create();
    private LoginManager loginManager = LoginManager.getInstance();

    FacebookLoginPresenter() {
        // The callback is registered in the constructor, before any login call can run, so the
        // result of login is routed here.
        loginManager.registerCallback(callbackManager, new FacebookCallback() {
            @Override
            public void onSuccess(Object o) {
                handleLoginResult((LoginResult) o);
            }

            // A null result is dropped without any view call.
            public void handleLoginResult(LoginResult loginResult) {
                if (loginResult != null) {
                    requestUserInfo(loginResult);
                }
            }

            // A cancelled login gives the view no callback.
            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException exception) {
                // The token refresh is started before the failure is shown, and the code does not
                // wait for it.
                AccessToken.refreshCurrentAccessTokenAsync();
                runIfViewAttached(() -> {
                    view.facebookLoginFail(new LoginError(LoginError.ERROR_FAIL, exception.getMessage()));
                });
            }
        });
    }

    private void requestUserInfo(LoginResult loginResult) {
        final GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), (object, response) -> {
            // When response.getError() is non-null, the view gets code 1 with an empty message and the
            // JSON object is never read.
            if (response.getError() != null) {
                runIfViewAttached(() -> view.facebookLoginFail(new LoginError(LoginError.ERROR_NETWORK, "")));
            } else {
                // The raw response is logged before parsing. A missing name throws JSONException,
                // which becomes ERROR_FAIL with its message, while a missing email becomes an
                // empty string.
                try {
                    Timber.d(response.getRawResponse());
                    final String userName = object.getString("name");
                    String email = object.has("email") ? object.getString("email") : "";
                    // User id and token come from the login's access token, not from the Graph
                    // reply.
                    final String userId = loginResult.getAccessToken().getUserId();
                    // The avatar URL is built from the user id alone, and no request is made for
                    // it here.
                    String userImgUrl = "https://graph.facebook.com/v2.8/" + userId + "/picture?type=normal";
                    String token = loginResult.getAccessToken().getToken();
                    final ThirdSignUp info = ThirdSignUp.builder()
                                                        .setUsername(userName)
                                                        .setEmail(email)
                                                        .setType(2)
                                                        .setOpenId(userId)
                                                        .setAvatar(userImgUrl)
                                                        .setName(userName)
                                                        .setToken(token)
                                                        .build();
                    runIfViewAttached(() -> view.facebookLoginSuccess(info));
                } catch (JSONException e) {
                    runIfViewAttached(() -> view.facebookLoginFail(new LoginError(LoginError.ERROR_FAIL, e.getMessage())));
                }
            }
        });
        final Bundle parameters = new Bundle();
        // The field list is attached to the request before executeAsync sends it; birthday is
        // requested but not read in the callback above.
        parameters.putString("fields", "id,name,email,birthday");
        request.setParameters(parameters);
        request.executeAsync();
    }

    public void login(Activity activity) {
        loginManager.logInWithPublishPermissions(activity, publishPermissions);
    }

    /**
     * Returns whether the CallbackManager handled this result; the host calls it from its own
     * onActivityResult so that the registered callback runs.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
